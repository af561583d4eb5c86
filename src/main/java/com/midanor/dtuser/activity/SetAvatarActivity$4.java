package com.midanor.dtuser.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.midanor.dtuser.utils.PhotoBitmapUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

 class SetAvatarActivity$4
        implements Runnable
{
  final SetAvatarActivity this$0;
  /**
   * Fixed when the object is constructed; run() uses this copy, never a later value.
   */
  final String val$imagePath;

  SetAvatarActivity$4(SetAvatarActivity activity, String imagePath) {
    this.this$0 = activity;
    this.val$imagePath = imagePath;
  }

  @Override
  public void run() {
    File file = new File(val$imagePath);
    if (!file.exists()) {
      return;
    }
    Bitmap bitmap = SetAvatarActivity.access$202(this$0, PhotoBitmapUtils.getSmallBitmap(val$imagePath));
    if (bitmap == null) {
      return;
    }
    file.delete();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
      out.flush();
      Message message = SetAvatarActivity.access$302(this$0, Message.obtain());
      message.obj = file;
      message.what = 6;
      SetAvatarActivity.access$400(this$0).sendMessage(message);
    } catch (IOException e) {
      Logger.e(e, "IO Exception ");
    }
  }
}
