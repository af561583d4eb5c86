/*
 * Drives registration through RegisterActivity and RegisterWithInfoActivity against the Backend.
 * phoneStep opens the register screen from LoginActivity and requests a code. It reads the code
 * the Backend recorded for that phone and enters either that code or a different six-digit one,
 * then ticks the protocol box and clicks Next. The success test fills the info form and checks the
 * user saved in the Backend's Store. The failure test checks the error toast and that the form
 * never opens.
 */
package com.midanor.dtuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.midanor.dtuser.R;
import com.midanor.sygovernment.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import stub.backend.Store;

/** Personal registration from the login screen: phone and SMS code, then the account form, then back to login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void aNewPhoneWithItsCodeAndTheFormMakesAnAccountTheStandInKnows() {
        // Kept so the Backend's store can be searched after the form is sent.
        Backend b = AppDriver.backend();
        String phone = "13700000101";
        phoneStep(phone, true);
        // The form opens only after the code is accepted; null here means it was refused or took
        // longer than ten seconds.
        Intent form = AppDriver.started(RegisterWithInfoActivity.class, 10_000);
        assertNotNull("the code is accepted and the form opens", form);

        RegisterWithInfoActivity info = Robolectric.buildActivity(RegisterWithInfoActivity.class, form).setup().get();
        type(info, R.id.et_input_user_name, "zhangsan101");
        type(info, R.id.et_input_pwd, "Abc12345");
        type(info, R.id.et_input_real_name, "张三");
        type(info, R.id.et_input_id_no, "11010519491231002X");
        type(info, R.id.et_input_email, "zs101@example.com");
        info.findViewById(R.id.tv_next).performClick();

        assertNotNull("registered, the login screen opens", AppDriver.started(LoginActivity.class, 10_000));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The record is found by the username typed into the form; the phone from the first step
        // should be in originalPhone.
        Store.User u = b.store.find("zhangsan101");
        assertEquals(phone, u.originalPhone);
        assertEquals("张三", u.originalName);
        assertEquals("11010519491231002X", u.originalIdnum);
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        phoneStep("13700000102", false);
        AppDriver.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A short wait is enough because a refused code should start nothing; anything already
        // queued is still drained and checked.
        assertNull(AppDriver.started(RegisterWithInfoActivity.class, 100));
    }

    /** Opens register from the login screen, asks for a code for phone, enters it (or another), agrees and taps Next. */
    private static void phoneStep(String phone, boolean rightCode) {
        Backend b = AppDriver.backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent reg = AppDriver.started(RegisterActivity.class, 2_000);
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, reg).setup().get();
        type(a, R.id.et_input_phone_number, phone);
        a.findViewById(R.id.btn_get_verification).performClick();
        // Waits for both a recorded code and the sent toast, so the code read next belongs to this
        // request.
        AppDriver.waitFor(() -> b.store.lastCode(phone) != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        String code = b.store.lastCode(phone);
        assertNotNull("the stand-in sent a code", code);
        // The wrong code is the right one plus one, wrapped at a million and zero-padded to six
        // digits, so 999999 becomes 000000 and 000123 becomes 000124.
        type(a, R.id.et_input_verification, rightCode ? code : String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000));
        ((CheckBox) a.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        // Next needs the protocol box ticked, so the box is set on the line before.
        a.findViewById(R.id.tv_next).performClick();
    }

    /**
     * Finds the view by id and casts it to EditText, so the cast fails for an id that names
     * another kind of view.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
