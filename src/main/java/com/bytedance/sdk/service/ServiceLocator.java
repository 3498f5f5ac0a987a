package com.bytedance.sdk.service;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds a service's implementation: the class named like the service with "Impl" appended, in the
 * same package, created once through its no-arg constructor.
 */
public final class ServiceLocator {

    private static final Map<Class<?>, Object> sServices = new HashMap<>();

    private ServiceLocator() {
    }

    /**
     * Null when the service has no implementation.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> service) {
        if (sServices.containsKey(service)) {
            return (T) sServices.get(service);
        }
        Object impl = null;
        try {
            Class<?> implClass = Class.forName(service.getName() + "Impl", true, service.getClassLoader());
            Constructor<?> constructor = implClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            impl = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            // no implementation
        }
        sServices.put(service, impl);
        return (T) impl;
    }
}
