package com.midanor.dtuser.activity;

import android.view.View;

 class AuthIdentitySuccessActivity$2
        implements View.OnClickListener
{
  /**
   * Second of the three click listeners, and it holds the outer activity the same way.
   */
  final AuthIdentitySuccessActivity this$0;

  AuthIdentitySuccessActivity$2(AuthIdentitySuccessActivity activity) {
    this.this$0 = activity;
  }
  
  @Override
  public void onClick(View view) {
    this$0.finish();
  }
}
