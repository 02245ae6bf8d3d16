// Stand-in for the ad SDK's ad request: ad services are not rebuilt here. It carries nothing.
package com.google.android.gms.ads;

public class d_2 {
}
