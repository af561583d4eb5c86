package com.midanor.dtcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.midanor.dtcard.R;
import com.midanor.sygovernment.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The card wallet ("已关联的证件"): the groups of the stand-in as tabs, each listing the cards the user's level unlocks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CredentialsJobTest {

    @Test
    public void aRealNameUserSeesTheCredentialsOfThatLevelAsLinked() {
        AppDriver.logIn("13500000302");
        AppDriver.backend().store.find("13500000302").authlevel = "2"; // real name verified
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CredentialsActivity.class)
                .putExtra(CredentialsActivity.ACTIVITY_TYPE, CredentialsActivity.CREDENTIALS_SHOW_ADDED);
        CredentialsActivity wallet = Robolectric.buildActivity(CredentialsActivity.class, open).setup().get();
        View root = wallet.getWindow().getDecorView();
        TabLayout tabs = wallet.findViewById(R.id.tab_layout_credentials);

        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor(
                () -> tabs.getTabCount() == 3 && AppDriver.texts(root).contains("居民身份证电子证照"), 8_000));
        assertEquals("证照", tabs.getTabAt(0).getText().toString());
        assertEquals("生活", tabs.getTabAt(2).getText().toString());
        List<String> shown = AppDriver.texts(root);
        assertTrue(shown.toString(), shown.contains("已关联"));
        assertFalse("a level-3 card is not the user's yet: " + shown, shown.contains("机动车驾驶证"));
    }

    @Test
    public void theWalletClosesWhenNobodyIsLoggedIn() {
        AppDriver.backend();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CredentialsActivity.class)
                .putExtra(CredentialsActivity.ACTIVITY_TYPE, CredentialsActivity.CREDENTIALS_SHOW_ADDED);
        assertTrue(Robolectric.buildActivity(CredentialsActivity.class, open).setup().get().isFinishing());
    }
}
