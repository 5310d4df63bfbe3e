// Stand-in for the AMap location SDK (it needs AMap's servers and a device): reports Android's own
// LocationManager fixes, with the address from Geocoder where it gives one.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
