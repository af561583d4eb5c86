package com.midanor.dtcitylocation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

/** City choice as the home tab opens it: the stand-in's districts are listed; confirming without a pick is refused, a pick is returned. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityJobTest {

    @Test
    public void listsTheDistrictsAndReturnsThePickedOne() {
        AppDriver.backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class)
                .putExtra("class", "HomeFragment").putExtra("address", "沈阳市和平区");
        SelectCityActivity a = Robolectric.buildActivity(SelectCityActivity.class, open).setup().get();
        ListView cities = a.findViewById(R.id.lv_city);
        AppDriver.waitFor(() -> cities.getAdapter().getCount() > 0, 5_000);
        assertEquals("当前定位：沈阳市和平区", ((TextView) a.findViewById(R.id.tv_current_location)).getText().toString());
        assertEquals(14, cities.getAdapter().getCount());

        a.findViewById(R.id.tv_right).performClick();
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        int i = index(cities, "沈阳市本级");
        cities.performItemClick(cities.getAdapter().getView(i, null, cities), i, i);
        a.findViewById(R.id.tv_right).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent picked = shadowOf(a).getResultIntent();
        assertEquals("沈阳市", picked.getStringExtra("locationName"));
        assertEquals("210199", picked.getStringExtra("cityCode"));
        assertEquals("210199", SharedPreferencesUtil.getString("cityCode", ""));
    }

    private static int index(ListView cities, String name) {
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            TextView row = cities.getAdapter().getView(i, null, cities).findViewById(R.id.tv_city_name);
            if (name.equals(row.getText().toString())) return i;
        }
        throw new AssertionError(name + " is not listed");
    }
}
