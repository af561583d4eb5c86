package com.midanor.dthybrid.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.j2c.enhance.SoLoad1899532353;

/**
 * The view extends the platform ImageView rather than the AppCompat one, and this annotation
 * silences the lint warning about that.
 */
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
  /**
   * Starts false, so a new view reports no drag until its state changes.
   */
  private boolean isDrag = false;

  static {
    SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", DragView.class);
  }

  // Accessor used by the natively compiled animator listener
  static int access$000(DragView dragView) {
    return dragView.width;
  }

  public native int getHeaderHeight();

  public native boolean isDrag();

  public DragView(Context context) { super(context); }

  /**
   * XML layout inflation calls this two-argument constructor, so it must stay.
   */
  public DragView(Context context, AttributeSet attributeSet) { super(context, attributeSet); }

  @Override
  protected native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

  @Override
  public native boolean onTouchEvent(MotionEvent event);

  /**
   * This takes varargs, so a caller may pass any number of values, including none.
   */
  private native void animator(int... values);
}
