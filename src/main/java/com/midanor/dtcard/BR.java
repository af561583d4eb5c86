/*
 * Constant integer ids, one per bindable name, with _all fixed at zero.
 */
package com.midanor.dtcard;

public class BR {
  public static final int _all = 0;

  public static final int banner = 1;

  public static final int presenter = 2;
}
