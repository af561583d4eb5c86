package com.midanor.dtuser.activity;

import android.content.DialogInterface;


 class SetAvatarActivity$3
        implements DialogInterface.OnClickListener
{
  /**
   * Same contract as SetAvatarActivity$2: which identifies the pressed button or the list item.
   */
  final SetAvatarActivity this$0;

  SetAvatarActivity$3(SetAvatarActivity activity) {
    this.this$0 = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
