package com.midanor.dtuser.activity;

import android.content.DialogInterface;

import com.j2c.enhance.SoLoad1899532353;

 class SetAvatarActivity$3
        implements DialogInterface.OnClickListener
{
  /**
   * Same contract as SetAvatarActivity$2: which identifies the pressed button or the list item.
   */
  final SetAvatarActivity this$0;

  static {
    SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", SetAvatarActivity$3.class);
  }

  SetAvatarActivity$3(SetAvatarActivity activity) {
    this.this$0 = activity;
  }
  
  @Override
  public native void onClick(DialogInterface dialog, int which);
}
