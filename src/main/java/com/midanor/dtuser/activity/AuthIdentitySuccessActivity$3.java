package com.midanor.dtuser.activity;

import android.view.View;

import com.j2c.enhance.SoLoad1899532353;

 class AuthIdentitySuccessActivity$3
        implements View.OnClickListener
{
  /**
   * Third click listener, and it keeps a strong reference to the outer activity.
   */
  final AuthIdentitySuccessActivity this$0;

  static {
    SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", AuthIdentitySuccessActivity$3.class);
  }

  AuthIdentitySuccessActivity$3(AuthIdentitySuccessActivity activity) {
    this.this$0 = activity;
  }
  
  @Override
  public native void onClick(View view);
}
