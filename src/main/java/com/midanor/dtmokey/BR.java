/*
 * Holds fixed integer constants, numbered from zero, for _all, banner and presenter.
 */
package com.midanor.dtmokey;

public class BR {
    public static final int _all = 0;
    public static final int banner = 1;
    public static final int presenter = 2;
}
