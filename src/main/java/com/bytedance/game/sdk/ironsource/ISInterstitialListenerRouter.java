/*
 * Keeps one process-wide instance holding a map from IronSource instance id to an
 * ISDemandOnlyInterstitialListener. Each ad callback looks up the listener for the id it carries
 * and forwards the call with the same arguments. An id with no listener has its event dropped
 * silently. Entries stay in the map until another add for the same id replaces them, as the router
 * offers no removal.
 */
package com.bytedance.game.sdk.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The one interstitial listener IronSource holds. Each callback goes to the listener added for its
 * instance id; a later add for the same id replaces the earlier one.
 */
class ISInterstitialListenerRouter implements ISDemandOnlyInterstitialListener {
    /**
     * Created eagerly, so every caller of getInstance shares the same map.
     */
    private static final ISInterstitialListenerRouter INSTANCE = new ISInterstitialListenerRouter();

    /**
     * Keyed by the instance id IronSource reports with each callback, holding one listener per id.
     */
    private final Map<String, ISDemandOnlyInterstitialListener> mListeners = new HashMap<>();

    private ISInterstitialListenerRouter() {
    }

    static ISInterstitialListenerRouter getInstance() {
        return INSTANCE;
    }

    void addListener(String instanceId, ISDemandOnlyInterstitialListener listener) {
        // put silently replaces any earlier listener for the id, and the replaced listener
        // receives nothing further.
        mListeners.put(instanceId, listener);
    }

    @Override
    public void onInterstitialAdReady(String instanceId) {
        // Every callback below repeats this lookup-then-forward. An unknown id makes the event a
        // no-op.
        ISDemandOnlyInterstitialListener listener = mListeners.get(instanceId);
        if(listener != null) {
            listener.onInterstitialAdReady(instanceId);
        }
    }

    @Override
    public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
        ISDemandOnlyInterstitialListener listener = mListeners.get(instanceId);
        if(listener != null) {
            // The IronSourceError is passed on unchanged.
            listener.onInterstitialAdLoadFailed(instanceId, ironSourceError);
        }
    }

    @Override
    public void onInterstitialAdOpened(String instanceId) {
        ISDemandOnlyInterstitialListener listener = mListeners.get(instanceId);
        if(listener != null) {
            listener.onInterstitialAdOpened(instanceId);
        }
    }

    @Override
    public void onInterstitialAdClosed(String instanceId) {
        ISDemandOnlyInterstitialListener listener = mListeners.get(instanceId);
        if(listener != null) {
            // Closing is routed like any other event, and the entry stays in the map afterwards.
            listener.onInterstitialAdClosed(instanceId);
        }
    }

    @Override
    public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError) {
        ISDemandOnlyInterstitialListener listener = mListeners.get(instanceId);
        if(listener != null) {
            listener.onInterstitialAdShowFailed(instanceId, ironSourceError);
        }
    }

    @Override
    public void onInterstitialAdClicked(String instanceId) {
        ISDemandOnlyInterstitialListener listener = mListeners.get(instanceId);
        if(listener != null) {
            listener.onInterstitialAdClicked(instanceId);
        }
    }
}
