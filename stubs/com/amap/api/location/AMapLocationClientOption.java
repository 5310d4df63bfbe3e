// Stand-in for the AMap location SDK (it needs AMap's servers and a device): reports Android's own
// LocationManager fixes, with the address from Geocoder where it gives one.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    /**
     * This stub ignores the flag; AMap's option uses it to switch device sensor use on or off.
     */
    public AMapLocationClientOption setSensorEnable(boolean enable) {
        return this;
    }
}
