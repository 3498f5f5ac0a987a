/*
 * Finds a rit config in AdConfigManager by id, or the format's default rit when the id is empty,
 * and builds the load strategy that matches its media type. An "ab" rit is sent once to its AbRit,
 * which must exist and have the same format. The result is null when there are no networks, when
 * no rit is found, when the format does not match or when the media type is not one of the three
 * handled.
 */
package com.bytedance.game.sdk.internal.advertisement;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.bytedance.game.sdk.internal.advertisement.config.AdConfigManager;
import com.bytedance.game.sdk.internal.advertisement.config.AdRit;

class LoadStrategyFactory {
    static LoadStrategy create(ArrayMap<String, AdNetwork> adNetworks, String ritId, AdFormat adFormat) {
        if (adNetworks != null && !adNetworks.isEmpty()) {
            AdRit rit;
            if (TextUtils.isEmpty(ritId)) {
                // The format's string form is used as the lookup key for its default rit.
                rit = AdConfigManager.getInstance().getDefaultRitIdByFormat(adFormat.toString());
            } else {
                rit = AdConfigManager.getInstance().getAdRitById(ritId);
            }
            if (rit != null && rit.getAdFormat() == adFormat) {
                // Only one redirect is made: if the AbRit is itself "ab", it matches none of the
                // branches below and the result is null.
                if ("ab".equals(rit.getMediaType())) {
                    if (!TextUtils.isEmpty(rit.getAbRit())) {
                        rit = AdConfigManager.getInstance().getAdRitById(rit.getAbRit());
                        if (rit == null || rit.getAdFormat() != adFormat) {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
                if ("waterfall".equals(rit.getMediaType())) {
                    return new WaterfallLoadStrategy(rit, adNetworks);
                } else if ("rtb".equals(rit.getMediaType())) {
                    // The bidding strategy is given only the rit id string, while the other two
                    // get the whole AdRit.
                    return new BiddingLoadStrategy(rit.getRit(), adNetworks);
                } else if ("hybrid".equals(rit.getMediaType())) {
                    return new HybridLoadStrategy(rit, adNetworks);
                }
            }
            return null;
        }
        return null;
    }
}
