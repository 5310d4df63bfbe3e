/*
 * Exercises the line and area measuring screens on the AMap map. Taps, long presses and direct
 * onMapClick calls add points, and the tests then read back markers, polylines, the distance and
 * area texts, the map type, the zoom limits and the location flow. open builds the activity and
 * idles the main looper so that work posted during setup has run, then takes the fragment from
 * R.id.container. Touch tests work in view pixels, so their metre totals are checked only as
 * ranges, while the arithmetic tests feed exact coordinates so the printed figures can be traced.
 */
package app.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.cbd.sjchizi.R;
import com.dravetix.rulernew.activity.AreaMeasureActivity;
import com.dravetix.rulernew.activity.LineMeasureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.util.DefaultLocation;

@RunWith(RobolectricTestRunner.class)
public class MeasureMapTest {
    /**
     * Both location permissions are granted together, but only after the denied path has been
     * checked.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private <T extends Fragment> T open(Class<? extends FragmentActivity> activity) {
        FragmentActivity host = Robolectric.buildActivity(activity).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked")
        T fragment = (T) host.getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment;
    }

    /**
     * Down and up share one timestamp and one position, so the pair reads as a tap at that spot
     * rather than a drag or a long press.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Returns the point the given distance due north of latitude 30, longitude 120, by dividing
     * the metres by 111195.08 to get degrees of latitude; north(300) and north(700) are therefore
     * 400 m apart.
     */
    private static LatLng north(double metres) {
        return new LatLng(30 + metres / 111195.08, 120);
    }

    @Test
    public void threeTapsOnTheMapGiveThreeMarkersTwoLinesAndTheTotal() {
        MeasureLineFragment line = open(LineMeasureActivity.class);
        View map = line.mapView;
        // The centre is read after layout; the assertion below rules out a zero-size map, where
        // every tap would land on the same pixel.
        float cx = map.getWidth() / 2f;
        float cy = map.getHeight() / 2f;
        assertTrue(cx > 0);
        // Taps fall 100 and 300 pixels above the centre. The metre total depends on the map's
        // scale, so it is checked only as a three-digit figure from 250 to 299.
        tap(map, cx, cy);
        tap(map, cx, cy - 100);
        tap(map, cx, cy - 300);
        assertEquals(3, line.markerList.size());
        assertEquals(2, line.polylineList.size());
        String total = line.ceju.getText().toString();
        assertTrue(total, total.matches("2[5-9]\\dm"));
        // Tapping the third marker's spot again adds a fourth point taken from that marker's
        // position, which is checked on latitude.
        tap(map, cx, cy - 300);
        assertEquals("a tap on a marker adds that marker's point", 4, line.pointList.size());
        assertEquals(line.markerList.get(2).getPosition().latitude, line.pointList.get(3).latitude, 0);
    }

    @Test
    public void aLongPressOnTheMapAddsAPointAndTheTotalGrows() {
        MeasureLineFragment line = open(LineMeasureActivity.class);
        View map = line.mapView;
        float cx = map.getWidth() / 2f;
        float cy = map.getHeight() / 2f;
        tap(map, cx, cy);
        long now = SystemClock.uptimeMillis();
        // The press stays down while the looper advances by exactly the long-press timeout. That
        // fires the long press, which adds a point 200 pixels above the first, so the total
        // becomes a figure from 100 to 199 m.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cx, cy - 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        assertEquals("held for the timeout, the press adds its point", 2, line.pointList.size());
        assertTrue(line.ceju.getText().toString(), line.ceju.getText().toString().matches("1\\d\\dm"));
        // The release keeps the original down time, so it ends the same gesture and is not counted
        // as a new tap.
        map.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, cx, cy - 200, 0));
        assertEquals("its release adds no second", 2, line.pointList.size());
    }

    @Test
    public void lineUndoAndClearUpdateTheTotal() {
        MeasureLineFragment line = open(LineMeasureActivity.class);
        // Points at 0, 300 and 700 m north make segments of 300 and 400 m, a 700 m total. Adding
        // 1700.4 m takes the total past a kilometre, where it is shown with one decimal as 1.7km.
        line.onMapClick(north(0));
        line.onMapClick(north(300));
        line.onMapClick(north(700));
        assertEquals("700m", line.ceju.getText().toString());
        line.onMapClick(north(1700.4));
        assertEquals("1.7km", line.ceju.getText().toString());
        // Undo removes the last point together with its marker and line, so the total drops back
        // to the 700 m of the first three points.
        line.getView().findViewById(R.id.ivBackout).performClick();
        assertEquals("700m", line.ceju.getText().toString());
        assertEquals(3, line.markerList.size());
        assertEquals(2, line.polylineList.size());
        line.getView().findViewById(R.id.ivDelete).performClick();
        assertEquals("0m", line.ceju.getText().toString());
        assertTrue(line.markerList.isEmpty() && line.pointList.isEmpty());
    }

    @Test
    public void measureToggleHidesThePanelAndIgnoresTaps() {
        MeasureLineFragment line = open(LineMeasureActivity.class);
        // ivCeju switches measuring off: the panel becomes INVISIBLE rather than GONE, and
        // onMapClick adds nothing until measuring is switched back on.
        line.ivCeju.performClick();
        assertEquals(View.INVISIBLE, line.llce.getVisibility());
        line.onMapClick(north(0));
        assertTrue(line.pointList.isEmpty());
        line.ivCeju.performClick();
        assertEquals(View.VISIBLE, line.llce.getVisibility());
        line.onMapClick(north(0));
        assertEquals(1, line.pointList.size());
    }

    @Test
    public void layerButtonSwapsTheMapType() {
        MeasureLineFragment line = open(LineMeasureActivity.class);
        // Each click flips isSatellite and swaps the map type between satellite and normal.
        line.ivSatellite.performClick();
        assertEquals(AMap.MAP_TYPE_SATELLITE, line.map.getMapType());
        assertTrue(line.isSatellite);
        line.ivSatellite.performClick();
        assertEquals(AMap.MAP_TYPE_NORMAL, line.map.getMapType());
    }

    @Test
    public void zoomButtonsStopAtTheLimits() {
        MeasureLineFragment line = open(LineMeasureActivity.class);
        // The loop is capped at 30 clicks so it ends even if the button never disables; the test
        // expects it to stop when btnZoomIn turns off at the maximum zoom level.
        for (int i = 0; i < 30 && line.btnZoomIn.isEnabled(); i++) {
            line.btnZoomIn.performClick();
        }
        assertEquals(line.map.getMaxZoomLevel(), line.map.getCameraPosition().zoom, 0f);
        assertFalse(line.btnZoomIn.isEnabled());
        // A click on the disabled button must leave the camera at the maximum.
        line.btnZoomIn.performClick();
        assertEquals(line.map.getMaxZoomLevel(), line.map.getCameraPosition().zoom, 0f);
        for (int i = 0; i < 30 && line.btnZoomOut.isEnabled(); i++) {
            line.btnZoomOut.performClick();
        }
        assertEquals(line.map.getMinZoomLevel(), line.map.getCameraPosition().zoom, 0f);
        // Reaching the minimum zoom enables zoom-in again.
        assertTrue(line.btnZoomIn.isEnabled());
    }

    @Test
    public void locationButtonAsksForPermissionAndAFixMovesTheCameraAndIsSaved() {
        MeasureLineFragment line = open(LineMeasureActivity.class);
        FragmentActivity host = line.requireActivity();
        // The first click, made before any grant, requests fine and then coarse location, shows
        // the failure toast and leaves myLocationStyle unset.
        line.ivLocation.performClick();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(host).getLastRequestedPermission().requestedPermissions[1]);
        assertEquals("授权失败，无法进行精确定位！", ShadowToast.getTextOfLatestToast());
        assertNull(line.myLocationStyle);
        // After the grant, the same button sets up the location style.
        shadowOf(app).grantPermissions(LOCATION);
        line.ivLocation.performClick();
        assertNotNull(line.myLocationStyle);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        // The fix goes through the shadow location manager. Idling the looper lets it reach the
        // map, which centres the camera on it and stores it, so a fresh DefaultLocation reads the
        // same coordinates back.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(31.2304, line.map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(31.2304, new DefaultLocation().getLatitude(), 1e-9);
        assertEquals(121.4737, new DefaultLocation().getLongitude(), 1e-9);
    }

    @Test
    public void areaOfASquareAndUndoGiveTheFiguresOfThePoints() {
        MeasureAreaFragment area = open(AreaMeasureActivity.class);
        // Side length in degrees for 60.3 m, using the same factor as north. At latitude 0 a
        // degree of longitude spans nearly the same distance, so the four points form a square
        // with sides of about 60.3 m.
        double side = 60.3 / 111195.08;
        area.onMapClick(new LatLng(0, 0));
        area.onMapClick(new LatLng(0, side));
        // With only two points, the perimeter text shows the single segment, 60.3 m written as
        // 60m.
        assertEquals("two points show their line's length", "60m", area.perimeterText.getText().toString());
        // The first polyline is kept so the test can later check that undo hides it once a single
        // point remains.
        Polyline line = area.polylines.get(0);
        area.onMapClick(new LatLng(side, side));
        area.onMapClick(new LatLng(side, 0));
        // The square is about 60.3 × 60.3 ≈ 3636 m². That shows as 0.004 in km² and as 5.4541 亩,
        // which is about 3636 / 666.67. The perimeter is 4 × 60.3 ≈ 241 m.
        assertEquals("0.004km²", area.areaText.getText().toString());
        assertEquals("5.4541亩", area.unitAreaText.getText().toString());
        assertEquals("241m", area.perimeterText.getText().toString());
        // Undo leaves a right triangle that is half the square, about 1818 m² and 2.7271 亩. Its
        // perimeter is 60.3 + 60.3 + 85.3 ≈ 205.9, shown as 205m.
        area.getView().findViewById(R.id.ivBackout).performClick();
        assertEquals("1818m²", area.areaText.getText().toString());
        assertEquals("2.7271亩", area.unitAreaText.getText().toString());
        assertEquals("205m", area.perimeterText.getText().toString());
        assertTrue("the outline of the three points left shows", area.polygons.get(area.polygons.size() - 1).isVisible());
        // Two more undos leave one point, and with it the first segment's polyline is hidden.
        area.getView().findViewById(R.id.ivBackout).performClick();
        area.getView().findViewById(R.id.ivBackout).performClick();
        assertFalse("one point left: the line goes", line.isVisible());
    }
}
