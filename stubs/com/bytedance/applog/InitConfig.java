// Stand-in for the analytics SDK's InitConfig: the app id, channel and switches handed to AppLog.init.
package com.bytedance.applog;

public class InitConfig {

    private final String mAid;
    private final String mChannel;
    /**
     * These four switches are stored but never read, so they change nothing in this stub.
     */
    private int mUriConfig;
    private boolean mEnablePlay;
    private boolean mAbEnable;
    private boolean mAutoStart;

    public InitConfig(String aid, String channel) {
        mAid = aid;
        mChannel = channel;
    }

    public void setUriConfig(int uriConfig) {
        mUriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        mEnablePlay = enablePlay;
    }

    public void setAbEnable(boolean abEnable) {
        mAbEnable = abEnable;
    }

    public void setAutoStart(boolean autoStart) {
        mAutoStart = autoStart;
    }

    public String getAid() {
        return mAid;
    }

    public String getChannel() {
        return mChannel;
    }
}
