// Stand-in for the ultra-pull-to-refresh fork (in.srain.cube.views.ptr): pull down to refresh, pull up to load more.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.util.PtrScrollListener;

/**
 * Wraps one content view. Dragging it down at its top (or up at its end) past the header height
 * and letting go starts a refresh (or a load more) through the handler; refreshComplete() ends it.
 */
public class PtrFrameLayout extends FrameLayout {
    public enum Mode {NONE, REFRESH, LOAD_MORE, BOTH}

    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2;
    private Mode mMode = Mode.BOTH;
    private PtrHandler mPtrHandler;
    private PtrScrollListener mScrollListener;
    private View mContent;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private final int mHeaderHeight;
    private float mDownY;
    private int mDragging = IDLE;
    private int mBusy = IDLE;
    private int mOffset;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Both the pull needed to start and the indicator height are a fixed 56dp; the library
        // takes them from the header it is given and its settings.
        mHeaderHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        mHeader = makeIndicator(context, Gravity.TOP);
        mFooter = makeIndicator(context, Gravity.BOTTOM);
    }

    private TextView makeIndicator(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, gravity));
        view.setVisibility(INVISIBLE);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContent = getChildAt(0);
        }
        addView(mHeader);
        addView(mFooter);
        setOffset(0);
    }

    public View getContentView() {
        return mContent;
    }

    public void setMode(Mode mode) {
        mMode = mode == null ? Mode.NONE : mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void setListener(PtrScrollListener listener) {
        mScrollListener = listener;
    }

    public boolean isRefreshing() {
        return mBusy != IDLE;
    }

    private boolean canPullDown() {
        return (mMode == Mode.REFRESH || mMode == Mode.BOTH) && mPtrHandler != null
                && mPtrHandler.checkCanDoRefresh(this, mContent, mHeader);
    }

    private boolean canPullUp() {
        return (mMode == Mode.LOAD_MORE || mMode == Mode.BOTH) && mPtrHandler instanceof PtrHandler2
                && ((PtrHandler2) mPtrHandler).checkCanDoLoadMore(this, mContent, mFooter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContent == null || mBusy != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && canPullDown()) {
                    mDragging = PULL_DOWN;
                } else if (dy < -mTouchSlop && canPullUp()) {
                    mDragging = PULL_UP;
                }
                break;
            default:
                break;
        }
        return mDragging != IDLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragging == IDLE) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A fixed resistance of two, where the library's is configurable.
                int pulled = (int) ((ev.getY() - mDownY) / 2);
                setOffset(mDragging == PULL_DOWN ? Math.max(0, pulled) : Math.min(0, pulled));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int dragging = mDragging;
                mDragging = IDLE;
                if (Math.abs(mOffset) >= mHeaderHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    start(dragging);
                } else {
                    // Snaps back at once; the library scrolls back with an animation.
                    setOffset(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void start(int kind) {
        mBusy = kind;
        setOffset(kind == PULL_DOWN ? mHeaderHeight : -mHeaderHeight);
        if (kind == PULL_DOWN) {
            mPtrHandler.onRefreshBegin(this);
        } else {
            ((PtrHandler2) mPtrHandler).onLoadMoreBegin(this);
        }
    }

    /** Starts a refresh as if the user had pulled, when refreshing is allowed. */
    public void autoRefresh() {
        // Opens the header at once rather than scrolling it open as the library does.
        if (mBusy == IDLE && mPtrHandler != null && (mMode == Mode.REFRESH || mMode == Mode.BOTH)) {
            start(PULL_DOWN);
        }
    }

    /** Ends a refresh or a load more and puts the content back. */
    public void refreshComplete() {
        // Ends at once; the library can keep a refresh shown for a minimum loading time and
        // animates the header closed.
        mBusy = IDLE;
        setOffset(0);
    }

    private void setOffset(int offset) {
        mOffset = offset;
        if (mContent != null) {
            mContent.setTranslationY(offset);
        }
        mHeader.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        mHeader.setTranslationY(offset - mHeaderHeight);
        mHeader.setText(mBusy == PULL_DOWN ? "正在刷新..." : offset >= mHeaderHeight ? "释放立即刷新" : "下拉刷新");
        mFooter.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        mFooter.setTranslationY(offset + mHeaderHeight);
        mFooter.setText(mBusy == PULL_UP ? "正在加载..." : -offset >= mHeaderHeight ? "释放立即加载" : "上拉加载更多");
        if (mScrollListener != null) {
            mScrollListener.onScroll(offset);
        }
    }
}
