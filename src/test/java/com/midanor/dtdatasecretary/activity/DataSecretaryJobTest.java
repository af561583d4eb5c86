/*
 * Drives the data secretary screens from the home list through the guide to the address add
 * screen. Each next screen is built by hand from the intent recorded on the previous activity's
 * shadow. Rows are found by a view tag equal to their left-hand label, and right reads a row's
 * right-hand text. The home activity is paused while the add screen works and resumed afterwards,
 * and the final checks wait for the row to change after that resume.
 */
package com.midanor.dtdatasecretary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midanor.dtdatasecretary.R;
import com.midanor.sygovernment.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Data secretary: the 通讯地址 row leads through the guide to the add screen; a short text is refused, a full one is shown on the row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class DataSecretaryJobTest {

    @Test
    public void anAddedPostalAddressIsShownOnItsRowAndAShortOneIsRefused() {
        AppDriver.logIn("13600000301");
        ActivityController<DataSecretaryActivity> home = Robolectric.buildActivity(DataSecretaryActivity.class).setup();
        RecyclerView rows = home.get().findViewById(R.id.rv_data_secretary);
        // The row is bound only after its data arrives, so the test polls until the address row
        // shows the empty-state text.
        AppDriver.waitFor(() -> "去添加".equals(right(rows, "通讯地址")), 5_000);
        assertEquals("去添加", right(rows, "通讯地址"));

        rows.findViewWithTag("通讯地址").performClick();
        // The row click recorded an intent on home; that intent builds the guide, and the guide's
        // next button records the intent for the add screen.
        Activity guide = Robolectric.buildActivity(GuideActivity.class, next(home.get())).setup().get();
        guide.findViewById(R.id.tv_next).performClick();
        Activity add = Robolectric.buildActivity(AddressAddActivity.class, next(guide)).setup().get();
        home.pause();
        EditText input = add.findViewById(R.id.et_input_info);

        // Three characters, below the length rule named in the toast. The refusal starts no
        // activity.
        input.setText("和平区");
        add.findViewById(R.id.tv_commit).performClick();
        assertEquals("地址信息至少为6个字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());

        input.setText("沈阳市和平区中山路1号");
        add.findViewById(R.id.tv_commit).performClick();
        AppDriver.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), 5_000);
        // On success the add screen moves on to ChangeAddressActivity rather than just finishing.
        assertEquals(ChangeAddressActivity.class.getName(), next(add).getComponent().getClassName());

        home.resume();
        // After resume the test waits for the row to leave its empty text, then checks it shows
        // exactly the saved address.
        AppDriver.waitFor(() -> !"去添加".equals(right(rows, "通讯地址")), 5_000);
        assertEquals("沈阳市和平区中山路1号", right(rows, "通讯地址"));
        // The email row was not touched, so it keeps its empty-state text.
        assertEquals("去添加", right(rows, "邮箱"));
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The right-hand text of the row labelled left. */
    private static String right(RecyclerView rows, String left) {
        // This returns null when no row carries the tag yet, for example before binding. The
        // waitFor comparisons above are false for null, so they keep polling.
        View row = rows.findViewWithTag(left);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_item_right)).getText().toString();
    }
}
