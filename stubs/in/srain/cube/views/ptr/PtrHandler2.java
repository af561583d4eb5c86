// Stand-in for the ultra-pull-to-refresh fork (in.srain.cube.views.ptr): the pull-up (load more) callback.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
