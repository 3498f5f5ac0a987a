package com.bytedance.game.sdk.push;

/**
 * Push service, looked up through ServiceLocator. There is no implementation yet.
 */
public interface PushService {
}
