/*
 * Shows the current flow's progress in one FrameLayout, then the flow's result page. onViewCreated
 * builds the loading view, a main-looper handler and a receiver. onViewReady registers the
 * receiver with the flow's intent filter and draws once. Each broadcast afterwards queues a
 * message whose handling calls showState again. showState reads the FlowCallback held by
 * OpenFlowManager on every call: a StatusSource result replaces the page with an inflated result
 * view, and anything else shows the loading view with the state's status. onDestroyView
 * unregisters, drops queued redraws and empties the container.
 */
package cn.galtatix.lib_open.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galtatix.common.lib.util.ViewInflater;
import cn.galtatix.lib_open.R;
import cn.galtatix.lib_open.ui.base.BaseFragment;
import cn.galtatix.lib_open.ui.contract.FlowCallback;
import cn.galtatix.lib_open.ui.flow.OpenFlowManager;
import cn.galtatix.lib_open.ui.presenter.model.ViewState;
import cn.galtatix.lib_open.ui.status.StatusCallback;
import cn.galtatix.lib_open.ui.status.StatusSource;
import cn.galtatix.lib_open.ui.widgets.LoadingDialog2;

import java.lang.ref.WeakReference;

/**
 * The flow's status page: the loading view while the flow works, then the result page of the
 * flow's StatusSource. It follows the flow's broadcasts (FlowCallback.getIntentFilter()).
 */
public class StatusFragment extends BaseFragment {
    private ViewGroup container;
    private LoadingDialog2 widget;

    /**
     * Inflated once per view in onViewCreated and reused by every showState that has no result
     * yet; showState returns early while it is null.
     */
    private LoadingView loadingView;
    private boolean loadingShown;
    /**
     * Created in onViewCreated; the receiver posts to it, and onDestroyView clears its queue.
     */
    private StatusHandler handler;
    private StatusReceiver receiver;
    /**
     * Stops a second registration and an unregister of a receiver that isn't registered, which
     * Android rejects with IllegalArgumentException.
     */
    private boolean receiverRegistered;

    /** Shows view on the page in place of what it showed. */
    private void showView(View view) {
        // addView throws if the view already has a parent, so the container is emptied first. A
        // view that is already the container's child is left alone, so repeated updates don't
        // remove and re-add the one loading view. Result views are inflated afresh on each call,
        // so they always replace what was shown.
        if (view.getParent() != container) {
            container.removeAllViews();
            container.addView(view);
        }
    }

    /** Registers the receiver for the flow's broadcasts. */
    private void followFlow() {
        // With no flow callback yet, or once detached, nothing is registered; this runs only from
        // onViewReady.
        FlowCallback flow = OpenFlowManager.getInstance().flowCallback;
        if (flow != null && !receiverRegistered && getActivity() != null) {
            getActivity().registerReceiver(receiver, flow.getIntentFilter());
            receiverRegistered = true;
        }
    }

    /** Stops following the flow's broadcasts. */
    private void stopFollowingFlow() {
        if (receiverRegistered && getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    /**
     * Shows what the flow holds: the result page of its StatusSource, else the loading view with
     * the flow's status (without the progress on an error).
     */
    private void showState() {
        FlowCallback flow = OpenFlowManager.getInstance().flowCallback;
        // Returns early before onViewCreated has built loadingView, with no flow, or when
        // detached, since inflating the result page needs the activity.
        if (flow == null || getActivity() == null || loadingView == null) {
            return;
        }
        ViewState state = flow.getState();
        Object result = flow.getResult();
        // A StatusSource result ends the loading phase, and each later broadcast rebuilds the
        // result page. Any other result, null included, keeps the loading view.
        if (result instanceof StatusSource) {
            showView(resultView((StatusSource) result, state));
            loadingShown = false;
            return;
        }
        loadingView.setMessage(state.status);
        // On an error the text stays but the spinner goes, so the page no longer looks busy.
        // ContentLoadingProgressBar may apply show and hide after a short delay to avoid flicker.
        if (state.hasError) {
            loadingView.getProgressBar().hide();
        } else {
            loadingView.getProgressBar().show();
        }
        showView(loadingView.getRootView());
        loadingShown = true;
    }

    /** The result page: icon, title, text and the buttons that have an action. */
    private View resultView(StatusSource source, ViewState state) {
        // Inflated on every call, so a broadcast after the result redraws the whole result page.
        ViewInflater inflater = new ViewInflater(getActivity(), R.layout.ctid_open_view_status);
        ImageView icon = (ImageView) inflater.findView(R.id.ctid_open_status_icon);
        // An icon id of 0 means no icon, and the icon's space is removed.
        if (source.getIcon() != 0) {
            icon.setImageResource(source.getIcon());
        } else {
            icon.setVisibility(View.GONE);
        }
        ((TextView) inflater.findView(R.id.ctid_open_status_title)).setText(source.getTitle() != null ? source.getTitle() : state.status);
        ((TextView) inflater.findView(R.id.ctid_open_status_text)).setText(source.getText() != null ? source.getText() : state.message);
        // Above, a null title or text from the source falls back to the state's status or message.
        // Each button is shown only when its action is non-null.
        button((TextView) inflater.findView(R.id.ctid_open_status_first), source.getFirstLabel(), source.getFirstAction());
        button((TextView) inflater.findView(R.id.ctid_open_status_second), source.getSecondLabel(), source.getSecondAction());
        return inflater.getRootView();
    }

    private void button(TextView button, String label, final StatusCallback callback) {
        // With no action the button is hidden, not disabled, and its label is not used.
        if (callback == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click can arrive after the fragment has left its activity; it then does
                // nothing.
                if (getActivity() != null) {
                    callback.onClick(getActivity());
                }
            }
        });
    }

    /** Once the view is there: the page follows the flow's broadcasts and shows its state. */
    @Override
    public void onViewReady() {
        // Registering before the first draw means a broadcast sent from here on is not lost, and
        // showState covers whatever the flow already holds.
        followFlow();
        showState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A bare FrameLayout is the page's only view; showView swaps its single child.
        this.container = new FrameLayout(inflater.getContext());
        return this.container;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The receiver goes and the queue is cleared before the views, so no queued showState runs
        // against a torn-down page. removeAllViews detaches the loading view; the next
        // onViewCreated builds a new one.
        stopFollowingFlow();
        handler.removeCallbacksAndMessages(null);
        container.removeAllViews();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // These are set before super.onViewCreated because onViewReady's followFlow and showState
        // use the receiver, the handler and loadingView.
        loadingView = new LoadingView(getActivity());
        handler = new StatusHandler(this);
        receiver = new StatusReceiver(this);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The loading page: a description text and a ContentLoadingProgressBar, inflated once from its
     * layout and kept through its root view.
     */
    public static class LoadingView {
        Context context;
        private View rootView;
        private ContentLoadingProgressBar progressBar;
        public final TextView descView;

        public LoadingView(Context context) {
            this.context = context;
            ViewInflater inflater = new ViewInflater(context, R.layout.ctid_open_view_loading);
            descView = (TextView) inflater.findView(R.id.desc);
            progressBar = (ContentLoadingProgressBar) inflater.findView(R.id.loadingKit);
            rootView = inflater.getRootView();
        }

        public View getRootView() {
            return rootView;
        }

        public void setMessage(CharSequence message) {
            descView.setText(message);
        }

        public ContentLoadingProgressBar getProgressBar() {
            return progressBar;
        }
    }

    /**
     * Bound to the main looper, so showState runs on the UI thread whatever thread sent the
     * message. The weak reference keeps queued messages from holding the fragment alive.
     */
    private static class StatusHandler extends Handler {
        private WeakReference<StatusFragment> fragmentRef;

        StatusHandler(StatusFragment fragment) {
            super(Looper.getMainLooper());
            fragmentRef = new WeakReference<>(fragment);
        }

        /** Shows the flow's state once the main thread gets to it. */
        @Override
        public void handleMessage(Message msg) {
            StatusFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.showState();
            }
        }
    }

    /**
     * Holds the fragment weakly and does no drawing itself. It queues what 0 on the handler, so
     * showState runs later on the main thread and onDestroyView can cancel it.
     */
    private static class StatusReceiver extends BroadcastReceiver {
        private WeakReference<StatusFragment> fragmentRef;

        public StatusReceiver(StatusFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /** The flow has news: the page shows it through its handler. */
        @Override
        public void onReceive(Context context, Intent intent) {
            StatusFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.handler.sendEmptyMessage(0);
            }
        }
    }
}
