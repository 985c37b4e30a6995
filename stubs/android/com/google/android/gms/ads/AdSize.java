/*
 * Stand-in for the ad service (com.google.android.gms.ads), which is not served here: no ad
 * network is reached. Only the members the app calls; loads and shows report through AdListener
 * callbacks posted on the main looper.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
