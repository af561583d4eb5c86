// Stand-in for the ultra-pull-to-refresh fork (in.srain.cube.views.ptr): the classic frame with load more.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrLClassicFrameLayout extends PtrClassicFrameLayout {
    public PtrLClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrLClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrLClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
