/*
 * An ImageView that the user drags around the screen and that slides to the nearer left or right
 * edge when released. onMeasure caches the view and display sizes that onTouchEvent uses as
 * bounds, so dragging relies on a measure pass having run. isDrag is cleared on each down and set
 * once a move passes the touch slop, which lets callers tell a drag from a tap through isDrag().
 */
package com.midanor.dthybrid.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.animation.ValueAnimator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;


@SuppressLint("AppCompatCustomView")
public class DragView
        extends ImageView
{
  private int screenWidth;
  private int screenHeight;
  private float downX;
  private float downY;
  private int width;
  private int height;
  private boolean isDrag = false;


  /** The status bar and the 48dp title bar, which the view is kept below. */
  public int getHeaderHeight() {
    int statusBar = 0;
    // getIdentifier returns 0 when the dimension is not found, and the status bar then counts as
    // 0. With density 3 the title bar adds 144 px.
    int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (id > 0) {
      statusBar = getResources().getDimensionPixelSize(id);
    }
    return statusBar + (int) (48 * getResources().getDisplayMetrics().density);
  }

  public boolean isDrag() {
    return isDrag;
  }

  public DragView(Context context) { super(context); }

  public DragView(Context context, AttributeSet attributeSet) { super(context, attributeSet); }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    width = getMeasuredWidth();
    height = getMeasuredHeight();
    screenWidth = getResources().getDisplayMetrics().widthPixels;
    screenHeight = getResources().getDisplayMetrics().heightPixels;
  }

  /** Follows the finger once it moves past the touch slop, then snaps to the nearer side. */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) {
      return super.onTouchEvent(event);
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        isDrag = false;
        downX = event.getX();
        downY = event.getY();
        // Passing the down to ImageView keeps its pressed state and click detection. Returning
        // true makes this view receive the rest of the gesture.
        super.onTouchEvent(event);
        return true;
      case MotionEvent.ACTION_MOVE:
        // getX is relative to the view, and the view moves with the finger, so dx is the offset
        // from the grab point since the last applied move, not the total travel since the down.
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // With a slop of 24 px, a 10 px move is ignored and a 30 px move starts the drag. After
        // that, every move is applied, however small.
        if (isDrag || Math.abs(dx) > slop || Math.abs(dy) > slop) {
          isDrag = true;
          setPressed(false);
          // For example, with a screen of 1080, a width of 150, x at 1000 and dx of 20, the result
          // is 1020, which is clamped to 930 so the view stays fully on screen.
          setX(Math.max(0, Math.min(getX() + dx, screenWidth - width)));
          setY(Math.max(getHeaderHeight(), Math.min(getY() + dy, screenHeight - height)));
        }
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (isDrag) {
          setPressed(false);
          // The view's center picks the side. At x 300 the center 375 is left of 540, so the view
          // slides to 0; at x 700 it slides to 930.
          animator((int) getX(), getX() + width / 2f < screenWidth / 2f ? 0 : screenWidth - width);
          // After a drag the up is not passed to ImageView, so the drag does not also count as a
          // click.
          return true;
        }
        return super.onTouchEvent(event);
      default:
        return super.onTouchEvent(event);
    }
  }

  private void animator(int... values) {
    ValueAnimator valueAnimator = ValueAnimator.ofInt(values);
    valueAnimator.setDuration(300);
    valueAnimator.addUpdateListener(new SnapUpdateListener(this));
    valueAnimator.start();
  }

  /** Moves the view along as the snap animation runs, keeping it on the screen. */
  private static class SnapUpdateListener
          implements ValueAnimator.AnimatorUpdateListener
  {
    /**
     * This is the outer view, whose width the update callback reads.
     */
    final DragView view;


    SnapUpdateListener(DragView dragView) {
      this.view = dragView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
      int x = (Integer) valueAnimator.getAnimatedValue();
      int maxX = view.getResources().getDisplayMetrics().widthPixels - view.width;
      view.setX(Math.max(0, Math.min(x, maxX)));
    }
  }
}
