/*
 * Obtains the storage, camera and phone-state permissions, then opens an external AuthActivity
 * with the URL from the arguments. The fragment has no view: onCreate starts the permission check
 * at once. A grant, or a set that is already granted, leads to applyAuth. Both the launch and a
 * refusal end with the fragment removing itself.
 */
package com.midanor.dtbase.auth;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.midanor.dtbase.utils.Tools;
import com.neusoft.syyb.auth.AuthActivity;

import java.util.ArrayList;
import java.util.List;

public class ShenYangYiBaoBridgeFragment extends Fragment {
    protected AppCompatActivity mActivity;
    /**
     * Set in setArguments, so it is present before onCreate triggers the launch, and it is passed
     * to AuthActivity unchanged.
     */
    private String mShenYangYiBaoUrl;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (AppCompatActivity) context;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        mShenYangYiBaoUrl = (String) args.get("url");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, including re-creation with saved state, since savedInstanceState
        // is not checked.
        start();
    }

    private void start() {
        checkPermission();
    }

    /**
     * Up to four permissions are gathered, and the list stays null until the first missing one, so
     * null means nothing to ask for. Below API 23 the launch happens directly.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> neededPermissions = null;
            if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                neededPermissions = new ArrayList<>();
                neededPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (neededPermissions == null) {
                    neededPermissions = new ArrayList<>();
                }
                neededPermissions.add(Manifest.permission.CAMERA);
            }

            if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (neededPermissions == null) {
                    neededPermissions = new ArrayList<>();
                }
                neededPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                if (neededPermissions == null) {
                    neededPermissions = new ArrayList<>();
                }
                neededPermissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (neededPermissions == null) {
                applyAuth();
            } else {
                String[] neededPermissionString = new String[neededPermissions.size()];
                neededPermissions.toArray(neededPermissionString);
                // Request code 50 ties the answer to the case handled in
                // onRequestPermissionsResult.
                requestPermissions(neededPermissionString, 50);
            }
        } else {
            applyAuth();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 50:
                // The length check is needed because allGranted returns true for an empty array,
                // which is what a cancelled request delivers.
                if (grantResults.length > 0 && allGranted(grantResults)) {
                    applyAuth();
                } else {
                    Tools.showToast("权限检测失败，请检查应用权限设置");
                    removeFragment();
                }
                break;

        }
    }

    /**
     * Stops at the first entry that is not granted; for example, [GRANTED, DENIED, GRANTED]
     * returns false at the second entry.
     */
    private static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Started with startActivity on the host, not for a result, so nothing returns here and the
     * fragment can be removed right after.
     */
    public void applyAuth() {
        Intent intent = new Intent(mActivity, AuthActivity.class);
        intent.putExtra("url", mShenYangYiBaoUrl);
        intent.putExtra("title", "沈阳医保");
        mActivity.startActivity(intent);
        removeFragment();
    }

    /**
     * The isAdded guard makes repeat calls harmless; commitAllowingStateLoss lets the removal
     * proceed after the host has saved its state.
     */
    public void removeFragment() {
        if (isAdded()) {
            android.support.v4.app.FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
