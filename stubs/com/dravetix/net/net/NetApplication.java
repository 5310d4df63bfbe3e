// Stand-in for the maker's network/billing/sign-in library (not served by any registry):
// the base Application, which sets up SharePreferenceUtils for the whole app.
package com.dravetix.net.net;

import android.app.Application;

import com.dravetix.net.net.util.SharePreferenceUtils;

public class NetApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharePreferenceUtils.init(this);
    }
}
