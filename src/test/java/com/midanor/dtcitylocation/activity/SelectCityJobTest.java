/*
 * Drives the city picker through two paths, each a Robolectric activity built with the intent
 * extras the home tab passes. The first opens the picker with an address and waits for the
 * district list. It then checks that confirming with no row picked only shows a toast, picks a
 * row, and reads the result intent and the saved city code. The second opens the picker without an
 * address, answers its location permission request by hand, and checks that the label and the
 * static location array take the last known GPS fix. Both tests call AppDriver.backend() before
 * any screen is built.
 */
package com.midanor.dtcitylocation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtcitylocation.R;
import com.midanor.sygovernment.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** City choice as the home tab opens it: the stand-in's districts are listed; confirming without a pick is refused, a pick is returned; without an address it locates the device. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityJobTest {

    @Test
    public void listsTheDistrictsAndReturnsThePickedOne() {
        AppDriver.backend();
        // Coarse location is granted at the application level before the activity is built, so its
        // setup already sees the permission as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class)
                .putExtra("class", "HomeFragment").putExtra("address", "沈阳市和平区");
        SelectCityActivity a = Robolectric.buildActivity(SelectCityActivity.class, open).setup().get();
        ListView cities = a.findViewById(R.id.lv_city);
        // The adapter fills asynchronously, so the test polls for up to 5,000 ms until it has
        // rows; the count check below then expects exactly 14 districts.
        AppDriver.waitFor(() -> cities.getAdapter().getCount() > 0, 5_000);
        assertEquals("当前定位：沈阳市和平区", ((TextView) a.findViewById(R.id.tv_current_location)).getText().toString());
        assertEquals(14, cities.getAdapter().getCount());

        // With no row picked, the confirm tap must only toast and leave the activity open.
        a.findViewById(R.id.tv_right).performClick();
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // The row position is found by its displayed name rather than fixed, so a change in list
        // order does not break the pick.
        int i = index(cities, "沈阳市本级");
        // performItemClick needs a row view; getView with a null convert view inflates one for
        // position i, and i also serves as the item id.
        cities.performItemClick(cities.getAdapter().getView(i, null, cities), i, i);
        a.findViewById(R.id.tv_right).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent picked = shadowOf(a).getResultIntent();
        // The picked row, 沈阳市本级, returns the city name without the district part and the row's own
        // code, and the same code must also be written to SharedPreferences under cityCode.
        assertEquals("沈阳市", picked.getStringExtra("locationName"));
        assertEquals("210199", picked.getStringExtra("cityCode"));
        assertEquals("210199", SharedPreferencesUtil.getString("cityCode", ""));
    }

    @Test
    public void withoutAnAddressTheScreenLocatesTheDeviceOnceLocationIsAllowed() {
        AppDriver.backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // A GPS fix stamped with the current time is installed as the last known location, so any
        // read the screen makes once allowed returns these coordinates.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(41.79);
        fix.setLongitude(123.43);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class).putExtra("class", "HomeFragment");
        SelectCityActivity a = Robolectric.buildActivity(SelectCityActivity.class, open).setup().get();
        TextView label = a.findViewById(R.id.tv_current_location);
        // Before the permission result arrives, the label shows the not-enabled text, so setup
        // alone does not locate the device even though the permissions are granted.
        assertEquals("定位未开通", label.getText().toString());

        // the system answers the app's permission request
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertNotNull("the screen asks for location", asked);
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Robolectric does not answer requestPermissions itself, so the test calls
        // onRequestPermissionsResult with the same request code and permissions and a
        // PERMISSION_GRANTED entry for each one.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        AppDriver.settle(300);
        assertTrue(label.getText().toString(), label.getText().toString().startsWith("当前定位："));
        // location is a static array on the activity, with index 0 as latitude and index 1 as
        // longitude; both are doubles, so they are compared within 1e-9.
        assertEquals(41.79, SelectCityActivity.location[0], 1e-9);
        assertEquals(123.43, SelectCityActivity.location[1], 1e-9);
    }

    /**
     * Inflates each row in turn and compares its tv_city_name text exactly; when no row matches it
     * fails the test with AssertionError instead of returning a position.
     */
    private static int index(ListView cities, String name) {
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            TextView row = cities.getAdapter().getView(i, null, cities).findViewById(R.id.tv_city_name);
            if (name.equals(row.getText().toString())) return i;
        }
        throw new AssertionError(name + " is not listed");
    }
}
