#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the classes of the AARs on the class paths, makes R and
# the resources apk with Debian's aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
top=$(pwd)
t=$top/target
framework=/usr/share/android-framework-res/framework-res.apk
pkg=avalon.iringtone.iphoneringtone
libs=android.support.compat:android.support.coordinatorlayout:android.support.mediacompat:android.support.v7.appcompat:android.support.v7.recyclerview

# unzip each AAR, then its classes into target/classes (main) or target/test-classes (test)
for scope in main test; do
    [ -d "$t/aars/$scope" ] || continue
    dest=$t/classes; [ $scope = test ] && dest=$t/test-classes
    mkdir -p "$dest"
    for aar in "$t/aars/$scope"/*.aar; do
        out=$t/aar-x/$scope/$(basename "$aar" .aar)
        [ -d "$out" ] && continue
        [ $scope = test ] && [ -f "$t/aars/main/$(basename "$aar")" ] && continue
        mkdir -p "$out"
        unzip -qo "$aar" -d "$out"
        for jar in "$out"/classes.jar "$out"/libs/*.jar; do
            # exit 11: the jar holds nothing but META-INF
            [ -f "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*' -d "$dest" || [ $? = 11 ]; }
        done
    done
done

# app res first, then each AAR's res, the largest R.txt first (a library before its dependencies)
res=(-S src/main/res)
while read -r _ dir; do
    res+=(-S "$dir/res")
done < <(for d in "$t"/aar-x/main/*; do
    [ -d "$d/res" ] && echo "$(wc -l < "$d/R.txt" 2>/dev/null || echo 0) $d"
done | sort -rn)

mkdir -p "$t/generated-sources/r" "$t/android" "$t/test-config/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I "$framework" --extra-packages "$libs" -J "$t/generated-sources/r" -F "$t/android/resources.apk"

cat > "$t/test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/android/resources.apk
android_custom_package=$pkg
EOF
