/*
 * Runs a first-launch intro pager whose later pages are gated by permissions. On API 23 and above,
 * two more slides follow the first. Leaving page 1 needs both storage permissions, and leaving
 * page 2 also needs write-settings access. isPageAccessible encodes these gates, and goToPage
 * stops at the first one not yet met, animating with a ValueAnimator whose duration grows with
 * page distance. Reaching the index equal to the adapter count stores flagTutorial in the "main"
 * preferences and opens the main screen.
 */
package avalon.iringtone.iphoneringtone;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import avalon.lib.materialintro.view.FadeableViewPager;

import java.util.ArrayList;

public class IOSIntroActivity extends android.support.v7.app.AppCompatActivity {

    FadeableViewPager viewPager;
    ImageButton backButton;
    ImageButton nextButton;
    View permissionView;

    private IntroPagerAdapter pagerAdapter;

    ArrayList<Integer> slideLayouts;

    private LinearLayout dotsLayout;
    private TextView[] dotViews;

    /**
     * Read by completeIntroIfLast and updateSwipeState; completion requires dragOffset to be
     * exactly 0.
     */
    int currentPage = 0;
    float dragOffset = 0.f;

    private Interpolator interpolator;
    private long animDuration;

    /**
     * Whether the user may move forward from page position. It is false at or beyond the adapter
     * count and true for page 0. On API 23 and above, pages 1 and up need both storage
     * permissions, and pages 2 and up also need write-settings access.
     */
    @TargetApi(23)
    private boolean isPageAccessible(int position, boolean animate) {
        if (position >= pagerAdapter.getCount()) {
            return false;
        }

        if (position <= 0) {
            return true;
        }

        //storage permission
        if (position >= 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if ((android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || (android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                return false;
            }
        }

        //settings permission
        if (position >= 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getApplicationContext()))
                return false;
        }

        return true;
    }

    /**
     * Backward movement is refused only for negative indexes.
     */
    private boolean isPageInRange(int position, boolean animate) {
        if (position < 0) {
            return false;
        }

        return true;
    }

    /**
     * Rebuilds one bullet per slide; every dot first takes the inactive colour at index curPos,
     * then the current dot takes the active colour at the same index.
     */
    private void initDots(int curPos) {
        dotViews = new TextView[slideLayouts.size()];

        int[] dotActiveColor = getResources().getIntArray(R.array.array_dot_active);
        int[] dotInactiveColor = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new TextView(this);
            dotViews[i].setText(Html.fromHtml("&#8226;"));
            dotViews[i].setTextSize(35);
            dotViews[i].setTextColor(dotInactiveColor[curPos]);
            dotsLayout.addView(dotViews[i]);
        }

        if (dotViews.length > 0) {
            dotViews[curPos].setTextColor(dotActiveColor[curPos]);
        }
    }

    /**
     * Unlike initDots, dot i takes inactive colour i, so both colour arrays must cover every slide
     * index, and curPos must be below the dot count.
     */
    final void updateDots(int curPos) {
        int[] dotActiveColor = getResources().getIntArray(R.array.array_dot_active);
        int[] dotInactiveColor = getResources().getIntArray(R.array.array_dot_inactive);

        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            dotViews[i].setTextColor(dotInactiveColor[i]);
        }
        dotViews[curPos].setTextColor(dotActiveColor[curPos]);
    }

    /**
     * Does nothing while the pager is fake-dragging. Otherwise it animates a float from the
     * current item to position, with the two listeners, both given this activity, receiving value
     * updates and lifecycle callbacks.
     */
    private void animateToPage(int position) {
        if (!viewPager.isFakeDragging()) {
            ValueAnimator va = ValueAnimator.ofFloat(viewPager.getCurrentItem(), position);
            va.addListener(new IntroPageChangeAnimListener(this, position));
            va.addUpdateListener(new IntroScrollUpdateListener(this));

            final int prevPage = viewPager.getCurrentItem();
            int pageDiff = Math.abs(position - prevPage);

            va.setInterpolator(interpolator);
            va.setDuration(computeScrollDuration(pageDiff));
            va.start();
        }
    }

    /**
     * round(animDuration × (d + √d) / 2); with a 200 ms base, one page takes 200 ms and four pages
     * take round(200×6/2) = 600 ms, so longer jumps are faster per page.
     */
    private long computeScrollDuration(int pageDelta) {
        return Math.round((animDuration * (pageDelta + Math.sqrt(pageDelta))) / 2.0);
    }

    /**
     * Acts only when currentPage equals the adapter count, one past the last page index, and
     * dragOffset is 0. It then saves flagTutorial=true, opens IOSMainScreenActivity, finishes and
     * returns true.
     */
    final boolean completeIntroIfLast() {
        if (dragOffset == 0 && currentPage == pagerAdapter.getCount()) {
            final SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
            final SharedPreferences.Editor prefEditor = prefs.edit();
            prefEditor.putBoolean("flagTutorial", true);
            prefEditor.apply();
            Intent mainActivityIntent = new Intent(getApplicationContext(), IOSMainScreenActivity.class);
            startActivity(mainActivityIntent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
            return true;
        }
        return false;
    }

    /**
     * Request code 111 ties the answer to onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        // Permission has not been granted and must be requested.
        android.support.v4.app.ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                111);
    }

    /**
     * Takes a View so it can act as a click handler; it requests storage only on API 23 and above,
     * and only when at least one of the two permissions is missing.
     */
    public void StoragePermissionGrantClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestStoragePermission();
            }
        }
    }

    public boolean goToPage(int position) {
        boolean result = true;

        int curPos = viewPager.getCurrentItem();

        // When the pager already sits at or beyond the count, completion is tried first, and the
        // move below is still computed.
        if (curPos >= pagerAdapter.getCount()) {
            completeIntroIfLast();
        }

        // Clamps to 0..count inclusive, so count itself, the completion index, can be targeted.
        position = Math.max(0, Math.min(position, pagerAdapter.getCount()));

        // An equal target returns true without animating.
        if (position <= curPos) {
            if (position >= curPos) {
                return result;
            }

            // isPageInRange only fails below 0, which clamping already rules out, so the backward
            // walk reaches the target.
            for (; curPos > position; --curPos) {
                if (!isPageInRange(curPos, true)) {
                    break;
                }
            }

        } else {
            // E.g. on API 23 and above without storage permission, going from 0 to 2 passes page
            // 0, stops at 1, animates there and returns false.
            for (; curPos < position; ++curPos) {
                if (!isPageAccessible(curPos, true)) {
                    break;
                }
            }
        }

        // stops at the first page that may not be left
        result = curPos == position;

        // The pager animates to wherever the walk stopped, even when that falls short of the
        // request.
        animateToPage(curPos);

        return result;
    }

    /**
     * Left swiping follows isPageAccessible and right swiping follows isPageInRange for the
     * current page; nothing changes once currentPage reaches the count.
     */
    public void updateSwipeState() {
        if (currentPage < pagerAdapter.getCount()) {
            viewPager.setSwipeLeftEnabled(isPageAccessible(currentPage, false));
            viewPager.setSwipeRightEnabled(isPageInRange(currentPage, false));
        }
    }

    /**
     * Both step helpers go through goToPage, so they share its gating and return whether the full
     * step was taken.
     */
    public boolean goToNextPage() {
        return goToPage(viewPager.getCurrentItem() + 1);
    }

    public boolean goToPreviousPage() {
        return goToPage(viewPager.getCurrentItem() - 1);
    }

    @TargetApi(23)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 112 matches requestWriteSetting's request; once write access is granted,
        // IntroFinishRunnable is posted to run after 1000 ms.
        if (112 == requestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(getApplicationContext())) {
                new Handler().postDelayed(new IntroFinishRunnable(this), 1000);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ios_activity_intro);

        interpolator = AnimationUtils.loadInterpolator(this, android.R.interpolator.accelerate_decelerate);
        animDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);


        // Below API 23 only the first slide exists, so the permission pages and their gates apply
        // only from API 23 on.
        slideLayouts = new ArrayList<Integer>();
        slideLayouts.add(R.layout.ios_welcome_slide1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            slideLayouts.add(R.layout.ios_welcome_slide5);
            slideLayouts.add(R.layout.ios_welcome_slide6);
        }

        backButton = (ImageButton) findViewById(R.id.btn_skip);
        nextButton = (ImageButton) findViewById(R.id.btn_next);

        viewPager = (FadeableViewPager) findViewById(R.id.mi_pager);
        pagerAdapter = new IntroPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new IntroPageChangeListener(this));

        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        initDots(0);

        backButton.setOnClickListener(new IntroBackClickListener(this));
        nextButton.setOnClickListener(new IntroNextClickListener(this));
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Both requested storage results must be granted to hide permissionView and advance;
            // otherwise a toast is shown.
            case 111:
                if (grantResults.length > 0
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        & (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    permissionView.setVisibility(View.GONE);
                    goToNextPage();
                } else {
                    Toast.makeText(this, "Premission not granted", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Opens the system screen where this package can be granted write-settings access, only on API
     * 23 and above and only if it is not yet granted; the result returns to onActivityResult with
     * code 112.
     */
    @TargetApi(23)
    public void requestWriteSetting(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getApplicationContext())) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())),
                        112);
            }
        }
    }
}
