/*
 * Startup work run off the UI thread that sets up analytics, then downloads four JSON configs in a
 * fixed order: ad config, public config, self-ad and news. Each download tries a query endpoint
 * first, then three static mirrors, and keeps the first non-empty body. Each body is cached in the
 * "AppConfig" preferences, then loaded through AdConfigUtils. The self-ad and news steps read
 * AdConfigUtils.publicConfig, so they must follow loadPublicConfig. When everything has been
 * applied, the task hands control back to the UI thread through WelcomeFinishTask.
 */
package app.ui.handlers;

import app.ads.AdManager;
import app.ads.dialog.AdConfigUtils;

public final class ConfigLoadTask implements Runnable {
    public final com.dravetix.rulernew.activity.WelcomeActivity activity;

    @Override
    public final void run() {
        // The analytics app key and channel come from the manifest metadata, so the same code
        // serves every build flavour.
        String appKey = com.dravetix.net.net.util.PublicUtil.metadata(activity, "UMENG_APPKEY");
        String channelName = com.dravetix.net.net.util.PublicUtil.metadata(activity, "UMENG_CHANNEL");
        com.umeng.commonsdk.UMConfigure.init(activity, appKey, channelName, 1, null);
        com.umeng.analytics.MobclickAgent.setPageCollectionMode(com.umeng.analytics.MobclickAgent.PageMode.AUTO);
        // Resetting lastShowTime to zero means no earlier ad display counts as recent for the rest
        // of this run.
        AdManager.lastShowTime = 0L;
        AdConfigUtils.initialized = true;
        android.content.SharedPreferences sp = activity.getSharedPreferences("AppConfig", 0);
        String json = "";
        // The primary request carries device and app query parameters; each mirror URL below is
        // built from AdConfigUtils.channel instead.
        StringBuilder sb = new StringBuilder("https://api.config-host.example/xly/webcloud/jsonadconfig/getadconfig");
        sb.append(AdConfigUtils.buildQueryParams(activity));
        json = AdConfigUtils.fetchAdConfig(sb.toString());
        // fall back to the mirror hosts when the primary endpoint returns nothing
        if (android.text.TextUtils.isEmpty(json))
            json = AdConfigUtils.fetchAdConfig(String.format("https://api.config-host.example/xly/webcloud/%s/", AdConfigUtils.channel) + "config.json");
        if (android.text.TextUtils.isEmpty(json))
            json = AdConfigUtils.fetchAdConfig(String.format("https://storage.mirror-host.example/zhaopianhuifu/%s/", AdConfigUtils.channel) + "config.json");
        if (android.text.TextUtils.isEmpty(json))
            json = AdConfigUtils.fetchAdConfig(String.format("https://www.backup-host.example/zhaopianhuifu/%s/", AdConfigUtils.channel) + "config.json");
        // The cache is overwritten only when some host answered, so a failed round keeps the
        // previously stored config for loadAdConfig to use.
        if (!json.isEmpty()) {
            android.content.SharedPreferences.Editor editor = sp.edit();
            editor.putString("ConfigJson", json);
            editor.apply();
        }
        // Loading runs after the save, so it sees either the fresh body or the older cached one.
        AdConfigUtils.loadAdConfig(activity);
        android.content.SharedPreferences publicSp = activity.getSharedPreferences("AppConfig", 0);
        json = "";
        StringBuilder pubsb = new StringBuilder("https://api.config-host.example/xly/webcloud/jsonadconfig/getpublic");
        pubsb.append(AdConfigUtils.buildQueryParams(activity));
        json = AdConfigUtils.fetchPublicConfig(pubsb.toString());
        if (android.text.TextUtils.isEmpty(json))
            json = AdConfigUtils.fetchPublicConfig("https://api.config-host.example/xly/webcloud/publicconfig.json");
        if (android.text.TextUtils.isEmpty(json))
            json = AdConfigUtils.fetchPublicConfig("https://storage.mirror-host.example/zhaopianhuifu/publicconfig.json");
        if (android.text.TextUtils.isEmpty(json))
            json = AdConfigUtils.fetchPublicConfig("https://www.backup-host.example/zhaopianhuifu/publicconfig.json");
        if (!json.isEmpty()) {
            android.content.SharedPreferences.Editor pubedit = publicSp.edit();
            pubedit.putString("publicConfigJson", json);
            pubedit.apply();
        }
        AdConfigUtils.loadPublicConfig(activity);
        android.content.SharedPreferences selfSp = activity.getSharedPreferences("AppConfig", 0);
        json = "";
        // Without a parsed public config there is no version to compare, and the self-ad download
        // is skipped entirely.
        if (AdConfigUtils.publicConfig != null) {
            // The download happens only when the remote version is non-empty and differs from the
            // stored one. For example, remote "3" against stored "2" downloads, while "3" against
            // "3" reuses the cache.
            if (!"".equals(AdConfigUtils.publicConfig.selfadVersion) && !AdConfigUtils.publicConfig.selfadVersion.equals(selfSp.getString("selfadVersion", ""))) {
                StringBuilder selfsb = new StringBuilder("https://api.config-host.example/xly/webcloud/jsonadconfig/getselfad");
                selfsb.append(AdConfigUtils.buildQueryParams(activity));
                json = AdConfigUtils.fetchSelfAd(selfsb.toString());
                if (android.text.TextUtils.isEmpty(json))
                    json = AdConfigUtils.fetchSelfAd("https://api.config-host.example/xly/webcloud/selfad/selfad.json");
                if (json.isEmpty())
                    json = AdConfigUtils.fetchSelfAd("https://storage.mirror-host.example/zhaopianhuifu/selfad/selfad.json");
                if (json.isEmpty())
                    json = AdConfigUtils.fetchSelfAd("https://www.backup-host.example/zhaopianhuifu/selfad/selfad.json");
                if (!json.isEmpty()) {
                    android.content.SharedPreferences.Editor seditor = selfSp.edit();
                    seditor.putString("SelfadJson", json);
                    // The version is stored together with the body, so a failed download leaves
                    // the old version in place and is retried on the next launch.
                    seditor.putString("selfadVersion", AdConfigUtils.publicConfig.selfadVersion);
                    seditor.apply();
                }
            }
        }
        // The self-ad is loaded whether or not a download happened, falling back to whatever is
        // cached.
        AdConfigUtils.loadSelfAd(activity);
        android.content.SharedPreferences zixunSp = activity.getSharedPreferences("AppConfig", 0);
        json = "";
        if (AdConfigUtils.publicConfig != null) {
            // This is the same version gate as the self-ad step, but it uses TextUtils.isEmpty, so
            // a null version also skips the download.
            if (!android.text.TextUtils.isEmpty(AdConfigUtils.publicConfig.zixunVersion) && !AdConfigUtils.publicConfig.zixunVersion.equals(zixunSp.getString("zixunVersion", ""))) {
                StringBuilder zixunsb = new StringBuilder("https://api.config-host.example/xly/webcloud/jsonadconfig/getzixun");
                zixunsb.append(AdConfigUtils.buildQueryParams(activity));
                json = AdConfigUtils.fetchZixun(zixunsb.toString());
                if (android.text.TextUtils.isEmpty(json))
                    json = AdConfigUtils.fetchZixun("https://api.config-host.example/xly/webcloud/zixun/zixun.json");
                if (android.text.TextUtils.isEmpty(json))
                    json = AdConfigUtils.fetchZixun("https://storage.mirror-host.example/zhaopianhuifu/zixun/zixun.json");
                if (android.text.TextUtils.isEmpty(json))
                    json = AdConfigUtils.fetchZixun("https://www.backup-host.example/zhaopianhuifu/zixun/zixun.json");
                if (!android.text.TextUtils.isEmpty(json)) {
                    android.content.SharedPreferences.Editor zixuneditor = zixunSp.edit();
                    zixuneditor.putString("zixunJson", json);
                    zixuneditor.putString("zixunVersion", AdConfigUtils.publicConfig.zixunVersion);
                    zixuneditor.apply();
                }
            }
        }
        // The bundled news stand in only while none has been downloaded.
        if (android.text.TextUtils.isEmpty(json) && android.text.TextUtils.isEmpty(zixunSp.getString("zixunJson", ""))) {
            // At this point json holds only this launch's news download result, because it was
            // reset before the news step.
            json = "";
            try {
                android.content.res.AssetManager asset = activity.getResources().getAssets();
                java.io.InputStream in = asset.open("zixun.json");
                // available() is taken as the whole asset length, so the file is read with a
                // single read call into an exactly sized buffer.
                int available = in.available();
                byte[] buffer = new byte[available];
                in.read(buffer);
                // The bytes are decoded with the platform default charset.
                json = new String(buffer);
                in.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            if (!android.text.TextUtils.isEmpty(json)) {
                android.content.SharedPreferences.Editor zixuneditor = zixunSp.edit();
                zixuneditor.putString("zixunJson", json);
                // Storing an empty version means any non-empty remote news version will differ
                // from it and trigger a download later.
                zixuneditor.putString("zixunVersion", "");
                zixuneditor.apply();
            }
        }
        AdConfigUtils.loadZixun(activity);
        // applyConfig runs only after all four loads, so it sees every section.
        AdConfigUtils.applyConfig(activity);
        // The activity's views and handler must be touched on the UI thread, so finishing is
        // posted there.
        activity.runOnUiThread(new WelcomeFinishTask(activity));
    }

    public ConfigLoadTask(com.dravetix.rulernew.activity.WelcomeActivity activity) {
        this.activity = activity;
    }
}
