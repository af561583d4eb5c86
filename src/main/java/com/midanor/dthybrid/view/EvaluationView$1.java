package com.midanor.dthybrid.view;

import android.view.View;


 class EvaluationView$1
        implements View.OnClickListener
{
  /**
   * Keeps the outer view reachable for as long as this listener is set on a view.
   */
  final EvaluationView this$0;


  EvaluationView$1(EvaluationView evaluationView) {
    this.this$0 = evaluationView;
  }
  
  /** A tap on the badge runs the slide-in of the "go evaluate" button. */
  @Override
  public void onClick(View view) {
    if (EvaluationView.access$000(this$0) != null) {
      EvaluationView.access$000(this$0).start();
    }
  }
}
