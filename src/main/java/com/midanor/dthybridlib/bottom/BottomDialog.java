/*
 * Builds a bottom-anchored dialog with a grid of feature items and a row of share channels, and
 * passes the user's choice to a host-supplied OnFeatureClick. onCreateDialog inflates the layout,
 * looks up the share views, fills the RecyclerView from BottomDataUtil's feature list and then
 * styles the window. Each share row is shown or hidden once, at creation, from BottomDataUtil.
 * Feature taps come back from BottomDialogAdapter through this class's own implementation of that
 * adapter's callback, and share taps come through onClick. The host must call setOnFeatureClick
 * for either kind of tap to reach it.
 */
package com.midanor.dthybridlib.bottom;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dthybridlib.R;

public class BottomDialog extends DialogFragment implements BottomDialogAdapter.OnFeatureClick, View.OnClickListener {

    private BottomDialogAdapter mBottomDialogAdapter;
    private View mLine;
    private TextView mTvShare;
    private LinearLayout mLlDDShare;
    private LinearLayout mLlAlipayShare;
    private LinearLayout mLlWxShare;
    private LinearLayout mLlWxCircleShare;
    private LinearLayout mLlWeiboShare;
    /**
     * Host callback. While it is null, feature taps only dismiss the dialog and share taps do
     * nothing.
     */
    private OnFeatureClick mOnFeatureClick;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getContext(), R.style.dthybrid_BottomDialog);
        // Inflated with no parent, so the root's own layout width is not applied; initWindow sets
        // the width on the window instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dthybrid_bottom_dialog, null, false);
        RecyclerView rvFeature = (RecyclerView) view.findViewById(R.id.rv_feature);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The adapter is created here, so notifyDataChange has no effect until onCreateDialog has
        // run.
        findShareView(view);
        initFeatureRv(rvFeature);
        dialog.setContentView(view);
        // getWindow can return null, which initWindow checks before touching it.
        Window window = dialog.getWindow();
        initWindow(window);
        return dialog;
    }

    private void findShareView(View rootView) {
        mLine = rootView.findViewById(R.id.view_line);
        mTvShare = (TextView) rootView.findViewById(R.id.tv_share);
        mLlDDShare = (LinearLayout) rootView.findViewById(R.id.ll_dd_share);
        mLlAlipayShare = (LinearLayout) rootView.findViewById(R.id.ll_alipy_share);
        mLlWxShare = (LinearLayout) rootView.findViewById(R.id.ll_wx_share);
        mLlWxCircleShare = (LinearLayout) rootView.findViewById(R.id.ll_wx_circle_share);
        mLlWeiboShare = (LinearLayout) rootView.findViewById(R.id.ll_weibo_share);

        // Lookups must come first because both calls below read the fields assigned above.
        initShareView();
        initListener();
    }

    private void initShareView() {
        // The divider and the share title hide together only when the share list has zero entries;
        // each channel row is toggled separately in initListener.
        boolean isShareEmpty = BottomDataUtil.getShareInfoList().size() == 0;
        mLine.setVisibility(isShareEmpty ? View.GONE : View.VISIBLE);
        mTvShare.setVisibility(isShareEmpty ? View.GONE : View.VISIBLE);
    }

    private void initListener() {
        mLlWxCircleShare.setOnClickListener(this);
        mLlWxShare.setOnClickListener(this);
        mLlWeiboShare.setOnClickListener(this);
        mLlAlipayShare.setOnClickListener(this);
        mLlDDShare.setOnClickListener(this);
        // Row visibility is read once here, so later changes to a channel's on state appear only
        // when the dialog is created again.
        mLlDDShare.setVisibility(BottomDataUtil.isShareOn(ShareChannelInfo.ShareChannel.DD) ? View.VISIBLE : View.GONE);
        mLlAlipayShare.setVisibility(BottomDataUtil.isShareOn(ShareChannelInfo.ShareChannel.ALIPAY) ? View.VISIBLE : View.GONE);
        mLlWeiboShare.setVisibility(BottomDataUtil.isShareOn(ShareChannelInfo.ShareChannel.WEIBO) ? View.VISIBLE : View.GONE);
        mLlWxShare.setVisibility(BottomDataUtil.isShareOn(ShareChannelInfo.ShareChannel.WX) ? View.VISIBLE : View.GONE);
        mLlWxCircleShare.setVisibility(BottomDataUtil.isShareOn(ShareChannelInfo.ShareChannel.WX_CIRCLE) ? View.VISIBLE : View.GONE);
    }

    private void initFeatureRv(RecyclerView rvFeature) {
        mBottomDialogAdapter = new BottomDialogAdapter(BottomDataUtil.getFeatureList(), this);
        rvFeature.setAdapter(mBottomDialogAdapter);
    }

    /**
     * Asks the adapter to rebind every row from the list it was given.
     */
    public void notifyDataChange() {
        if (mBottomDialogAdapter != null) {
            mBottomDialogAdapter.notifyDataSetChanged();
        }
    }

    private void initWindow(Window window) {
        if (window != null) {
            // The transparent background means only the inflated layout draws, full width with
            // bottom gravity pins it to the bottom edge, and 0.3 is the dim applied behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setDimAmount(0.3f);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onFeatureClickListener(FeatureInfo featureInfo) {
        // Dismisses even when no host listener is set, unlike share taps in onClick.
        dismiss();
        if (mOnFeatureClick != null) {
            mOnFeatureClick.onFeatureClickListener(featureInfo);
        }
    }

    public void setOnFeatureClick(OnFeatureClick onFeatureClick) {
        mOnFeatureClick = onFeatureClick;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A click from any view not matched below leaves the channel null, and that object is
        // still passed to the host.
        ShareChannelInfo shareChannelInfo = new ShareChannelInfo();
        if (id == R.id.ll_weibo_share) {
            shareChannelInfo.setShareChannel(ShareChannelInfo.ShareChannel.WEIBO);
        } else if (id == R.id.ll_wx_share) {
            shareChannelInfo.setShareChannel(ShareChannelInfo.ShareChannel.WX);
        } else if (id == R.id.ll_wx_circle_share) {
            shareChannelInfo.setShareChannel(ShareChannelInfo.ShareChannel.WX_CIRCLE);
        } else if (id == R.id.ll_dd_share) {
            shareChannelInfo.setShareChannel(ShareChannelInfo.ShareChannel.DD);
        } else if (id == R.id.ll_alipy_share) {
            shareChannelInfo.setShareChannel(ShareChannelInfo.ShareChannel.ALIPAY);
        }

        // Without a listener the dialog stays open and the tap is dropped.
        if (mOnFeatureClick != null) {
            dismiss();
            mOnFeatureClick.onShareClickListener(shareChannelInfo);
        }
    }

    /**
     * Host callback for both feature picks and share picks. It is separate from the adapter's
     * single-method interface of the same name.
     */
    public interface OnFeatureClick {
        void onFeatureClickListener(FeatureInfo featureInfo);
        void onShareClickListener(ShareChannelInfo shareChannelInfo);
    }
}
