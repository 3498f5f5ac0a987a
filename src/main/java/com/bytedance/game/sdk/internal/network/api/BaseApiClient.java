package com.bytedance.game.sdk.internal.network.api;

/**
 * Base of the SDK's server clients.
 */
public abstract class BaseApiClient {
}
