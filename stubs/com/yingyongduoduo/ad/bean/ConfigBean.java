// Stand-in for the ad library's beans (not served by any registry): the remote ad config as plain fields.
package com.yingyongduoduo.ad.bean;

import java.util.HashMap;
import java.util.Map;

public class ConfigBean {
    /** Channels, comma-separated, that are never offered an update. */
    public String noupdatechannel = "";
    /** Channels, comma-separated, that show no ads. */
    public String noadchannel = "";
    public UpdateMsg updatemsg;
    /** Ad type ("csj", "gdt", "gdtmb", "self") to its ids, "appId,positionId". */
    public Map<String, String> ad_tp_idMap = new HashMap<>();
    /** The ad type for each place; "" shows none there. */
    public String ad_banner_type = "";
    public String ad_splash_type = "";
    public String ad_interstitial_type = "";
    public String ad_exit_type = "";

    public static class UpdateMsg {
        public int versioncode;
        public String msg = "";
        public String url = "";
    }
}
