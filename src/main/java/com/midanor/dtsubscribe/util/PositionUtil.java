package com.midanor.dtsubscribe.util;

import com.midanor.dtbase.utils.Tools;

/** Maps a point in the subscription grid (4 columns of 80dp rows, full screen width) to its cell index. */
public class PositionUtil {
    private static final int COLUMNS = 4;
    private static final int ROW_HEIGHT_DP = 80;

    public static int getPosition(float x, float y) {
        int cellWidth = Math.max(1, Tools.getScreenWidth() / COLUMNS);
        int col = Math.min(COLUMNS - 1, Math.max(0, (int) (x / cellWidth)));
        int row = Math.max(0, (int) (y / Tools.dp2px(ROW_HEIGHT_DP)));
        return row * COLUMNS + col;
    }
}
