package com.midanor.dtuser.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

 class SetAvatarActivity$2
        implements DialogInterface.OnClickListener
{
  /**
   * The which argument is the pressed button id, such as DialogInterface.BUTTON_POSITIVE, or an
   * item index in list dialogs.
   */
  final SetAvatarActivity this$0;

  SetAvatarActivity$2(SetAvatarActivity activity) {
    this.this$0 = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    intent.setData(Uri.fromParts("package", this$0.getPackageName(), null));
    this$0.startActivity(intent);
  }
}
