// Stand-in for the account SDK's TTAccountInit: keeps the config the app initialises it with.
package com.ss.android.account;

public class TTAccountInit {

    private static volatile TTAccountConfig sConfig;

    public static void init(TTAccountConfig config) {
        sConfig = config;
    }

    /**
     * Null before init.
     */
    public static TTAccountConfig getConfig() {
        return sConfig;
    }
}
