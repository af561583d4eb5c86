// Stand-in for the ultra-pull-to-refresh fork (in.srain.cube.views.ptr): the pull-down callback.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
