/*
 * Hosts the ID-card reading screen. onCreate sets up the layout and animations, gets the presenter
 * and its IdCardController, and asks for the phone-state permission. Once that is granted, the
 * controller starts NFC. The activity's pause, resume, new-intent and destroy callbacks are passed
 * on to the controller, and NFC tags arrive through onNewIntent. The tips are toasts built by
 * TipDialog: the waiting tip is kept and reused, while a message tip is rebuilt for each message.
 */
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

    /**
     * At most one message tip is held at a time, because showTip hides the old one before it
     * builds a new one.
     */
    private TipDialog loadingDialog, tipDialog;
    private PermissionManager cardReader;
    private IdCardPresenter presenter;
    private IdCardController nfcLifecycle;

    private Handler handler;

    /**
     * Package-level accessors, so listeners in this package can reach the private presenter and
     * controller.
     */
    static IdCardController nfcLifecycle(ReadIDCardAbstractActivity activity) {
        return activity.nfcLifecycle;
    }

    static IdCardPresenter presenter(ReadIDCardAbstractActivity activity) {
        return activity.presenter;
    }

    /** The phone's pulse while it waits for the card. */
    public ObjectAnimator pulseAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.4f);
        animator.setDuration(800);
        // Five repeats make six passes of 800 ms, 4.8 s in all. The sixth pass runs in reverse, so
        // the view ends fully opaque.
        animator.setRepeatCount(5);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        return animator;
    }

    /** The card moving by distance towards the phone and back. */
    public ObjectAnimator moveAnimator(View view, float distance) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, distance);
        animator.setDuration(1500);
        // Six passes of 1500 ms, 9 s in all. The last pass is reversed, so the card ends back at
        // translation 0.
        animator.setRepeatCount(5);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        return animator;
    }

    public abstract IdCardPresenter createPresenter();

    /** Shows the NFC message of this code (CtidMessages.nfcErrorMessages). */
    public void showNfcMessage(int code) {
        // Codes that have no entry in the table show nothing.
        String message = CtidMessages.nfcErrorMessages.get(code);
        if (message != null) {
            showTip(message);
        }
    }

    /** Shows a tip with this text in place of any other. */
    public void showTip(String text) {
        hideTips();
        // A new tip is built for each text. Its Toast is LENGTH_LONG and centred.
        tipDialog = new TipDialog.Builder().atCenter().duration(Toast.LENGTH_LONG).message(text).build(this);
        tipDialog.show(text);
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
            // Cleared so the next showTip starts from nothing. The loading dialog is kept for
            // reuse by showWaiting.
            tipDialog = null;
        }
    }

    /** Shows the waiting tip and returns it. */
    public TipDialog showWaiting() {
        // The waiting tip is built only once, with no message, so TipDialog shows its icon instead
        // of text.
        if (loadingDialog == null) {
            loadingDialog = new TipDialog.Builder().atCenter().duration(Toast.LENGTH_LONG).build(this);
        }
        loadingDialog.show(null);
        return loadingDialog;
    }

    @Override
    public void finish() {
        // Toasts can outlive the activity, so they are cancelled before it closes.
        hideTips();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        View card = findViewById(R.id.read_card_image);
        View phone = findViewById(R.id.read_card_nfc);
        FrameLayout area = findViewById(R.id.read_card_area);
        findViewById(R.id.read_card_back).setOnClickListener(new FirstClickListener(this));
        phone.setOnClickListener(new SecondClickListener(this));
        // The card's move distance depends on measured sizes, so its animation starts in
        // LayoutListener and not here.
        area.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, card, area));
        pulseAnimator(phone).start();

        // createPresenter must return a presenter whose getController() is not null; onDestroy,
        // onPause, onResume and onNewIntent all use the controller without a check.
        presenter = createPresenter();
        presenter.attach(this);
        handler = presenter.getHandler();
        nfcLifecycle = presenter.getController();
        // The controller is attached before the permission request, because onGranted calls init,
        // which needs the activity.
        nfcLifecycle.attach(this);
        cardReader = new PermissionHelper(this);
        cardReader.request();
    }

    @Override
    protected void onDestroy() {
        hideTips();
        // Clears the controller's pending messages and its references to this activity.
        nfcLifecycle.release();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return the tag intent from then on. The controller then
        // reads the tag from it.
        setIntent(intent);
        nfcLifecycle.onTag(intent);
    }

    @Override
    protected void onPause() {
        // Android allows foreground dispatch only while the activity is resumed. So it is switched
        // off before super.onPause and switched on after super.onResume.
        nfcLifecycle.pause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper checks the request code, so results for other requests are ignored.
        cardReader.onResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        nfcLifecycle.resume();
    }

    private static class PermissionHelper extends BasePermissionHelper<ReadIDCardAbstractActivity> {

        PermissionHelper(ReadIDCardAbstractActivity activity) {
            super(activity);
        }

        /** Without the permission the card can't be read: the screen closes. */
        @Override
        public void onResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onResult(requestCode, permissions, grantResults);
            // Results from any other request are left alone.
            if (requestCode != requestCode()) {
                return;
            }
            // If any permission is denied the screen closes. An empty result array, as from an
            // interrupted request, leaves it open.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    activity.finish();
                    return;
                }
            }
        }

        /** Starts the reader; without NFC on the device, says so. */
        @Override
        public void onGranted() {
            // init runs only once the permission is granted. Until then, resume finds no pending
            // intent and does nothing.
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
            // The same code is used for the request and for matching its result.
            return 0x31;
        }
    }
}
