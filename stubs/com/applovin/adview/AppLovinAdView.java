// Stand-in for AppLovin's AppLovinAdView: a banner view for a zone; loadNextAd() loads through the SDK's ad
// service and answers on the main looper (nothing once destroyed).
package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends FrameLayout {

    private final AppLovinAdSize mAdSize;
    private final String mZoneId;
    private AppLovinAdLoadListener mAdLoadListener;
    private AppLovinAdClickListener mAdClickListener;
    private boolean mDestroyed;

    public AppLovinAdView(AppLovinAdSize adSize, String zoneId, Context context) {
        super(context);
        mAdSize = adSize;
        mZoneId = zoneId;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        mAdLoadListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        mAdClickListener = listener;
    }

    /**
     * Here the loaded ad only reaches the load listener: nothing is drawn, the size is unused and
     * clicks never occur, whereas AppLovin renders the ad in this view.
     */
    public void loadNextAd() {
        AppLovinSdk.getInstance(getContext()).getAdService().loadNextAdForZoneId(mZoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                if (!mDestroyed) {
                    mAdLoadListener.adReceived(ad);
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (!mDestroyed) {
                    mAdLoadListener.failedToReceiveAd(errorCode);
                }
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
    }
}
