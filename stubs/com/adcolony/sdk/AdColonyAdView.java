// Stand-in for AdColony's AdColonyAdView: a filled banner view for a zone; destroy() logs it.
package com.adcolony.sdk;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdColonyAdView extends FrameLayout {

    private final String mZoneId;

    AdColonyAdView(Context context, String zoneId) {
        super(context);
        mZoneId = zoneId;
    }

    public void destroy() {
        Log.i("AdColony", "banner view destroyed for zone " + mZoneId);
    }
}
