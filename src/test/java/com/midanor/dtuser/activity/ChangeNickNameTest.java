/*
 * Checks the nickname screen against the backend's store. A committed name must end up as the
 * account's nickName and close the screen. A seven-character name is cut to six, with a 最多输入6个字
 * toast, before it is sent. open builds the screen with the 昵称 title extra used by both tests.
 */
package com.midanor.dtuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.midanor.dtuser.R;
import com.midanor.sygovernment.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;

/** Changing the nickname of the logged-in user (ChangeNickNameActivity with title 昵称). */
@RunWith(RobolectricTestRunner.class)
public class ChangeNickNameTest {

    @Test
    public void theNewNicknameIsStoredByTheServerAndTheScreenCloses() {
        Backend b = AppDriver.backend();
        AppDriver.logIn("13700000301");
        ChangeNickNameActivity a = open();
        ((EditText) a.findViewById(R.id.et_input_name)).setText("小张");
        a.findViewById(R.id.tv_commit).performClick();

        // The store is read only after the screen finishes, so the save has been answered by then.
        assertTrue(AppDriver.waitFor(a::isFinishing, 10_000));
        assertEquals("小张", b.store.find("13700000301").nickName);
    }

    @Test
    public void aNameLongerThanSixCharactersIsCutToSixBeforeItIsSent() {
        Backend b = AppDriver.backend();
        AppDriver.logIn("13700000302");
        ChangeNickNameActivity a = open();
        ((EditText) a.findViewById(R.id.et_input_name)).setText("一二三四五六七");
        // The toast shows as soon as the text is set, before commit: 一二三四五六七 has seven characters
        // and six are kept.
        assertEquals("最多输入6个字", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_commit).performClick();

        assertTrue(AppDriver.waitFor(a::isFinishing, 10_000));
        assertEquals("一二三四五六", b.store.find("13700000302").nickName);
    }

    private static ChangeNickNameActivity open() {
        // The screen is opened directly with the 昵称 title rather than through the profile.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChangeNickNameActivity.class).putExtra("title", "昵称");
        return Robolectric.buildActivity(ChangeNickNameActivity.class, i).setup().get();
    }
}
