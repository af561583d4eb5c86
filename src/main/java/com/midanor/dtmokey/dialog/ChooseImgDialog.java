package com.midanor.dtmokey.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtmokey.R;

/** Camera (view tag 0) or gallery (view tag 1) choice for the seal image. */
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
        View view = inflater.inflate(R.layout.dtmokey_dialog_choose_img, container, false);
        View camera = view.findViewById(R.id.tv_camera);
        View gallery = view.findViewById(R.id.tv_gallery);
        camera.setTag(0);
        gallery.setTag(1);
        camera.setOnClickListener(this);
        gallery.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() != R.id.tv_cancel && mOnChooseImgItemClick != null) {
            mOnChooseImgItemClick.chooseImgItemClick(v);
        }
    }
}
