/*
 * Resolves the generated bindings for the two data-bound layouts. getLayoutId turns a root view's
 * tag into a layout id, getDataBinder turns that id and the view into the matching binding class,
 * and convertBrIdToString names the numeric variable ids.
 */
package android.databinding;

import android.view.View;

import com.midanor.dtview.R;
import com.midanor.dtview.databinding.DtviewHeaderBannerItem1Binding;
import com.midanor.dtview.databinding.DtviewMessageItemProgressBinding;

/**
 * The app's data-binding mapper, looked up by DataBindingUtil: layout id to binding class, and
 * variable id to name. Two layouts use data binding.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    /**
     * Any other layout id, including the 0 that getLayoutId gives for an unknown tag, yields null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.dtview_message_item_progress) {
            return DtviewMessageItemProgressBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.dtview_header_banner_item1) {
            return DtviewHeaderBannerItem1Binding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * No layout here binds over several root views, so the array form always yields null.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * A tag is the layout path plus a trailing _0 for the root view. A null or unknown tag gives
     * 0, which matches no layout.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/dtview_message_item_progress_0":
                return R.layout.dtview_message_item_progress;
            case "layout/dtview_header_banner_item1_0":
                return R.layout.dtview_header_banner_item1;
            default:
                return 0;
        }
    }

    /**
     * Id 0 is the catch-all name. Any id other than 0, 1 or 2 gives null.
     */
    String convertBrIdToString(int id) {
        switch (id) {
            case 0:
                return "_all";
            case 1:
                return "banner";
            case 2:
                return "presenter";
            default:
                return null;
        }
    }
}
