/*
 * Exercises service comments from end to end, checking both the screens and what the backend from
 * AppDriver.backend() stored, read through Comments.added. The first test goes from the comment
 * list to the form and back. ActivityController pauses and resumes the list around the form, after
 * which the new score and comment show, and a second attempt must be refused. The second test
 * opens a service page through OpenUrlUtil and advances the main looper's clock past the page's
 * wait. It then rates the service in the dialog that appears on back, first with blank text and
 * then with real text. The third test subscribes from the page's menu and confirms the
 * subscription over HTTP. The helpers measure and lay out RecyclerViews before use, because rows
 * exist as child views only after layout.
 */
package com.midanor.dtcomment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtcomment.R;
import com.midanor.dtcomment.fragment.CommentDialogFragment;
import com.midanor.dthybrid.BridgeActivity;
import com.midanor.sygovernment.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import stub.backend.Backend;
import stub.backend.Comments;

/** A logged-in user rates a service (stars, tags, text) from its comment list; the list then shows it and the new score. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCommentJobTest {

    @Test
    public void anAddedCommentIsListedWithTheUpdatedScoreAndASecondOneIsRefused() {
        Backend backend = AppDriver.backend();
        // The comment is stored for this logged-in account, whose masked number 135****0301 the
        // list later shows.
        AppDriver.logIn("13500000301");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ServiceCommentListActivity.class)
                .putExtra("serviceId", "1").putExtra("serviceName", "社保查询");
        ActivityController<ServiceCommentListActivity> list = Robolectric.buildActivity(ServiceCommentListActivity.class, open).setup();
        View root = list.get().getWindow().getDecorView();
        // The list loads asynchronously, so the visible texts are polled until the score 4.5
        // appears; on failure the text dump becomes the message.
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor(() -> AppDriver.texts(root).contains("4.5"), 5_000));

        list.get().findViewById(R.id.dtcomment_comment_tv_comment).performClick();
        // The tap only starts ServiceCommentActivity; AppDriver.started waits up to 5,000 ms for
        // that intent, and the form is then built from it by hand.
        Intent next = AppDriver.started(ServiceCommentActivity.class, 5_000);
        assertNotNull("the comment screen opens", next);
        // Pausing the list here and resuming it later gives it the pause and resume cycle it would
        // have behind the form, after which the new comment must show.
        list.pause();
        ServiceCommentActivity form = Robolectric.buildActivity(ServiceCommentActivity.class, next).setup().get();
        RecyclerView tags = form.findViewById(R.id.dtcomment_rv_service_tags);
        // The tags come from the backend; all 8 must be loaded before positions 0 and 2 are
        // tapped.
        assertTrue(AppDriver.waitFor(() -> tags.getAdapter().getItemCount() == 8, 5_000));
        tap(tags, 0);
        tap(tags, 2);
        View stars = form.findViewById(R.id.dtcomment_rating_bar_add_comment);
        long t = SystemClock.uptimeMillis();
        // A single ACTION_UP at half the bar's width sets the rating, which here gives 3 stars:
        // the tip reads 一般 and the stored value is "3".
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, stars.getWidth() * 0.5f, 5, 0));
        assertEquals("一般", ((TextView) form.findViewById(R.id.dtcomment_tv_add_comment_tips)).getText().toString());
        ((EditText) form.findViewById(R.id.dtcomment_et_add_comment)).setText("材料一次说清，办理顺畅");
        form.findViewById(R.id.dtcomment_tv_add_comment).performClick();
        assertTrue(AppDriver.waitFor(form::isFinishing, 5_000));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> stored = Comments.added(backend, "1");
        assertEquals(1, stored.size());
        assertEquals("3", stored.get(0).get("stars"));
        // Tags tapped at positions 0 and 2 are stored as ids 1 and 3, joined by a comma.
        assertEquals("1,3", stored.get(0).get("tagIdStr"));

        list.resume();
        // After the new 3-star comment the shown score drops from 4.5 to 4.0, and the new comment
        // is listed above the existing 137****5810 entry.
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor(() -> AppDriver.texts(root).contains("4.0"), 5_000));
        List<String> shown = AppDriver.texts(root);
        assertTrue(shown.toString(), shown.contains("135****0301"));
        assertTrue(shown.toString(), shown.indexOf("135****0301") < shown.indexOf("137****5810"));

        // one comment per user and service: the stand-in refuses, the screen says why and stays
        list.get().findViewById(R.id.dtcomment_comment_tv_comment).performClick();
        // The refusal comes from the backend, hence the longer 10,000 ms wait; after it, no
        // comment form may start within 500 ms.
        assertTrue(AppDriver.waitFor(() -> "您已评价过该服务".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertNull(AppDriver.started(ServiceCommentActivity.class, 500));
        assertFalse(list.get().isFinishing());
    }

    /** Leaving a service page after its wait opens the comment dialog, which sends what the user rates. */
    @Test
    public void leavingAServicePageAfterItsWaitOpensTheCommentDialogWhichStoresTheComment() {
        Backend backend = AppDriver.backend();
        AppDriver.logIn("13500000305");
        // The page is opened from a throwaway plain Activity; OpenUrlUtil starts BridgeActivity,
        // whose intent is caught and the activity built separately.
        OpenUrlUtil.openUrl(Robolectric.buildActivity(Activity.class).setup().get(),
                "http://" + AppDriver.host() + ":5088/h5/service/2.html", "", 1, 1, 1, 2);
        Intent open = AppDriver.started(BridgeActivity.class, 2_000);
        assertNotNull("the service page opens", open);
        BridgeActivity page = Robolectric.buildActivity(BridgeActivity.class, open).setup().get();
        AppDriver.settle(1_500);   // the stand-in's "can evaluate" answer
        // idleFor moves the main looper's clock forward by 11 seconds, so the page's delayed work
        // runs and its wait has passed before back is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        page.onBackPressed();
        AppDriver.settle(500);
        // The dialog is looked up by its fragment tag EVALUATE, and it is there only if the back
        // press opened it instead of closing the page.
        CommentDialogFragment comment = (CommentDialogFragment) page.getSupportFragmentManager().findFragmentByTag("EVALUATE");
        assertNotNull("the comment dialog opens", comment);
        Dialog dialog = comment.getDialog();
        View root = dialog.getWindow().getDecorView();
        RecyclerView tags = dialog.findViewById(R.id.dtcomment_rv_service_tags2);
        assertTrue(AppDriver.waitFor(() -> tags.getAdapter().getItemCount() == 8, 5_000));
        // The dialog's window is measured 400 px wide with free height and laid out, so the tag
        // rows exist as views before their text size is read.
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        root.layout(0, 0, 400, root.getMeasuredHeight());
        TextView tag = tags.getChildAt(0).findViewById(R.id.dtcomment_tv_tag);
        // The dialog inflates its own tag layout, so the tag text must equal 12sp converted to
        // pixels with the current display metrics, within 0.01.
        assertEquals("the dialog's own tag layout (12sp)", TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                tag.getResources().getDisplayMetrics()), tag.getTextSize(), 0.01f);
        tap(tags, 1);
        tap(tags, 4);
        View stars = dialog.findViewById(R.id.dtcomment_rating_bar_add_comment2);
        long t = SystemClock.uptimeMillis();
        // An ACTION_UP at 90% of the bar's width gives 5 stars, stored as "5"; the tags at
        // positions 1 and 4 are stored as ids 2 and 5.
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, stars.getWidth() * 0.9f, 5, 0));
        EditText text = dialog.findViewById(R.id.dtcomment_et_add_comment2);
        View send = dialog.findViewById(R.id.dtcomment_tv_add_comment2);

        // blank text: the stand-in refuses, the dialog says why and stays
        text.setText("  ");
        send.performClick();
        assertTrue(AppDriver.waitFor(() -> "请输入评价内容".equals(ShadowToast.getTextOfLatestToast()), 5_000));
        assertTrue(dialog.isShowing());
        // The refused blank send must leave nothing stored for service 2.
        assertTrue(Comments.added(backend, "2").isEmpty());

        text.setText("提取进度一目了然");
        send.performClick();
        // A successful send finishes the whole service page, not only the dialog.
        assertTrue(AppDriver.waitFor(page::isFinishing, 5_000));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> stored = Comments.added(backend, "2");
        assertEquals(1, stored.size());
        assertEquals("5", stored.get(0).get("stars"));
        assertEquals("2,5", stored.get(0).get("tagIdStr"));
        assertEquals("提取进度一目了然", stored.get(0).get("info"));
    }

    /** Subscribing from a service page's menu is stored by the stand-in; the menu then shows the service subscribed. */
    @Test
    public void aServiceSubscribedFromItsPageMenuIsStoredAndShownSubscribed() throws Exception {
        String token = AppDriver.logIn("13500000306");
        OpenUrlUtil.openUrl(Robolectric.buildActivity(Activity.class).setup().get(),
                "http://" + AppDriver.host() + ":5088/h5/service/2.html", "", 1, 1, 1, 2);
        BridgeActivity page = Robolectric.buildActivity(BridgeActivity.class, AppDriver.started(BridgeActivity.class, 2_000)).setup().get();
        RecyclerView features = menu(page);
        // The index of 订阅 among the menu's texts is used as a child index, which matches only
        // while each entry shows exactly one text, in child order.
        features.getChildAt(AppDriver.texts(features).indexOf("订阅")).performClick();
        assertTrue(AppDriver.waitFor(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()), 5_000));
        // The subscription is checked on the backend itself by reading its list with the login
        // token; the trailing comma in the match keeps serviceId 2 from matching 20 or 21.
        String mine = new String(new URL("http://" + AppDriver.host() + ":5002/app_api/subscribe/list?token=" + token)
                .openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(mine, mine.contains("\"serviceId\":2,"));
        // Opening the menu again reads its state afresh, and the entry must now read 已订阅.
        assertTrue(AppDriver.texts(menu(page)).contains("已订阅"));
    }

    /** Opens the page's menu and lays out its entries once the stand-in's answers are in. */
    private static RecyclerView menu(BridgeActivity page) {
        // settle(1_000) lets the menu's requests answer before the latest dialog's feature list is
        // read.
        page.findViewById(com.midanor.dthybrid.R.id.iv_more).performClick();
        AppDriver.settle(1_000);
        RecyclerView features = ShadowDialog.getLatestDialog().findViewById(com.midanor.dthybridlib.R.id.rv_feature);
        // The list is measured 2000 px wide with unconstrained height and laid out, so all its
        // entries become children that getChildAt can reach.
        features.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        features.layout(0, 0, 2000, features.getMeasuredHeight());
        return features;
    }

    private static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no laid-out row, so
        // the list is measured 400 px wide, with free height, and laid out on every call before
        // the tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 400, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
