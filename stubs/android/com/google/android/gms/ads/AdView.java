/*
 * Stand-in for the ad service (com.google.android.gms.ads), which is not served here: no ad
 * network is reached. Only the members the app calls; loads and shows report through AdListener
 * callbacks posted on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner that shows nothing, at a banner's height.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (50 * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
