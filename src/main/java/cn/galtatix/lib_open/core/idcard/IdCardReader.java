package cn.galtatix.lib_open.core.idcard;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.galtatix.lib_open.teeregctid.TeeRegistration;
import cn.galtatix.lib_open.teeregctid.bean.RegInitPara;
import cn.galtatix.lib_open.teeregctid.bean.RetData;
import cn.galtatix.lib_open.ui.flow.OpenFlowManager;
import cn.galtatix.lib_open.ui.ReadIDCardActivity;
import cn.galtatix.lib_open.ui.lib_idcard.ReadIDCardAbstractActivity;
import cn.galtatix.lib_open.ui.lib_idcard.nfc.IdCardController;

import com.lz.nfc.handler.ReadNfcHandler;

import java.lang.ref.WeakReference;

/** 身份验证服务提供者 */
public class IdCardReader implements IdCardController {

    private ReadNfcHandler nfcHandler;

    private ReadIDCardActivity activity;

    private String cardNumber;

    private TeeRegistration teeRegister;

    private UiHandler uiHandler;

    /** A copy of the card's data, for the flow to keep. */
    public static byte[] copyOf(byte[] bytes) {
        return bytes == null ? null : bytes.clone();
    }

    /** Attaches the screen: its messages go to it through the UI handler. */
    public void attach(ReadIDCardActivity activity) {
        this.activity = activity;
        uiHandler = new UiHandler(activity);
    }

    /** Sets up the card reader and the card server session for the screen. */
    protected void setUp(ReadIDCardActivity activity) {
        nfcHandler = new ReadNfcHandler();
        RegInitPara para = new RegInitPara();
        para.activity = activity;
        para.readNfcHandler = nfcHandler;
        teeRegister = new TeeRegistration(para);
    }

    /** A card was presented: it is read off the main thread while the screen waits. */
    @Override
    public void onTag(Intent intent) {
        if (teeRegister == null) {
            return;
        }
        activity.showWaiting();
        OpenFlowManager.getInstance().submit(new CardRead(this, intent));
    }

    /** Reads the card and hands the result to the screen. */
    protected final void readCard(Intent intent) {
        TeeRegistration register = teeRegister;
        if (register == null) {
            return;
        }
        RetData ret = register.readCard(intent);
        if (ret.isSuccessful() && !hasData(activity, ret.dnData)) {
            // NFC读卡错误
            ret.code = 5;
        }
        uiHandler.obtainMessage(ret.code, ret).sendToTarget();
    }

    @Override
    public void attach(ReadIDCardAbstractActivity activity) {
        attach((ReadIDCardActivity) activity);
    }

    @Override
    public void init() {
        setUp(activity);
    }

    /** The screen is in front: cards presented come to it. */
    @Override
    public void resume() {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter != null && adapter.isEnabled()) {
            Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pending = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
            adapter.enableForegroundDispatch(activity, pending, null, null);
        }
    }

    /** The screen left the front. */
    @Override
    public void pause() {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter != null && adapter.isEnabled()) {
            adapter.disableForegroundDispatch(activity);
        }
    }

    @Override
    public void release() {
        uiHandler.removeCallbacksAndMessages(null);
        teeRegister = null;
        nfcHandler = null;
    }

    /** Whether the card gave data. */
    protected boolean hasData(Context context, byte[] data) {
        return data != null && data.length > 0;
    }

    /**
     * As a static nested class, a queued message keeps no reference to the reader. The activity is
     * held only weakly and may already be collected, so get() can return null.
     */
    private static class UiHandler extends Handler {
        private WeakReference<ReadIDCardAbstractActivity> activityRef;
        private int lastMessageId;

        UiHandler(ReadIDCardAbstractActivity activity) {
            // Bound to the main looper, so handleMessage runs on the UI thread whichever thread
            // created the handler.
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        /** A read card goes on to the flow; else the screen shows the NFC message. */
        @Override
        public void handleMessage(Message msg) {
            ReadIDCardAbstractActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            lastMessageId = msg.what;
            activity.hideTips();
            RetData ret = (RetData) msg.obj;
            if (ret.isSuccessful()) {
                OpenFlowManager.onIdCardData(copyOf(ret.dnData));
                activity.finish();
            } else {
                activity.showNfcMessage(msg.what);
            }
        }
    }

    /** Reads the presented card on the flow's worker thread. */
    private static class CardRead implements Runnable {
        final IdCardReader reader;
        final Intent intent;

        /**
         * Reader and intent sit in final fields, so the thread that runs this Runnable sees both
         * exactly as set here.
         */
        CardRead(IdCardReader reader, Intent intent) {
            this.reader = reader;
            this.intent = intent;
        }

        @Override
        public void run() {
            reader.readCard(intent);
        }
    }

}
