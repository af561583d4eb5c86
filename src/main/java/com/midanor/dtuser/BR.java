/*
 * Integer ids for the data-binding variables _all, banner and presenter.
 */
package com.midanor.dtuser;

public class BR {
  public static final int _all = 0;

  public static final int banner = 1;

  public static final int presenter = 2;
}
