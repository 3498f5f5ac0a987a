// Stand-in for AdColony's AdColonyAdOptions: options sent with a request (e.g. a bidding payload under "adm").
package com.adcolony.sdk;

import java.util.HashMap;
import java.util.Map;

public class AdColonyAdOptions {

    private final Map<String, String> mOptions = new HashMap<>();

    public AdColonyAdOptions setOption(String key, String value) {
        mOptions.put(key, value);
        return this;
    }

    public String getOption(String key) {
        return mOptions.get(key);
    }
}
