package com.midanor.dtuser.activity;

import com.j2c.enhance.SoLoad1899532353;

 class SetAvatarActivity$4
        implements Runnable
{
  final SetAvatarActivity this$0;
  /**
   * Fixed when the object is constructed; run() uses this copy, never a later value.
   */
  final String val$imagePath;

  static {
    SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", SetAvatarActivity$4.class);
  }

  SetAvatarActivity$4(SetAvatarActivity activity, String imagePath) {
    this.this$0 = activity;
    this.val$imagePath = imagePath;
  }

  @Override
  public native void run();
}
