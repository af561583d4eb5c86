/*
 * Constant integer ids for the named fields, numbered from zero.
 */
package com.midanor.dtsubscribe;

public class BR {
    public static final int _all = 0;
    public static final int banner = 1;
    public static final int presenter = 2;
}
