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
import android.widget.EditText;
import android.widget.TextView;

import cn.galtatix.lib_open.ui.base.BaseFragment;
import cn.galtatix.lib_open.ui.contract.TextStore;
import cn.galtatix.lib_open.ui.widgets.Tooltip;

import com.tfd.sdk.Ld1CjU8gw;

import java.lang.ref.WeakReference;

/**
 * Fragment whose methods are all native. The Java side declares only its fields, nested types and
 * signatures.
 */
public class InputPhoneFragment extends BaseFragment {
    /**
     * None of these is assigned in Java, so each stays null until it is set.
     */
    private EditText codeInput;
    private EditText phoneInput;
    private Tooltip keyboardView;
    private TextStore phonePresenter;
    private ContentLoadingProgressBar loadingBar;
    private TextView sendCodeText;
    private CountdownHandler countdownHandler;
    private TextView hintText;

    static {
        // Loads the library that backs the native methods below
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(1017);
    }

    /**
     * Static and package-private, so the watcher and listener classes in this package can call
     * them with a fragment instance.
     */
    static native CountdownHandler access$3000(InputPhoneFragment fragment);

    static native void access$3200(InputPhoneFragment fragment, String text);

    static native TextView access$3300(InputPhoneFragment fragment);

    static native EditText access$3400(InputPhoneFragment fragment);

    static native TextView access$3500(InputPhoneFragment fragment);

    static native EditText access$3600(InputPhoneFragment fragment);

    static native Tooltip access$3700(InputPhoneFragment fragment);

    static native void access$3800(InputPhoneFragment fragment);

    static native ContentLoadingProgressBar access$3900(InputPhoneFragment fragment);

    private native void a(EditText editText);

    private native void b();

    private native void a(String text);
    /**
     * Implements the first two TextWatcher callbacks natively, so subclasses supply only
     * afterTextChanged.
     */
    abstract static class SimpleTextWatcher implements TextWatcher {
        static {
            System.loadLibrary("jade2_Ld1CjU8gw");
            Ld1CjU8gw.interfaceV(184);
        }

        @Override
        public native void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2);

        @Override
        public native void onTextChanged(CharSequence charSequence, int i, int i1, int i2);
    }

    /**
     * Static nested class holding only a WeakReference, so queued messages do not keep the
     * fragment alive. get() may return null.
     */
    private static class CountdownHandler extends Handler {
        private WeakReference<InputPhoneFragment> fragmentRef;
        String text;
        /**
         * Each new handler starts at 60 with finished false, and text is null until set.
         */
        int secondsLeft = 60;
        boolean finished = false;

        static {
            System.loadLibrary("jade2_Ld1CjU8gw");
            Ld1CjU8gw.interfaceV(183);
        }

        CountdownHandler(InputPhoneFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public native void handleMessage(Message message);
    }

    @Override
    @Nullable
    public native View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle);

    @Override
    public native void onViewCreated(View view, @Nullable Bundle bundle);

    @Override
    public native void onDestroyView();
}
