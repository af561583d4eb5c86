/*
 * Binds a BannerInfo1 and a Presenter to a banner item layout that draws a track of five step
 * slots: dots (imageView2 to imageView5), connector lines (item1Line1 to item1Line4), step labels
 * (tvInfo1 to tvInfo5) and time labels (tvTime1 to tvTime5). The setters mark dirty bits in
 * mDirtyFlags under the object lock and request a rebind. executeBindings later takes and clears
 * those bits, derives colors, drawables, texts and visibilities from the banner's currentProcess,
 * processList and timePointList, and asks the presenter for the middle steps' visibilities and
 * texts. The first pass, forced by invalidateAll in the constructor, also attaches a root click
 * listener that forwards the banner's title and content URL to the presenter. Instances come from
 * the static inflate and bind helpers.
 */
package com.midanor.dtview.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.midanor.dtview.R;
import com.midanor.dtview.bean.BannerInfo1;
import com.midanor.dtview.utils.Presenter;

/**
 * Implements the click Listener interface so that one shared OnClickListener, created with id 1,
 * can route root clicks back into _internalCallbackOnClick.
 */
public class DtviewHeaderBannerItem1Binding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no other layouts; it is handed straight to mapBindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views found by id rather than by binding tag; the
     * guideline and imageView1 are the only such views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Set once in the static initializer and shared by every instance, so nothing here may
        // depend on per-instance state.
        sIncludes = null;
        // Views that carry an id but no bound expression, mapped to their slots in the bindings
        // array. imageView1's id comes from the com.midanor.dtcard module's R class.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 19 must match the index read back into item1Guideline1 in the constructor.
        sViewsWithIds.put(R.id.item1_guideline1, 19);
        // Slot 20 is the last of the 21 slots that mapBindings allocates in the constructor.
        sViewsWithIds.put(com.midanor.dtcard.R.id.imageView1, 20);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Taken from slot 20 by id only; no binding expression writes to it, so its tag is left alone.
     */
    @NonNull
    public final android.widget.ImageView imageView1;
    @NonNull
    public final android.widget.ImageView imageView2;
    @NonNull
    public final android.widget.ImageView imageView3;
    @NonNull
    public final android.widget.ImageView imageView4;
    @NonNull
    public final android.widget.ImageView imageView5;
    @NonNull
    public final android.support.constraint.Guideline item1Guideline1;
    @NonNull
    public final android.view.View item1Line1;
    @NonNull
    public final android.view.View item1Line2;
    @NonNull
    public final android.view.View item1Line3;
    @NonNull
    public final android.view.View item1Line4;
    @NonNull
    public final android.widget.TextView tvInfo1;
    @NonNull
    public final android.widget.TextView tvInfo2;
    @NonNull
    public final android.widget.TextView tvInfo3;
    @NonNull
    public final android.widget.TextView tvInfo4;
    @NonNull
    public final android.widget.TextView tvInfo5;
    @NonNull
    public final android.widget.TextView tvTime1;
    @NonNull
    public final android.widget.TextView tvTime2;
    @NonNull
    public final android.widget.TextView tvTime3;
    @NonNull
    public final android.widget.TextView tvTime4;
    @NonNull
    public final android.widget.TextView tvTime5;
    // variables
    @Nullable
    private BannerInfo1 mBanner;
    /**
     * Supplies the visibilities and texts of the middle steps and handles root clicks; it may stay
     * null, and then those views get zero visibilities and null texts.
     */
    @Nullable
    private Presenter mPresenter;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * Resolves every view once through mapBindings, keeps it in a final field, then schedules a
     * full first binding.
     */
    public DtviewHeaderBannerItem1Binding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The trailing 0 declares no observable fields, which matches onFieldChange never reacting
        // to anything.
        super(bindingComponent, root, 0);
        // Collects 21 slots; tagged views land at the indexes fixed by the layout, and the two
        // id-only views land at 19 and 20 through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.imageView1 = (android.widget.ImageView) bindings[20];
        this.imageView2 = (android.widget.ImageView) bindings[7];
        // Clears the binding tag that was used to find this view; the same step follows each view
        // that carries an expression.
        this.imageView2.setTag(null);
        this.imageView3 = (android.widget.ImageView) bindings[10];
        this.imageView3.setTag(null);
        this.imageView4 = (android.widget.ImageView) bindings[13];
        this.imageView4.setTag(null);
        this.imageView5 = (android.widget.ImageView) bindings[16];
        this.imageView5.setTag(null);
        // The guideline only positions other views, so it keeps its tag and nothing binds to it.
        this.item1Guideline1 = (android.support.constraint.Guideline) bindings[19];
        this.item1Line1 = (android.view.View) bindings[3];
        this.item1Line1.setTag(null);
        this.item1Line2 = (android.view.View) bindings[4];
        this.item1Line2.setTag(null);
        this.item1Line3 = (android.view.View) bindings[5];
        this.item1Line3.setTag(null);
        this.item1Line4 = (android.view.View) bindings[6];
        this.item1Line4.setTag(null);
        // Slot 0 is the root ConstraintLayout, which receives the click listener during the first
        // binding.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvInfo1 = (android.widget.TextView) bindings[1];
        this.tvInfo1.setTag(null);
        this.tvInfo2 = (android.widget.TextView) bindings[8];
        this.tvInfo2.setTag(null);
        this.tvInfo3 = (android.widget.TextView) bindings[11];
        this.tvInfo3.setTag(null);
        this.tvInfo4 = (android.widget.TextView) bindings[14];
        this.tvInfo4.setTag(null);
        this.tvInfo5 = (android.widget.TextView) bindings[17];
        this.tvInfo5.setTag(null);
        this.tvTime1 = (android.widget.TextView) bindings[2];
        this.tvTime1.setTag(null);
        this.tvTime2 = (android.widget.TextView) bindings[9];
        this.tvTime2.setTag(null);
        this.tvTime3 = (android.widget.TextView) bindings[12];
        this.tvTime3.setTag(null);
        this.tvTime4 = (android.widget.TextView) bindings[15];
        this.tvTime4.setTag(null);
        this.tvTime5 = (android.widget.TextView) bindings[18];
        this.tvTime5.setTag(null);
        // Tags the root with this binding so that a later lookup on the same view can return this
        // instance.
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so that the first pass fills every view even if no variable is
        // ever set.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x4 alone rather than OR-ing it in; executeBindings treats 0x4 as
     * covering both variables, because its checks use masks 0x5 and 0x7.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Only schedules the rebind; the views change when executeBindings runs.
        requestRebind();
    }

    /**
     * Reports true while any dirty bit remains, including the 0x4 bit set by the constructor,
     * until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that executeBindings holds while it swaps the flags to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes variable ids 1 and 2 to setBanner and setPresenter; any other id returns false and
     * leaves the flags unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            // A value of the wrong type fails here with a ClassCastException rather than being
            // ignored.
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

    /**
     * Stores the banner, marks bit 0x1, notifies listeners of property 1 and schedules a rebind;
     * the next pass recomputes every banner-derived value.
     */
    public void setBanner(@Nullable BannerInfo1 Banner) {
        this.mBanner = Banner;
        synchronized(this) {
            // The lock guards only the flags; the field write above happens outside it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public BannerInfo1 getBanner() {
        return mBanner;
    }
    /**
     * Marks bit 0x2; on the next pass, with only this bit set, executeBindings re-runs the
     * presenter calls but skips the banner-only block under mask 0x5.
     */
    public void setPresenter(@Nullable Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public Presenter getPresenter() {
        return mPresenter;
    }

    /**
     * No observable fields were registered in the constructor, so no field change can require a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Applies every pending change in one pass on a snapshot of the flags; later setter calls mark
     * new bits for the next pass.
     */
    @Override
    protected void executeBindings() {
        // The local copy also gains internal branch bits (0x8 and up) during this pass; they only
        // choose which list reads happen below and are never written back.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the variables into locals once, so a concurrent setter cannot change them partway
        // through the pass.
        BannerInfo1 banner = mBanner;
        Presenter presenter = mPresenter;
        // The defaults below are the values used when the banner or presenter is null; for
        // example, an int visibility of 0 equals View.VISIBLE.
        int processListSizeMoreThan2Visibility = 0;
        boolean bannerCurrentProcessIsLast = false;
        int bannerCurrentProcess = 0;
        boolean bannerCurrentProcess1AtLeast1 = false;
        int item1Line1Color = 0;
        int item1Line2Color = 0;
        int item1Line3Color = 0;
        int item1Line4Color = 0;
        boolean processListSizeMoreThan4 = false;
        int presenterHandleTVTime4 = 0;
        int presenterHandleTVTime3Visible = 0;
        int presenterHandleTVTime2 = 0;
        int presenterHandleLine3 = 0;
        int presenterHandleImageView3 = 0;
        int presenterHandleImageView4 = 0;
        int tvTime5Visibility = 0;
        int tvInfo2Color = 0;
        int tvInfo3Color = 0;
        int tvInfo4Color = 0;
        int tvInfo5Color = 0;
        android.graphics.drawable.Drawable imageView2Drawable = null;
        android.graphics.drawable.Drawable imageView3Drawable = null;
        android.graphics.drawable.Drawable imageView4Drawable = null;
        android.graphics.drawable.Drawable imageView5Drawable = null;
        java.util.List<java.lang.String> bannerTimePointList = null;
        java.lang.String bannerTimePointList0 = null;
        java.lang.String bannerProcessList0 = null;
        java.lang.String bannerProcessListLast = null;
        java.lang.String presenterHandleTVTime3 = null;
        java.lang.String presenterHandleTVInfo2 = null;
        java.lang.String presenterHandleTVInfo3 = null;
        java.lang.String presenterHandleTVInfo4 = null;

        // Any of the three bits (banner, presenter or full invalidate) reaches this block.
        if ((dirtyFlags & 0x7L) != 0) {

            // Banner values are recomputed only when the banner changed or everything was
            // invalidated, never for a presenter-only change.
            if ((dirtyFlags & 0x5L) != 0) {
                int bannerCurrentProcess1 = 0;
                java.util.List<java.lang.String> bannerProcessList = null;
                java.util.List<java.lang.String> bannerProcessList1 = null;

                // With a null banner, currentProcess stays 0 and all three lists stay null.
                if (banner != null) {
                    // read banner.timePointList
                    bannerTimePointList = banner.getTimePointList();
                    // read banner.currentProcess
                    bannerCurrentProcess = banner.getCurrentProcess();
                    // read banner.processList
                    bannerProcessList = banner.getProcessList();
                    // read banner.currentProcess
                    bannerCurrentProcess1 = banner.getCurrentProcess();
                    // read banner.processList
                    bannerProcessList1 = banner.getProcessList();
                }

                // A non-null timePointList must hold at least one entry, since index 0 is always
                // read.
                if (bannerTimePointList != null) {
                    // read banner.timePointList.get(0)
                    bannerTimePointList0 = bannerTimePointList.get(0);
                }
                // The thresholds 1 and 2 decide whether the second and third dots and their lines
                // show as reached.
                boolean bannerCurrentProcessAtLeast1 = bannerCurrentProcess >= 1;
                boolean bannerCurrentProcessAtLeast2 = bannerCurrentProcess >= 2;
                bannerCurrentProcess1AtLeast1 = bannerCurrentProcess1 >= 1;
            // Each of these blocks records which branch this pass took as an internal bit; for the
            // 1 and 2 thresholds the bits are only marks.
            if((dirtyFlags & 0x5L) != 0) {
                if(bannerCurrentProcessAtLeast1) {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x400000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x200000L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(bannerCurrentProcessAtLeast2) {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x400000000L;
                }
                else {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x200000000L;
                }
            }
            // Bit 0x40000000, set only when currentProcess is at least 1, is the later gate for
            // reading timePointList.get(1).
            if((dirtyFlags & 0x5L) != 0) {
                if(bannerCurrentProcess1AtLeast1) {
                    dirtyFlags |= 0x40000000L;
                }
                else {
                    dirtyFlags |= 0x20000000L;
                }
            }
                // The size stays 0 when the list is null, which makes the last index -1 and the
                // size-minus-2 threshold -2 below.
                int bannerProcessListSize = 0;
                // A non-null processList must likewise be non-empty, because index 0 is read for
                // tvInfo1.
                if (bannerProcessList != null) {
                    // read banner.processList.size()
                    bannerProcessListSize = bannerProcessList.size();
                    // read banner.processList.get(0)
                    bannerProcessList0 = bannerProcessList.get(0);
                }
                int bannerProcessList1Size = bannerProcessList1 != null ? bannerProcessList1.size() : 0;

                // Reached steps get the blue dot, blue line and black label colors; unreached ones
                // get grey, with colors taken from both this module's and the dtauth module's
                // resources.
                imageView2Drawable = bannerCurrentProcessAtLeast1 ? getDrawableFromResource(imageView2, R.drawable.cycle_blue) : getDrawableFromResource(imageView2, R.drawable.cycle_grey);
                item1Line1Color = bannerCurrentProcessAtLeast1 ? getColorFromResource(item1Line1, R.color.blue_2778dc) : getColorFromResource(item1Line1, com.midanor.dtauth.R.color.grey_f2);
                tvInfo2Color = bannerCurrentProcessAtLeast1 ? getColorFromResource(tvInfo2, com.midanor.dtauth.R.color.black_333) : getColorFromResource(tvInfo2, R.color.grey_9b9b9b);
                imageView3Drawable = bannerCurrentProcessAtLeast2 ? getDrawableFromResource(imageView3, R.drawable.cycle_blue) : getDrawableFromResource(imageView3, R.drawable.cycle_grey);
                item1Line2Color = bannerCurrentProcessAtLeast2 ? getColorFromResource(item1Line2, R.color.blue_2778dc) : getColorFromResource(item1Line2, com.midanor.dtauth.R.color.grey_f2);
                tvInfo3Color = bannerCurrentProcessAtLeast2 ? getColorFromResource(tvInfo3, com.midanor.dtauth.R.color.black_333) : getColorFromResource(tvInfo3, R.color.grey_9b9b9b);

                // More than four steps is the first condition for showing a real time in tvTime4.
                processListSizeMoreThan4 = bannerProcessListSize > 4;
                // The last step is at size minus 1; for five steps that is index 4.
                int bannerProcessListLastIndex = bannerProcessListSize - 1;
                boolean processListSizeMoreThan2 = bannerProcessListSize > 2;
                int bannerProcessListSizeMinus2 = bannerProcessListSize - 2;
                int bannerProcessList1SizeMinus2 = bannerProcessList1Size - 2;
            // Bit 0x40 feeds bannerCurrentProcessIs3; without it the currentProcess == 3 test is
            // skipped.
            if((dirtyFlags & 0x5L) != 0) {
                if(processListSizeMoreThan4) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(processListSizeMoreThan2) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            }
                // With a null or empty list the last index is -1, so a default currentProcess of 0
                // never counts as the last step.
                bannerCurrentProcessIsLast = bannerCurrentProcess == bannerProcessListLastIndex;
                // The second step's dot and label are removed from layout (GONE) unless there are
                // at least three steps.
                processListSizeMoreThan2Visibility = processListSizeMoreThan2 ? android.view.View.VISIBLE : android.view.View.GONE;
                // The fourth dot and label turn blue once currentProcess reaches size minus 2; for
                // size 5 that happens at step 3, and with no list the threshold is -2, so a null
                // banner still shows them blue.
                boolean bannerCurrentProcessAtLeastSizeMinus2 = bannerCurrentProcess >= bannerProcessListSizeMinus2;
                // Same threshold as the previous line but taken from the second read of
                // processList; it colors item1Line3.
                boolean bannerCurrentProcessAtLeastSize1Minus2 = bannerCurrentProcess >= bannerProcessList1SizeMinus2;
            // Bit 0x10 set here is the only gate for reading the last entry of timePointList
            // further down.
            if((dirtyFlags & 0x5L) != 0) {
                if(bannerCurrentProcessIsLast) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x10000000L;
                    dirtyFlags |= 0x100000000L;
                    dirtyFlags |= 0x4000000000L;
                }
                else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x8000000L;
                    dirtyFlags |= 0x80000000L;
                    dirtyFlags |= 0x2000000000L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(bannerCurrentProcessAtLeastSizeMinus2) {
                    dirtyFlags |= 0x100000L;
                    dirtyFlags |= 0x1000000L;
                }
                else {
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x800000L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(bannerCurrentProcessAtLeastSize1Minus2) {
                    dirtyFlags |= 0x1000000000L;
                }
                else {
                    dirtyFlags |= 0x800000000L;
                }
            }
                // Reads index size minus 1 for tvInfo5; for a five-step list that is get(4).
                if (bannerProcessList != null) {
                    // read banner.processList.get(banner.processList.size() - 1)
                    bannerProcessListLast = bannerProcessList.get(bannerProcessListLastIndex);
                }
                // tvTime5 stays in the layout but is hidden (INVISIBLE) until the last step is
                // current.
                tvTime5Visibility = bannerCurrentProcessIsLast ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
                imageView5Drawable = bannerCurrentProcessIsLast ? getDrawableFromResource(imageView5, R.drawable.cycle_blue) : getDrawableFromResource(imageView5, R.drawable.cycle_grey);
                item1Line4Color = bannerCurrentProcessIsLast ? getColorFromResource(item1Line4, R.color.blue_2778dc) : getColorFromResource(item1Line4, com.midanor.dtauth.R.color.grey_f2);
                tvInfo5Color = bannerCurrentProcessIsLast ? getColorFromResource(tvInfo5, com.midanor.dtauth.R.color.black_333) : getColorFromResource(tvInfo5, R.color.grey_9b9b9b);
                imageView4Drawable = bannerCurrentProcessAtLeastSizeMinus2 ? getDrawableFromResource(imageView4, R.drawable.cycle_blue) : getDrawableFromResource(imageView4, R.drawable.cycle_grey);
                tvInfo4Color = bannerCurrentProcessAtLeastSizeMinus2 ? getColorFromResource(tvInfo4, com.midanor.dtauth.R.color.black_333) : getColorFromResource(tvInfo4, R.color.grey_9b9b9b);
                item1Line3Color = bannerCurrentProcessAtLeastSize1Minus2 ? getColorFromResource(item1Line3, R.color.blue_2778dc) : getColorFromResource(item1Line3, com.midanor.dtauth.R.color.grey_f2);
            }

            // These calls run for banner, presenter or full invalidation, and they pass the banner
            // even when it is null, so the presenter must accept a null banner.
            if (presenter != null) {
                // read presenter.handleImageView3(banner)
                presenterHandleImageView3 = presenter.handleImageView3(banner);
                // read presenter.handleLine3(banner)
                presenterHandleLine3 = presenter.handleLine3(banner);
                // read presenter.handleTVTime4(banner)
                presenterHandleTVTime4 = presenter.handleTVTime4(banner);
                // read presenter.handleTVTime2(banner)
                presenterHandleTVTime2 = presenter.handleTVTime2(banner);
                // read presenter.handleTVTime3Visible(banner)
                presenterHandleTVTime3Visible = presenter.handleTVTime3Visible(banner);
                // read presenter.handleTVTime3(banner)
                presenterHandleTVTime3 = presenter.handleTVTime3(banner);
                // read presenter.handleTVInfo4(banner)
                presenterHandleTVInfo4 = presenter.handleTVInfo4(banner);
                // read presenter.handleTVInfo2(banner)
                presenterHandleTVInfo2 = presenter.handleTVInfo2(banner);
                // read presenter.handleImageView4(banner)
                presenterHandleImageView4 = presenter.handleImageView4(banner);
                // read presenter.handleTVInfo3(banner)
                presenterHandleTVInfo3 = presenter.handleTVInfo3(banner);
            }
        }
        // batch finished

        boolean bannerCurrentProcessIs3 = (dirtyFlags & 0x40L) != 0 && bannerCurrentProcess == 3;

        // Read only when the current step is the last one, because only then does tvTime5 show it.
        java.lang.String bannerTimePointListLast = null;
        if ((dirtyFlags & 0x10L) != 0) {
            int bannerTimePointListSize = bannerTimePointList != null ? bannerTimePointList.size() : 0;
            // Turns the size into the last index; for a null list it becomes -1 but is never used,
            // since the read below needs a non-null list.
            bannerTimePointListSize--;
            if (bannerTimePointList != null) {
                // read banner.timePointList.get(banner.timePointList.size() - 1)
                bannerTimePointListLast = bannerTimePointList.get(bannerTimePointListSize);
            }
        }
        // Index 1 is read only when currentProcess is at least 1, through bit 0x40000000, so the
        // list must hold at least two entries once the banner passes step 0.
        java.lang.String bannerTimePointList1 = null;
        if ((dirtyFlags & 0x40000000L) != 0 && bannerTimePointList != null) {
            // read banner.timePointList.get(1)
            bannerTimePointList1 = bannerTimePointList.get(1);
        }

        java.lang.String tvTime5Text = null;
        // Texts for the time labels are only chosen when banner data was recomputed; otherwise
        // they keep their current values.
        if ((dirtyFlags & 0x5L) != 0) {
            // A time is shown only for the last step; every other case uses the literal "09-09",
            // which the INVISIBLE state set earlier keeps hidden.
            tvTime5Text = bannerCurrentProcessIsLast ? bannerTimePointListLast : "09-09";
            // bannerCurrentProcessIs3 already checked bit 0x40; this clears it once more when
            // there are four or fewer steps.
            if (!processListSizeMoreThan4) {
                bannerCurrentProcessIs3 = false;
            }
            // Before step 1 is reached, tvTime2 shows the literal "09-09" instead of the second
            // time point.
            if (!bannerCurrentProcess1AtLeast1) {
                bannerTimePointList1 = "09-09";
            }
            // Bit 0x4000000 is the gate for reading timePointList.get(3), so the list needs at
            // least four entries in that case.
            if (bannerCurrentProcessIs3) {
                dirtyFlags |= 0x4000000L;
            }
            else {
                dirtyFlags |= 0x2000000L;
            }
        }
        else {
            // Presenter-only pass: these values are unused, since every text setter that reads
            // them sits under mask 0x5.
            bannerTimePointList1 = null;
            bannerCurrentProcessIs3 = false;
        }

        // read banner.timePointList.get(3)
        java.lang.String bannerTimePointList3 = (dirtyFlags & 0x4000000L) != 0 && bannerTimePointList != null ? bannerTimePointList.get(3) : null;
        // Example: with five steps and currentProcess 3, tvTime4 shows timePointList.get(3); with
        // four steps it shows "09-09" even at step 3.
        java.lang.String tvTime4Text = null;
        if ((dirtyFlags & 0x5L) != 0) {
            tvTime4Text = bannerCurrentProcessIs3 ? bannerTimePointList3 : "09-09";
        }

        // Banner-derived view updates; a presenter-only change leaves colors, drawables and these
        // texts untouched.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView2, imageView2Drawable);
            // imageView2 and tvInfo2 share the more-than-two-steps visibility, while the presenter
            // block below leaves their visibility alone.
            this.imageView2.setVisibility(processListSizeMoreThan2Visibility);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView3, imageView3Drawable);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView4, imageView4Drawable);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView5, imageView5Drawable);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.item1Line1, android.databinding.adapters.Converters.convertColorToDrawable(item1Line1Color));
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.item1Line2, android.databinding.adapters.Converters.convertColorToDrawable(item1Line2Color));
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.item1Line3, android.databinding.adapters.Converters.convertColorToDrawable(item1Line3Color));
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.item1Line4, android.databinding.adapters.Converters.convertColorToDrawable(item1Line4Color));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvInfo1, bannerProcessList0);
            this.tvInfo2.setTextColor(tvInfo2Color);
            this.tvInfo2.setVisibility(processListSizeMoreThan2Visibility);
            this.tvInfo3.setTextColor(tvInfo3Color);
            this.tvInfo4.setTextColor(tvInfo4Color);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvInfo5, bannerProcessListLast);
            this.tvInfo5.setTextColor(tvInfo5Color);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime1, bannerTimePointList0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime2, bannerTimePointList1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime4, tvTime4Text);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime5, tvTime5Text);
            this.tvTime5.setVisibility(tvTime5Visibility);
        }
        // Presenter-derived updates run on every pass that has any bit set, so a banner change
        // also refreshes the presenter's texts and visibilities.
        if ((dirtyFlags & 0x7L) != 0) {

            // With a null presenter these visibilities are 0, which makes the views VISIBLE, and
            // the texts set below are null.
            this.imageView3.setVisibility(presenterHandleImageView3);
            this.imageView4.setVisibility(presenterHandleImageView4);
            this.item1Line3.setVisibility(presenterHandleLine3);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvInfo2, presenterHandleTVInfo2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvInfo3, presenterHandleTVInfo3);
            // tvInfo3 takes the same visibility as imageView3, and tvInfo4 the same as imageView4,
            // so each label shows and hides with its dot.
            this.tvInfo3.setVisibility(presenterHandleImageView3);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvInfo4, presenterHandleTVInfo4);
            this.tvInfo4.setVisibility(presenterHandleImageView4);
            this.tvTime2.setVisibility(presenterHandleTVTime2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime3, presenterHandleTVTime3);
            this.tvTime3.setVisibility(presenterHandleTVTime3Visible);
            this.tvTime4.setVisibility(presenterHandleTVTime4);
        }
        // The listener is attached only on a full invalidation; it reads the variables when
        // clicked, so later setBanner or setPresenter calls need no re-attach.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }

    // --------------------
    // START LISTENER CALLBACK METHODS
    // --------------------
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // banner
        BannerInfo1 banner = mBanner;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        Presenter presenter = mPresenter;
        // banner != null
        boolean bannerJavaLangObjectNull = false;



        // Both variables are read at click time; a click before either one is set does nothing.
        presenterJavaLangObjectNull = (presenter) != (null);
        bannerJavaLangObjectNull = (banner) != (null);
        if (presenterJavaLangObjectNull&&bannerJavaLangObjectNull) {
            // Passes the clicked view together with the banner's title and content URL as read at
            // the moment of the click.
            presenter.onClick(callbackArg_0, banner.getTitle(), banner.getContentUrl());
        }
    }
    // --------------------
    // END LISTENER CALLBACK METHODS
    // --------------------
    @NonNull
    public static DtviewHeaderBannerItem1Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DtviewHeaderBannerItem1Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflating through DataBindingUtil with the parent keeps the parent's layout params and
        // builds this binding for the new root.
        return android.databinding.DataBindingUtil.<DtviewHeaderBannerItem1Binding>inflate(inflater, com.midanor.dtview.R.layout.dtview_header_banner_item1, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DtviewHeaderBannerItem1Binding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DtviewHeaderBannerItem1Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, then binds, which runs the same tag check as the public bind.
        return bind(inflater.inflate(com.midanor.dtview.R.layout.dtview_header_banner_item1, null, false), bindingComponent);
    }
    @NonNull
    public static DtviewHeaderBannerItem1Binding bind(@NonNull android.view.View view) {
        // Uses the default DataBindingComponent, as the parentless inflate does.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DtviewHeaderBannerItem1Binding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must still carry the tag this layout's binding expects; a view from another
        // layout, or one already bound and retagged, fails here.
        if (!"layout/dtview_header_banner_item1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor clears the tag and schedules the first full binding.
        return new DtviewHeaderBannerItem1Binding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): banner
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
    flag mapping end*/
}
