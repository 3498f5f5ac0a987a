// Stand-in for the account SDK's AuthorizeFramework: runs the platform service initers and keeps
// the services they register.
package com.bytedance.sdk.account.platform.base;

import android.content.Context;

import com.bytedance.sdk.account.platform.facebook.FacebookServiceIniter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AuthorizeFramework {

    private static final Map<Class<?>, Object> sServices = new ConcurrentHashMap<>();

    public static void init(Context context, FacebookServiceIniter[] initers) {
        for (FacebookServiceIniter initer : initers) {
            initer.init(context);
        }
    }

    public static <T> void register(Class<T> serviceClass, T service) {
        sServices.put(serviceClass, service);
    }

    /**
     * Null when no initer registered it.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> serviceClass) {
        return (T) sServices.get(serviceClass);
    }
}
