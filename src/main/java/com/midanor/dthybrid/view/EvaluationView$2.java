package com.midanor.dthybrid.view;

import android.animation.Animator;


 /**
  * Animator.AnimatorListener requires all four callbacks, so start, cancel and repeat are declared
  * alongside end.
  */
 class EvaluationView$2
        implements Animator.AnimatorListener
{
  final EvaluationView this$0;


  EvaluationView$2(EvaluationView evaluationView) {
    this.this$0 = evaluationView;
  }
  
  @Override
  public void onAnimationStart(Animator animator) {
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    if (EvaluationView.access$100(this$0) != null) {
      EvaluationView.access$100(this$0).onAnimationEnd();
    }
  }

  @Override
  public void onAnimationCancel(Animator animator) {
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
  }
}
