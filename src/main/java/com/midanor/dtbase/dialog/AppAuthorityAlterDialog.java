/*
 * Confirmation dialog that, when confirmed, starts an authentication flow by attaching an
 * AuthBridgeFragment to the hosting activity, carrying the chosen auth name. Callers set the text
 * and auth name through the setters and then show it; cancel only closes the dialog.
 */
package com.midanor.dtbase.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.R;
import com.midanor.dtbase.auth.AuthBridgeFragment;

public class AppAuthorityAlterDialog extends AlertDialog{

    private Context mContext;
    TextView tvDialogContent;
    TextView tvOk;
    TextView tvCancel;
    private String mContent;
    private String mAuthName;
    /**
     * The context must be an AppCompatActivity, because the OK handler casts it to one to reach
     * the support fragment manager.
     */
    public AppAuthorityAlterDialog(@NonNull Context context) {
        super(context, R.style.umeng_socialize_popup_dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtbase_dialog_app_auth_dialog);
        tvDialogContent = (TextView) findViewById(R.id.tv_dialog_content);
        tvOk = (TextView) findViewById(R.id.tv_dialog_ok);
        tvCancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        // mContent is read only here, once, so setContent must be called before the first show();
        // later calls do not change the displayed text.
        tvDialogContent.setText(mContent);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction fm = ((AppCompatActivity)mContext).getSupportFragmentManager().beginTransaction();
                AuthBridgeFragment authBridgeFragment = new AuthBridgeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("authName", mAuthName);
                authBridgeFragment.setArguments(bundle);
                // The fragment is added with a tag and no container view, so it has no visible
                // layout; it receives the auth name under the argument key "authName".
                fm.add(authBridgeFragment, "auth");
                // commitAllowingStateLoss lets the commit go ahead even after the activity has
                // saved its state, at the cost of the fragment being dropped if that state is
                // later restored.
                fm.commitAllowingStateLoss();
                dismiss();
            }
        });
    }

    public void setContent(String content){
        this.mContent = content;
    }
    public void setAuthName(String authName){
        mAuthName = authName;
    }
}
