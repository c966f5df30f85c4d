package com.android.project.location;

import static com.android.project.Screens.shoot;
import static com.android.project.Screens.tap;
import static com.android.project.Screens.touch;
import static com.android.project.watermark.WatermarkScreen.cameraWatermark;
import static com.android.project.watermark.WatermarkScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.Session;
import com.android.project.ui.gaodelbs.GaoDeLocationManager;
import com.android.project.ui.gaodelbs.LocationInfo;
import com.android.project.ui.main.MainActivity;
import com.android.project.ui.main.watermark.view.BaseWaterMarkView;
import com.android.project.watermark.WatermarkScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;

/**
 * With the real AMap SDK and no AMap server: the camera screen's locating rounds (every 3 s)
 * get no fix with an address, so LocationInfo keeps its empty values and the screens show what
 * the code gives for that case.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocationNoServerTest {

    @Before
    public void setUp() throws Exception {
        Session.resetWithStorage();
        BaseWaterMarkView.location = null; // the place chosen last, kept in a static field
        Session.signIn("wx-location-none");
    }

    @Test
    public void withoutAnAmapServerLocationAndWeatherStayEmptyAndTheScreensWork() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = WatermarkScreen.open().get();
        // ten seconds of locating rounds; the SDK works on its own threads
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }

        LocationInfo info = GaoDeLocationManager.getInstance().locationInfo;
        assertNull(info.aMapLocation);
        assertEquals(Arrays.asList("0", "0", "0"), Arrays.asList(info.latitude, info.longitude, info.altitude));
        assertNull(info.weatherLive);
        assertNull(info.poiNames);
        assertTrue(texts(cameraWatermark(main)).contains(main.getString(R.string.no_location)));
        assertEquals("", ((TextView) cameraWatermark(main).findViewById(R.id.item_watermark_currency1_bottomText)).getText().toString());

        // the place list has no live names, and the city can only be hidden
        tap(main, R.id.fragment_camera_frame0);
        RecyclerView places = main.findViewById(R.id.fragment_locationstreet_locationRecyclerView);
        assertEquals(0, places.getAdapter().getItemCount());
        touch(main, R.id.fragment_locationstreet_title);
        RecyclerView cities = main.findViewById(R.id.fragment_locationstreet_stringListView).findViewById(R.id.view_stringlist_recyclerView);
        assertEquals(1, cities.getAdapter().getItemCount());
        WatermarkScreen.touchRow(cities, 0, R.id.item_string_text);
        assertEquals(main.getString(R.string.no_show_city), ((TextView) main.findViewById(R.id.fragment_locationstreet_title)).getText().toString());
        touch(main, R.id.fragment_locationstreet_close);
        assertEquals(View.GONE, main.findViewById(R.id.activity_main_locationContainer).getVisibility());
        assertNotNull(shoot(main));
    }
}
