// Stand-in for the AMap location SDK (it needs AMap's servers and a device): reports Android's own
// LocationManager fixes, with the address from Geocoder where it gives one.
package com.amap.api.location;

import android.location.Location;

/** A fix (error code 0) or the reason there is none. */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 14;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode;
    private String address = "";

    public AMapLocation(Location fix) {
        super(fix);
    }

    public AMapLocation(int errorCode) {
        super("amap");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
