/*
 * downloadLicense works on the calling thread. An existing copy of the license is reused as it is;
 * otherwise the asset is streamed into the files folder in 8 KB chunks. On success a CommonInfo
 * marked successful, with the absolute path as data, goes to the activity; on a copy failure only
 * a toast shows and the activity gets no callback.
 */
package com.midanor.dtauth.controller;

import com.midanor.dtauth.activity.GongAnBuAuthActivity;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.CommonInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Makes the liveness SDK's license file ready in the app's files folder (taken from the app's assets
 * on first use) and hands its path to GongAnBuAuthActivity.downloadLisense.
 */
public class FileDownloadController extends BaseController {
    public static final String LICENSE_NAME = "SenseID_Liveness_Silent.lic";

    public FileDownloadController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void downloadLicense() {
        File license = new File(mBaseActivity.getFilesDir(), LICENSE_NAME);
        // Only existence is checked, so a copy already present is never refreshed from assets.
        if (!license.exists()) {
            // try-with-resources closes both streams even when a read or write throws.
            try (InputStream in = mBaseActivity.getAssets().open(LICENSE_NAME);
                 OutputStream out = new FileOutputStream(license)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // Removes a partly written file, so the next call copies again instead of reusing
                // a truncated one.
                license.delete();
                Tools.showToast("授权文件获取失败");
                return;
            }
        }
        CommonInfo info = new CommonInfo();
        info.setSuccess(true);
        info.setData(license.getAbsolutePath());
        // Other activities get no callback, so the path reaches only a GongAnBuAuthActivity.
        if (mBaseActivity instanceof GongAnBuAuthActivity) {
            ((GongAnBuAuthActivity) mBaseActivity).downloadLisense(info);
        }
    }
}
