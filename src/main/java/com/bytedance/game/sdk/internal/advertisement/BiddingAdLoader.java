/*
 * Fetches bid responses through BiddingApi for a rit id and keeps at most one prefetched response
 * per rit id for a later load to use. loadAd hands out a cached, unexpired response if there is
 * one and otherwise makes a new request. prefetch fills the cache on success and ignores failure.
 * Both go through requestBid, which shares one lazily loaded parameter map from BidParamsProvider
 * and tags each result with its request id. One process-wide instance holds the cache and the
 * parameters.
 */
package com.bytedance.game.sdk.internal.advertisement;

import androidx.annotation.NonNull;

import com.bytedance.game.sdk.internal.log.DebugLog;
import com.bytedance.game.sdk.internal.network.api.ApiCallback;
import com.bytedance.game.sdk.internal.network.api.BiddingApi;
import com.bytedance.game.sdk.internal.network.model.BidResponse;

import java.util.HashMap;
import java.util.Map;

public class BiddingAdLoader {

    public interface BidCallback {
        void onSuccess(BidResponse bidResponse);
        void onFailure();
    }

    /**
     * Sent with every bid request. It is loaded on the first request and reloaded while it is null
     * or empty.
     */
    private Map<String, String> bidParams;

    private static BiddingAdLoader instance = null;

    /**
     * Written only by prefetch's success callback and emptied entry by entry in loadAd, so each
     * rit id holds at most the latest prefetched response.
     */
    private Map<String, BidResponse> bidCache = new HashMap<>();

    private BiddingAdLoader (){
    }

    static BiddingAdLoader getInstance() {
        if (instance == null) {
            synchronized (BiddingAdLoader.class) {
                if (instance == null) {
                    instance = new BiddingAdLoader();
                }
            }
        }
        return instance;
    }

    void loadAd(final String ritId, @NonNull final BidCallback callback) {
        // remove rather than get, so a cached response is used at most once; an expired one is
        // dropped here as well and a new request replaces it.
        BidResponse bidResponse = bidCache.remove(ritId);
        if (bidResponse != null && !bidResponse.isExpired()) {
            callback.onSuccess(bidResponse);
        } else {
            requestBid(ritId, callback);
        }
    }

    void prefetch(final String ritId) {
        requestBid(ritId, new BidCallback() {
            @Override
            public void onSuccess(BidResponse bidResponse) {
                bidCache.put(ritId, bidResponse);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void requestBid(String ritId, final BidCallback callback) {
        ensureBidParams();
        // The same id is written into the result below, so a caller can match the response to this
        // request.
        final String requestId = String.valueOf(System.currentTimeMillis());
        BiddingApi.requestBid(requestId, ritId, bidParams, new ApiCallback<BidResponse>() {
            @Override
            public void onSuccess(BidResponse result) {
                // The id is stored under "ad_request_id" before the callback runs, so the callback
                // already sees it in the statistics info.
                result.adNetworkRit.getStatisticsInfo().put("ad_request_id", requestId);
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(int code, String errMsg) {
                // The error code and message are not passed on; the caller only learns that the
                // request failed.
                callback.onFailure();
                DebugLog.log("Bidding request failed, msg = " + errMsg);
            }
        });
    }

    private void ensureBidParams() {
        // An empty map is treated like null, so the provider is asked again on the next request.
        if (bidParams == null || bidParams.isEmpty()) {
            bidParams = BidParamsProvider.getInstance().getBidParams();
        }
    }
}
