package com.bytedance.game.sdk.internal.advertisement;

import android.text.TextUtils;

import com.bytedance.game.sdk.internal.SdkContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The bidding tokens the bid request sends: one per initialised network that gives one.
 */
class BidParamsProvider {

    private static volatile BidParamsProvider instance;

    private BidParamsProvider() {
    }

    static BidParamsProvider getInstance() {
        if (instance == null) {
            synchronized (BidParamsProvider.class) {
                if (instance == null) {
                    instance = new BidParamsProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Network name -> bidding token, for each network AdManager initialised that gives one.
     */
    Map<String, String> getBidParams() {
        Map<String, String> bidParams = new HashMap<>();
        for (AdNetwork adNetwork : AdManager.getInstance().getAdNetworks().values()) {
            String token = adNetwork.getBiddingToken(SdkContext.getContext());
            if (!TextUtils.isEmpty(token)) {
                bidParams.put(adNetwork.getNetworkName(), token);
            }
        }
        return bidParams;
    }
}
