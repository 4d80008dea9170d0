/* Stand-in for Google Mobile Ads' banner AdView: a real view that shows a plain grey "Ad" bar once loaded. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.os.Handler;
import android.os.Looper;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // The ad arrives after this returns, so a listener set just after loadAd still hears of it.
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getChildCount() == 0) {
                TextView text = new TextView(getContext());
                text.setText("Ad");
                text.setTextColor(Color.DKGRAY);
                text.setGravity(Gravity.CENTER);
                text.setPadding(0, 8, 0, 8);
                setBackgroundColor(Color.LTGRAY);
                addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }
}
