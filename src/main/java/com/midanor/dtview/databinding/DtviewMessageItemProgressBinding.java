/*
 * Binds a progress-style message item layout to a BannerInfo1 and a Presenter, and nests a binding
 * for the included header banner layout. Each setter ORs a bit into mDirtyFlags (0x1 banner, 0x2
 * presenter, 0x4 full rebind) and requests a rebind. executeBindings later takes and clears those
 * bits under the lock and updates only the views whose inputs changed. The banner's action names
 * decide which tabs and divider lines show, its title and message type decide the title text and
 * visibility, and the presenter's handleProcess result sets the header's visibility. Clicks on the
 * two tabs come back through _internalCallbackOnClick and are passed to the presenter with the
 * matching action URL.
 */
package com.midanor.dtview.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.midanor.dtview.bean.BannerInfo1;
import com.midanor.dtview.utils.Presenter;

public class DtviewMessageItemProgressBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are eight bound slots; slot 7, under the root at index 0, is the included header
        // layout, and the constructor receives its binding object rather than a view.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"dtview_header_banner_item1"},
            new int[] {7},
            new int[] {com.midanor.dtview.R.layout.dtview_header_banner_item1});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.TextView bannerTitle;
    @NonNull
    public final View line1;
    @NonNull
    public final android.view.View line2;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final DtviewHeaderBannerItem1Binding mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    public final android.widget.TextView tab1;
    @NonNull
    public final android.widget.TextView tab2;
    // variables
    @Nullable
    private BannerInfo1 mBanner;
    @Nullable
    private Presenter mPresenter;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4, so the
     * first executeBindings runs every branch, because each mask tested there includes bit 0x4.
     */
    private long mDirtyFlags = -1L;
    public DtviewMessageItemProgressBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the inflated tree and returns the tagged views and the included
        // binding by index, so each cast below depends on the layout placing that view at that
        // index.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.bannerTitle = (android.widget.TextView) bindings[1];
        // Clears the lookup tag mapBindings used to find the view; the same step follows for each
        // bound view.
        this.bannerTitle.setTag(null);
        this.line1 = (android.view.View) bindings[2];
        this.line1.setTag(null);
        this.line2 = (android.view.View) bindings[5];
        this.line2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (DtviewHeaderBannerItem1Binding) bindings[7];
        // Registers the included header binding as a child of this binding.
        setContainedBinding(this.mboundView01);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.tab1 = (android.widget.TextView) bindings[4];
        this.tab1.setTag(null);
        this.tab2 = (android.widget.TextView) bindings[6];
        this.tab2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        mCallback3 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by 0x4, which every
                // mask in executeBindings includes.
                mDirtyFlags = 4L;
        }
        // The included header is invalidated as well, so both layers rebind together.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in either this binding or the nested header counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 2 select banner and presenter; any other id returns false without changing
        // state, and a value of the wrong type throws ClassCastException.
        if (1 == variableId) {
            setBanner((BannerInfo1) variable);
        }
        else if (2 == variableId) {
            setPresenter((Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBanner(@Nullable BannerInfo1 Banner) {
        this.mBanner = Banner;
        synchronized(this) {
            // Bit 0x1 drives the banner branches (mask 0x5) and the header visibility (mask 0x7).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public BannerInfo1 getBanner() {
        return mBanner;
    }
    public void setPresenter(@Nullable Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x2 reaches only the header visibility (mask 0x7) and the nested presenter (mask
            // 0x6).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public Presenter getPresenter() {
        return mPresenter;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The data-binding runtime served (1.3.1) has no lifecycle owner to pass on.
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step, so a setter that runs during binding
            // leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bannerActionName1 = null;
        java.lang.String bannerActionName2 = null;
        com.midanor.dtview.bean.BannerInfo1 banner = mBanner;
        java.lang.String bannerMessageType = null;
        int presenterHandleProcess = 0;
        int bannerTitleVisibility = 0;
        int tab1Visibility = 0;
        int tab2Visibility = 0;
        int line1Visibility = 0;
        int line2Visibility = 0;
        boolean bannerActionName1IsNull = false;
        boolean bannerActionName2IsNull = false;
        boolean bannerTitleIsNull = false;
        boolean hideBannerTitle = false;
        com.midanor.dtview.utils.Presenter presenter = mPresenter;
        java.lang.String bannerTitle = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {

                // A null banner leaves all three strings null. Both tabs and both lines then end
                // up GONE, and the title gets the placeholder but is made INVISIBLE.
                if (banner != null) {
                    // read banner.actionName1
                    bannerActionName1 = banner.getActionName1();
                    // read banner.actionName2
                    bannerActionName2 = banner.getActionName2();
                    // read banner.title
                    bannerTitle = banner.getTitle();
                }
                bannerActionName1IsNull = bannerActionName1 == null;
                bannerActionName2IsNull = bannerActionName2 == null;
                bannerTitleIsNull = bannerTitle == null;
                if ((dirtyFlags & 0x5L) != 0) {
                    if(bannerActionName1IsNull) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                    }
                }

                if ((dirtyFlags & 0x5L) != 0) {
                    if(bannerActionName2IsNull) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if(bannerTitleIsNull) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            // Bit 0x80 marks a non-null title and is read again when deciding
                            // whether to hide the title.
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x80000L;
                    }
                }
                    tab1Visibility = ((bannerActionName1IsNull) ? (View.GONE) : (View.VISIBLE));
                    tab2Visibility = ((bannerActionName2IsNull) ? (View.GONE) : (View.VISIBLE));
            }


            // The message type is read whenever any of bits 0x1, 0x2 or 0x4 is set. A
            // presenter-only change therefore still asks handleProcess about the current banner's
            // type.
            if (banner != null) {
                // read banner.messageType
                bannerMessageType = banner.getMessageType();
            }
            // With no presenter the result stays 0, which is View.VISIBLE.
            if (presenter != null) {
                // read presenter.handleProcess(banner.messageType)
                presenterHandleProcess = presenter.handleProcess(bannerMessageType);
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // Example: actionName1 "Pay" and actionName2 null give anyActionNameNull true and
            // bothActionNamesNull false. line2 is then GONE, line1 and the tab row stay VISIBLE,
            // tab1 shows and tab2 is GONE.
            boolean anyActionNameNull = bannerActionName1IsNull || bannerActionName2IsNull;
            boolean bothActionNamesNull = bannerActionName1IsNull && bannerActionName2IsNull;
            // placeholder title when the banner has none
            if (bannerTitleIsNull) {
                // Only the text is replaced; the null-title flag still makes the title INVISIBLE
                // further down.
                bannerTitle = "\u6807\u9898";
            }
            if (anyActionNameNull) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (bothActionNamesNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            line2Visibility = ((anyActionNameNull) ? (View.GONE) : (View.VISIBLE));
            line1Visibility = ((bothActionNamesNull) ? (View.GONE) : (View.VISIBLE));
        }

        // the title is hidden for image-text messages and when the banner has no title
        hideBannerTitle = (dirtyFlags & 0x80L) != 0 && "image-text".equals(bannerMessageType);
        if ((dirtyFlags & 0x5L) != 0) {
            if (bannerTitleIsNull) {
                hideBannerTitle = true;
            }
            if (hideBannerTitle) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
            if (hideBannerTitle) {
                // INVISIBLE rather than GONE, so the hidden title still takes its space; otherwise
                // the visibility stays 0, which is VISIBLE.
                bannerTitleVisibility = View.INVISIBLE;
            }
        }
        // batch finished

        if ((dirtyFlags & 0x5L) != 0) {

            // api target 1
            TextViewBindingAdapter.setText(this.bannerTitle, bannerTitle);
            this.bannerTitle.setVisibility(bannerTitleVisibility);
            this.line1.setVisibility(line1Visibility);
            this.line2.setVisibility(line2Visibility);
            this.mboundView01.setBanner(banner);
            // The tab row follows line1's rule: it is hidden only when both action names are null.
            this.mboundView3.setVisibility(line1Visibility);
            TextViewBindingAdapter.setText(this.tab1, bannerActionName1);
            this.tab1.setVisibility(tab1Visibility);
            TextViewBindingAdapter.setText(this.tab2, bannerActionName2);
            this.tab2.setVisibility(tab2Visibility);
        }
        // The int from handleProcess is applied directly as the header root's visibility, so it
        // has to be one of the View visibility constants.
        if ((dirtyFlags & 0x7L) != 0) {

            // api target 1
            this.mboundView01.getRoot().setVisibility(presenterHandleProcess);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                this.mboundView01.setPresenter(presenter);
        }
        // Listeners are attached only on a full rebind (bit 0x4). They read mBanner and mPresenter
        // at click time, so later variable changes need no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {

            // api target 1
            this.tab1.setOnClickListener(mCallback2);
            // api target 1
            this.tab2.setOnClickListener(mCallback3);
        }
        // Runs the included header's pending bindings after its banner and presenter have been set
        // above.
        executeBindingsOn(mboundView01);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // banner
        com.midanor.dtview.bean.BannerInfo1 banner = mBanner;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        com.midanor.dtview.utils.Presenter presenter = mPresenter;
        // banner != null
        boolean bannerJavaLangObjectNull = false;



        // Each case needs both presenter and banner at click time, or the click is ignored. Case 1
        // passes actionUrl1 and case 2 passes actionUrl2, with the banner's raw title, which may
        // be null because the placeholder exists only on screen.
        switch(sourceId) {
            case 1: {
                presenterJavaLangObjectNull = (presenter) != (null);
                bannerJavaLangObjectNull = (banner) != (null);
                if ((presenterJavaLangObjectNull) && (bannerJavaLangObjectNull)) {


                    presenter.onClick(callbackArg_0, banner.getTitle(), banner.getActionUrl1());
                }
                break;
            }
            case 2: {
                presenterJavaLangObjectNull = (presenter) != (null);
                bannerJavaLangObjectNull = (banner) != (null);
                if ((presenterJavaLangObjectNull) && (bannerJavaLangObjectNull)) {


                    presenter.onClick(callbackArg_0, banner.getTitle(), banner.getActionUrl2());
                }
                break;
            }
        }
    }
    @NonNull
    public static DtviewMessageItemProgressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DtviewMessageItemProgressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding from it, attaching to root
        // only when asked.
        return android.databinding.DataBindingUtil.<DtviewMessageItemProgressBinding>inflate(inflater, com.midanor.dtview.R.layout.dtview_message_item_progress, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DtviewMessageItemProgressBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DtviewMessageItemProgressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout params a parent would supply are not applied, and
        // then binds the new root.
        return bind(inflater.inflate(com.midanor.dtview.R.layout.dtview_message_item_progress, null, false), bindingComponent);
    }
    @NonNull
    public static DtviewMessageItemProgressBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DtviewMessageItemProgressBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view of this layout carries this tag, so binding any other view fails at once
        // with that view's tag in the message.
        if (!"layout/dtview_message_item_progress_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DtviewMessageItemProgressBinding(bindingComponent, view);
    }
}
