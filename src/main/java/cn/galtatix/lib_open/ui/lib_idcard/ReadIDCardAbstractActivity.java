package cn.galtatix.lib_open.ui.lib_idcard;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.galtatix.common.lib.permission.BasePermissionHelper;
import cn.galtatix.common.lib.permission.PermissionManager;
import cn.galtatix.lib_open.R;
import cn.galtatix.lib_open.c.CtidMessages;
import cn.galtatix.lib_open.ui.lib_idcard.nfc.IdCardController;

/**
 * Subclasses must supply the IdCardPresenter through createPresenter; the lifecycle is passed on
 * to the presenter's IdCardController.
 */
public abstract class ReadIDCardAbstractActivity extends FragmentActivity {

    private TipDialog loadingDialog, tipDialog;
    private PermissionManager cardReader;
    private IdCardPresenter presenter;
    private IdCardController nfcLifecycle;

    private Handler handler;

    static IdCardController nfcLifecycle(ReadIDCardAbstractActivity p0) {
        return p0.nfcLifecycle;
    }

    static IdCardPresenter presenter(ReadIDCardAbstractActivity p0) {
        return p0.presenter;
    }

    /** The phone's pulse while it waits for the card. */
    public ObjectAnimator pulseAnimator(View p0) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(p0, "alpha", 1f, 0.4f);
        animator.setDuration(800);
        animator.setRepeatCount(5);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        return animator;
    }

    /** The card moving by p1 towards the phone and back. */
    public ObjectAnimator moveAnimator(View p0, float p1) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(p0, "translationY", 0f, p1);
        animator.setDuration(1500);
        animator.setRepeatCount(5);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        return animator;
    }

    /**
     * This is the only abstract hook and the only Java-side method a subclass has to provide.
     */
    public abstract IdCardPresenter createPresenter();

    /** Shows the NFC message of this code (CtidMessages.nfcErrorMessages). */
    public void showNfcMessage(int p0) {
        String message = CtidMessages.nfcErrorMessages.get(p0);
        if (message != null) {
            showTip(message);
        }
    }

    /** Shows a tip with this text in place of any other. */
    public void showTip(String p0) {
        hideTips();
        tipDialog = new TipDialog.Builder().atCenter().duration(Toast.LENGTH_LONG).message(p0).build(this);
        tipDialog.show(p0);
    }

    protected int getLayoutId() {
        return R.layout.ctid_open_activity_read_idcard;
    }

    /** Hides the waiting tip and the message tip. */
    public void hideTips() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
        if (tipDialog != null) {
            tipDialog.hide();
            tipDialog = null;
        }
    }

    /** Shows the waiting tip and returns it. */
    public TipDialog showWaiting() {
        if (loadingDialog == null) {
            loadingDialog = new TipDialog.Builder().atCenter().duration(Toast.LENGTH_LONG).build(this);
        }
        loadingDialog.show(null);
        return loadingDialog;
    }

    @Override
    public void finish() {
        hideTips();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle p0) {
        super.onCreate(p0);
        setContentView(getLayoutId());
        View card = findViewById(R.id.read_card_image);
        View phone = findViewById(R.id.read_card_nfc);
        FrameLayout area = findViewById(R.id.read_card_area);
        findViewById(R.id.read_card_back).setOnClickListener(new FirstClickListener(this));
        phone.setOnClickListener(new SecondClickListener(this));
        area.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, card, area));
        pulseAnimator(phone).start();

        presenter = createPresenter();
        presenter.attach(this);
        handler = presenter.getHandler();
        nfcLifecycle = presenter.getController();
        nfcLifecycle.attach(this);
        cardReader = new PermissionHelper(this);
        cardReader.request();
    }

    @Override
    protected void onDestroy() {
        hideTips();
        nfcLifecycle.release();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent p0) {
        super.onNewIntent(p0);
        setIntent(p0);
        nfcLifecycle.onTag(p0);
    }

    @Override
    protected void onPause() {
        nfcLifecycle.pause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int p0, @NonNull String[] p1, @NonNull int[] p2) {
        super.onRequestPermissionsResult(p0, p1, p2);
        cardReader.onResult(p0, p1, p2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        nfcLifecycle.resume();
    }

    /**
     * Static nested, so it holds no hidden reference to an outer instance. The activity reaches it
     * only through the constructor.
     */
    private static class PermissionHelper extends BasePermissionHelper<ReadIDCardAbstractActivity> {

        PermissionHelper(ReadIDCardAbstractActivity activity) {
            super(activity);
        }

        /** Without the permission the card can't be read: the screen closes. */
        @Override
        public void onResult(int p0, @NonNull String[] p1, @NonNull int[] p2) {
            super.onResult(p0, p1, p2);
            if (p0 != requestCode()) {
                return;
            }
            for (int result : p2) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    activity.finish();
                    return;
                }
            }
        }

        /** Starts the reader; without NFC on the device, says so. */
        @Override
        public void onGranted() {
            activity.nfcLifecycle.init();
            if (!activity.presenter.isNfcEnabled()) {
                activity.showNfcMessage(4);
            }
        }

        /** The device serial that the card server checks needs the phone state. */
        @Override
        public String[] permissions() {
            return new String[]{Manifest.permission.READ_PHONE_STATE};
        }

        @Override
        public int requestCode() {
            return 0x31;
        }
    }
}
