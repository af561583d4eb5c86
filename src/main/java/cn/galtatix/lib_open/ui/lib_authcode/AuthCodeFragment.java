/*
 * A page for entering and checking a six-digit code. It runs the buttons and the digit keyboard
 * itself, and leaves sending and checking to the Handler a subclass returns from createHandler.
 * Clicks go to the page's CodeHandler, which forwards them to the subclass's handler with itself
 * as the reply address. The replies come back to CodeHandler, which runs the resend countdown on
 * the send button and shows or clears the refusal text. Views are found in onViewCreated;
 * createHandler and getTitle are called later, in onActivityCreated.
 */
package cn.galtatix.lib_open.ui.lib_authcode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galtatix.lib_open.R;

import java.lang.ref.WeakReference;

/**
 * 验证码页面
 * <p>
 * The page talks to the subclass's handler: what 1 = send a code, what 2 = check the code in the
 * data's "code"; obj is the page's handler, which takes the answers: what 3 = sent (arg1 seconds
 * before the next send), what 4 = refused (obj the text shown).
 */
public abstract class AuthCodeFragment extends Fragment {

    /**
     * The subclass's handler from createHandler; every SEND and CHECK request goes to it.
     */
    private Handler handler;
    /**
     * The code last sent for checking; ConfirmClick won't send the same digits again until a
     * refusal clears it.
     */
    private String authCode;
    /**
     * Created per view; onDestroyView clears its queue, countdown included.
     */
    private CodeHandler codeHandler;

    private View sendButton;
    private View confirmButton;
    private MyEditView codeInput;
    private TextView hintText, errorText;
    private View.OnClickListener clickListener;

    /** Digits of a code. */
    static final int CODE_LENGTH = 6;

    /** Shows the refusal's text, or hides it when there is none. */
    private void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public abstract Handler createHandler();

    public abstract String getTitle();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = createHandler();
        hintText.setText(getTitle());
    }

    /**
     * Final, so every subclass uses this layout, whose ids onViewCreated looks up.
     */
    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ctid_open_fragment_auth_code, container, false);
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown and any pending replies, and closes the digit keyboard along with
        // the view.
        codeHandler.removeCallbacksAndMessages(null);
        codeInput.getKeyboard().dismiss();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        codeHandler = new CodeHandler(this);
        sendButton = view.findViewById(R.id.auth_code_send);
        confirmButton = view.findViewById(R.id.auth_code_confirm);
        codeInput = view.findViewById(R.id.auth_code_input);
        hintText = view.findViewById(R.id.auth_code_hint);
        errorText = view.findViewById(R.id.auth_code_error);
        clickListener = new ConfirmClick(this);
        // The keyboard takes at most CODE_LENGTH digits, and its confirm key shares the confirm
        // button's listener.
        codeInput.getKeyboard().setMaxLength(CODE_LENGTH);
        codeInput.getKeyboard().setOnConfirmClickListener(clickListener);
        sendButton.setOnClickListener(new SendClick(this));
        confirmButton.setOnClickListener(clickListener);
        codeInput.setOnClickListener(new InputClick(this));
    }

    private static class CodeHandler extends Handler {
        private WeakReference<AuthCodeFragment> fragmentRef;

        static final int SEND = 1;
        static final int CHECK = 2;
        static final int SENT = 3;
        static final int REFUSED = 4;

        CodeHandler(AuthCodeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AuthCodeFragment fragment = fragmentRef.get();
            // Replies that arrive after the view is gone are dropped, since the buttons they touch
            // belonged to that view.
            if (fragment == null || fragment.getView() == null) {
                return;
            }
            switch (msg.what) {
                case SEND:
                    // obj is this handler, which the subclass answers with SENT or REFUSED.
                    fragment.handler.obtainMessage(SEND, this).sendToTarget();
                    break;
                case CHECK:
                    // The code is remembered before it goes out, so confirming the same digits
                    // again sends nothing while the check runs.
                    fragment.authCode = (String) msg.obj;
                    Message check = fragment.handler.obtainMessage(CHECK, this);
                    check.getData().putString("code", fragment.authCode);
                    check.sendToTarget();
                    break;
                case SENT:
                    // counts down to the next send
                    fragment.sendButton.setEnabled(msg.arg1 <= 0);
                    if (msg.arg1 > 0) {
                        sendMessageDelayed(obtainMessage(SENT, msg.arg1 - 1, 0), 1000);
                    }
                    break;
                case REFUSED:
                    fragment.authCode = null;
                    // While a countdown is still queued, the countdown decides when the button
                    // comes back; otherwise a refusal frees it now. Clearing authCode lets the
                    // refused code be confirmed again.
                    if (!hasMessages(SENT)) {
                        fragment.sendButton.setEnabled(true);
                    }
                    fragment.showError((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    private static class SendClick implements View.OnClickListener {
        final AuthCodeFragment fragment;

        SendClick(AuthCodeFragment fragment) {
            this.fragment = fragment;
        }

        /** Send: asks for a code, the button waits for the answer. */
        @Override
        public void onClick(View v) {
            fragment.sendButton.setEnabled(false);
            // 1 is SEND; the button stays off until a SENT countdown ends or a REFUSED reply turns
            // it on.
            fragment.codeHandler.sendEmptyMessage(1);
        }
    }

    private static class ConfirmClick implements View.OnClickListener {
        final AuthCodeFragment fragment;

        ConfirmClick(AuthCodeFragment fragment) {
            this.fragment = fragment;
        }

        /** Confirm: a whole code, not the one already sent, goes to be checked. */
        @Override
        public void onClick(View v) {
            MyEditView input = fragment.codeInput;
            String code = input.getText().toString();
            // Fewer than six digits, or the code already being checked, does nothing.
            if (code.length() < AuthCodeFragment.CODE_LENGTH || code.equals(fragment.authCode)) {
                return;
            }
            input.getKeyboard().dismiss();
            fragment.showError(null);
            // 2 is CHECK; the code travels in obj, and CodeHandler moves it into the data bundle
            // under "code".
            fragment.codeHandler.obtainMessage(2, code).sendToTarget();
        }
    }

    private static class InputClick implements View.OnClickListener {
        final AuthCodeFragment fragment;

        InputClick(AuthCodeFragment fragment) {
            this.fragment = fragment;
        }

        /** The input: its digit keyboard, whose confirm key is the page's confirm. */
        @Override
        public void onClick(View v) {
            MyEditView input = fragment.codeInput;
            // The confirm listener is set again on each tap, so the keyboard's confirm key always
            // acts as this page's confirm.
            input.getKeyboard().setOnConfirmClickListener(fragment.clickListener);
            input.showKeyboard(fragment.getActivity());
        }
    }
}
