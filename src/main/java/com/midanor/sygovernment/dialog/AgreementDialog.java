/*
 * Shows a dialog without a title bar that holds a heading, a body text and a consent checkbox row,
 * and reports the OK or cancel button to one click listener. OK closes the dialog only when the
 * checkbox is ticked; otherwise the checkbox row is shaken as a hint. Builder-style setters store
 * the listener and the button labels. The labels are read only in onCreate, so setBtName must be
 * called before the dialog is first shown.
 */
package com.midanor.sygovernment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.sygovernment.R;
import com.midanor.sygovernment.activity.SplashActivity;

public class AgreementDialog extends Dialog {
    private TextView tv_agree;
    private LinearLayout ll_agree;
    private CheckBox cb_agree;
    private TextView tv_dialog_ok;
    private TextView tv_content;
    private TextView tv_tittle;
    private TextView tv_dialog_no;
    private TranslateAnimation translateAnimation;


    private String title;
    private String strContent;
    private SpannableString str;
    private String btnName;
    private String no;
    private Context context;

    /**
     * Receives the clicked button view, either tv_dialog_ok or tv_dialog_no, so the caller tells
     * them apart by view id. The dialog has already been dismissed when this listener runs.
     */
    private View.OnClickListener mClickListener;

    public AgreementDialog(Context context) {
        super(context);
    }

    public AgreementDialog(Context context, SpannableString str, String strContent, String title) {
        super(context);
        this.context = context;
        this.str = str;
        this.strContent = strContent;
        this.title = title;
    }

    public AgreementDialog setOnClickListener(View.OnClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }

    public AgreementDialog setBtName(String btnName, String no) {
        this.btnName = btnName;
        this.no = no;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_user_dialog);
        initView();

    }

    /**
     * Requires the four-argument constructor with a SplashActivity context, because the consent
     * text at the end casts context and calls generateSp on it.
     */
    private void initView() {
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        ll_agree = (LinearLayout) findViewById(R.id.ll_agree);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        tv_dialog_ok = (TextView) findViewById(R.id.tv_dialog_ok);
        tv_tittle = (TextView) findViewById(R.id.tv_sprint_title);
        tv_content = (TextView) findViewById(R.id.tv_sprint_content);
        tv_dialog_no = (TextView) findViewById(R.id.tv_dialog_no);
        translateAnimation = initTranslate(ll_agree);
        // LinkMovementMethod makes clickable spans in the body text and the consent text respond
        // to taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agree.setMovementMethod(LinkMovementMethod.getInstance());
        // Custom labels replace the layout's default button texts only when they are non-empty.
        if (!TextUtils.isEmpty(btnName)) {
            tv_dialog_ok.setText(btnName);
        }
        if (!TextUtils.isEmpty(no)) {
            tv_dialog_no.setText(no);
        }
        // Outside taps are ignored, but the back key still cancels the dialog without calling
        // mClickListener.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!cb_agree.isChecked()){
                    ll_agree.startAnimation(translateAnimation);
                }else {
                    dismiss();
                    if (mClickListener != null) {
                        mClickListener.onClick(tv_dialog_ok);
                    }
                }
            }
        });

        tv_dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mClickListener != null) {
                    mClickListener.onClick(tv_dialog_no);
                }
            }
        });
        // A non-empty plain string takes priority; the SpannableString is shown only when
        // strContent is empty.
        if (TextUtils.isEmpty(strContent)) {
            tv_content.setText(str);
        } else {
            tv_content.setText(strContent);
        }
        tv_tittle.setText(title);
        tv_agree.setText(((SplashActivity)context).generateSp("我已阅读《隐私政策》"));
    }

    /**
     * 位移动画，0.5秒
     */
    private TranslateAnimation initTranslate(LinearLayout layout) {
        // This runs from onCreate, before layout, so the width and height are 0 and the X offset
        // goes from 0 to 10 px. CycleInterpolator(4) turns that into 10·sin(8πt), which swings
        // between -10 and +10 px four times over 500 ms, one cycle every 125 ms.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(layout.getWidth(), layout.getWidth() + 10, layout.getHeight(), layout.getHeight());
        mTranslateAnimation.setInterpolator(new CycleInterpolator(4));
        mTranslateAnimation.setDuration(500);
        return mTranslateAnimation;
    }

}
