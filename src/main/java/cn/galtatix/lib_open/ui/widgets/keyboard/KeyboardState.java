package cn.galtatix.lib_open.ui.widgets.keyboard;

import com.tfd.sdk.Ld1CjU8gw;

public class KeyboardState {

    /**
     * All three start at zero, so a new state reads 0, 0 and 0L until something sets them.
     */
    private int shiftState = 0;
    private int shiftCode = 0;
    private long timeStamp = 0L;

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(516);
    }

    public native int a() ;

    public native void a(int value) ;

    public native int b() ;

    public native void b(int value) ;

    public native void c() ;
}
