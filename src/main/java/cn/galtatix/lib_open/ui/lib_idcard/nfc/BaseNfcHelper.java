/*
 * Wraps Android's NFC foreground dispatch for one attached activity. attach must come before init,
 * which finds the adapter and builds the pending intent and filters; resume and pause then switch
 * dispatch on and off. Status codes go through a main-thread handler to the activity's
 * showNfcMessage. release drops the pending messages and all references.
 */
package cn.galtatix.lib_open.ui.lib_idcard.nfc;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcB;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.galtatix.lib_open.ui.lib_idcard.ReadIDCardAbstractActivity;

import java.lang.ref.WeakReference;

public abstract class BaseNfcHelper<T extends ReadIDCardAbstractActivity> implements IdCardController<T> {

    private NfcAdapter nfcAdapter = null;
    private PendingIntent pendingIntent = null;
    private IntentFilter intentFilter = null;
    /**
     * A tag matches when it has every tech in any one inner array, so IsoDep alone or NfcB alone
     * is enough.
     */
    private String[][] techLists;
    protected T activity;
    private WeakHandler handler;

    /** Takes the ID-card tags (IsoDep, NfcB) for the attached activity; without NFC, or with it off, says so (4). */
    @Override
    public void init() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            // Posted through the handler rather than shown directly, so the tip appears on the
            // main thread.
            handler.sendEmptyMessage(4);
        }
        // NFC that is only off is kept: once turned on, resume starts the dispatch.
        if (nfcAdapter == null) {
            return;
        }
        // With SINGLE_TOP, a tag aimed at this running activity comes to its onNewIntent instead
        // of starting a second instance.
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // It must be mutable, because the system adds the tag extras to the intent when it fires
        // it.
        pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
        intentFilter = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        techLists = new String[][]{{IsoDep.class.getName()}, {NfcB.class.getName()}};
    }

    @Override
    public void attach(T activity) {
        this.activity = activity;
        handler = new WeakHandler(activity);
    }

    /** The activity in front: tags come to it. */
    @Override
    public void resume() {
        if (nfcAdapter != null && pendingIntent != null) {
            // This does nothing before init or after release, because the pending intent is null
            // then.
            nfcAdapter.enableForegroundDispatch(activity, pendingIntent, new IntentFilter[]{intentFilter}, techLists);
        }
    }

    @Override
    public void pause() {
        if (nfcAdapter != null && pendingIntent != null) {
            nfcAdapter.disableForegroundDispatch(activity);
        }
    }

    @Override
    public void release() {
        if (handler != null) {
            // Status messages still queued are dropped, so no tip is shown after the screen has
            // gone.
            handler.removeCallbacksAndMessages(null);
        }
        nfcAdapter = null;
        pendingIntent = null;
        activity = null;
    }

    private static class WeakHandler extends Handler {
        private WeakReference<ReadIDCardAbstractActivity> activityRef;

        WeakHandler(ReadIDCardAbstractActivity activity) {
            // Bound to the main looper, so messages are handled on the UI thread whichever thread
            // posts them.
            super(Looper.getMainLooper());
            // Held weakly, so queued messages don't keep a finished activity alive; they are
            // dropped once it has been collected.
            this.activityRef = new WeakReference<>(activity);
        }

        /** what is the code of the NFC message the activity shows. */
        @Override
        public void handleMessage(Message msg) {
            ReadIDCardAbstractActivity activity = activityRef.get();
            if (activity != null) {
                activity.showNfcMessage(msg.what);
            }
        }
    }
}
