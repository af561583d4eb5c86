/*
 * Draws face-detection overlays on a transparent surface stacked above the rest of the window: a
 * guide box in the middle of the view, boxes or bracket corners around detected faces, and a text
 * or circle status. Each draw method locks the holder's canvas, wipes it to transparent with a
 * CLEAR xfermode, draws, and then posts the canvas, so each call replaces what the last one drew.
 * The public draw methods synchronize on the shared holder, so their lock and post cycles cannot
 * overlap across threads. Face coordinates arrive in picture pixels; they are scaled by xyRatio
 * and shifted sideways so the scaled picture sits centered in the view's width. In drawSurfaceView
 * and drawCalibrationRect the guide box size comes from "SETTING_KEY_PIC_SIZE" in the default
 * shared preferences.
 */
package com.dravelin.CTID.utilty;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dravelin.CTID.facedetectv1small.FaceDetect;

public class SurfaceDraw extends SurfaceView
        implements SurfaceHolder.Callback {
    private final String TAG55 = "FaceLiveDetectSDK55";
    private final String TAG63 = "FaceLiveDetectSDK63";
    private final String TAG43 = "FaceLiveDetectSDK43";
    private final static String TAG = "SurfaceDraw";
    protected SurfaceHolder surfacehldr_;
    /**
     * Arm length in pixels of each bracket corner drawn around a face in drawSurfaceView.
     */
    private int mShotrLine = 70;
    /**
     * After each drawSurfaceView loop this holds the last drawn face's left edge in unscaled
     * picture pixels.
     */
    private int lastleft=0;
    /**
     * After each drawSurfaceView loop this holds the last drawn face's top, already scaled by
     * xyRatio.
     */
    private float lasttop=0;
    float evTop;
    float mbottom;
    float mevTop;
    float mevTopfloat;
    float mevTopfloatH;
    int mevTopint;
    float mleft;
    float mright;
    float mtop;

    /**
     * The transparent pixel format and setZOrderOnTop(true) put this surface above the window, so
     * anything beneath it shows wherever nothing has been drawn.
     */
    public SurfaceDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfacehldr_ = getHolder();
        surfacehldr_.addCallback(this);
        surfacehldr_.setFormat(PixelFormat.TRANSPARENT);
        setZOrderOnTop(true);
    }

    /**
     * The lifecycle callbacks do nothing, so the surface is drawn only when a caller invokes one
     * of the draw methods.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceCreated(SurfaceHolder holder) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Wipes the whole surface to transparent and posts it, removing any overlay already shown.
     */
    void clearDraw() {
        Canvas localCanvas = surfacehldr_.lockCanvas();
        Paint localPaint = new Paint();
        PorterDuffXfermode localPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        localPaint.setXfermode(localPorterDuffXfermode);
        localCanvas.drawPaint(localPaint);
        localPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        localPaint.setXfermode(localPorterDuffXfermode);
        surfacehldr_.unlockCanvasAndPost(localCanvas);
    }

    /**
     * Draws 30-pixel corner brackets around a fixed box centered in the scaled picture, then up to
     * five face rectangles. For example, with xyRatio 1.5, yPicSize 480, xPicSize 640 and a canvas
     * 1080 wide, clRectSide is 192, mYRatio is 720, mXRatio is 960 and yPhoto is 180, so the box
     * spans 348..732 across and 288..672 down.
     */
    public void drawRectSurfaceView(Bitmap faces, FaceDetect.THIDFaceRect[] faceRcts, int i,
                                    int yPicSize, int xPicSize, float xyRatio) {
        synchronized (surfacehldr_) {
            try {
                Canvas canvas = surfacehldr_.lockCanvas();
            if (canvas != null)
                {
                        int mYRatio,mXRatio,yPhoto;
                        int mClRectSide = 128;
                        int clRectSide = Math.round(mClRectSide * xyRatio);
                        mYRatio = Math.round(yPicSize * xyRatio);
                        mXRatio = Math.round(xPicSize * xyRatio);
                        // Horizontal margin that centers the scaled picture, whose width is
                        // yPicSize times xyRatio, within the canvas width.
                        yPhoto = (canvas.getWidth() - mYRatio) / 2;
                        canvas.drawColor(0);
                        Paint paint1 = new Paint(1);
                        paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        // A CLEAR pass erases the previous frame before anything is drawn, because
                        // a locked canvas can still hold old pixels.
                        canvas.drawPaint(paint1);
                        paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                        paint1.setAntiAlias(true);
                        paint1.setStyle(Paint.Style.STROKE);
                        paint1.setColor(0xff33ff33);
                        paint1.setTextSize(15.0F);
                        paint1.setStrokeWidth(3.0F);
                    Rect rect = new Rect(mYRatio / 2 - clRectSide + yPhoto,
                                mXRatio / 2 - clRectSide, mYRatio / 2 + clRectSide + yPhoto,
                                mXRatio / 2 + clRectSide);
                        canvas.drawLine(rect.left, rect.top, rect.left + 30, rect.top, paint1);
                        canvas.drawLine(rect.left, rect.top, rect.left, rect.top + 30, paint1);
                        canvas.drawLine(rect.right, rect.top, rect.right - 30, rect.top, paint1);
                        canvas.drawLine(rect.right, rect.top, rect.right, rect.top + 30, paint1);
                        canvas.drawLine(rect.right, rect.bottom, rect.right, rect.bottom - 30, paint1);
                        canvas.drawLine(rect.right, rect.bottom, rect.right - 30, rect.bottom, paint1);
                        canvas.drawLine(rect.left, rect.bottom, rect.left, rect.bottom - 30, paint1);
                        canvas.drawLine(rect.left, rect.bottom, rect.left + 30, rect.bottom, paint1);

                    // If the face count is 0, negative or above 5, only the guide brackets are
                    // posted. Otherwise faceRcts must hold at least i entries.
                    if( (i>5) || (i<=0) ){
                        surfacehldr_.unlockCanvasAndPost(canvas);
                        return ;
                    }

                    if (faces != null) {
                        // The optional bitmap is scaled into a 70 by 20 strip near the top. Its x
                        // range, mYRatio-100 to mYRatio-30, does not include the yPhoto margin.
                        Rect rect1=new Rect(mYRatio-100, 10, mYRatio-30, 30);
                        canvas.drawBitmap(faces, null, rect1, paint1);
                    }
                    for (int j=0;j<i;j++) {
                        int left=faceRcts[j].left;
                        int top=faceRcts[j].top;
                        int right=faceRcts[j].right;
                        int bottom=faceRcts[j].bottom;
                        paint1.setColor(0xff00ff00);
                        // Only x gets the yPhoto margin, and y is scaled alone. For example, a
                        // face left of 100 at ratio 1.5 with margin 180 is drawn at x 330.
                        canvas.drawRect(left * xyRatio + yPhoto, top * xyRatio,
                                right * xyRatio + yPhoto, bottom * xyRatio, paint1);
                    }
                    surfacehldr_.unlockCanvasAndPost(canvas);
                }
            } catch (Exception error) {
                Log.e(TAG, "Exception:" + error);
            }

        }
    }

    /**
     * Clears the surface and draws an optional red circle centered at (x + size/2, y) with the
     * given radius, then str with its baseline starting at (x, y). Because the paint keeps its
     * default fill style when the circle is drawn, the circle is solid.
     */
    public void drawText(String str, int x, int y, int color, int size, int radius) {
        synchronized (surfacehldr_) {
            try {
                Canvas canvas = surfacehldr_.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setAntiAlias(true);
                    if (radius > 0) {
                        paint.setColor(0xffff3333);
                        paint.setStrokeWidth(10.0F);
                        canvas.drawCircle(x + size / 2, y, radius, paint);
                    }
                    if (str != "") {
                        // The text uses the caller's size and color, filled.
                        paint.setTextSize(size);
                        paint.setColor(color);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setStrokeWidth(2.0F);
                        canvas.drawText(str, x, y, paint);
                    }
                }
                surfacehldr_.unlockCanvasAndPost(canvas);
            } catch (Exception error) {
                Log.e(TAG, "drawText Exception:" + error);
            }
        }
    }

    boolean mbottoms =true;
    /**
     * Clears the surface, works out the guide rectangle for the current picture-size setting, then
     * draws mirrored bracket corners around each of the first i face rectangles. Face positions
     * are flipped across mFaceWidth so they line up with a mirrored preview.
     */
    public void drawSurfaceView(FaceDetect.THIDFaceRect[] faceRcts, int i,
                                PointF[] pointf, int yPicSize, int xPicSize, float xyRatio,
                                 String str, int color, int mouth, int blink,
                                 int liveScore, int xPose, int yPose, int mFaceWidth) {
        synchronized (surfacehldr_) {
            try {
                Canvas canvas = surfacehldr_.lockCanvas();
                if (canvas != null) {
                    int mYRatio,mXRatio,y,x;
                    mYRatio = Math.round(yPicSize * xyRatio);
                    mXRatio = Math.round(xPicSize * xyRatio);
                    // y is the horizontal margin that centers the scaled picture in the canvas
                    // width, and x is the vertical margin for the canvas height.
                    y = (canvas.getWidth() - mYRatio) / 2;
                    x = (canvas.getHeight() - mXRatio) / 2;
                    canvas.drawColor(0);
                    Paint paint = new Paint(1);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    canvas.drawPaint(paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    paint.setAntiAlias(true);
                    // 空心框
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(0xff33ff33);
                    paint.setStrokeWidth(5.0F);
                    int mClRectSide =128;
                    // Half the side of the guide box, meaning 128 picture pixels scaled; at ratio
                    // 1.5 this is 192.
                    int clRectSide =Math.round(mClRectSide * xyRatio);

                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
                    // A missing setting reads as 0, which selects the smaller box.
                    int picSize = sp.getInt("SETTING_KEY_PIC_SIZE", 0);
                    Rect mRect;
                    // This default matches the picSize 0 branch, so mRect is set even before the
                    // branch runs.
                    mRect = new Rect(mYRatio / 2 - clRectSide + y, //left
                            mXRatio / 2 - clRectSide - 60,  // top
                            mYRatio / 2 + clRectSide + y,// right
                            mXRatio / 2 + clRectSide + 70); //bottom
                    // Setting 0 gives a box with half-side clRectSide, stretched 60 pixels up and
                    // 70 down. At ratio 1.5 with mYRatio 720, mXRatio 960 and y 180, the box is
                    // 348..732 across and 228..742 down.
                    if (picSize == 0) {
                        mRect = new Rect(mYRatio / 2 - clRectSide + y, //left
                                mXRatio / 2 - clRectSide - 60,  // top
                                mYRatio / 2 + clRectSide + y,// right
                                mXRatio / 2 + clRectSide + 70); //bottom
                    } else if (mXRatio * 16 == mYRatio * 9 && picSize == 1) {
                        mRect = new Rect((int) (mYRatio / 2 - clRectSide * 1.5 + y), // left
                                (int) (mXRatio / 2 - clRectSide * 1.5 - 90 + x),
                                // top
                                (int) (mYRatio / 2 + clRectSide * 1.5 + y),// right
                                (int) (mXRatio / 2 + clRectSide * 1.5 + 120 + x)// bottom
                        );
                    } else {
                        // Any other setting gets the half-again larger box, stretched 60 up and 90
                        // down, with no vertical margin.
                        mRect = new Rect((int) (mYRatio / 2 - clRectSide * 1.5 + y), // left
                                (int) (mXRatio / 2 - clRectSide * 1.5 - 60),  // top
                                (int) (mYRatio / 2 + clRectSide * 1.5 + y),// right
                                (int) (mXRatio / 2 + clRectSide * 1.5 + 90));
                    }
                    // 计算中点位置
                    int centerX = (mRect.left + mRect.right) / 2;
                    int centerY = (mRect.top + mRect.bottom) / 2;

                    int left,top,right,bottom;
                    // Unlike drawRectSurfaceView this has no upper limit on i, so faceRcts must
                    // hold at least i entries.
                    if( i>=1){
                        for (int j=0;j<i;j++)
                        {
                            left=faceRcts[j].left;
                            top=faceRcts[j].top;
                            right=faceRcts[j].right;
                            bottom=faceRcts[j].bottom;

                            Log.d(TAG55, "mRect1.top== "+mRect.top);
                            Log.d(TAG55, "top * yRatio== "+(top * xyRatio));

                            // 由于镜像问题,相应的left,right颠倒顺序
                            float mLastLeft = (mFaceWidth - (left * xyRatio + y));
                            float mLastTop = top * xyRatio;

                            // From the mirrored left edge the arms run toward smaller x and
                            // downward, which points them into the box.
                            canvas.drawLine(mLastLeft, mLastTop,
                                    mLastLeft - mShotrLine, mLastTop, paint);
                            canvas.drawLine(mLastLeft, mLastTop, mLastLeft, mLastTop
                                    + mShotrLine, paint);
                            float mLastRight = mFaceWidth - (right * xyRatio + y);
                            // The end point works out to mLastRight + mShotrLine, so this arm
                            // points inward from the mirrored right edge.
                            canvas.drawLine(mLastRight, mLastTop, mFaceWidth
                                    - (right * xyRatio + y - mShotrLine), mLastTop, paint);
                            canvas.drawLine(mLastRight, mLastTop,
                                    mLastRight, mLastTop
                                            + mShotrLine, paint);
                            // Vertical positions are only scaled, with no margin and no mirroring.
                            float mLastBottom = bottom * xyRatio;
                            canvas.drawLine(mLastRight, mLastBottom, mLastRight,
                                    mLastBottom - mShotrLine, paint);
                            canvas.drawLine(mLastRight, mLastBottom, mFaceWidth
                                    - (right * xyRatio + y - mShotrLine), mLastBottom, paint);
                            canvas.drawLine(mLastLeft, mLastBottom, mLastLeft,
                                    mLastBottom - mShotrLine, paint);
                            // The end point works out to mLastLeft - mShotrLine, which closes the
                            // bottom corner on the mirrored left edge.
                            canvas.drawLine(mLastLeft, mLastBottom, mFaceWidth
                                    - (left * xyRatio + y + mShotrLine), mLastBottom, paint);

                            // Only the values from the last face in the loop remain after it ends.
                            lastleft=left;
                            lasttop=mLastTop;
                        }
                    }
                    surfacehldr_.unlockCanvasAndPost(canvas);
                }
            } catch (Exception error) {
                Log.e(TAG, "Exception:" + error);
            }

        }

    }

    /**
     * Clears the surface and draws the same guide rectangle as drawSurfaceView, chosen by the same
     * preference branches. It draws eight 30-pixel corner arms, then top and bottom segments from
     * left+60 to right-60. This leaves a 30-pixel gap between each corner arm and the middle
     * segment on those edges, while the sides show only the corner arms.
     */
    public void drawCalibrationRect(int yPicSize, int xPicSize, float xyRatio) {
        synchronized (surfacehldr_) {
            try {
                Canvas canvas = surfacehldr_.lockCanvas();
                if (canvas != null) {
                    int mYRatio,mXRatio,y,x;
                    mYRatio = Math.round(yPicSize * xyRatio);
                    mXRatio = Math.round(xPicSize * xyRatio);

                    y = (canvas.getWidth() - mYRatio) / 2;
                    // This vertical margin is used only by the 16:9 picSize 1 branch.
                    x = (canvas.getHeight() - mXRatio) / 2;

                    canvas.drawColor(0);

                    Paint localPaint = new Paint(1);
                    PorterDuffXfermode localPorterDuffXfermode = new PorterDuffXfermode(
                            PorterDuff.Mode.CLEAR);
                    localPaint.setXfermode(localPorterDuffXfermode);
                    canvas.drawPaint(localPaint);
                    localPorterDuffXfermode = new PorterDuffXfermode(
                            PorterDuff.Mode.SRC);
                    localPaint.setXfermode(localPorterDuffXfermode);
                    localPaint.setAntiAlias(true);
                    localPaint.setStyle(Paint.Style.STROKE);
                    localPaint.setColor(0xff33ff33);
                    localPaint.setStrokeWidth(5.0F);
                    int mClRectSide  = 128;
                    int clRectSide = Math.round(mClRectSide * xyRatio);

                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
                    int picSize = sp.getInt("SETTING_KEY_PIC_SIZE", 0);
                    Rect mRect;
                    mRect = new Rect(mYRatio / 2 - clRectSide + y, //left
                            mXRatio / 2 - clRectSide - 60,  // top
                            mYRatio / 2 + clRectSide + y,// right
                            mXRatio / 2 + clRectSide + 70); //bottom
                    if (picSize == 0) {
                        mRect = new Rect(mYRatio / 2 - clRectSide + y, //left
                                mXRatio / 2 - clRectSide - 60,  // top
                                mYRatio / 2 + clRectSide + y,// right
                                mXRatio / 2 + clRectSide + 70); //bottom
                    } else if (mXRatio * 16 == mYRatio * 9 && picSize == 1) {
                        mRect = new Rect((int) (mYRatio / 2 - clRectSide * 1.5 + y), // left
                                (int) (mXRatio / 2 - clRectSide * 1.5 - 90 + x),
                                // top
                                (int) (mYRatio / 2 + clRectSide * 1.5 + y),// right
                                (int) (mXRatio / 2 + clRectSide * 1.5 + 120 + x)// bottom
                        );
                    } else {
                        mRect = new Rect((int) (mYRatio / 2 - clRectSide * 1.5 + y), // left
                                (int) (mXRatio / 2 - clRectSide * 1.5 - 60),  // top
                                (int) (mYRatio / 2 + clRectSide * 1.5 + y),// right
                                (int) (mXRatio / 2 + clRectSide * 1.5 + 90));
                    }
                    canvas.drawLine(mRect.left, mRect.top, mRect.left + 30, mRect.top, localPaint);
                    canvas.drawLine(mRect.left, mRect.top, mRect.left, mRect.top + 30, localPaint);

                    canvas.drawLine(mRect.right, mRect.top, mRect.right - 30, mRect.top, localPaint);
                    canvas.drawLine(mRect.right, mRect.top, mRect.right, mRect.top + 30, localPaint);
                    canvas.drawLine(mRect.right, mRect.bottom, mRect.right, mRect.bottom - 30, localPaint);
                    canvas.drawLine(mRect.right, mRect.bottom, mRect.right - 30, mRect.bottom, localPaint);
                    canvas.drawLine(mRect.left, mRect.bottom, mRect.left, mRect.bottom - 30, localPaint);
                    canvas.drawLine(mRect.left, mRect.bottom, mRect.left + 30, mRect.bottom, localPaint);
                    // With the 348..732 box from the setting-0 example, this segment runs from 408
                    // to 672.
                    canvas.drawLine(mRect.left + 60, mRect.top, mRect.right - 60, mRect.top, localPaint);

                    canvas.drawLine(mRect.left + 60, mRect.bottom, mRect.right - 60, mRect.bottom,localPaint);
                    surfacehldr_.unlockCanvasAndPost(canvas);
                }
            } catch (Exception error) {
                Log.e(TAG, "Exception:" + error);
            }

        }

    }
}
