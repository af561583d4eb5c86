package cn.galtatix.common.lib.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/** Shows one fragment at a time in the container view resId. */
public class FragmentHelper {
    private final int resId;
    private final FragmentManager fragmentManager;
    private Fragment current;

    public FragmentHelper(int resId, FragmentManager fragmentManager) {
        this.resId = resId;
        this.fragmentManager = fragmentManager;
    }

    /** Puts fragment in the container in place of the one shown. */
    public void show(Fragment fragment) {
        fragmentManager.beginTransaction().replace(resId, fragment).commitNow();
        current = fragment;
    }

    public Fragment getCurrent() {
        return current;
    }
}
