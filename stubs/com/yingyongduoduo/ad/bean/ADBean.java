// Stand-in for the ad library's beans (not served by any registry): the remote ad config as plain fields.
package com.yingyongduoduo.ad.bean;

/** One self ad: an app to download. */
public class ADBean {
    private final String ad_name;
    private final String ad_description;
    private final String ad_downloadurl;

    public ADBean(String ad_name, String ad_description, String ad_downloadurl) {
        this.ad_name = ad_name;
        this.ad_description = ad_description;
        this.ad_downloadurl = ad_downloadurl;
    }

    public String getAd_name() {
        return ad_name;
    }

    public String getAd_description() {
        return ad_description;
    }

    public String getAd_downloadurl() {
        return ad_downloadurl;
    }
}
