/*
 * Lets the user measure a path on an AMap map by tapping points and shows the running
 * straight-line distance between them. Each map tap, long press, marker tap or POI tap appends a
 * coordinate to pointList, adds a dot marker, and has drawLine add one segment from the previous
 * point, adding its length to distaceTotaL, which setCeju formats into the label. Undo pops the
 * newest point, marker and segment and subtracts that segment; clear drops everything. After the
 * map loads it centers on a default location, asks for location permission and installs a location
 * style, and location callbacks recenter the camera on the first fix or after the location button.
 * Lifecycle calls are forwarded to the MapView.
 */
package app.measure;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.IndoorBuildingInfo;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.cbd.sjchizi.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravetix.net.net.util.SharePreferenceUtils;
import com.dravetix.rulernew.bean.MyPoiModel;
import com.dravetix.rulernew.bean.TypeMap;

import app.ads.AdBannerHelper;
import app.util.DefaultLocation;
import io.reactivex.functions.Consumer;
import app.common.base.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registered in onCreateView as the map's click, long-click, marker, POI, load, camera,
 * my-location and indoor-building listener, and as click listener for the toolbar and zoom
 * buttons.
 */
public class MeasureLineFragment extends Fragment implements AMap.OnMapClickListener, View.OnClickListener,
        AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, AMap.OnMapLongClickListener,
        AMap.OnMyLocationChangeListener, AMap.OnPOIClickListener, AMap.OnCameraChangeListener, AdapterView.OnItemClickListener
        , AMap.OnIndoorBuildingActiveListener {
    /**
     * Set to null in onDestroyView, which makes later location callbacks return early.
     */
    public com.amap.api.maps.MapView mapView;
    public AMap map;
    /**
     * Stays null until enableMyLocation runs after permission is granted; the location button uses
     * null to decide between recentering and asking for permission.
     */
    public MyLocationStyle myLocationStyle;
    /**
     * Last received fix; null until the first location callback.
     */
    public MyPoiModel mylocation;
    /**
     * One-shot request: when true, the next location callback moves the camera and then resets it
     * to false.
     */
    public boolean needLocation = false;
    public boolean isFirstLocation = true;
    public Button btnZoomIn;
    public Button btnZoomOut;
    // 定点操作
    public List<LatLng> pointList = new ArrayList<>();
    /**
     * One dot marker per entry of pointList, in the same order, so undo can remove the newest by
     * index.
     */
    public List<Marker> markerList = new ArrayList<>();
    /**
     * One segment per consecutive pair of points, so once points exist it holds one fewer entry
     * than pointList.
     */
    public List<Polyline> polylineList = new ArrayList<>();
    /**
     * Running sum in meters of all drawn segments, kept in step by drawLine, undo and clear rather
     * than recomputed from the whole list.
     */
    public double distaceTotaL = 0;
    public TextView ceju;
    /**
     * Measuring mode; while false, taps add no points and marker taps are still consumed.
     */
    public boolean ceju_boo = false;
    public LinearLayout llce;
    public ImageView ivCeju;
    public SimpleDraweeView ivSatellite;
    public boolean isSatellite = false;
    public ImageView ivLocation;
    /**
     * Fallback coordinates for the first camera position and for fixes that come back as zero.
     */
    public DefaultLocation mDefaultLocation;

    public LinearLayout linearLayout;
    public AdBannerHelper adBannerHelper;

    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_measure_line, container, false);
        mDefaultLocation = new DefaultLocation();

        adBannerHelper = new AdBannerHelper();
        linearLayout = v.findViewById(R.id.adLinearLayout);
        ivSatellite = v.findViewById(R.id.ivSatellite);
        ivSatellite.setOnClickListener(this);
        v.findViewById(R.id.ivBack).setOnClickListener(this);
        v.findViewById(R.id.ivDelete).setOnClickListener(this);
        v.findViewById(R.id.ivBackout).setOnClickListener(this);
        llce = v.findViewById(R.id.bottomContainer);
        ivCeju = v.findViewById(R.id.ivCeju);

        ivLocation = v.findViewById(R.id.ivLocation);
        mapView = v.findViewById(R.id.map_amap);
        btnZoomIn = v.findViewById(R.id.btn_zoom_in);
        btnZoomOut = v.findViewById(R.id.btn_zoom_out);
        ceju = v.findViewById(R.id.tvDistance);
      
        ivCeju.setOnClickListener(this);
        ivLocation.setOnClickListener(this);
        btnZoomIn.setOnClickListener(this);
        btnZoomOut.setOnClickListener(this);
        // Measuring starts switched on with its panel visible, and clear() resets the label to
        // "0m" since 0 is below 1000.
        ceju_boo = true;
        llce.setVisibility(View.VISIBLE);
        clear();
        // The MapView must receive onCreate with the saved state before getMap is used and
        // listeners are attached.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        map.setOnMapClickListener(this);// 对amap添加单击地图事件监听器
        map.setOnMapLongClickListener(this);
        map.setOnMarkerClickListener(this);// 对amap添加覆盖物点击事件监听器
        map.setOnPOIClickListener(this);
        map.setOnMapLoadedListener(this);// 对amap添加地图加载完成事件监听器
        map.setOnCameraChangeListener(this);
        // The location layer is turned on here, but no style is set until enableMyLocation runs.
        map.setMyLocationEnabled(true);
        map.showIndoorMap(true);//显示室内地图
        map.setOnMyLocationChangeListener(this);
        // 隐藏地图自带的定位按钮
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setOnIndoorBuildingActiveListener(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        // The location layer is switched off before the MapView is destroyed so no further fixes
        // reach this fragment.
        if (map != null) {
            map.setMyLocationEnabled(false);
        }

        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        super.onDestroyView();

        if (adBannerHelper != null) {
            adBannerHelper.destroy();
        }
    }


    /**
     * Applied from both onMapLoaded and onResume so the settings hold after the map reloads or the
     * screen returns.
     */
    public final void configMapUI() {
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(true);
        map.setTrafficEnabled(false);
        uiSettings.setZoomControlsEnabled(false);// 地图自带的缩放默认控件
        uiSettings.setIndoorSwitchEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setLogoLeftMargin(CommonUtils.dpToPx(getActivity(), 25.0f));
        // Margins are converted from dp; the negative bottom margin moves the logo below its
        // default spot.
        uiSettings.setLogoBottomMargin(CommonUtils.dpToPx(getActivity(), -16.0f));
    }

    /**
     * On API 23 and above both location permissions are requested at runtime, and RxPermissions
     * emits true only if all were granted; older versions grant them at install, so location is
     * enabled directly.
     */
    public final void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new RxPermissions(getActivity()).request(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) {
                    if (aBoolean) {
                        enableMyLocation();
                    } else {
                        Toast.makeText(getActivity(), "授权失败，无法进行精确定位！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            enableMyLocation();
        }
    }

    /**
     * Removes every overlay from the map before emptying the lists, then zeroes the total and the
     * label; the point list has no map object of its own.
     */
    public void clear() {
        for (Marker mar : markerList) {
            mar.remove();
        }
        markerList.clear();
        for (Polyline poin : polylineList) {
            poin.remove();
        }
        polylineList.clear();
        pointList.clear();
        distaceTotaL = 0;
        setCeju(0);
    }

    /**
     * Only the button at its limit changes in the first two branches; the other keeps its prior
     * state until the zoom is strictly between the limits and the third branch restores both.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

        if (map.getMaxZoomLevel() <= cameraPosition.zoom) {
            btnZoomIn.setTextColor(Color.parseColor("#bbbbbb"));
            btnZoomIn.setEnabled(false);
        } else if (map.getMinZoomLevel() >= cameraPosition.zoom) {
            btnZoomOut.setTextColor(Color.parseColor("#bbbbbb"));
            btnZoomOut.setEnabled(false);
        } else {
            btnZoomOut.setTextColor(Color.parseColor("#757575"));
            btnZoomOut.setEnabled(true);
            btnZoomIn.setTextColor(Color.parseColor("#757575"));
            btnZoomIn.setEnabled(true);
        }

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSatellite://切换地图层
                // Flips between satellite and normal map layers and swaps the button image to
                // match.
                isSatellite = !isSatellite;
                map.setMapType(isSatellite ? AMap.MAP_TYPE_SATELLITE : AMap.MAP_TYPE_NORMAL);
                ivSatellite.setActualImageResource(isSatellite ? R.drawable.weixing_icon : R.drawable.ic_map_duoceng);
                break;
            case R.id.ivCeju:
                // Toggling measuring mode either way discards the current measurement.
                ceju_boo = !ceju_boo;
                llce.setVisibility(ceju_boo ? View.VISIBLE : View.INVISIBLE);
                clear();
                break;
            case R.id.btn_zoom_in:
                // Zoom steps only while the camera is not yet at the limit, matching the disabled
                // state set in onCameraChangeFinish.
                if (map.getMaxZoomLevel() > map.getCameraPosition().zoom) {
                    map.animateCamera(CameraUpdateFactory.zoomIn());
                }
                break;
            case R.id.btn_zoom_out:
                if (map.getMinZoomLevel() < map.getCameraPosition().zoom) {
                    map.animateCamera(CameraUpdateFactory.zoomOut());
                }
                break;
            case R.id.ivLocation:
                // Requests a recenter on the next fix; if a style exists, bearing and tilt are
                // reset and the camera jumps to the last fix at once, otherwise location was never
                // enabled and permission is requested.
                needLocation = true;
                if (myLocationStyle != null) {
                    myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);//定位样式，是否跟随到中心，旋转
                    map.setMyLocationStyle(myLocationStyle);
                    map.moveCamera(CameraUpdateFactory.changeBearing(0));
                    map.moveCamera(CameraUpdateFactory.changeTilt(0));
                    if (mylocation != null) {
                        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(mylocation.latitude, mylocation.longitude)));
                    }
                } else {
                    requestLocationPermission();
                }
                break;
            case R.id.ivBack:
                getActivity().onBackPressed();
                break;
            case R.id.ivDelete:
                clear();
                break;
            case R.id.ivBackout://点记录撤回
                // With two or more points the newest segment is recomputed from its two ends and
                // subtracted, e.g. A, B, C with AB 300 m and BC 800 m shows "1.1km", and undo
                // leaves 300 m shown as "300m"; with one point there is no segment, so the total
                // goes to 0.
                if (pointList.size() > 1) {
                    LatLng v = pointList.get(pointList.size() - 1);
                    LatLng g = pointList.get(pointList.size() - 2);
                    distaceTotaL -= AMapUtils.calculateLineDistance(v, g);
                    pointList.remove(pointList.size() - 1);
                    setCeju(distaceTotaL);
                } else if (pointList.size() == 1) {
                    pointList.remove(pointList.size() - 1);
                    distaceTotaL = 0;
                    setCeju(distaceTotaL);
                }
                // Marker and segment lists are popped on their own checks; with a single point the
                // segment list is already empty and only the marker goes.
                if (!markerList.isEmpty()) {//删除当前的点
                    markerList.get(markerList.size() - 1).remove();
                    markerList.remove(markerList.size() - 1);
                }
                if (!polylineList.isEmpty()) {//删除当前的线
                    polylineList.get(polylineList.size() - 1).remove();
                    polylineList.remove(polylineList.size() - 1);
                }
                break;
        }

    }

    /**
     * Fixes arrive every 3000 ms; since this location type does not move the camera, recentering
     * is done by hand in onMyLocationChange.
     */
    public void enableMyLocation() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(3 * 1000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);//定位样式，是否跟随到中心，旋转
        myLocationStyle.radiusFillColor(Color.argb(50, 0, 0, 180));
        myLocationStyle.strokeColor(Color.argb(50, 0, 0, 255));
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_location_marker));
        map.setMyLocationStyle(myLocationStyle);
        needLocation = true;
        // The GPS check only warns; location stays enabled whatever the result, and any failure in
        // the check is printed and ignored.
        try {
            // 检查GPS是否打开
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                    Toast.makeText(getActivity(), "未打开GPS开关，可能导致定位失败或定位不准", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The point must be added before drawLine, which reads the last two entries of pointList.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (!ceju_boo) return;
        MyPoiModel myPoiModel = new MyPoiModel(TypeMap.TYPE_AMAP);
        myPoiModel.latitude = latLng.latitude;
        myPoiModel.longitude = latLng.longitude;
        pointList.add(latLng);
        addMark(myPoiModel);
        drawLine();
    }

    /**
     * Renders the shape drawable through an ImageView into a marker icon, anchored at its center
     * so the dot sits on the coordinate.
     */
    public final void addMark(MyPoiModel marker) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.drawable.shape_point);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromView(imageView);

        MarkerOptions amarkOption = new MarkerOptions()
                .icon(icon)
                .anchor(0.5f, 0.5f)
                .position(new LatLng(marker.latitude, marker.longitude));

        Marker mapMark = map.addMarker(amarkOption);
        if (markerList == null) {
            markerList = new ArrayList<Marker>();
        }
        markerList.add(mapMark);
    }

    @Override
    public void onMapLoaded() {
        configMapUI();

        LatLng mylocation = new LatLng(mDefaultLocation.getLatitude(), mDefaultLocation.getLongitude());
        map.moveCamera(CameraUpdateFactory.zoomTo(17));
        map.moveCamera(CameraUpdateFactory.changeLatLng(mylocation));
        requestLocationPermission();
    }

    public void drawLine() {
        // Resetting here covers the first point of a new measurement, so the total starts at 0.
        if (pointList.size() < 2) {// 少于两个点时不画线
            distaceTotaL = 0;
            setCeju(0);
            return;
        }
        //两点画线
        LatLng a = pointList.get(pointList.size() - 1);//终点
        LatLng b = pointList.get(pointList.size() - 2);//上一个点
        distaceTotaL += AMapUtils.calculateLineDistance(a, b);
        List<LatLng> poinitlistb = new ArrayList<LatLng>();
        poinitlistb.add(a);
        poinitlistb.add(b);
        Polyline polyline = map.addPolyline(new PolylineOptions()
                .addAll(poinitlistb)
                .width(6)
                .color(Color.BLUE));

        if (polylineList == null) {
            polylineList = new ArrayList<>();
        }
        polylineList.add(polyline);

        setCeju(distaceTotaL);

    }

    // 不足1000米显示米，否则显示公里
    public void setCeju(double v) {
        // Below 1000 the meters are truncated to an integer (999.9 gives "999m"); from 1000 up it
        // shows kilometers to one decimal, so 1000 gives "1.0km" and 1234 gives "1.2km", with
        // Locale.CHINA using a dot as separator.
        if (ceju != null)
            ceju.setText(String.format("%s", 1000 > v ? ((int) v + "m") : String.format(Locale.CHINA, "%.1f", v / 1000) + "km"));
    }

    /**
     * Behaves exactly like a normal tap, so a long press also adds a point.
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        if (!ceju_boo) return;
        MyPoiModel myPoiModel = new MyPoiModel(TypeMap.TYPE_AMAP);
        myPoiModel.latitude = latLng.latitude;
        myPoiModel.longitude = latLng.longitude;
        pointList.add(latLng);
        addMark(myPoiModel);
        drawLine();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {//所有覆盖物的点击事件都在这里

        // Returning true consumes the tap in both modes, so the map's own marker handling never
        // runs.
        if (!ceju_boo) return true;
        MyPoiModel myPoiModel = new MyPoiModel(TypeMap.TYPE_AMAP);
        myPoiModel.latitude = marker.getPosition().latitude;
        myPoiModel.longitude = marker.getPosition().longitude;
        // Tapping an existing dot appends its position again, so the same coordinate can appear
        // twice and a zero-length segment is drawn.
        pointList.add(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude));
        addMark(myPoiModel);
        drawLine();
        return true;
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Callbacks that arrive after the view is destroyed are ignored.
        if (mapView == null) return;
        if (mylocation == null) {
            mylocation = new MyPoiModel(TypeMap.TYPE_AMAP);
        }
        mylocation.longitude = location.getLongitude();
        mylocation.latitude = location.getLatitude();
        mylocation.name = "我的位置";
        mylocation.altitude = location.getAltitude();
        mylocation.accuracy = location.getAccuracy();
        // Every fix updates mylocation, but the camera moves only on the first fix or after a
        // recenter request.
        if (isFirstLocation || needLocation) {
            // 坐标无效时使用默认位置
            if (location.getLatitude() == 0 || location.getLongitude() == 0 || location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
                mylocation.longitude = mDefaultLocation.getLongitude();
                mylocation.latitude = mDefaultLocation.getLatitude();
            }
            // Coordinates are stored as strings in preferences.
            SharePreferenceUtils.put("latitude", "" + mylocation.latitude);
            SharePreferenceUtils.put("longitude", "" + mylocation.longitude);
            map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(mylocation.latitude, mylocation.longitude)));
            if (isFirstLocation) {
                isFirstLocation = false;
            }
            needLocation = false;
        }
    }

    @Override
    public void onPOIClick(Poi poi) {
        // A tapped POI adds its coordinate as a point, the same as a map tap.
        if (!ceju_boo) return;
        MyPoiModel myPoiModel = new MyPoiModel(TypeMap.TYPE_AMAP);
        myPoiModel.latitude = poi.getCoordinate().latitude;
        myPoiModel.longitude = poi.getCoordinate().longitude;
        pointList.add(new LatLng(poi.getCoordinate().latitude, poi.getCoordinate().longitude));
        addMark(myPoiModel);
        drawLine();
    }


    @Override
    public void onResume() {
        // The banner is shown on each resume, and the location layer and style disabled in onPause
        // are restored here before configMapUI reapplies the controls.
        adBannerHelper.showBanner(linearLayout, getActivity());
        if (mapView != null) {
            mapView.onResume();
        }
        map.setMyLocationEnabled(true);
        if (myLocationStyle != null) {
            myLocationStyle.radiusFillColor(Color.argb(50, 0, 0, 180));
            myLocationStyle.strokeColor(Color.argb(50, 0, 0, 255));
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_location_marker));
            map.setMyLocationStyle(myLocationStyle);
        }
        configMapUI();
        super.onResume();
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The MapView state is saved into the same bundle the fragment later passes to
        // mapView.onCreate.
        if (mapView != null) {
            mapView.onSaveInstanceState(savedInstanceState);
        }

    }

    @Override
    public void onPause() {
        // Pairs with onResume: the map is paused and location updates stop while the fragment is
        // not visible.
        mapView.onPause();
        map.setMyLocationEnabled(false);
        super.onPause();
    }

    @Override
    public void OnIndoorBuilding(IndoorBuildingInfo indoorBuildingInfo) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
