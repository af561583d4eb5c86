package com.midanor.dtuser.activity;

import android.view.View;

 class AuthIdentitySuccessActivity$3
        implements View.OnClickListener
{
  /**
   * Third click listener, and it keeps a strong reference to the outer activity.
   */
  final AuthIdentitySuccessActivity this$0;

  AuthIdentitySuccessActivity$3(AuthIdentitySuccessActivity activity) {
    this.this$0 = activity;
  }
  
  @Override
  public void onClick(View view) {
    this$0.finish();
  }
}
