/*
 * Lets the user measure an area on an AMap map by tapping points, and shows the area in m² or km²
 * and in mu, plus the perimeter. Map taps, long presses, marker taps and POI taps each append a
 * vertex to points and add a dot marker, then call recalculateMeasure. That method extends the
 * running perimeter, draws the first edge as a polyline and each later outline as a new polygon.
 * Undo and clear walk these parallel lists back. The fragment forwards its lifecycle to the
 * MapView; once the map loads it centres on a default location and starts the permission and
 * locating flow.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.IndoorBuildingInfo;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.cbd.sjchizi.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravetix.net.net.util.SharePreferenceUtils;
import com.dravetix.rulernew.bean.MyPoiModel;
import com.dravetix.rulernew.bean.TypeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ads.AdBannerHelper;
import app.common.base.utils.CommonUtils;
import app.util.DefaultLocation;
import io.reactivex.functions.Consumer;

public class MeasureAreaFragment extends Fragment implements AMap.OnMapClickListener, View.OnClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, AMap.OnMapLongClickListener,AMap.OnMyLocationChangeListener,AMap.OnPOIClickListener, AMap.OnCameraChangeListener, AdapterView.OnItemClickListener, AMap.OnIndoorBuildingActiveListener{
    public MapView mapView;
    /**
     * Holds one marker per entry in points, in the same order, so undo can pop the last of each.
     */
    public List<Marker> markers;
    public LinearLayout adContainer;
    public AdBannerHelper adManager;
    public LinearLayout bottomContainer;
    /**
     * Holds only the line drawn when the second point is added; later edges are drawn as part of
     * polygons.
     */
    public List<Polyline> polylines;
    public AMap aMap;
    public List<LatLng> points;
    public TextView perimeterText;
    public TextView unitAreaText;
    public TextView areaText;
    public ImageView toggleIcon;
    public ImageView locationIcon;
    public Button zoomInButton;
    public Button zoomOutButton;
    public SimpleDraweeView satelliteButton;
    // 存放所有当前测距的Polygon
    public List<Polygon> polygons;
    /**
     * Area in square metres, computed from all points; it is 0 while there are fewer than three
     * points.
     */
    public double area;
    /**
     * Sum in metres of the edges between consecutive points, without the closing edge back to the
     * first point; that edge is added only when the value is displayed.
     */
    public double perimeter;
    /**
     * While false, map, marker and POI taps add no points.
     */
    public boolean measuring;
    public boolean satelliteMode;

    /**
     * Supplies the camera centre before any fix, and replaces unusable fix coordinates.
     */
    public DefaultLocation locationProvider;

    /**
     * Stays null until startLocating runs; the ivLocation handler uses this to decide whether to
     * request permission first.
     */
    public MyLocationStyle myLocationStyle;

    /**
     * Last reported position, kept by onMyLocationChange and used by the ivLocation button to
     * recentre the map.
     */
    public MyPoiModel currentLocation;

    /**
     * Cleared after the first fix moves the camera, so later fixes leave the camera alone unless
     * locationRequested is set.
     */
    public boolean firstLocation = true;

    /**
     * Set by startLocating and by the ivLocation button; the next location update recentres the
     * camera and then clears it.
     */
    public boolean locationRequested = false;

    public MeasureAreaFragment() {
        this.points = new ArrayList<>();
        this.markers = new ArrayList<>();
        this.polylines = new ArrayList<>();
        this.polygons = new ArrayList<>();
        this.area = 0.0d;
        this.perimeter = 0.0d;
        this.measuring = false;
        this.satelliteMode = false;
    }

    // ====== 定位相关方法 ======
    
    /**
     * 权限检查
     */
    public final void checkLocationPermission() {
        // Below API 23 location permissions are granted at install time, so locating starts
        // directly.
        if (Build.VERSION.SDK_INT >= 23) {
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            // RxPermissions emits true only when both permissions are granted; if either is
            // refused, a toast is shown and startLocating is not called.
            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            startLocating();
                        } else {
                            Toast.makeText(getActivity(), "授权失败，无法进行精确定位！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        } else {
            startLocating();
        }
    }

    /**
     * 开始定位
     */
    public void startLocating() {
        // The style is applied to the map's location layer, which onCreateView enabled; updates
        // then arrive every 3000 ms at onMyLocationChange.
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(3000);
        // With this type the SDK does not recentre the map, so every camera move on a fix comes
        // from onMyLocationChange.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        myLocationStyle.radiusFillColor(Color.argb(50, 0, 0, 180));
        myLocationStyle.strokeColor(Color.argb(50, 0, 0, 255));
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_location_marker));
        aMap.setMyLocationStyle(myLocationStyle);
        // Makes the next fix recentre the camera even if the first fix has already been handled.
        locationRequested = true;

        // 检查GPS开关状态
        try {
            // Only warns when GPS is off and locating still proceeds; a failure to query the
            // provider is printed and ignored.
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Toast.makeText(getActivity(), "未打开GPS开关，可能导致定位失败或定位不准", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addPointMarker(MyPoiModel myPoiModel) {
        // The dot is rendered from an ImageView into a bitmap and anchored at its centre, so it
        // sits on the tapped coordinate.
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.drawable.shape_point);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(imageView);
        Marker marker = this.aMap.addMarker(new MarkerOptions().icon(bitmapDescriptor).anchor(0.5f, 0.5f).position(new LatLng(myPoiModel.latitude, myPoiModel.longitude)));
        // The list is recreated if null, so the marker is still tracked for undo and clear.
        if (this.markers == null) {
            this.markers = new ArrayList<>();
        }
        this.markers.add(marker);
    }

    public final void showArea(double squareMetres) {
        if (this.areaText != null) {
            // Areas under 2000 m² show as whole square metres (truncated), larger ones as km² to
            // three decimals. For example, 1999.9 gives "1999m²" and 12345 gives "0.012km²".
            this.areaText.setText(2000.0d > squareMetres ? (int) squareMetres + "m²"
                    : String.format(Locale.CHINA, "%.3f", squareMetres / 1000000.0d) + "km²");
        }
        if (this.unitAreaText != null) {
            // Converts m² to mu as 1.5·m²/1000, i.e. m²/666.67. For example, 2000 m² gives
            // "3.0000亩".
            this.unitAreaText.setText(String.format(Locale.CHINA, "%.4f%s", ((squareMetres / 2.0d) + squareMetres) / 1000.0d, "亩"));
        }
    }

    public final void showPerimeter(double metres) {
        if (this.perimeterText != null) {
            // Values under 1000 m are truncated to whole metres, and larger ones show as km with
            // one decimal. For example, 999.9 gives "999m" and 1234 gives "1.2km".
            this.perimeterText.setText(1000.0d > metres ? (int) metres + "m"
                    : String.format(Locale.CHINA, "%.1f", metres / 1000.0d) + "km");
        }
    }

    public final void recalculateMeasure() {
        // With fewer than two points there is no edge, so both totals reset and the texts show
        // zero.
        if (this.points.size() < 2) {
            this.area = 0.0d;
            this.perimeter = 0.0d;
            showArea(0.0d);
            showPerimeter(this.perimeter);
            return;
        }
        LatLng last = this.points.get(this.points.size() - 1);
        LatLng previous = this.points.get(this.points.size() - 2);
        // Only the newest edge is added, so the running perimeter is right only if each point is
        // appended and then followed by exactly one call here, as the tap handlers do.
        this.perimeter += AMapUtils.calculateLineDistance(last, previous);
        if (this.points.size() > 2) {
            // An area needs at least three vertices; with two points the previous value is kept.
            this.area = AMapUtils.calculateArea(this.points);
        }
        ArrayList<LatLng> edge = new ArrayList<>();
        edge.add(last);
        edge.add(previous);
        // The second point produces the single polyline; from the third point on, the outline is
        // drawn as a polygon instead.
        if (this.points.size() == 2) {
            Polyline polyline = this.aMap.addPolyline(new PolylineOptions().addAll(edge).width(6.0f).color(Color.BLUE));
            if (this.polylines == null) {
                this.polylines = new ArrayList<>();
            }
            this.polylines.add(polyline);
            showPerimeter(this.perimeter);
            return;
        }
        // The displayed perimeter adds the closing edge. For points A, B and C with AB 30 m, BC 40
        // m and CA 50 m, perimeter is 70 and closedPerimeter is 120.
        double closedPerimeter = this.perimeter + AMapUtils.calculateLineDistance(this.points.get(0), last);
        // Earlier polygons are hidden so only the outline through all current points shows; undo
        // shows the previous one again.
        for (Polygon polygon : this.polygons) {
            polygon.setVisible(false);
        }
        // Each call adds a new polygon through all points rather than editing the last one, so
        // polygons holds one entry per point from the third on, and undo can pop one.
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.addAll(this.points);
        polygonOptions.strokeWidth(6.0f).strokeColor(Color.BLUE).fillColor(Color.argb(40, 1, 1, 1));
        Polygon polygon = this.aMap.addPolygon(polygonOptions);
        if (this.polygons == null) {
            this.polygons = new ArrayList<>();
        }
        this.polygons.add(polygon);
        showArea(this.area);
        showPerimeter(closedPerimeter);
    }

    /**
     * Removes every marker, polygon and polyline from the map and empties the lists, then zeroes
     * the totals and texts, so the next tap starts a new outline.
     */
    public final void clearMeasurement() {

        for (Marker marker : this.markers) {
            marker.remove();
        }
        this.markers.clear();
        for (Polygon polygon : this.polygons) {
            polygon.remove();
        }
        for (Polyline polyline : this.polylines) {
            polyline.remove();
        }
        this.polygons.clear();
        this.polylines.clear();
        this.points.clear();
        this.area = 0.0d;
        this.perimeter = 0.0d;
        showArea(0.0d);
        showPerimeter(this.perimeter);
    }

    /**
     * Enables gestures and the scale bar, and hides the SDK's own zoom buttons, indoor switch and
     * compass, since the fragment has its own zoom buttons. Logo margins are converted from dp.
     * This runs from onMapLoaded and from each onResume.
     */
    public final void configureUiSettings() {
        this.aMap.getUiSettings().setScaleControlsEnabled(true);
        this.aMap.getUiSettings().setZoomGesturesEnabled(true);
        this.aMap.getUiSettings().setTiltGesturesEnabled(true);
        this.aMap.getUiSettings().setRotateGesturesEnabled(true);
        this.aMap.setTrafficEnabled(false);

        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setIndoorSwitchEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setZoomGesturesEnabled(true);
        aMap.getUiSettings().setLogoLeftMargin(CommonUtils.dpToPx(getActivity(), 25f));
        aMap.getUiSettings().setLogoBottomMargin(CommonUtils.dpToPx(getActivity(), -16f));
    }

    @Override
    public void onDestroyView() {
        // The location layer is turned off before the MapView is destroyed; nulling mapView makes
        // onMyLocationChange ignore any later callbacks.
        if (this.aMap != null) {
            this.aMap.setMyLocationEnabled(false);
        }
        if (this.mapView != null) {
            this.mapView.onDestroy();
            this.mapView = null;
        }
        super.onDestroyView();

        if (adManager != null) {
            // 销毁广告
            adManager.destroy();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Outside measuring mode taps do nothing. The point is appended before recalculateMeasure,
        // which reads the last two points.
        if (this.measuring) {
            MyPoiModel myPoiModel = new MyPoiModel(TypeMap.TYPE_AMAP);
            myPoiModel.latitude = latLng.latitude;
            myPoiModel.longitude = latLng.longitude;
            this.points.add(latLng);
            addPointMarker(myPoiModel);
            recalculateMeasure();
        }
    }

    @Override
    public void onMapLoaded() {
        // The camera starts at the default location at zoom 17; permission and locating begin only
        // once the map has loaded, so startLocating and its style always run after this point.
        configureUiSettings();
        LatLng latLng = new LatLng(locationProvider.getLatitude(), locationProvider.getLongitude());
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

        // 初始化定位
        checkLocationPermission();
    }

    @Override
    public void OnIndoorBuilding(IndoorBuildingInfo indoorBuildingInfo) {
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        // A long press adds a vertex exactly as a tap does.
        if (this.measuring) {
            MyPoiModel myPoiModel = new MyPoiModel(TypeMap.TYPE_AMAP);
            myPoiModel.latitude = latLng.latitude;
            myPoiModel.longitude = latLng.longitude;
            this.points.add(latLng);
            addPointMarker(myPoiModel);
            recalculateMeasure();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Tapping an existing dot appends another vertex at the same position, so a coordinate can
        // appear twice in points. True is returned in both branches, so the SDK treats every
        // marker click as handled.
        if (this.measuring) {
            MyPoiModel myPoiModel = new MyPoiModel(TypeMap.TYPE_AMAP);
            myPoiModel.latitude = marker.getPosition().latitude;
            myPoiModel.longitude = marker.getPosition().longitude;
            this.points.add(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude));
            addPointMarker(myPoiModel);
            recalculateMeasure();
            return true;
        }
        return true;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // At the maximum zoom only zoom-in is disabled, and at the minimum only zoom-out;
        // otherwise both buttons are re-enabled with the normal colour.
        if (this.aMap.getMaxZoomLevel() <= cameraPosition.zoom) {
            this.zoomInButton.setTextColor(Color.parseColor("#bbbbbb"));
            this.zoomInButton.setEnabled(false);
        } else if (this.aMap.getMinZoomLevel() >= cameraPosition.zoom) {
            this.zoomOutButton.setTextColor(Color.parseColor("#bbbbbb"));
            this.zoomOutButton.setEnabled(false);
        } else {
            this.zoomOutButton.setTextColor(Color.parseColor("#757575"));
            this.zoomOutButton.setEnabled(true);
            this.zoomInButton.setTextColor(Color.parseColor("#757575"));
            this.zoomInButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_zoom_in:
                // The zoom buttons animate one level at a time and do nothing at the limit.
                if (this.aMap.getMaxZoomLevel() > this.aMap.getCameraPosition().zoom) {
                    this.aMap.animateCamera(CameraUpdateFactory.zoomIn());
                    return;
                }
                return;
            case R.id.btn_zoom_out:
                if (this.aMap.getMinZoomLevel() < this.aMap.getCameraPosition().zoom) {
                    this.aMap.animateCamera(CameraUpdateFactory.zoomOut());
                    return;
                }
                return;
            case R.id.ivBack:
                getActivity().onBackPressed();
                return;
            case R.id.ivBackout:
                // After the removal below, previous is the new last point, which is why the
                // closing edge shown afterwards runs from previous back to the first point.
                if (this.points.size() > 1) {
                    LatLng last = this.points.get(this.points.size() - 1);
                    LatLng previous = this.points.get(this.points.size() - 2);
                    // The removed edge leaves the perimeter; the area is that of the points left.
                    this.perimeter -= AMapUtils.calculateLineDistance(last, previous);
                    this.points.remove(this.points.size() - 1);
                    this.area = this.points.size() > 2 ? AMapUtils.calculateArea(this.points) : 0.0d;
                    showArea(this.area);
                    // With three or more points left, the shown perimeter closes the outline.
                    showPerimeter(this.points.size() > 2 ? this.perimeter
                            + AMapUtils.calculateLineDistance(this.points.get(0), previous) : this.perimeter);
                } else if (this.points.size() == 1) {
                    // A single point has no edges, so removing it resets both totals.
                    this.points.remove(this.points.size() - 1);
                    this.area = 0.0d;
                    this.perimeter = 0.0d;
                    showArea(0.0d);
                    showPerimeter(this.perimeter);
                }
                // Markers and polygons are popped separately from the points, each guarded against
                // an empty list. Below two points the line goes too.
                if (!this.markers.isEmpty()) {
                    this.markers.get(this.markers.size() - 1).remove();
                    this.markers.remove(this.markers.size() - 1);
                }
                if (this.points.size() < 2) {
                    for (Polyline polyline : this.polylines) {
                        polyline.remove();
                    }
                    this.polylines.clear();
                }
                if (!this.polygons.isEmpty()) {
                    this.polygons.get(this.polygons.size() - 1).remove();
                    this.polygons.remove(this.polygons.size() - 1);
                    // The outline of the points left shows again.
                    if (!this.polygons.isEmpty()) {
                        this.polygons.get(this.polygons.size() - 1).setVisible(true);
                    }
                }
                return;
            case R.id.ivCeju:
                // Toggling the mode clears any outline whether it is switched on or off; the
                // bottom panel is visible only while measuring.
                this.measuring = !this.measuring;
                this.bottomContainer.setVisibility(this.measuring ? View.VISIBLE : View.INVISIBLE);
                clearMeasurement();
                return;
            case R.id.ivDelete:
                clearMeasurement();
                return;
            case R.id.ivLocation:
                // The flag is set first so that the next fix also recentres the camera, in
                // addition to the immediate move to currentLocation below.
                locationRequested = true;
                if (myLocationStyle != null) {
                    myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
                    aMap.setMyLocationStyle(myLocationStyle);
                    // Bearing and tilt are reset to 0, so the map faces north and lies flat before
                    // recentring.
                    aMap.moveCamera(CameraUpdateFactory.changeBearing(0));
                    aMap.moveCamera(CameraUpdateFactory.changeTilt(0));
                    // 移动到当前位置
                    if (currentLocation != null) {
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(currentLocation.latitude, currentLocation.longitude)));
                    }
                } else {
                    // 尚未开始定位，先申请权限
                    checkLocationPermission();
                }
                return;
            case R.id.ivSatellite:
                // Switches between the satellite and normal map types and swaps the button icon to
                // match.
                this.satelliteMode = !this.satelliteMode;
                aMap.setMapType(this.satelliteMode ? AMap.MAP_TYPE_SATELLITE :AMap.MAP_TYPE_NORMAL);
                this.satelliteButton.setActualImageResource(this.satelliteMode ? R.drawable.weixing_icon : R.drawable.ic_map_duoceng);
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(@Nullable LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Views are bound before clearMeasurement, which writes to the area and perimeter texts.
        // aMap is fetched only afterwards, which works because clearMeasurement touches only the
        // overlay lists, and those are still empty here.
        View view = layoutInflater.inflate(R.layout.fragment_measure_area, viewGroup, false);

        // 默认位置
        locationProvider = new DefaultLocation();

        // 加载广告
        adManager = new AdBannerHelper();
        adContainer = view.findViewById(R.id.adLinearLayout);

        this.satelliteButton = view.findViewById(R.id.ivSatellite);
        this.satelliteButton.setOnClickListener(this);
        view.findViewById(R.id.ivBack).setOnClickListener(this);
        view.findViewById(R.id.ivDelete).setOnClickListener(this);
        view.findViewById(R.id.ivBackout).setOnClickListener(this);
        this.bottomContainer = view.findViewById(R.id.bottomContainer);
        this.toggleIcon = view.findViewById(R.id.ivCeju);
        this.locationIcon = view.findViewById(R.id.ivLocation);
        this.mapView = view.findViewById(R.id.map_amap);
        this.zoomInButton = view.findViewById(R.id.btn_zoom_in);
        this.zoomOutButton = view.findViewById(R.id.btn_zoom_out);
        this.unitAreaText = view.findViewById(R.id.tvUnitArea);
        this.perimeterText = view.findViewById(R.id.tvPerimeter);
        this.areaText = view.findViewById(R.id.tvDistance);
        this.toggleIcon.setOnClickListener(this);
        this.locationIcon.setOnClickListener(this);
        this.zoomInButton.setOnClickListener(this);
        this.zoomOutButton.setOnClickListener(this);
        // The fragment opens in measuring mode with the panel visible.
        this.measuring = true;
        this.bottomContainer.setVisibility(View.VISIBLE);
        clearMeasurement();
        // Map callbacks are registered here, and onMapLoaded later centres the map and starts the
        // permission flow.
        this.aMap = this.mapView.getMap();
        this.aMap.setOnMapClickListener(this);
        this.aMap.setOnMapLongClickListener(this);
        this.aMap.setOnMarkerClickListener(this);
        this.aMap.setOnPOIClickListener(this);
        this.aMap.setOnMapLoadedListener(this);
        this.aMap.setOnCameraChangeListener(this);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.showIndoorMap(true);
        aMap.setOnMyLocationChangeListener(this);
        // The built-in location button is hidden; the ivLocation view performs recentring instead.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setOnIndoorBuildingActiveListener(this);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Updates that arrive after onDestroyView are ignored, because it nulls mapView.
        if (mapView != null) {
            if (currentLocation == null) {
                currentLocation = new MyPoiModel(TypeMap.TYPE_AMAP);
            }

            // 保存最新定位
            currentLocation.longitude = location.getLongitude();
            currentLocation.latitude = location.getLatitude();
            // Every fix refreshes currentLocation, but the camera moves only on the first fix or
            // after a request.
            currentLocation.name = "我的位置";
            currentLocation.altitude = location.getAltitude();
            currentLocation.accuracy = location.getAccuracy();

            // firstLocation：首次定位时自动移动
            // locationRequested：用户点击定位按钮后移动
            if (firstLocation || locationRequested) {
                // A latitude or longitude equal to 0 or Double.MIN_VALUE is replaced by the
                // default location's coordinates before saving and moving; altitude and accuracy
                // keep the reported values.
                if (location.getLatitude() == 0.0 || location.getLongitude() == 0.0 ||
                        location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
                    currentLocation.longitude = locationProvider.getLongitude();
                    currentLocation.latitude = locationProvider.getLatitude();
                }

                // The coordinates, possibly replaced, are saved as strings under "latitude" and
                // "longitude".
                SharePreferenceUtils.put("latitude", "" + currentLocation.latitude);
                SharePreferenceUtils.put("longitude", "" + currentLocation.longitude);

                // 移动地图到定位位置
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(currentLocation.latitude, currentLocation.longitude)));

                // 标记已处理首次定位
                if (firstLocation) {
                    firstLocation = false;
                }

                // 标记已处理点击请求
                locationRequested = false;
            }
        }
    }

    @Override
    public void onPOIClick(Poi poi) {
        // A POI tap adds the POI's coordinate as a vertex, the same way a map tap does.
        if (this.measuring) {
            MyPoiModel myPoiModel = new MyPoiModel(TypeMap.TYPE_AMAP);
            myPoiModel.latitude = poi.getCoordinate().latitude;
            myPoiModel.longitude = poi.getCoordinate().longitude;
            this.points.add(new LatLng(poi.getCoordinate().latitude, poi.getCoordinate().longitude));
            addPointMarker(myPoiModel);
            recalculateMeasure();
        }
    }

    @Override
    public void onPause() {
        // The location layer is turned off while paused and is re-enabled in onResume.
        this.mapView.onPause();
        this.aMap.setMyLocationEnabled(false);
        super.onPause();
    }

    @Override
    public void onResume() {

        // 显示广告
        adManager.show(adContainer, getActivity());

        if (this.mapView != null) {
            this.mapView.onResume();
        }

        // 动态定位
        aMap.setMyLocationEnabled(true);
        // The style exists only after startLocating has run; its colours and icon are re-applied
        // to the map on each resume.
        if (myLocationStyle != null) {
            myLocationStyle.radiusFillColor(Color.argb(50, 0, 0, 180));
            myLocationStyle.strokeColor(Color.argb(50, 0, 0, 255));
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_location_marker));
            aMap.setMyLocationStyle(myLocationStyle);
        }

        // 重新设置UI控件
        configureUiSettings();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Forwarded so the MapView saves its own state into the same bundle.
        super.onSaveInstanceState(bundle);
        if (this.mapView != null) {
            this.mapView.onSaveInstanceState(bundle);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The MapView receives the saved bundle here, after onCreateView has already fetched its
        // AMap and registered the listeners.
        this.mapView.onCreate(bundle);
    }
}
