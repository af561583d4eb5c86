package com.midanor.dthybrid.view;

import android.animation.Animator;

import com.j2c.enhance.SoLoad1899532353;

 /**
  * Animator.AnimatorListener requires all four callbacks, so start, cancel and repeat are declared
  * alongside end.
  */
 class EvaluationView$2
        implements Animator.AnimatorListener
{
  final EvaluationView this$0;

  static {
    SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", EvaluationView$2.class);
  }

  EvaluationView$2(EvaluationView evaluationView) {
    this.this$0 = evaluationView;
  }
  
  @Override
  public native void onAnimationStart(Animator animator);
  
  @Override
  public native void onAnimationEnd(Animator animator);
  
  @Override
  public native void onAnimationCancel(Animator animator);
  
  @Override
  public native void onAnimationRepeat(Animator animator);
}
