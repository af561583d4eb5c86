/*
 * Creates the platform SpeechRecognizer on start and begins listening once RECORD_AUDIO is held,
 * asking for it through AndPermission otherwise. Recognizer callbacks drive the screen: partial
 * results update the shown words, and the end of speech, an error or final results disable the
 * wave. Final results open SearchActivity with the heard words in its word extra and close this
 * screen. The recognizer is destroyed with the activity.
 */
package com.midanor.dtsearch.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtsearch.R;
import com.midanor.dtsearch.view.WaveView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionYes;

import java.util.List;

/**
 * Voice search: listens through the platform's speech recognizer while the wave moves, shows the
 * words heard and hands them to the search screen as a typed search.
 */
@Router("SearchVoiceActivity")
public class SearchVoiceActivity extends BaseActivity implements View.OnClickListener, RecognitionListener {
    private static final int AUDIO_PERMISSION_CODE = 100;
    private ImageView mIvBack;
    private TextView mTvWords;
    private WaveView mWaveView;
    private SpeechRecognizer mRecognizer;

    @Override
    protected int initLayout() {
        return R.layout.dtsearch_activity_search_voice;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvWords = findViewById(R.id.tv_words);
        mWaveView = findViewById(R.id.wave_view);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        mRecognizer.setRecognitionListener(this);
        if (AndPermission.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            listen();
        } else {
            AndPermission.with(this).requestCode(AUDIO_PERMISSION_CODE).permission(Manifest.permission.RECORD_AUDIO).send();
        }
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
    }

    @PermissionYes(AUDIO_PERMISSION_CODE)
    private void listen() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Chinese speech, free-form; partial results are requested so onPartialResults can show
        // words while the user is still speaking.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        // Old words are cleared and the wave enabled before listening starts.
        mTvWords.setText("");
        mWaveView.setEnabled(true);
        mRecognizer.startListening(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the answer to AndPermission, which dispatches to listen() when the grant matches
        // AUDIO_PERMISSION_CODE.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    /** Each change of the voice's loudness redraws the wave's bars. */
    @Override
    public void onRmsChanged(float rmsdB) {
        mWaveView.invalidate();
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        mWaveView.setEnabled(false);
    }

    /** Nothing heard or no recognizer: the wave stops. */
    @Override
    public void onError(int error) {
        mWaveView.setEnabled(false);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        String words = words(partialResults);
        if (words != null) {
            // A partial result with no usable words keeps the last shown text.
            mTvWords.setText(words);
        }
    }

    @Override
    public void onResults(Bundle results) {
        mWaveView.setEnabled(false);
        String words = words(results);
        if (words == null) {
            // With nothing heard the screen stays as it is.
            return;
        }
        mTvWords.setText(words);
        // The new SearchActivity reads the word extra in initListener and searches it; finishing
        // here keeps Back from returning to the voice screen.
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("word", words);
        startActivity(intent);
        finish();
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    @Override
    protected void onDestroy() {
        // Releases the recognizer's connection to the speech service before the activity goes.
        mRecognizer.destroy();
        super.onDestroy();
    }

    /** The best match the recognizer heard, or null when it heard nothing. */
    private static String words(Bundle bundle) {
        // RESULTS_RECOGNITION lists candidates best first, so only the first is used; a blank
        // first candidate counts as nothing heard.
        List<String> heard = bundle == null ? null : bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        return heard == null || heard.isEmpty() || heard.get(0).trim().isEmpty() ? null : heard.get(0).trim();
    }
}
