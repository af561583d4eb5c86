package com.midanor.dthybrid.view;

import android.animation.ValueAnimator;


 class DragView$1
        implements ValueAnimator.AnimatorUpdateListener
{
  /**
   * This is the outer view, whose width the update callback reads through DragView.access$000.
   */
  final DragView this$0;


  DragView$1(DragView dragView) {
    this.this$0 = dragView;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    int x = (Integer) valueAnimator.getAnimatedValue();
    int maxX = this$0.getResources().getDisplayMetrics().widthPixels - DragView.access$000(this$0);
    this$0.setX(Math.max(0, Math.min(x, maxX)));
  }
}
