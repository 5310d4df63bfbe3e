// Stand-in for the ad library's beans (not served by any registry): the remote ad config as plain fields.
package com.yingyongduoduo.ad.bean;

public class PublicConfigBean {
    public String selfadVersion = "";
    public String zixunVersion = "";
}
