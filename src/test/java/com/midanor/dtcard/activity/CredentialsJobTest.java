/*
 * Drives the wallet screen through Robolectric for a logged-in user. Each test sets that user's
 * level on the backend store and also in shared preferences. The tall screen from the config
 * qualifiers lets the RecyclerViews lay out all their rows, so a card can be found by its shown
 * text and clicked. What the click starts is read either as an explicit activity
 * (AppDriver.started) or as an ACTION_VIEW of a link (viewed). The store's face-check count shows
 * whether opening a card asked for the check. The last test swaps a fragment's CTID service by
 * reflection to record the locally saved CTID it reads.
 */
package com.midanor.dtcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.galtatix.lib_identify.identification.CtidAuthService;
import cn.galtatix.lib_identify.third.Result;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.midanor.dtbase.utils.HybridInfo;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtcard.CardManager;
import com.midanor.dtcard.R;
import com.midanor.dtcard.fragment.CardBridgeFragment;
import com.midanor.dtctid.activity.CtidPwdActivity;
import com.midanor.dthybrid.BridgeActivity;
import com.midanor.sygovernment.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.backend.Store;

/** The card wallet ("已关联的证件"): the groups of the stand-in as tabs, each listing the cards the user's level unlocks; a card opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CredentialsJobTest {

    @Test
    public void aRealNameUserSeesTheCredentialsOfThatLevelAsLinkedAndOpensOne() {
        // The token is kept to check that the card page's link carries it.
        String token = AppDriver.logIn("13500000302");
        // Raising the level on the store after the login means the wallet's own requests see level
        // 2.
        AppDriver.backend().store.find("13500000302").authlevel = "2"; // real name verified
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CredentialsActivity.class)
                .putExtra(CredentialsActivity.ACTIVITY_TYPE, CredentialsActivity.CREDENTIALS_SHOW_ADDED);
        CredentialsActivity wallet = Robolectric.buildActivity(CredentialsActivity.class, open).setup().get();
        View root = wallet.getWindow().getDecorView();
        TabLayout tabs = wallet.findViewById(R.id.tab_layout_credentials);

        // The message is the list of shown texts, so a failure prints what the screen did show.
        // Three tabs plus the card's text mean that both the groups and the card list have loaded.
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor(
                () -> tabs.getTabCount() == 3 && AppDriver.texts(root).contains("居民身份证电子证照"), 8_000));
        // Tabs 0 and 2 carry the titles of the first and the last of the three groups.
        assertEquals("证照", tabs.getTabAt(0).getText().toString());
        assertEquals("生活", tabs.getTabAt(2).getText().toString());
        List<String> shown = AppDriver.texts(root);
        assertTrue(shown.toString(), shown.contains("已关联"));
        // Cards above the user's level are not listed at all, so their absence from the texts is
        // the check.
        assertFalse("a level-3 card is not the user's yet: " + shown, shown.contains("机动车驾驶证"));

        SharedPreferencesUtil.putString("auth_level", "2");   // as the user's profile says
        itemOf(root, "居民身份证电子证照").performClick();
        // This card opens in BridgeActivity, which receives a HybridInfo as JSON in the
        // "hybrid_info" extra.
        Intent page = AppDriver.started(BridgeActivity.class, 5_000);
        assertNotNull("the card's page opens", page);
        // The HybridInfo url is parsed so that its host, path and token can be checked separately.
        Uri link = Uri.parse(new Gson().fromJson(page.getStringExtra("hybrid_info"), HybridInfo.class).getUrl());
        assertEquals(link.toString(), AppDriver.host(), link.getHost());
        assertEquals(link.toString(), "/h5/card/1.html", link.getPath());
        // The user's login token is appended to the page link as a query parameter.
        assertEquals(link.toString(), token, link.getQueryParameter("token"));
    }

    /** A linked native card asks for the face check once, then opens its page; the next time it opens without one. */
    @Test
    public void aLinkedNativeCardAsksForTheFaceCheckOnceAndOpensItsPage() {
        Store.User u = realNameUser("13500000305", "210102198805052312");
        View wallet = wallet(CredentialsActivity.CREDENTIALS_SHOW_ADDED);
        // Two rounds: the first opening asks for the check and the second must not, so the count
        // is 1 after each round.
        for (int i = 0; i < 2; i++) {
            tap(wallet, "电子医保凭证");
            // Native cards open their page as an ACTION_VIEW of a link, not through
            // BridgeActivity.
            Intent page = viewed(5_000);
            assertNotNull("the card's page opens", page);
            assertEquals("/h5/card/5.html", page.getData().getPath());
            assertEquals("medicalCard", page.getStringExtra("cardSign"));
            // The message names the round, e.g. "face checks after 2 opening(s)" on the second
            // pass.
            assertEquals("face checks after " + (i + 1) + " opening(s)", 1, AppDriver.backend().store.faceChecks(u));
        }
    }

    /** An unlinked native card runs its face check and hands its page the user's card data. */
    @Test
    public void anUnlinkedNativeCardRunsItsFaceCheckAndHandsItsPageTheUsersCardData() {
        Store.User u = realNameUser("13500000306", "210103199208124526");
        // CREDENTIALS_ADD lists all cards, so a card the user has not linked can be tapped.
        tap(wallet(CredentialsActivity.CREDENTIALS_ADD), "辽宁省电子社保卡");
        Intent page = viewed(5_000);
        assertNotNull("the card's page opens", page);
        // The unlinked card goes to its "-link" page instead of the plain card page.
        assertEquals("/h5/card/6-link.html", page.getData().getPath());
        assertEquals("LNSB2101000002", page.getStringExtra("licenseId"));
        // The name is masked down to its last character. The 18-character ID number keeps its
        // first four and last four characters, with ten asterisks between them.
        assertEquals("*四", page.getStringExtra("userName"));
        assertEquals("2101**********4526", page.getStringExtra("userId"));
        assertEquals(1, AppDriver.backend().store.faceChecks(u));
    }

    @Test
    public void aUserWhoHoldsNoSuchCardGetsTheNoCardPage() {
        // The test expects no such card for this ID number, so the tap must end on NoCardActivity
        // instead of a card page.
        realNameUser("13500000307", "210102199001011237");
        tap(wallet(CredentialsActivity.CREDENTIALS_ADD), "辽宁省电子社保卡");
        Intent none = AppDriver.started(NoCardActivity.class, 5_000);
        assertNotNull("no card: NoCardActivity", none);
        // The card's sign is handed on to NoCardActivity as cardSign.
        assertEquals("proSocialCard", none.getStringExtra("cardSign"));
    }

    /** Logs in a real-name user (level 2) of this ID number, kept on the device as the login keeps it. */
    private static Store.User realNameUser(String phone, String idnum) {
        // Each call logs in afresh, so the test works on a new session's user.
        AppDriver.logIn(phone);
        Store.User u = AppDriver.backend().store.find(phone);
        u.authlevel = "2";
        u.originalName = "李四";
        u.originalIdnum = idnum;
        // The same values go into shared preferences under the keys the login uses, so the device
        // and the store agree.
        SharedPreferencesUtil.putString("auth_level", "2");
        SharedPreferencesUtil.putString("original_user_name", u.originalName);
        SharedPreferencesUtil.putString("id_original_number", idnum);
        return u;
    }

    /** The wallet's screen: the user's linked cards (CREDENTIALS_SHOW_ADDED) or all cards to add (CREDENTIALS_ADD). */
    private static View wallet(int type) {
        // Each call builds a new activity; the returned decor view is the root that itemOf
        // searches for card texts.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CredentialsActivity.class)
                .putExtra(CredentialsActivity.ACTIVITY_TYPE, type);
        return Robolectric.buildActivity(CredentialsActivity.class, open).setup().get().getWindow().getDecorView();
    }

    private static void tap(View wallet, String cardName) {
        // The card list loads asynchronously, so the tap waits up to eight seconds for the row to
        // appear.
        assertTrue(cardName + " is listed", AppDriver.waitFor(() -> itemOf(wallet, cardName) != null, 8_000));
        itemOf(wallet, cardName).performClick();
    }

    /** Waits until the app starts a view of a link (a native card's page); its intent, or null. */
    private static Intent viewed(long millis) {
        // A one-element array so that the lambda can store the intent it finds.
        Intent[] found = new Intent[1];
        AppDriver.waitFor(() -> {
            Intent i;
            // Each poll drains all started intents and keeps the latest ACTION_VIEW that has data;
            // other starts are thrown away.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(i.getAction()) && i.getData() != null) found[0] = i;
            }
            return found[0] != null;
        }, millis);
        return found[0];
    }

    /** The list row that shows this text. */
    private static View itemOf(View v, String text) {
        // A depth-first search for a TextView showing exactly this text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = itemOf(((ViewGroup) v).getChildAt(i), text);
                if (found == null) continue;
                // Under a RecyclerView it returns the RecyclerView's direct child, the whole row,
                // so the click reaches the row's listener; other levels pass the result up
                // unchanged. For RecyclerView > row > TextView, the row level returns the
                // TextView, the RecyclerView level returns the row, and every level above returns
                // that row.
                return v instanceof RecyclerView ? ((ViewGroup) v).getChildAt(i) : found;
            }
        }
        // Returns null when no view shows the text, and tap's wait polls on that null.
        return null;
    }

    @Test
    public void theWalletClosesWhenNobodyIsLoggedIn() {
        // Sets up the backend with no login, so the wallet finds no user.
        AppDriver.backend();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CredentialsActivity.class)
                .putExtra(CredentialsActivity.ACTIVITY_TYPE, CredentialsActivity.CREDENTIALS_SHOW_ADDED);
        // With nobody logged in, the wallet finishes during setup.
        assertTrue(Robolectric.buildActivity(CredentialsActivity.class, open).setup().get().isFinishing());
    }

    @Test
    public void theNetCardReadsTheCtidDownloadedOnThisDevice() {
        AppDriver.logIn("13500000303");
        Intent toCode = new Intent(RuntimeEnvironment.getApplication(), CtidPwdActivity.class)
                .putExtra("name", "张三").putExtra("idCode", "210102199001011237")
                .putExtra("startTime", "20160520").putExtra("endTime", "长期"); // as the download form hands them on
        // Entering the download code and confirming fetches the CTID and keeps it on this device.
        CtidPwdActivity code = Robolectric.buildActivity(CtidPwdActivity.class, toCode).setup().get();
        // The code entry view's first child is the editable field.
        EditText codeField = (EditText) ((ViewGroup) code.findViewById(com.midanor.dtctid.R.id.cv_input_pwd)).getChildAt(0);
        codeField.setText("Qx7Lm2Pd"); // the download code data.json holds for this CTID
        code.findViewById(com.midanor.dtctid.R.id.tv_confirm).performClick();
        // The wait ends when the code screen starts its next activity for result, the sign that
        // the download has finished.
        AppDriver.waitFor(() -> shadowOf(code).peekNextStartedActivityForResult() != null, 8_000);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), CredentialsActivity.class)
                .putExtra(CredentialsActivity.ACTIVITY_TYPE, CredentialsActivity.CREDENTIALS_SHOW_ADDED);
        CredentialsActivity wallet = Robolectric.buildActivity(CredentialsActivity.class, open).setup().get();
        List<Result<String>> read = new ArrayList<>();
        // Registered before the card opens; with recursive set to false, only fragments of this
        // manager are reported.
        wallet.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                if (!(f instanceof CardBridgeFragment)) return; // the wallet's own list pages attach too
                try { // sees what the fragment's own service answers it
                    // The name must match CardBridgeFragment's private field, and a rename fails
                    // the test with an AssertionError.
                    Field service = CardBridgeFragment.class.getDeclaredField("mCtidAuthService");
                    service.setAccessible(true);
                    // The replacement extends the real service and only wraps the callback, so the
                    // real local read still runs, and its result is recorded before being passed
                    // on.
                    service.set(f, new CtidAuthService(wallet) {
                        @Override
                        public void getLocalCtid(OnCallBack callBack) {
                            super.getLocalCtid(result -> {
                                read.add(result);
                                callBack.callBack(result);
                            });
                        }
                    });
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }, false);
        Map<String, String> netCard = new HashMap<>();
        netCard.put("sign", "netCard");
        netCard.put("relation", "1");
        netCard.put("userOwn", "1");
        netCard.put("applyType", "3");
        netCard.put("entUrl", "syzwfw://netCard");
        CardManager.openCard(wallet, netCard);
        // Gives the fragment time to attach and the local read time to answer.
        AppDriver.settle(300);

        // The bridge fragment is added under the tag "cardbridge".
        assertNotNull(wallet.getSupportFragmentManager().findFragmentByTag("cardbridge"));
        // One entry means the service was asked for the local CTID exactly once.
        assertEquals(1, read.size());
        // The read answered with code 0 and a JSON value whose idCode is the number given to the
        // download form.
        assertEquals(0, read.get(0).code);
        assertEquals("210102199001011237", JSON.parseObject(read.get(0).value).getString("idCode"));
    }
}
