package cn.galtatix.lib_open.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.galtatix.lib_open.ui.base.BaseFragment;
import cn.galtatix.lib_open.ui.widgets.keyboard.SafeKeyboardHelper;
import cn.galtatix.pickerview.listener.CustomListener;
import cn.galtatix.pickerview.listener.OnTimeSelectListener;
import cn.galtatix.pickerview.view.TimePickerView;

import com.tfd.sdk.Ld1CjU8gw;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

/**
 * Fragment whose lifecycle methods and helpers are all native. The Java side declares only its
 * fields, nested types and signatures.
 */
public class Input4XInfoFragment extends BaseFragment {
    private final String longTermText = "长期";
    /**
     * None of these views or helpers is assigned in Java, so each stays null until it is set.
     */
    private EditText addressEdit;
    private EditText nameEdit;
    private EditText idNumberEdit;
    private EditText phoneEdit;
    private AppCompatCheckBox longTermBox;
    private AppCompatCheckBox noEndDateBox;
    private View startDateRow;
    private View endDateRow;
    private TimePickerView startPicker;
    private TimePickerView endPicker;
    private FragmentHandler uiHandler;
    private SafeKeyboardHelper currentInput;
    private List<InputItem> inputItems;

    static {
        // Loads the library that backs the native methods below
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(986);
    }

    /**
     * These accessors are static and package-private, so any class in this package can call them
     * by passing a fragment instance.
     */
    static native AppCompatCheckBox access$3000(Input4XInfoFragment fragment, AppCompatCheckBox checkBox);

    static native String access$3200(Date date);

    static native List access$3300(Input4XInfoFragment fragment);

    static native void access$3400(Input4XInfoFragment fragment, String message);

    static native AppCompatCheckBox access$3500(Input4XInfoFragment fragment, AppCompatCheckBox checkBox);

    static native EditText access$3600(Input4XInfoFragment fragment);

    static native void access$3700(Input4XInfoFragment fragment);

    static native AppCompatCheckBox access$3800(Input4XInfoFragment fragment);

    static native EditText access$3900(Input4XInfoFragment fragment);

    static native TimePickerView access$4000(Input4XInfoFragment fragment);

    static native EditText access$4100(Input4XInfoFragment fragment);

    static native AppCompatCheckBox access$4200(Input4XInfoFragment fragment);

    static native TimePickerView access$4300(Input4XInfoFragment fragment);

    static native EditText access$4400(Input4XInfoFragment fragment);

    static native FragmentHandler access$4500(Input4XInfoFragment fragment);

    static native View access$4600(Input4XInfoFragment fragment);

    static native void access$4700(Input4XInfoFragment fragment);

    static native SafeKeyboardHelper access$4800(Input4XInfoFragment fragment);

    static native View access$4900(Input4XInfoFragment fragment);

    @Override
    @Nullable
    public native View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState);

    @Override
    public native void onViewCreated(View view, @Nullable Bundle savedInstanceState);

    @Override
    public native void onResume();

    @Override
    public native void onDestroyView();

    @Override
    public native void a();

    private native TimePickerView a(OnTimeSelectListener listener, CustomListener customListener);

    private native void a(String message);
    /**
     * Static nested class holding only a WeakReference, so a queued message does not keep the
     * fragment reachable. get() may return null once the fragment is collected.
     */
    private static class FragmentHandler extends Handler {
        private WeakReference<Input4XInfoFragment> fragmentRef;

        static {
            // Nested classes load the library themselves, because their initialization runs
            // separately from the outer class.
            System.loadLibrary("jade2_Ld1CjU8gw");
            Ld1CjU8gw.interfaceV(174);
        }

        FragmentHandler(Input4XInfoFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public native void handleMessage(Message message);
    }

    /**
     * Inner (non-static) class, so each instance holds its enclosing fragment. lastText starts
     * null and editing starts false.
     */
    private class DateTextWatcher implements TextWatcher {
           CharSequence lastText;
           boolean editing;

           static {
               System.loadLibrary("jade2_Ld1CjU8gw");
               Ld1CjU8gw.interfaceV(175);
           }

           @Override
           public native void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2);

           @Override
           public native void onTextChanged(CharSequence charSequence, int i, int i1, int i2);

           @Override
           public native void afterTextChanged(Editable editable);
    }
    /**
     * Also an inner class, so each instance is tied to one fragment instance.
     */
    private class DateClickListener implements View.OnClickListener {
        static {
            System.loadLibrary("jade2_Ld1CjU8gw");
            Ld1CjU8gw.interfaceV(178);
        }

        @Override
        public native void onClick(View view);
    }

    private native void c();

    private native void d();

    private static native String b(Date date);

    public native SafeKeyboardHelper b();

    private native void e();
    private class ResetClickListener implements View.OnClickListener {
        static {
            System.loadLibrary("jade2_Ld1CjU8gw");
            Ld1CjU8gw.interfaceV(179);
        }

        @Override
        public native void onClick(View view);
    }
    /**
     * Static, so it holds no fragment. changed starts false, and maxLength is whatever the caller
     * passes.
     */
    static class InputItem {
        EditText editText;
        int maxLength;
        boolean changed;

        static {
            System.loadLibrary("jade2_Ld1CjU8gw");
            Ld1CjU8gw.interfaceV(172);
        }

        InputItem(EditText editText, int maxLength) {
            this.editText = editText;
            this.maxLength = maxLength;
        }

        /**
         * CheckedInputItem overrides this with its own native check.
         */
        native boolean a();

        native String b();
    }
    /**
     * Not assigned in Java, so it stays null until set.
     */
    private Handler delayHandler;
      /**
       * Built once per fragment during construction. As an anonymous class it holds the fragment,
       * so anything that posts it keeps the fragment reachable until it runs or is removed.
       */
      private Runnable pendingTask = new Runnable() {
        static {
            System.loadLibrary("jade2_Ld1CjU8gw");
            Ld1CjU8gw.interfaceV(171);
        }

        @Override
        public native void run();
    };
    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public Input4XInfoFragment() {
    }
}
