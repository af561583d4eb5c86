package cn.galtatix.lib_open.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.galtatix.lib_open.R;
import cn.galtatix.lib_open.core.LivenessBridge;
import cn.galtatix.lib_open.ui.base.BaseFragment;
import cn.galtatix.lib_open.ui.contract.TextStore;
import cn.galtatix.lib_open.ui.flow.OpenFlowManager;
import cn.galtatix.lib_open.ui.widgets.Tooltip;

import java.lang.ref.WeakReference;

/**
 * The phone page: the phone number, its SMS code (sent by the flow's TextStore, then a 60 s wait
 * before the next) and the code's check; an accepted code leads to the auth-code page.
 */
public class InputPhoneFragment extends BaseFragment {
    /**
     * Set in onViewCreated; countdownHandler is new with each code sent.
     */
    private EditText codeInput;
    private EditText phoneInput;
    private Tooltip keyboardView;
    private TextStore phonePresenter;
    private ContentLoadingProgressBar loadingBar;
    private TextView sendCodeText;
    private CountdownHandler countdownHandler;
    private TextView hintText;

    /**
     * Static and package-private, so the watcher and listener classes in this package can call
     * them with a fragment instance.
     */
    static CountdownHandler countdownHandler(InputPhoneFragment fragment) {
        return fragment.countdownHandler;
    }

    static void checkCode(InputPhoneFragment fragment, String text) {
        fragment.checkCode(text);
    }

    static TextView sendCodeText(InputPhoneFragment fragment) {
        return fragment.sendCodeText;
    }

    static TextView hintText(InputPhoneFragment fragment) {
        return fragment.hintText;
    }

    static EditText codeInput(InputPhoneFragment fragment) {
        return fragment.codeInput;
    }

    static Tooltip tooltip(InputPhoneFragment fragment) {
        return fragment.keyboardView;
    }

    static void sendCode(InputPhoneFragment fragment) {
        fragment.sendCode();
    }

    /** Takes the soft keyboard down from the field. */
    private void hideKeyboard(EditText editText) {
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** Asks for an SMS code to the phone (11 digits, else nothing happens). */
    private void sendCode() {
        String phone = phoneInput.getText().toString().trim();
        if (phone.length() != 11 || (countdownHandler != null && !countdownHandler.finished)) {
            return;
        }
        hideKeyboard(phoneInput);
        countdownHandler = new CountdownHandler(this);
        sendCodeText.setEnabled(false);
        loadingBar.show();
        phonePresenter.postText(phone, countdownHandler);
    }

    /** Has the code checked; only once a code was asked for. */
    private void checkCode(String text) {
        if (text.isEmpty() || countdownHandler == null) {
            return;
        }
        hideKeyboard(codeInput);
        loadingBar.show();
        phonePresenter.setText(text);
    }
    /**
     * Implements the first two TextWatcher callbacks as no-ops, so subclasses supply only
     * afterTextChanged.
     */
    abstract static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
    }

    /**
     * Static nested class holding only a WeakReference, so queued messages do not keep the
     * fragment alive. get() may return null. It gets the TextStore's answers (0 code sent, 1
     * sending failed, 2 code accepted, 3 code refused; obj is the server's message or null) and
     * its own countdown ticks.
     */
    static class CountdownHandler extends Handler {
        private WeakReference<InputPhoneFragment> fragmentRef;
        String text;
        /**
         * Each new handler starts at 60 with finished false, and text is null until set.
         */
        int secondsLeft = 60;
        boolean finished = false;

        static final int TICK = 4;

        CountdownHandler(InputPhoneFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            InputPhoneFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getView() == null) {
                return;
            }
            TextView send = fragment.sendCodeText;
            if (message.what != TICK) {
                fragment.loadingBar.hide();
            }
            switch (message.what) {
                case 0:
                    text = send.getText().toString();
                    sendEmptyMessage(TICK);
                    break;
                case TICK:
                    if (secondsLeft > 0) {
                        send.setText(String.valueOf(secondsLeft--));
                        sendEmptyMessageDelayed(TICK, 1000);
                    } else {
                        finished = true;
                        send.setText(text);
                        send.setEnabled(fragment.phoneInput.length() == 11);
                    }
                    break;
                case 2:
                    ShowActivity.showAny(fragment.getActivity(), MyAuthCodeFragment.class);
                    break;
                case 1:
                    finished = true;
                    send.setEnabled(fragment.phoneInput.length() == 11);
                    // then shows the server's text, as for a refused code
                default:
                    String refusal = (String) message.obj;
                    fragment.hintText.setText(refusal);
                    if (refusal != null) {
                        fragment.keyboardView.show(refusal);
                    }
                    break;
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.ctid_open_fragment_input_phone, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        phoneInput = (EditText) view.findViewById(R.id.ctid_open_phone);
        codeInput = (EditText) view.findViewById(R.id.ctid_open_code);
        sendCodeText = (TextView) view.findViewById(R.id.ctid_open_send_code);
        hintText = (TextView) view.findViewById(R.id.ctid_open_hint);
        loadingBar = (ContentLoadingProgressBar) view.findViewById(R.id.ctid_open_progress);
        keyboardView = new Tooltip.Builder().atBottom().build(getActivity());
        phonePresenter = OpenFlowManager.getInstance().textStore;
        if (phonePresenter == null) {
            phonePresenter = new LivenessBridge();
        }
        sendCodeText.setEnabled(false);
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        codeInput.addTextChangedListener(new CodeTextWatcher(this));
        codeInput.setOnEditorActionListener(new CodeEditorActionListener(this));
        sendCodeText.setOnClickListener(new SendCodeClickListener(this));
        view.findViewById(R.id.ctid_open_confirm).setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    public void onDestroyView() {
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
        keyboardView.hide();
        super.onDestroyView();
    }
}
