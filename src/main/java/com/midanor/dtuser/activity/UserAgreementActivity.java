/*
 * Shows the user registration agreement as fixed text under a header title, and the back icon
 * closes the screen.
 */
package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtuser.R;

public class UserAgreementActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    /**
     * Header text next to the back icon, which gets this activity as its click listener as well.
     */
    private TextView tvHeaderLeft;
    private TextView mTvHeaderTitle;
    private TextView mTvAgreement;

    @Override
    public int initLayout() {
        // This layout must contain iv_left, tv_rightOfLeft, tv_title and tv_agreement for findView
        // to find its views.
        return R.layout.dtuser_activity_agreement;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        tvHeaderLeft = (TextView) findViewById(R.id.tv_rightOfLeft);
        mTvHeaderTitle = (TextView) findViewById(R.id.tv_title);
        mTvAgreement = (TextView) findViewById(R.id.tv_agreement);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Needs findView to have run first, because both TextViews are set here.
        mTvHeaderTitle.setText("用户注册协议");
        // The agreement is built into the code as one string, with "\n" + "\r\n" between clauses
        // so each numbered clause is followed by a blank line.
        mTvAgreement.setText("欢迎您注册成为“沈阳政务服务”软件用户，请仔细阅读下面的协议！\n" +
                "\r\n" +
                "1．服务条款的确认和接纳“沈阳政务服务”所有权和运作权归“沈阳政务服务”拥有。用户通过注册程序点击“我同意” 按钮，即表示用户与“沈阳政务服务”达成协议并接受所有的服务条款。\n" +
                "\r\n" +
                "2．服务内容“沈阳政务服务”通过国际互联网为用户提供在线提交审批申报请求和反馈审批结果的功能。\n" +
                "\r\n" +
                "3．服务条款的修改“沈阳政务服务”根据需要会不定时地修改服务条款，服务条款一旦发生变动，将会在相关页面上提示修改内容。如果您同意改动，则再一次点击“我同意”按钮。 如果您不接受，则及时取消您的用户使用服务资格。\n" +
                "\r\n" +
                "4．服务修订“沈阳政务服务”保留随时修改或中断服务而不需知照用户和对用户负责的权利。\n" +
                "\r\n" +
                "5．用户隐私制度尊重用户个人隐私是“沈阳政务服务”基本政策。“沈阳政务服务”不会公开、编辑或透露用户的注册信息。\n" +
                "\r\n" +
                "6．用户的帐号、密码和安全性一旦注册成功成为“沈阳政务服务”用户，用户将得到一个密码和帐号。因个人原因导致帐号和密码的安全问题，将对因此产生的后果负全部责任。另外，每个用户都要对其帐号中的所有活动和事件负全责。若发现任何非法使用用户帐号的情况，应立即通知“沈阳政务服务”。并可随时通知“沈阳政务服务”管理员注销帐号。\n" +
                "\r\n" +
                "7．免责条款用户明确同意“沈阳政务服务”的使用由用户个人承担风险。“沈阳政务服务”不作任何类型的担保，不担保服务一定能满足用户的要求，也不担保服务不会受中断，对服务的及时性，安全性，出错发生都不作担保。\n" +
                "\r\n" +
                "8．用户责任 用户单独承担传输内容的责任。用户必须遵循：\n" +
                "\r\n" +
                "1).使用“沈阳政务服务”不作非法用途。\n" +
                "\r\n" +
                "2).不干扰或混乱网络服务。\n" +
                "\r\n" +
                "3).不得利用本站制作、复制和传播违反国家法律、法规和其他规定的信息。若用户的行为不符合以上的条款，“沈阳政务服务”有权取消用户服务帐号。\n" +
                "\r\n" +
                "9．解释权本注册协议的解释权归“沈阳政务服务”所有。如果其中有任何条款与国家的有关法律相抵触，则以国家法律的明文规定为准。");
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        tvHeaderLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon's id leads to finish(), and a click on any other view falls through
        // with no action.
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }
}
