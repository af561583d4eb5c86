/*
 * Bottom share sheet with four targets, of which only WeChat friend and WeChat Moments actually
 * share. Each of those builds the same web-link card and hands it to Umeng's ShareAction, which
 * reports back through one shared listener that shows toasts. onCreate inflates the layout, binds
 * views, greys the QQ and Weibo icons, wires clicks, then stretches the window to full width at
 * the bottom of the screen. Every click dismisses the sheet first; QQ and Weibo only show a "开发中"
 * toast.
 */
package com.midanor.dtbase.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.R;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.Tools;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareDialog extends AlertDialog implements View.OnClickListener {

    private Context mContext;
    private ImageView mIvQQ;
    private ImageView mIvWeibo;
    private ImageView mIvWxFriend;
    private ImageView mIvWxMoment;
    private LinearLayout mLlQQ;
    private LinearLayout mLlWeibo;
    private LinearLayout mLlWxFriend;
    private LinearLayout mLlWxMoment;
    private TextView mTvCancel;
    public static final String PRICE = "price";

    public ShareDialog(@NonNull Context context) {
        // The BottomDialog style is combined with the window changes in onCreate to make the
        // dialog look like a bottom sheet.
        super(context, R.style.BottomDialog);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtbase_dialog_share);

        // The order matters: findView needs the layout inflated by setContentView, and initView
        // and initListener use the fields that findView fills.
        findView();
        initView();
        initListener();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is set to MATCH_PARENT and the gravity to BOTTOM so the dialog spans the
        // screen width and sits at the bottom edge instead of floating in the center.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    private void findView() {
        mIvQQ = (ImageView) findViewById(R.id.iv_qq);
        mIvWeibo = (ImageView) findViewById(R.id.iv_weibo);
        mIvWxFriend = (ImageView) findViewById(R.id.iv_wxFriend);
        mIvWxMoment = (ImageView) findViewById(R.id.iv_wxMoment);

        mLlQQ = (LinearLayout) findViewById(R.id.ll_qq);
        mLlWeibo = (LinearLayout) findViewById(R.id.ll_weibo);
        mLlWxFriend = (LinearLayout) findViewById(R.id.ll_wxFriend);
        mLlWxMoment = (LinearLayout) findViewById(R.id.ll_wxMoment);

        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
    }

    private void initListener() {
        // Clicks are registered on the LinearLayout cells and the cancel text, not on the
        // ImageViews, and all of them go to this dialog's onClick.
        mLlQQ.setOnClickListener(this);
        mLlWeibo.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mLlWxFriend.setOnClickListener(this);
        mLlWxMoment.setOnClickListener(this);
    }

    private void initView() {
        // Greying changes only how the icons look; their cells still take clicks and fall through
        // to the "开发中" toast in onClick.
        ColorFilterUtil.greyImage(mIvQQ);
        ColorFilterUtil.greyImage(mIvWeibo);
    }

    @Override
    public void onClick(View view) {
        // Dismissing before the id check closes the sheet for every choice, which is why cancel
        // needs no branch of its own.
        dismiss();
        int id = view.getId();
        // Branches on the clicked view id; for example, ll_qq matches neither WeChat id nor
        // tv_cancel, so it reaches the toast branch.
        if (id == R.id.ll_wxFriend) {
            // The link, title, description and launcher-icon thumbnail are the same for both
            // WeChat targets; only the platform passed to ShareAction differs.
            UMWeb web = new UMWeb("http://203.0.113.20/portal-prod/");
            web.setTitle("我在用城市服务APP,在线办理行政事务,涵盖各种便民应用,推荐你使用！");//标题
            web.setDescription("我在用城市服务APP,在线办理行政事务,涵盖各种便民应用,推荐你使用！");//描述
            web.setThumb(new UMImage(mContext, R.drawable.ic_launcher));  //缩略图

            // mContext is cast to Activity here, so a dialog built with a non-Activity context
            // throws ClassCastException when a WeChat cell is tapped.
            new ShareAction((Activity) mContext).withMedia(web)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(umShareListener).share();
        } else if (id == R.id.ll_wxMoment) {
            UMWeb web2 = new UMWeb("http://203.0.113.20/portal-prod/");
            web2.setTitle("我在用城市服务APP,在线办理行政事务,涵盖各种便民应用,推荐你使用！");//标题
            web2.setDescription("我在用城市服务APP,在线办理行政事务,涵盖各种便民应用,推荐你使用！");//描述
            web2.setThumb(new UMImage(mContext, R.drawable.ic_launcher));  //缩略图

            new ShareAction((Activity) mContext).withMedia(web2)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(umShareListener).share();
        } else if (id != R.id.tv_cancel) {
            Tools.showToast("开发中");
        }
    }

    /**
     * Field initializers run during construction, so this listener already exists by the time any
     * click can reach onClick.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Tools.showToast("分享成功了");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors are only logged, not shown to the user, and onStart does nothing.
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancelled share shows its own toast, separate from the success toast in onResult.
            Tools.showToast("分享取消了");
        }
    };
}
