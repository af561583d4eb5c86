/*
 * Drives the address screens through Robolectric against the backend that AppDriver sets up after
 * a login. The list's add button opens the edit screen, whose region picker shows three list
 * dialogs one after another, and the list refreshes when it resumes. Waits poll with a five-second
 * limit because the screens update asynchronously.
 */
package com.midanor.dtaddress.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.midanor.dtaddress.R;
import com.midanor.dtdataengine.bean.AddressInfo;
import com.midanor.sygovernment.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Receiving addresses: add two through the edit screen (region from the tree), make the second default, delete the first. */
@RunWith(RobolectricTestRunner.class)
public class ReceivingAddressJobTest {

    @Test
    public void addedAddressesAreListedAndCanBeMadeDefaultAndDeleted() {
        // A fresh user, so the list starts empty and a count of two means both additions arrived.
        AppDriver.logIn("13600000101");
        ActivityController<ReceivingAddressActivity> list = Robolectric.buildActivity(ReceivingAddressActivity.class).setup();
        ListView lv = list.get().findViewById(R.id.lv_receiving_address);

        add(list, "李四", "13912345678", "沈阳市", "和平区", "中山路1号");
        add(list, "王五", "13912345679", "大连市", "西岗区", "人民路2号");
        // The count reaching two is the sign that the resumed list has reloaded both entries.
        AppDriver.waitFor(() -> lv.getAdapter().getCount() == 2, 5_000);
        // The shown address joins province, city, district and street with no separator between
        // them.
        assertEquals("辽宁省沈阳市和平区中山路1号", text(lv, 0, R.id.tv_address));
        assertEquals("王五", text(lv, 1, R.id.tv_user_name));
        assertEquals("辽宁省大连市西岗区人民路2号", text(lv, 1, R.id.tv_address));
        // Nothing has been marked default yet, so the first entry's default flag comes from adding
        // it.
        assertEquals(1, item(lv, 0).getIsDefault());

        // The row comes from the adapter, so the click goes to the listener the adapter attaches
        // to that row.
        row(lv, 1).findViewById(R.id.iv_set_default_address).performClick();
        AppDriver.waitFor(() -> item(lv, 1).getIsDefault() == 1, 5_000);
        // Only one entry stays default: marking the second one clears the first.
        assertEquals(0, item(lv, 0).getIsDefault());
        assertEquals(1, item(lv, 1).getIsDefault());

        row(lv, 0).findViewById(R.id.iv_delete).performClick();
        // Deleting asks for confirmation, and the positive button confirms it.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor(() -> lv.getAdapter().getCount() == 1, 5_000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("辽宁省大连市西岗区人民路2号", text(lv, 0, R.id.tv_address));
    }

    /**
     * Adds one address as a user would, and returns with the list resumed so that it reloads.
     */
    private static void add(ActivityController<ReceivingAddressActivity> list, String name, String phone, String city,
                            String district, String details) {
        list.get().findViewById(R.id.tv_right).performClick();
        // The intent that the list's add button started is used to build the edit screen, so the
        // screen gets the same extras.
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        ActivityController<EditAddressActivity> edit = Robolectric.buildActivity(EditAddressActivity.class, next);
        // The list is paused before the edit screen is set up, so the later resume follows a real
        // screen change.
        list.pause();
        EditAddressActivity a = edit.setup().get();
        ((EditText) a.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_user_phone)).setText(phone);
        // The region is picked in three steps, province, then city, then district, each from a new
        // dialog.
        a.findViewById(R.id.tv_region).performClick();
        pick("辽宁省");
        pick(city);
        pick(district);
        ((EditText) a.findViewById(R.id.et_address)).setText(details);
        a.findViewById(R.id.tv_right).performClick();
        // The edit screen finishes itself once the address has been accepted.
        AppDriver.waitFor(a::isFinishing, 5_000);
        assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
        // The edit screen is torn down before the list resumes, keeping the lifecycle order of
        // going back.
        edit.pause().stop().destroy();
        list.resume();
    }

    /** Taps the entry of this name in the region list the screen shows. */
    private static void pick(String name) {
        // Waits until the newest dialog shows a list that contains this name, because each step's
        // list loads after the previous pick.
        AppDriver.waitFor(() -> {
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && d.isShowing() && ((AlertDialog) d).getListView() != null
                    && index(((AlertDialog) d).getListView().getAdapter(), name) >= 0;
        }, 5_000);
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int i = index(options.getAdapter(), name);
        assertTrue(name + " is offered", i >= 0);
        options.performItemClick(options, i, i);
        // Gives the next dialog time to appear before the next pick polls for it.
        AppDriver.settle(200);
    }

    private static int index(ListAdapter adapter, String name) {
        // Compares through String.valueOf, so the adapter's items must print as their names;
        // returns -1 when the name is absent.
        for (int i = 0; i < adapter.getCount(); i++) if (name.equals(String.valueOf(adapter.getItem(i)))) return i;
        return -1;
    }

    private static View row(ListView lv, int i) {
        // Builds a fresh row with no view to recycle (convertView null), so its texts show the
        // data at index i as it is now.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String text(ListView lv, int i, int id) {
        return ((TextView) row(lv, i).findViewById(id)).getText().toString();
    }

    private static AddressInfo.DataBean item(ListView lv, int i) {
        return (AddressInfo.DataBean) lv.getAdapter().getItem(i);
    }
}
