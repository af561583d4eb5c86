/*
 * Dialog with camera, album and cancel entries. Every tap first dismisses it. Camera and album
 * taps then go to the listener, which tells them apart by the Integer tag 0 or 1 set in
 * onCreateView. Cancel only closes the dialog.
 */
package com.midanor.dtuser.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtuser.R;

/** Avatar source choice: camera (view tag 0) or album (view tag 1). */
public class ChooseImgDialog extends DialogFragment implements View.OnClickListener {
    private OnChooseImgItemClick mOnChooseImgItemClick;

    public interface OnChooseImgItemClick {
        void chooseImgItemClick(View view);
    }

    public void setOnChooseImgItemClick(OnChooseImgItemClick listener) {
        mOnChooseImgItemClick = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dtuser_dialog_choose_img, container, false);
        View camera = view.findViewById(R.id.tv_camera);
        View album = view.findViewById(R.id.tv_album);
        // Autoboxed Integer tags let the listener tell the two sources apart without checking view
        // ids.
        camera.setTag(0);
        album.setTag(1);
        camera.setOnClickListener(this);
        album.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on every tap, even when no listener is set.
        dismiss();
        if (v.getId() != R.id.tv_cancel && mOnChooseImgItemClick != null) {
            mOnChooseImgItemClick.chooseImgItemClick(v);
        }
    }
}
