/*
 * Exercises search against the backend. Hot words load into rv_search, and tapping one or
 * submitting a typed word fills rv_search_result with sections by kind. A word with no hit swaps
 * the results for the empty view. Each searched word is listed newest first under 历史记录 when the
 * screen is built again, until every shown delete mark is clicked. The second test follows voice
 * search from the home tab: the voice icon opens SearchVoiceActivity, its recognizer result starts
 * SearchActivity, and that screen shows the results for the heard word. searchFor and tap act only
 * through views.
 */
package com.midanor.dtsearch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.midanor.dtsearch.R;
import com.midanor.sygovernment.AppDriver;
import com.midanor.sygovernment.activity.MainActivity;
import com.midanor.sygovernment.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.List;

/** Search: hot words from the stand-in, results grouped by kind, nothing found, the history on the next open; voice search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class SearchJobTest {

    @Test
    public void wordsAreSearchedByKindAndKeptInTheHistory() {
        // The backend is prepared before the screen is built, since the hot words are awaited
        // straight after setup.
        AppDriver.backend();
        ActivityController<SearchActivity> first = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = first.get();
        View words = search.findViewById(R.id.rv_search);
        View results = search.findViewById(R.id.rv_search_result);
        AppDriver.waitFor(() -> AppDriver.texts(words).contains("公积金查询"), 10_000);
        assertEquals("社保查询", ((EditText) search.findViewById(R.id.et_search)).getHint().toString());

        // Tapping the hot word runs it as a search: only the services section may show, with no
        // news heading and no other service.
        tap(words, "公积金查询");
        AppDriver.waitFor(() -> AppDriver.texts(results).contains("公积金查询"), 10_000);
        List<String> shown = AppDriver.texts(results);
        assertTrue(shown.toString(), shown.contains("相关微应用"));
        assertFalse(shown.toString(), shown.contains("新闻资讯"));
        assertFalse(shown.toString(), shown.contains("社保查询"));

        // 医保 hits both kinds, so both section headings and a news headline must appear, and the
        // earlier result must be gone.
        searchFor(search, "医保");
        AppDriver.waitFor(() -> AppDriver.texts(results).contains("医保缴费"), 10_000);
        shown = AppDriver.texts(results);
        assertTrue(shown.toString(), shown.contains("相关微应用"));
        assertTrue(shown.toString(), shown.contains("新闻资讯"));
        assertTrue(shown.toString(), shown.contains("城乡居民医保2027年度集中缴费开始"));
        assertFalse(shown.toString(), shown.contains("公积金查询"));

        // five services match: three are previewed, "more" lists them all
        searchFor(search, "查询");
        // Only the preview is awaited; 营业执照查询 is one of the five matches, so its absence shows the
        // list is cut.
        AppDriver.waitFor(() -> AppDriver.texts(results).contains("不动产登记查询"), 10_000);
        assertFalse(AppDriver.texts(results).contains("营业执照查询"));
        // The more label is read from resources so the tap finds the app's own string.
        tap(results, search.getString(R.string.dtsearch_more));
        Intent more = AppDriver.started(AppSearchResultActivity.class, 5_000);
        // Robolectric records a start without running it, so the recorded intent is built into
        // AppSearchResultActivity by hand.
        View all = Robolectric.buildActivity(AppSearchResultActivity.class, more).setup().get().findViewById(R.id.rv_search);
        AppDriver.waitFor(() -> AppDriver.texts(all).contains("营业执照查询"), 10_000);
        assertTrue(AppDriver.texts(all).containsAll(List.of("社保查询", "公积金查询", "不动产登记查询", "交通违章查询", "营业执照查询")));

        searchFor(search, "火星");
        View empty = search.findViewById(R.id.ll_empty);
        AppDriver.waitFor(() -> empty.getVisibility() == View.VISIBLE, 10_000);
        assertEquals(View.GONE, results.getVisibility());
        // Destroying the first screen before building the second means the history shown next must
        // come from what the first one kept.
        first.pause().stop().destroy();

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View history = again.findViewById(R.id.rv_search);
        AppDriver.waitFor(() -> AppDriver.texts(history).contains("历史记录"), 10_000);
        List<String> kept = AppDriver.texts(history);
        // The four entries after the header, newest first: the fruitless 火星 is kept too, and a
        // tapped hot word counts as a search.
        int at = kept.indexOf("历史记录");
        assertEquals(kept.toString(), List.of("火星", "查询", "医保", "公积金查询"), kept.subList(at + 1, at + 5));

        ViewGroup rows = (ViewGroup) history;
        // Every child row must hold an iv_delete; only the shown ones are clicked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View delete = rows.getChildAt(i).findViewById(R.id.iv_delete);
            if (delete.isShown()) delete.performClick();
        }
        AppDriver.settle(300);
        // With every entry deleted, the header goes as well.
        assertFalse(AppDriver.texts(history).contains("历史记录"));
    }

    @Test
    public void wordsHeardOnTheHomeTabsVoiceSearchAreSearched() {
        AppDriver.backend();
        // Recording is granted up front so the voice screen can start listening without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 0 must hold a HomeFragment; the voice icon is clicked inside that fragment's view.
        AppDriver.tab(main, 0, HomeFragment.class).getView().findViewById(com.midanor.sygovernment.R.id.iv_voice_search).performClick();
        Intent voice = AppDriver.started(SearchVoiceActivity.class, 2_000);
        assertTrue("the voice icon opens the voice search", voice != null);
        // Building the recorded intent runs SearchVoiceActivity, which creates the recognizer that
        // ShadowSpeechRecognizer hands back next.
        Robolectric.buildActivity(SearchVoiceActivity.class, voice).setup();
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getLastRecognizerIntent().getAction());

        Bundle heard = new Bundle(); // what the speaker said, as the device's recognizer reports it
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("公积金")));
        // Delivering the results bundle is what sends 公积金 on to SearchActivity.
        recognizer.triggerOnResults(heard);
        Intent typed = AppDriver.started(SearchActivity.class, 2_000);
        assertTrue("the words go to the search screen", typed != null);
        View results = Robolectric.buildActivity(SearchActivity.class, typed).setup().get().findViewById(R.id.rv_search_result);
        AppDriver.waitFor(() -> AppDriver.texts(results).contains("公积金查询"), 10_000);
        assertTrue(AppDriver.texts(results).toString(), AppDriver.texts(results).containsAll(List.of("相关微应用", "公积金查询")));
    }

    /**
     * Types the word into et_search and clicks tv_search, the same way a user submits a search.
     */
    private static void searchFor(SearchActivity search, String word) {
        ((EditText) search.findViewById(R.id.et_search)).setText(word);
        search.findViewById(R.id.tv_search).performClick();
    }

    /**
     * When the text is missing, the failure lists every text under root so a miss shows what was
     * there instead.
     */
    private static void tap(View root, String text) {
        View v = AppDriver.withText(root, text);
        if (v == null) throw new AssertionError(text + " not in " + AppDriver.texts(root));
        v.performClick();
    }
}
