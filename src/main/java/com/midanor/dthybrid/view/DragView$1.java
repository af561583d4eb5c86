package com.midanor.dthybrid.view;

import android.animation.ValueAnimator;

import com.j2c.enhance.SoLoad1899532353;

 class DragView$1
        implements ValueAnimator.AnimatorUpdateListener
{
  /**
   * This is the outer view, whose width the update callback reads through DragView.access$000.
   */
  final DragView this$0;

  static {
    SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", DragView$1.class);
  }

  DragView$1(DragView dragView) {
    this.this$0 = dragView;
  }

  @Override
  public native void onAnimationUpdate(ValueAnimator valueAnimator);
}
