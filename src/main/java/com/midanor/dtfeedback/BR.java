/*
 * Constant ids for the bindable names _all, banner and presenter.
 */
package com.midanor.dtfeedback;

// generated class.
public class BR {
  public final static int _all = 0;

  public final static int banner = 1;

  public final static int presenter = 2;

}
