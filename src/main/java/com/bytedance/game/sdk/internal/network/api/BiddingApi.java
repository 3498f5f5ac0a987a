/*
 * Builds a JSON body from the request id, the rit, the caller's token map and the rit's network
 * rits from AdConfigManager. It posts the body through NetClient and answers the caller's
 * ApiCallback on the main thread. Each branch of the NetCallback ends in one callback call.
 * Success needs the server's code 0 and a data object, which becomes a BidResponse. A body that is
 * not JSON, or any transport failure, reports ERROR_NET's code 1001.
 */
package com.bytedance.game.sdk.internal.network.api;

import com.bytedance.game.sdk.internal.advertisement.config.AdConfigManager;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;
import com.bytedance.game.sdk.internal.advertisement.config.AdRit;
import com.bytedance.game.sdk.internal.network.http.NetBuilder;
import com.bytedance.game.sdk.internal.network.http.NetCallback;
import com.bytedance.game.sdk.internal.network.http.NetClient;
import com.bytedance.game.sdk.internal.network.http.NetResponse;
import com.bytedance.game.sdk.internal.network.model.BidResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Asks the SDK server which network wins a rit's bid.
 */
public class BiddingApi extends BaseApiClient {

    private static final String URL_BID = "https://sdk.example/ad/v1/bid";

    /**
     * Sends the networks' bidding tokens and the rit's network rits; the answer comes on the main thread.
     */
    public static void requestBid(String requestId, String ritId, Map<String, String> bidParams, final ApiCallback<BidResponse> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("request_id", requestId);
            body.put("rit", ritId);
            // The token map becomes a nested object with the same keys and values.
            body.put("tokens", new JSONObject(bidParams));
            // Reads the rit from the current ad settings at the moment the request is built.
            body.put("adn_rits", getAdnRits(ritId));
        } catch (JSONException ignored) {
        }
        // The request is sent even if body building stopped on a JSONException, carrying whatever
        // fields were added before it.
        NetClient.post()
                .url(URL_BID)
                .body(body.toString())
                .go(new NetCallback() {
                    @Override
                    public void onNetSuccess(NetBuilder builder, NetResponse response) {
                        try {
                            // response.data holds the body string NetBuilder read, which is why
                            // the cast to String holds.
                            JSONObject json = new JSONObject((String) response.data);
                            JSONObject data = json.optJSONObject("data");
                            // Success needs code 0 and a "data" object; anything else passes on the server's code.
                            if (json.optInt("code") == 0 && data != null) {
                                callback.onSuccess(new BidResponse(data));
                            } else {
                                // optInt gives 0 for a missing code. So an answer with code 0 but
                                // no data object lands here and reports 0, with the server's
                                // message or "" when it sent none.
                                callback.onFailure(json.optInt("code"), json.optString("message"));
                            }
                        } catch (JSONException e) {
                            // An unparsable body counts as a network error and carries the
                            // parser's message.
                            callback.onFailure(BaseErrorCode.ERROR_NET.getErrorCode(), e.getMessage());
                        }
                    }

                    @Override
                    public void onNetError(NetBuilder builder, int code, String message, Throwable error) {
                        // The HTTP status, or -1 when no answer arrived, is dropped, and every
                        // transport failure reports 1001.
                        callback.onFailure(BaseErrorCode.ERROR_NET.getErrorCode(), message);
                    }
                });
    }

    /**
     * Network name -> network rit, from the rit's network rits in the ad settings.
     */
    private static JSONObject getAdnRits(String ritId) throws JSONException {
        JSONObject adnRits = new JSONObject();
        AdRit adRit = AdConfigManager.getInstance().getAdRitById(ritId);
        // The rit's iterator yields lists of network rits, and all of them are flattened into one
        // object. When two share an adn name, the later one's rit wins.
        Iterator<List<AdNetworkRit>> iterator = adRit.iterator();
        while (iterator.hasNext()) {
            for (AdNetworkRit adNetworkRit : iterator.next()) {
                adnRits.put(adNetworkRit.getAdnName(), adNetworkRit.getAdnRit());
            }
        }
        return adnRits;
    }
}
