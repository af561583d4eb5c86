/*
 * Holds one keyboard mode as a number, together with the key code that last changed it. reset()
 * returns both to zero and records SystemClock.uptimeMillis() as the time of that change.
 */
package cn.galtatix.lib_open.ui.widgets.keyboard;

import android.os.SystemClock;

public class KeyboardState {

    private int shiftState = 0;
    private int shiftCode = 0;
    private long timeStamp = 0L;

    public int getState() {
        return shiftState;
    }

    public void setState(int value) {
        shiftState = value;
    }

    public int getCode() {
        return shiftCode;
    }

    public void setCode(int value) {
        shiftCode = value;
    }

    /** Back to the plain state, stamped with the time of the change. */
    public void reset() {
        // Zero is the plain mode: no shift and no symbols.
        shiftState = 0;
        shiftCode = 0;
        timeStamp = SystemClock.uptimeMillis();
    }
}
