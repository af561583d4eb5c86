package cn.galtatix.lib_open.ui.base;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.tfd.sdk.Ld1CjU8gw;

public class BaseFragmentActivity extends FragmentActivity {
    static {
        // 加载本地库并注册本地方法
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(202);
    }

    /**
     * Only the PersistableBundle form is overridden; Android calls it just for activities declared
     * with persistableMode persistAcrossReboots.
     */
    @Override
    public native void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState);
}
