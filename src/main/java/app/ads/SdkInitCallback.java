/*
 * Reports the ad SDK's initialization outcome by logging it under one tag; neither branch changes
 * state or retries.
 */
package app.ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class SdkInitCallback implements TTAdSdk.InitCallback {

    public SdkInitCallback() {

    }

    @Override
    public void fail(int code, String msg) {
        Log.i("TTAdManagerHolder", "fail:  code = " + code + " msg = " + msg);
    }

    @Override
    public void success() {
        // Also logs the SDK's own success flag.
        Log.i("TTAdManagerHolder", "success: " + TTAdSdk.isInitSuccess());
    }
}
