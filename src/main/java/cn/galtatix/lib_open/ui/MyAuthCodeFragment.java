package cn.galtatix.lib_open.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.galtatix.lib_open.R;
import cn.galtatix.lib_open.core.LivenessBridge;
import cn.galtatix.lib_open.ui.contract.TextStore;
import cn.galtatix.lib_open.ui.flow.OpenFlowManager;
import cn.galtatix.lib_open.ui.lib_authcode.AuthCodeFragment;

/**
 * Overrides createHandler(), getTitle() and onDestroyView of AuthCodeFragment. The page's requests
 * (1 send a code, 2 check the code) go to the flow's TextStore for the phone of the phone page; its
 * answers go back to the page, and an accepted code leads to the ID card.
 */
public class MyAuthCodeFragment extends AuthCodeFragment {
    /** The page's handler for the current answer, the code checked, and whether one was sent. */
    private Handler page;
    private String code;
    private boolean sent;

    /** The TextStore's answers: 0 sent, 1 sending failed, 2 accepted, 3 refused (obj: the text). */
    private final Handler answers = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (page == null || getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    page.obtainMessage(3, 60, 0).sendToTarget();
                    break;
                case 2:
                    OpenFlowManager.getInstance().openDataBuilder.authCode(code);
                    startActivity(new Intent(getActivity(), ReadIDCardActivity.class));
                    break;
                default:
                    page.obtainMessage(4, msg.obj).sendToTarget();
                    break;
            }
        }
    };

    @Override
    public String getTitle() {
        return getString(R.string.open_ctid);
    }

    @Override
    public Handler createHandler() {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                page = (Handler) msg.obj;
                OpenFlowManager manager = OpenFlowManager.getInstance();
                TextStore store = manager.textStore != null ? manager.textStore : new LivenessBridge();
                if (msg.what == 1) {
                    sent = true;
                    store.postText(manager.openDataBuilder.getPhone(), answers);
                } else if (msg.what == 2) {
                    code = msg.getData().getString("code");
                    if (sent) {
                        store.setText(code);
                    } else {
                        page.obtainMessage(4).sendToTarget();
                    }
                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        answers.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
