package com.midanor.dtuser.activity;

import android.view.View;

 class AuthIdentitySuccessActivity$1
        implements View.OnClickListener
{
  /**
   * Holds the activity, so the activity stays reachable while this listener is attached.
   */
  final AuthIdentitySuccessActivity this$0;

  AuthIdentitySuccessActivity$1(AuthIdentitySuccessActivity activity) {
    this.this$0 = activity;
  }

  @Override
  public void onClick(View view) {
    this$0.finish();
  }
}
