package com.midanor.dtuser.activity;

import android.content.DialogInterface;

import com.j2c.enhance.SoLoad1899532353;

 class SetAvatarActivity$2
        implements DialogInterface.OnClickListener
{
  /**
   * The which argument is the pressed button id, such as DialogInterface.BUTTON_POSITIVE, or an
   * item index in list dialogs.
   */
  final SetAvatarActivity this$0;

  static {
    SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", SetAvatarActivity$2.class);
  }

  SetAvatarActivity$2(SetAvatarActivity activity) {
    this.this$0 = activity;
  }
  
  @Override
  public native void onClick(DialogInterface dialog, int which);
}
