// Stand-in for the AMap map SDK (its served jars hold only device native code and need AMap's servers):
// a plain view and an in-memory map model; no tiles are drawn.
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.IndoorBuildingInfo;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Overlay;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map model: camera, overlays, map type and the my-location layer, which is fed by Android's
 * LocationManager.
 */
public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final float MIN_ZOOM = 3f;
    public static final float MAX_ZOOM = 20f;
    /** Metres a pixel covers at zoom 0 on the equator (web mercator, 256 px tiles). */
    static final double METRES_PER_PIXEL_AT_ZOOM_0 = 156543.03392;
    /** How near, in dp, a tap must come to a marker to hit it. */
    static final float MARKER_HIT_DP = 16f;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnIndoorBuildingActiveListener {
        void OnIndoorBuilding(IndoorBuildingInfo info);
    }

    private final LocationManager locationManager;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.908823, 116.39747), 10f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnCameraChangeListener cameraChangeListener;
    private final LocationListener fixListener = location -> {
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    };

    AMap(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    void loaded() {
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    private double metresPerPixel() {
        return METRES_PER_PIXEL_AT_ZOOM_0 * Math.cos(Math.toRadians(camera.target.latitude)) / Math.pow(2, camera.zoom);
    }

    /** The position dx, dy pixels from the view's centre. */
    private LatLng positionAt(float dx, float dy) {
        double metresPerPixel = metresPerPixel();
        double north = -dy * metresPerPixel;
        double east = dx * metresPerPixel;
        return new LatLng(camera.target.latitude + Math.toDegrees(north / AMapUtils.EARTH_RADIUS),
                camera.target.longitude + Math.toDegrees(east / (AMapUtils.EARTH_RADIUS
                        * Math.cos(Math.toRadians(camera.target.latitude)))));
    }

    /** A long press dx, dy pixels from the view's centre goes to the map there. */
    void longPress(float dx, float dy) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(positionAt(dx, dy));
        }
    }

    /** A tap dx, dy pixels from the view's centre: on a marker near it, else on the map there. */
    void tap(float dx, float dy, float density) {
        double metresPerPixel = metresPerPixel();
        LatLng at = positionAt(dx, dy);
        // AMap hits markers on their icon bounds; this stub accepts any marker within the 16 dp
        // circle, and the first one added wins.
        for (Overlay overlay : new ArrayList<>(overlays)) {
            if (overlay instanceof Marker && markerClickListener != null
                    && AMapUtils.calculateLineDistance(at, ((Marker) overlay).getPosition())
                    <= MARKER_HIT_DP * density * metresPerPixel) {
                markerClickListener.onMarkerClick((Marker) overlay);
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(at);
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * The listener is dropped, so POI taps never reach it, unlike AMap, which reports tapped
     * points of interest.
     */
    public void setOnPOIClickListener(OnPOIClickListener listener) {
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setOnIndoorBuildingActiveListener(OnIndoorBuildingActiveListener listener) {
    }

    /**
     * This does nothing, unlike AMap, which draws indoor floor plans when it is enabled.
     */
    public void showIndoorMap(boolean show) {
    }

    /**
     * This does nothing, unlike AMap, which overlays live traffic.
     */
    public void setTrafficEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.apply(camera);
        camera = new CameraPosition(next.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)), next.tilt, next.bearing);
        // Both callbacks fire at once and synchronously, whereas AMap reports onCameraChangeFinish
        // only after the movement ends.
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /** Moves at once: there is nothing to animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options, overlays);
    }

    /**
     * The options are ignored, so no points, width or colour are kept, unlike AMap's polyline,
     * which is built from them.
     */
    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(overlays);
    }

    public Polygon addPolygon(PolygonOptions options) {
        return new Polygon(overlays);
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        if (myLocationEnabled) {
            setMyLocationEnabled(true);
        }
    }

    /** Starts or stops the location updates at the style's interval. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        locationManager.removeUpdates(fixListener);
        if (!enabled) {
            return;
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, myLocationStyle.getInterval(), 0f,
                    fixListener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission or no GPS provider: the layer shows no position
        }
    }
}
