/*
 * Integer ids for the data-binding variables banner and presenter, with _all as 0.
 */
package com.midanor.dtnews;

public class BR {
  public static final int _all = 0;

  public static final int banner = 1;

  public static final int presenter = 2;
}
