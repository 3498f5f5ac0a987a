// Stand-in for the account SDK's TTTokenConfig: the token manager's settings (update interval,
// hosts that get the token headers, signing).
package com.ss.android.token;

import java.util.ArrayList;
import java.util.List;

public class TTTokenConfig {

    long updateInterval;

    final List<String> hostList = new ArrayList<>();

    boolean tokenSign;

    public TTTokenConfig setUpdateInterval(long updateInterval) {
        this.updateInterval = updateInterval;
        return this;
    }

    public TTTokenConfig addHostList(List<String> hosts) {
        hostList.addAll(hosts);
        return this;
    }

    public TTTokenConfig setTokenSign(boolean tokenSign) {
        this.tokenSign = tokenSign;
        return this;
    }
}
