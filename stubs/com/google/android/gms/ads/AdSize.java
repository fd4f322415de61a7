// Stand-in for Google Mobile Ads, not the real SDK: no network, every load succeeds at once.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
