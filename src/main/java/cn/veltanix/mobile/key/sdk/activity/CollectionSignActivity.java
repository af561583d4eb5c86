/*
 * Shows a drawing board above a row of three buttons and returns the outcome through
 * CallbackHolder. The confirm button delivers the drawing as PNG bytes; any other way of finishing
 * delivers null from onDestroy. The delivered flag keeps these two paths apart, and the type value
 * from the intent goes back with either result. BoardView records touches into one Path, draws it
 * on screen and renders it again into a bitmap on confirm.
 */
package cn.veltanix.mobile.key.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.veltanix.mobile.key.sdk.api.CallbackHolder;
import cn.veltanix.mobile.key.sdk.helper.BitmapUtils;

/**
 * Signature board: the user writes the signature; "确定" hands the PNG to the waiting engine
 * ({@link CallbackHolder}), "取消" hands it nothing. Extras: bundle "signBoard" (signColor, type,
 * signBoardWidth, signBoardHeight, orientation).
 */
public class CollectionSignActivity extends Activity {
    private BoardView board;
    private int type;
    private boolean delivered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getBundleExtra("signBoard");
        // A missing bundle becomes an empty one, so every value reads as 0: type 0, no orientation
        // change, black brush and a board that fills the free space.
        if (args == null) {
            args = new Bundle();
        }
        type = args.getInt("type");
        if (args.getInt("orientation") == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        int color = args.getInt("signColor");
        board = new BoardView(this, color == 0 ? Color.BLACK : color);
        int w = args.getInt("signBoardWidth");
        int h = args.getInt("signBoardHeight");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // A width above 0 is fixed, otherwise MATCH_PARENT. A height above 0 is fixed with weight
        // 0; otherwise the height is 0 with weight 1, so the board takes all the height the button
        // row leaves.
        root.addView(board, new LinearLayout.LayoutParams(w > 0 ? w : LinearLayout.LayoutParams.MATCH_PARENT,
                h > 0 ? h : 0, h > 0 ? 0 : 1));
        LinearLayout buttons = new LinearLayout(this);
        root.addView(buttons);
        buttons.addView(button("重写", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                board.clear();
            }
        }));
        buttons.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        buttons.addView(button("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An untouched or cleared board is ignored, so confirm does nothing until
                // something is drawn.
                if (board.isEmpty()) {
                    return;
                }
                delivered = true;
                CallbackHolder.instance().deliver(type, BitmapUtils.toBytes(board.toBitmap()));
                setResult(RESULT_OK);
                finish();
            }
        }));
        setContentView(root);
    }

    private Button button(String text, View.OnClickListener l) {
        Button b = new Button(this);
        b.setText(text);
        b.setOnClickListener(l);
        // Width 0 with weight 1 gives the three buttons equal shares of the row.
        b.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return b;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is destroyed only to be recreated, as on
        // rotation, so the registered callback is left for the new instance. Cancel or back arrive
        // here with delivered false and hand over null.
        if (isFinishing() && !delivered) {
            CallbackHolder.instance().deliver(type, null);
        }
    }

    /** Drawing surface of the board. */
    static class BoardView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        BoardView(Context context, int color) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(8f);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(e.getX(), e.getY());
            } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                path.lineTo(e.getX(), e.getY());
            }
            invalidate();
            // Returning true consumes ACTION_DOWN, which lets the view receive the following
            // ACTION_MOVE events; other actions only cause a redraw.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        boolean isEmpty() {
            return path.isEmpty();
        }

        void clear() {
            path.reset();
            invalidate();
        }

        Bitmap toBitmap() {
            // createBitmap rejects a zero width or height, so a board not yet laid out still
            // yields a 1x1 image. The white fill gives the PNG an opaque background, because the
            // view's own background is not drawn here.
            Bitmap b = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            c.drawColor(Color.WHITE);
            c.drawPath(path, paint);
            return b;
        }
    }
}
