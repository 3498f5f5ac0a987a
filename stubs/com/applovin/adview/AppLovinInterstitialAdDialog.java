// Stand-in for AppLovin's AppLovinInterstitialAdDialog: showAndRender(ad) reports displayed then hidden to
// the display listener, on the main looper.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinInterstitialAdDialog {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AppLovinAdDisplayListener mAdDisplayListener;
    private AppLovinAdClickListener mAdClickListener;

    AppLovinInterstitialAdDialog() {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        mAdDisplayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        mAdClickListener = listener;
    }

    /**
     * Nothing is drawn here: the ad is reported displayed, then hidden at once, and the click
     * listener is never called.
     */
    public void showAndRender(final AppLovinAd ad) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdDisplayListener.adDisplayed(ad);
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdDisplayListener.adHidden(ad);
            }
        });
    }
}
