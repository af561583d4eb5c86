package com.midanor.dtuser.activity;

import android.view.View;

import com.j2c.enhance.SoLoad1899532353;

 class AuthIdentitySuccessActivity$2
        implements View.OnClickListener
{
  /**
   * Second of the three click listeners, and it holds the outer activity the same way.
   */
  final AuthIdentitySuccessActivity this$0;

  static {
    SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", AuthIdentitySuccessActivity$2.class);
  }

  AuthIdentitySuccessActivity$2(AuthIdentitySuccessActivity activity) {
    this.this$0 = activity;
  }
  
  @Override
  public native void onClick(View view);
}
