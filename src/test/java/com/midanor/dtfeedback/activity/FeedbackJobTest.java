/*
 * Covers the feedback list and the add-feedback screen. The list is started with Robolectric, and
 * the intent it records for a result is used to build the add screen. After submission, RESULT_OK
 * is delivered back to the list by hand, as the system would on finish. Submission goes through
 * submit, which taps the first view whose text matches the submit label. The second test feeds an
 * album result straight into onActivityResult and compares the file's bytes before and after
 * sending.
 */
package com.midanor.dtfeedback.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.midanor.dtfeedback.R;
import com.midanor.sygovernment.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

/** Feedback: an empty text is refused; a written one is submitted and then listed as awaiting a reply; a picture sent with it stays as it was. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class FeedbackJobTest {

    @Test
    public void anEmptyTextIsRefusedAndAWrittenOneIsListed() {
        AppDriver.logIn("13600000201");
        ActivityController<FeedbackListActivity> list = Robolectric.buildActivity(FeedbackListActivity.class).setup();
        View listView = list.get().getWindow().getDecorView();
        // A fresh account has no feedback, so after a second's settling the empty view must be
        // showing.
        AppDriver.settle(1000);
        assertTrue(list.get().findViewById(R.id.ll_empty).isShown());

        list.get().findViewById(R.id.tv_right).performClick();
        // The intent is kept so the result can later be routed back to the list with the same
        // request.
        ShadowActivity.IntentForResult next = shadowOf(list.get()).getNextStartedActivityForResult();
        AddFeedbackActivity add = Robolectric.buildActivity(AddFeedbackActivity.class, next.intent).setup().get();
        EditText content = add.findViewById(R.id.et_content);
        // Two spaces count as empty, so the range rule in the toast refuses them and the screen
        // stays open.
        content.setText("  ");
        submit(add);
        assertEquals("内容请控制在1~500字之间", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        content.setText("公积金查询页面打不开");
        submit(add);
        AppDriver.waitFor(add::isFinishing, 5_000);
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        // The add screen finishes only after the server answers, and it sets RESULT_OK for the
        // list.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Delivering the result is what prompts the list to show the new entry; the wait below
        // depends on it.
        shadowOf(list.get()).receiveResult(next.intent, Activity.RESULT_OK, null);
        AppDriver.waitFor(() -> AppDriver.texts(listView).contains("公积金查询页面打不开"), 5_000);
        List<String> shown = AppDriver.texts(listView);
        assertTrue(shown.toString(), shown.contains("公积金查询页面打不开"));
        assertTrue(shown.toString(), shown.contains("待回复"));
        // Once an entry exists, the empty view is hidden.
        assertFalse(list.get().findViewById(R.id.ll_empty).isShown());
    }

    @Test
    public void aPictureFromTheAlbumGoesWithTheFeedbackAndStaysAsItWas() throws Exception {
        AppDriver.logIn("13600000202");
        AddFeedbackActivity add = Robolectric.buildActivity(AddFeedbackActivity.class).setup().get();
        // A 64 by 64 PNG is written into the app's files directory. Its bytes are kept to prove
        // that sending it leaves the file unchanged.
        File photo = new File(add.getFilesDir(), "screen.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        byte[] before = Files.readAllBytes(photo.toPath());
        // Request code 110 with a file Uri stands for the album returning this picture.
        add.onActivityResult(110, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((EditText) add.findViewById(R.id.et_content)).setText("首页图片显示不全");
        AppDriver.settle(1_100); // the app-wide double-tap guard ignores a tap within a second of the last one
        submit(add);
        // Uploading a picture may take longer, so the wait is 10 seconds.
        assertTrue(AppDriver.waitFor(add::isFinishing, 10_000));
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(before, Files.readAllBytes(photo.toPath()));
    }

    /** Taps the screen's 提交 button. */
    private static void submit(Activity a) {
        // get(0) throws if no view has the text; when several match, the first found is tapped.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, "提交", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
