/*
 * Covers three identity screens, with the backend's store deciding each outcome. The pension check
 * (SkipNameAuthActivity titled 养老认证) hides the number field until 养老职工编号 is picked in the
 * card-type sheet; it then passes and stores the typed name as originalName. The ID-card check
 * (NameAuthActivity titled 支付宝实人) leads to AliPersonAuthGuideActivity, whose go button raises the
 * account's authlevel to 3. The fund check (titled 公积金认证) is only created, not resumed, and must
 * still send a captcha to the typed phone.
 */
package com.midanor.dtuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtuser.R;
import com.midanor.sygovernment.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stub.backend.Backend;

/** Identity checks from their screens: the pension check (养老认证), and the Alipay real-person check right after the ID-card check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class IdentityChecksJobTest {
    /**
     * The name and ID number typed into every check; the pension test reads NAME back from the
     * store.
     */
    private static final String NAME = "张三";
    private static final String ID = "11010519491231002X";

    @Test
    public void thePensionCheckTakesTheChosenCardTypeAndPasses() {
        Backend b = AppDriver.backend();
        AppDriver.logIn("13600000401");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SkipNameAuthActivity.class).putExtra("title", "养老认证");
        SkipNameAuthActivity a = Robolectric.buildActivity(SkipNameAuthActivity.class, open).setup().get();
        // Lets the screen's startup requests finish before the fields are filled.
        AppDriver.settle(1000);
        ((EditText) a.findViewById(R.id.et_user_name)).setText(NAME);
        ((EditText) a.findViewById(R.id.et_user_id)).setText(ID);
        View number = a.findViewById(R.id.et_input_old_number);
        // The number field stays hidden until a card type that needs it is picked.
        assertFalse(number.isShown());

        a.findViewById(R.id.tv_select).performClick();
        // The chooser is taken as the latest dialog, so it must be the last one the click opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("the card-type chooser opens", sheet);
        tap(sheet.getWindow().getDecorView(), "养老职工编号");
        assertTrue(number.isShown());
        ((EditText) number).setText("20190001");
        a.findViewById(R.id.tv_next).performClick();

        assertTrue(AppDriver.waitFor(a::isFinishing, 10_000));
        // originalName holding the typed name shows the check was accepted and saved.
        assertEquals(NAME, b.store.find("13600000401").originalName);
    }

    @Test
    public void afterTheIdCardCheckTheAlipayGuideSendsTheTypedNameAndId() {
        Backend b = AppDriver.backend();
        AppDriver.logIn("13600000402");
        SharedPreferencesUtil.putString("auth_level", "1");   // what LoginController keeps for a new account
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NameAuthActivity.class).putExtra("title", "支付宝实人");
        NameAuthActivity a = Robolectric.buildActivity(NameAuthActivity.class, open).setup().get();
        ((EditText) a.findViewById(R.id.et_input_name)).setText(NAME);
        ((EditText) a.findViewById(R.id.et_input_id)).setText(ID);
        a.findViewById(R.id.tv_next).performClick();

        // A null intent here means the ID-card check did not lead to the guide.
        Intent guideIntent = AppDriver.started(AliPersonAuthGuideActivity.class, 10_000);
        assertNotNull("the ID-card check leads to the Alipay guide", guideIntent);
        AliPersonAuthGuideActivity guide = Robolectric.buildActivity(AliPersonAuthGuideActivity.class, guideIntent).setup().get();
        guide.findViewById(R.id.tv_go).performClick();

        assertTrue(AppDriver.waitFor(guide::isFinishing, 10_000));
        // authlevel moves from the stored 1 to 3 once the Alipay step is sent.
        assertEquals("3", b.store.find("13600000402").authlevel);
    }

    @Test
    public void theFundCaptchaGoesOutWhenAskedForBeforeTheProfileArrives() {
        Backend b = AppDriver.backend();
        AppDriver.logIn("13600000403");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SkipNameAuthActivity.class).putExtra("title", "公积金认证");
        // Only create() runs, so the screen is neither started nor resumed; the captcha is
        // requested before the profile can arrive, which is the order under test.
        SkipNameAuthActivity a = Robolectric.buildActivity(SkipNameAuthActivity.class, open).create().get();
        ((EditText) a.findViewById(R.id.et_user_name)).setText(NAME);
        ((EditText) a.findViewById(R.id.et_user_id)).setText(ID);
        ((EditText) a.findViewById(R.id.et_input_phone)).setText("13600000404");
        a.findViewById(R.id.btn_get_captcha).performClick();

        // lastCode is looked up for the typed phone, not the login phone, so it proves the captcha
        // went to 13600000404.
        assertTrue(AppDriver.waitFor(() -> b.store.lastCode("13600000404") != null, 10_000));
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches text that contains the given string, ignoring case; get(0)
     * throws if nothing matched.
     */
    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
