/*
 * Keeps the app's remote config in static fields that the ad classes read. init takes the channel
 * from the manifest and parses whatever an earlier run cached in the "AppConfig" preferences. The
 * fetch methods return raw bodies for ConfigLoadTask to store, and the load methods parse them
 * again. Each parse replaces its static field only when it succeeds, so a bad or empty cache keeps
 * the previous values. applyConfig then starts the ad SDK, and only when isAdEnabled.
 */
package app.ads.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dravetix.net.net.util.PublicUtil;
import com.yingyongduoduo.ad.bean.ADBean;
import com.yingyongduoduo.ad.bean.ConfigBean;
import com.yingyongduoduo.ad.bean.PublicConfigBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ads.AdManager;
import app.ads.UrlBuilder;

/**
 * The remote ad config: fetched by ConfigLoadTask, cached in the SharedPreferences "AppConfig"
 * (ConfigJson, publicConfigJson, SelfadJson, zixunJson) and parsed here.
 */
public final class AdConfigUtils {
    public static final String PREFS = "AppConfig";
    public static final int TIMEOUT_MILLIS = 3000;

    /** Set by ConfigLoadTask once it has run. */
    public static boolean initialized;
    public static boolean showBanner = true;
    public static String channel = "";
    public static ConfigBean configBean;
    public static PublicConfigBean publicConfig;
    public static List<ADBean> selfAds = new ArrayList<>();

    private AdConfigUtils() {
    }

    /** Reads the channel and whatever config an earlier run cached. */
    public static void init(Context context) {
        channel = PublicUtil.metadata(context, "UMENG_CHANNEL");
        // Parsing runs before any network fetch, so a cached config can take effect at once.
        loadAdConfig(context);
        loadPublicConfig(context);
        loadSelfAd(context);
    }

    /** The query ConfigLoadTask appends to each config address. */
    public static String buildQueryParams(Context context) {
        // Example: channel "abc", package "com.x" and version "1.0" give
        // "?channel=abc&application=com.x&version=1.0".
        return UrlBuilder.newBuilder("?channel=").append(encode(channel))
                .append("&application=").append(encode(context.getPackageName()))
                .append("&version=").append(encode(PublicUtil.getVersionName(context))).toString();
    }

    private static String encode(String value) {
        try {
            // A null value is sent as an empty parameter.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * All four fetchers share one GET, so each returns "" on any failure rather than throwing.
     */
    public static String fetchAdConfig(String url) {
        return fetch(url);
    }

    public static String fetchPublicConfig(String url) {
        return fetch(url);
    }

    public static String fetchSelfAd(String url) {
        return fetch(url);
    }

    public static String fetchZixun(String url) {
        return fetch(url);
    }

    /** An HTTP GET with short timeouts: the body of a 200 answer, else "". */
    private static String fetch(String address) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            // Connecting and reading each get 3 seconds, so a slow server ends in "" rather than a
            // long wait.
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 and trimmed, so surrounding whitespace never
                // reaches the JSON parser.
                return out.toString("UTF-8").trim();
            }
        } catch (Exception e) {
            return "";
        } finally {
            if (connection != null) {
                // Runs on every path, including the early non-200 return.
                connection.disconnect();
            }
        }
    }

    private static String cached(Context context, String key) {
        // A key that was never stored reads as "", which the JSON parsers reject, so the first run
        // keeps the defaults.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void loadAdConfig(Context context) {
        try {
            JSONObject json = new JSONObject(cached(context, "ConfigJson"));
            ConfigBean bean = new ConfigBean();
            // optString gives "" for an absent key, so a missing ad type reads as empty and that
            // kind of ad stays off.
            bean.noupdatechannel = json.optString("noupdatechannel");
            bean.noadchannel = json.optString("noadchannel");
            bean.ad_banner_type = json.optString("ad_banner_type");
            bean.ad_splash_type = json.optString("ad_splash_type");
            bean.ad_interstitial_type = json.optString("ad_interstitial_type");
            bean.ad_exit_type = json.optString("ad_exit_type");
            // Without an updatemsg object, updatemsg is left as the bean made it.
            JSONObject update = json.optJSONObject("updatemsg");
            if (update != null) {
                bean.updatemsg = new ConfigBean.UpdateMsg();
                bean.updatemsg.versioncode = update.optInt("versioncode");
                bean.updatemsg.msg = update.optString("msg");
                bean.updatemsg.url = update.optString("url");
            }
            JSONObject ids = json.optJSONObject("ad_tp_idMap");
            if (ids != null) {
                // Every key is copied as it stands, so positionId can look up any ad type the
                // server sends, for example "gdtmb".
                for (Iterator<String> keys = ids.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    bean.ad_tp_idMap.put(key, ids.optString(key));
                }
            }
            // Published only after the whole parse succeeds, so readers never see a half-filled
            // bean.
            configBean = bean;
        } catch (JSONException e) {
            // nothing cached yet, or not JSON: the config stays as it was
        }
    }

    public static void loadPublicConfig(Context context) {
        try {
            JSONObject json = new JSONObject(cached(context, "publicConfigJson"));
            PublicConfigBean bean = new PublicConfigBean();
            bean.selfadVersion = json.optString("selfadVersion");
            bean.zixunVersion = json.optString("zixunVersion");
            publicConfig = bean;
        } catch (JSONException e) {
            // nothing cached yet
        }
    }

    public static void loadSelfAd(Context context) {
        try {
            JSONArray array = new JSONArray(cached(context, "SelfadJson"));
            List<ADBean> ads = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws when an element is not an object, and then the whole list
                // is kept as it was.
                JSONObject ad = array.getJSONObject(i);
                ads.add(new ADBean(ad.optString("ad_name"), ad.optString("ad_description"),
                        ad.optString("ad_downloadurl")));
            }
            selfAds = ads;
        } catch (JSONException e) {
            // nothing cached yet
        }
    }

    /** The articles stay cached as ConfigLoadTask stored them: no screen of the app shows them. */
    public static void loadZixun(Context context) {
    }

    /** Once the config is loaded: sets the ad SDK up for it. */
    public static void applyConfig(Context context) {
        if (isAdEnabled()) {
            AdManager.initSdk(context);
        }
    }

    /** Ads show when a config is loaded and this channel is not one without ads. */
    public static boolean isAdEnabled() {
        // Example: noadchannel "a,b" with channel "b" turns ads off; with no config at all they
        // are off too.
        return configBean != null && !inList(configBean.noadchannel, channel);
    }

    public static boolean shouldShowSplashAd() {
        return isAdEnabled() && !TextUtils.isEmpty(configBean.ad_splash_type);
    }

    public static boolean hasExitAdConfig() {
        return isAdEnabled() && !TextUtils.isEmpty(configBean.ad_exit_type);
    }

    public static String getExitAdType() {
        return configBean == null ? "" : configBean.ad_exit_type;
    }

    /** The position id of the ad type ("appId,positionId"), or "" when the config has none. */
    public static String positionId(String adType) {
        // Example: "111,222" gives position "222" and app "111"; a lone "333" gives "333" for
        // both; no entry gives "" for both.
        String[] ids = ids(adType);
        return ids[ids.length - 1];
    }

    public static String appId(String adType) {
        return ids(adType)[0];
    }

    private static String[] ids(String adType) {
        String ids = configBean == null ? null : configBean.ad_tp_idMap.get(adType);
        return (ids == null ? "" : ids).split(",");
    }

    private static boolean inList(String commaList, String value) {
        if (TextUtils.isEmpty(commaList)) {
            return false;
        }
        // Items must equal the channel exactly, with no trimming: in "a, b" the item is " b", so
        // channel "b" does not match.
        for (String item : commaList.split(",")) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
