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

import com.tfd.sdk.Ld1CjU8gw;

import java.lang.ref.WeakReference;

/**
 * 验证码页面
 */
public abstract class AuthCodeFragment extends Fragment {

    private Handler handler;
    private String authCode;
    private CodeHandler codeHandler;

    private View sendButton;
    private View confirmButton;
    private MyEditView codeInput;
    private TextView hintText, errorText;
    private View.OnClickListener clickListener;

    static {
        // 加载本地库并注册本地方法
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(220);
    }

    static native View access$3000(AuthCodeFragment fragment);

    static native void access$3200(AuthCodeFragment fragment, String message);

    private native void a(String message);

    static native MyEditView access$3300(AuthCodeFragment fragment);

    static native String access$3400(AuthCodeFragment fragment);

    static native View.OnClickListener access$3500(AuthCodeFragment fragment);

    static native CodeHandler access$3600(AuthCodeFragment fragment);

    /**
     * onCreateView is final, so subclasses cannot swap the layout; they plug in through
     * createHandler and getTitle.
     */
    public abstract Handler createHandler();

    public abstract String getTitle();

    @Override
    public native void onActivityCreated(@Nullable Bundle savedInstanceState);

    @Override
    @Nullable
    public final native View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public native void onDestroyView();

    @Override
    public native void onViewCreated(View view, @Nullable Bundle savedInstanceState);

    /**
     * Unlike StatusHandler, this uses the no-argument Handler constructor. That binds it to the
     * creating thread's looper and throws RuntimeException on a thread without one, so build it on
     * the main thread.
     */
    private static class CodeHandler extends Handler {
        private WeakReference<AuthCodeFragment> fragmentRef;

        static {
            // 加载本地库并注册本地方法
            System.loadLibrary("jade2_Ld1CjU8gw");
            Ld1CjU8gw.interfaceV(219);
        }

        CodeHandler(AuthCodeFragment fragment) {
            // Weak, so a pending message does not keep the fragment alive; get() may return null.
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public native void handleMessage(Message msg);
    }
}
