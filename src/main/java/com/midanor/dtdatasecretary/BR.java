/*
 * Fixed integer identifiers for the binding variables banner and presenter, plus _all.
 */
package com.midanor.dtdatasecretary;

public class BR {
  public static final int _all = 0;

  public static final int banner = 1;

  public static final int presenter = 2;
}
