/*
 * Keeps one process-wide instance holding a map from IronSource instance id to an
 * ISDemandOnlyRewardedVideoListener. Each of the seven rewarded video callbacks, reward included,
 * looks up the listener for the id it carries and forwards the call with the same arguments. An id
 * with no listener has its event dropped silently. Entries stay in the map until another add for
 * the same id replaces them, as the router offers no removal.
 */
package com.bytedance.game.sdk.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The one rewarded video listener IronSource holds. Each callback goes to the listener added for
 * its instance id; a later add for the same id replaces the earlier one.
 */
class ISRewardedVideoAdListenerRouter implements ISDemandOnlyRewardedVideoListener {
    /**
     * Created eagerly, so every caller of getInstance shares the same map.
     */
    private static final ISRewardedVideoAdListenerRouter INSTANCE = new ISRewardedVideoAdListenerRouter();

    /**
     * Keyed by the instance id IronSource reports with each callback, holding one listener per id.
     */
    private final Map<String, ISDemandOnlyRewardedVideoListener> mListeners = new HashMap<>();

    private ISRewardedVideoAdListenerRouter() {
    }

    static ISRewardedVideoAdListenerRouter getInstance() {
        return INSTANCE;
    }

    void addListener(String instanceId, ISDemandOnlyRewardedVideoListener listener) {
        // put silently replaces any earlier listener for the id, and the replaced listener
        // receives nothing further.
        mListeners.put(instanceId, listener);
    }

    @Override
    public void onRewardedVideoAdLoadSuccess(String instanceId) {
        // Every callback below repeats this lookup-then-forward. An unknown id makes the event a
        // no-op.
        ISDemandOnlyRewardedVideoListener listener = mListeners.get(instanceId);
        if(listener != null) {
            listener.onRewardedVideoAdLoadSuccess(instanceId);
        }
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
        ISDemandOnlyRewardedVideoListener listener = mListeners.get(instanceId);
        if(listener != null) {
            // The IronSourceError is passed on unchanged, and the same holds for show failures.
            listener.onRewardedVideoAdLoadFailed(instanceId, ironSourceError);
        }
    }

    @Override
    public void onRewardedVideoAdOpened(String instanceId) {
        ISDemandOnlyRewardedVideoListener listener = mListeners.get(instanceId);
        if(listener != null) {
            listener.onRewardedVideoAdOpened(instanceId);
        }
    }

    @Override
    public void onRewardedVideoAdClosed(String instanceId) {
        ISDemandOnlyRewardedVideoListener listener = mListeners.get(instanceId);
        if(listener != null) {
            listener.onRewardedVideoAdClosed(instanceId);
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
        ISDemandOnlyRewardedVideoListener listener = mListeners.get(instanceId);
        if(listener != null) {
            listener.onRewardedVideoAdShowFailed(instanceId, ironSourceError);
        }
    }

    @Override
    public void onRewardedVideoAdClicked(String instanceId) {
        ISDemandOnlyRewardedVideoListener listener = mListeners.get(instanceId);
        if(listener != null) {
            listener.onRewardedVideoAdClicked(instanceId);
        }
    }

    @Override
    public void onRewardedVideoAdRewarded(String instanceId) {
        // The reward is routed the same way as the other events, so a reward for an id with no
        // listener is lost.
        ISDemandOnlyRewardedVideoListener listener = mListeners.get(instanceId);
        if(listener != null) {
            listener.onRewardedVideoAdRewarded(instanceId);
        }
    }
}
