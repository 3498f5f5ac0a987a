/*
 * Each network reports the end of its SDK initialisation here, with itself and a result code.
 */
package com.bytedance.game.sdk.internal.advertisement;

import com.bytedance.game.sdk.advertisement.AdErrorCode;

public interface OnNetworkInitializationFinishedListener {

    /**
     * AdErrorCode.SUCCESS when the network is ready.
     */
    void onNetworkInitializationFinished(AdNetwork adNetwork, AdErrorCode adErrorCode);
}
