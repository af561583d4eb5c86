package com.midanor.dtuser.activity;

import android.view.View;

import com.j2c.enhance.SoLoad1899532353;

 class AuthIdentitySuccessActivity$1
        implements View.OnClickListener
{
  /**
   * Holds the activity, so the activity stays reachable while this listener is attached.
   */
  final AuthIdentitySuccessActivity this$0;

  static {
    SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", AuthIdentitySuccessActivity$1.class);
  }

  AuthIdentitySuccessActivity$1(AuthIdentitySuccessActivity activity) {
    this.this$0 = activity;
  }

  @Override
  public native void onClick(View view);
}
