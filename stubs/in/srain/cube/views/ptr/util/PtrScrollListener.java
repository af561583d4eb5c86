// Stand-in for the ultra-pull-to-refresh fork (in.srain.cube.views.ptr.util): told the pull offset in pixels.
package in.srain.cube.views.ptr.util;

public interface PtrScrollListener {
    void onScroll(int scrollY);
}
