package com.midanor.dthybrid.view;

import android.view.View;

import com.j2c.enhance.SoLoad1899532353;

 class EvaluationView$1
        implements View.OnClickListener
{
  /**
   * Keeps the outer view reachable for as long as this listener is set on a view.
   */
  final EvaluationView this$0;

  static {
    SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", EvaluationView$1.class);
  }

  EvaluationView$1(EvaluationView evaluationView) {
    this.this$0 = evaluationView;
  }
  
  @Override
  public native void onClick(View view);
}
