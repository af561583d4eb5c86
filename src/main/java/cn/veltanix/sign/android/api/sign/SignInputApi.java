/*
 * Shows a non-cancelable dialog with a TSignSlate drawing surface and cancel, clear and OK
 * buttons, and stores the drawn track in the UserSignConfig on confirm. The constructor computes
 * all pixel sizes once through adjustViewDip, and showSignDialog lays out the slate and button bar
 * from them. signView exists only while the dialog is open, because dismissDialog recycles it and
 * sets it to null. That is why confirmSign notifies the listener before dismissing, and why the
 * bitmap getters work only while the dialog is showing. getScaleSignature also fills signArea,
 * which getSignAreaSize returns.
 */
package cn.veltanix.sign.android.api.sign;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.veltanix.sign.android.api.config.ConfigManager;
import cn.veltanix.sign.android.api.sign.UI.Interface.ISignInputApi;
import cn.veltanix.sign.android.api.sign.UI.Interface.OnConfirmListener;
import cn.veltanix.sign.android.api.sign.UI.Interface.ViewAdapter;
import cn.veltanix.sign.android.api.sign.UI.pressure.TSignSlate;

/**
 * 获取用户手写输入轨迹，并生成点阵图
 */
public class SignInputApi implements ISignInputApi, ViewAdapter {


    /**
     * Sizes in dp; getFlexablePxSize turns them into pixels in adjustViewDip.
     */
    private static final int BUTTON_DPI_WIDTH = 150;
    private static final int BUTTON_DPI_HEIGHT = 45;
    private static final int BUTTON_CONTAINER_HEIGHT_DP = 100;
    /**
     * 0 means the Dialog is built with the default theme; any other value is passed as the theme
     * id.
     */
    private int animationId;
    /**
     * Width and height written by getScaleSignature; getSignAreaSize returns this same array, so
     * each later scaling call overwrites what an earlier caller received.
     */
    private float[] signArea = new float[2];
    //是否点确认签名
    public boolean isConfirmed = false;

    /**
     * The target signature area from the config, used as the limit when scaling the bitmap.
     */
    private float containerWidthPx;
    private float containerHeightPx;
    private int screenWidthPx;
    private int screenHeightPx;
    private int buttonWidthPx;
    private int buttonHeightPx;
    private int buttonContainerHeightPx;
    private int mainWidthPx;
    private int mainHeightPx;

    private Context mContext;
    private TSignSlate signView;
    private Dialog signDialog;
    private OnConfirmListener mListener;
    private UserSignConfig mUSignConfig;
    /**
     * Returned by getSignatureScale; nothing in this class changes it from 1.0.
     */
    private float signImgCompressRadio = 1.0f;
    private ConfigManager mConfigManager;

    public SignInputApi(Context context, UserSignConfig uSignConfig, ConfigManager configManager) {
        this.mContext = context;
        this.mConfigManager = configManager;
        this.mUSignConfig = uSignConfig;
        // The config is refreshed before adjustViewDip, which reads screen and size values from
        // the manager.
        configManager.checkNeedRefreshConfig();
        adjustViewDip();
    }

    /**
     * 这里根据定制的画面 动态调整一些画面的尺寸
     * 此方法获取在用户定制画面尺寸，显示尺寸，从而调整比例显示定制参数
     */
    @Override
    public void adjustViewDip() {

        ConfigManager manager = mConfigManager;
        UserSignConfig config = mUSignConfig;
        containerWidthPx = config.getSignAreaWidth();
        containerHeightPx = config.getSignAreaHeight();

        screenWidthPx = manager.getScreenWidthPixals();
        screenHeightPx = manager.getScreenHeightPixals();

        buttonWidthPx = manager.getFlexablePxSize(BUTTON_DPI_WIDTH);
        buttonHeightPx = manager.getFlexablePxSize(BUTTON_DPI_HEIGHT);

        int customPanelWidthPx = config.getSignBoardWidth();
        // The board is never wider than the screen.
        int useWidth = Math.min(screenWidthPx, customPanelWidthPx);

        int customPanelHeightPx = config.getSignBoardHeight();
        int statusBarHeight = manager.getSystemBarHeight();
        // Usable height leaves out the system bar.
        int useHeight = screenHeightPx - statusBarHeight;


        if (customPanelHeightPx >= useHeight) {
            customPanelHeightPx = useHeight;
        }

        int minCtrlHeight = manager.getFlexablePxSize(BUTTON_CONTAINER_HEIGHT_DP);

        // If even the usable height is below the minimum control height, the panel is set to that
        // minimum, which can exceed the usable height.
        if (useHeight < minCtrlHeight) {
            customPanelHeightPx = minCtrlHeight;
        }
        mainHeightPx = customPanelHeightPx;
        mainWidthPx = useWidth;


        // One eighth of the panel height is used for the button bar only if it lies strictly
        // between the button height and the minimum; for example, minimum 300 and button 90 give
        // 200 for a 1600 panel, but 300 for a 400 panel (eighth is 50).
        int btnPanelHeight = customPanelHeightPx * 1 / 8;

        if (minCtrlHeight > btnPanelHeight && btnPanelHeight > buttonHeightPx) {
            buttonContainerHeightPx = btnPanelHeight;
        } else {
            buttonContainerHeightPx = minCtrlHeight;
        }
    }

    @Override
    public void cancelSign() {
        // Dismissing also destroys the slate, so the listener's onCancel runs with no drawing
        // left.
        dismissDialog();
        if (mListener != null) mListener.onCancel();
    }

    @Override
    public void clearDrawing() {
        if (signView != null) signView.clear();
    }

    @Override
    public void confirmSign() {
        // Both branches end with the snapshot's Script set to the compressed track;
        // setEncodedTrackInfo first creates the snapshot when there is none.
        if (mUSignConfig != null) {
            if (mUSignConfig.getSnapshot() != null) {
                mUSignConfig.getSnapshot().Script = GenUtil.getEncodedTrackInfo(mUSignConfig,
                        signView.getPointsRecordString(), signView.getPointsRecordsCount());
            } else {
                GenUtil.setEncodedTrackInfo(mUSignConfig, signView.getPointsRecordString(),
                        signView.getPointsRecordsCount());
            }

        }

        // With track recording on, the raw uncompressed point string is also stored.
        if (mUSignConfig != null && mUSignConfig.isTrackRecording()) {
            mUSignConfig.setTrackData(signView.getPointsRecordString());
        }

        // The listener runs before dismissDialog, while signView still holds the drawing, so the
        // signature bitmaps can still be read in onConfirm.
        if (mListener != null) mListener.onConfirm();
        dismissDialog();
        isConfirmed = true;
    }

    @Override
    public void destroyView() {
        if (signView != null) {
            signView.recycle();
            signView = null;
        }
    }

    @Override
    public Bitmap getOrignalSignature() {
        // Needs signView, so this works only between showing the dialog and dismissing it.
        return signView.getNOWhiteEdgeBitmap();
    }

    @Override
    public Bitmap getScaleSignature(float ratioScale) {
        //去除空白边界
        Bitmap map;
        try {
            map = signView.getNOWhiteEdgeBitmap();
        } catch (Throwable e) {
            throw e;
        }
        //生成合适比例的图
        float oldWidth = map.getWidth();
        float oldHeight = map.getHeight();
        Matrix matrix = new Matrix();
        float fixWidth = containerWidthPx * ratioScale;
        float fixHeight = containerHeightPx * ratioScale;
        // Compares aspect ratios: if the target is relatively wider, height is the limiting side,
        // otherwise width is. The bitmap is only shrunk, never enlarged; it stays as is when
        // already smaller on the limiting side.
        if (fixWidth / fixHeight > oldWidth / oldHeight) {
            if (!(oldHeight < fixHeight)) {
                float s = fixHeight / oldHeight;
                matrix.postScale(s, s);
                map = Bitmap.createBitmap(map, 0, 0, (int) oldWidth, (int) oldHeight, matrix, true);
            }

        } else {
            if (!(oldWidth < fixWidth)) {
                // Example: area 400x200 at ratio 1 and a 600x200 bitmap take this branch; s is
                // 400/600, giving about 400x133.
                float s = fixWidth / oldWidth;
                matrix.postScale(s, s);
                map = Bitmap.createBitmap(map, 0, 0, (int) oldWidth, (int) oldHeight, matrix, true);
            }

        }

        oldWidth = map.getWidth();
        oldHeight = map.getHeight();
        signArea[0] = containerWidthPx;
        signArea[1] = containerHeightPx;

        // signArea becomes the container shrunk to the bitmap's aspect, or the bitmap size if it
        // already fits. Example: area 400x200 and a 600x200 bitmap (ratio 2, so not scaled) give
        // signArea 400 by 400*200/600, about 133.
        if (oldWidth > containerWidthPx || oldHeight > containerHeightPx) {
            if (oldHeight / oldWidth > containerHeightPx / containerWidthPx) {
                signArea[0] = containerHeightPx * oldWidth / oldHeight;
            } else {
                signArea[1] = containerWidthPx * oldHeight / oldWidth;
            }
        } else {
            signArea[0] = oldWidth;
            signArea[1] = oldHeight;
        }
        return map;
    }

    @Override
    public float[] getSignAreaSize() {
        return signArea;
    }

    @Override
    public View getSignView() {
        return null;
    }

    @Override
    public float getSignatureScale() {
        return signImgCompressRadio;
    }

    @Override
    public boolean isDrawn() {
        // False after destroyView, and also before the dialog is shown.
        return signView != null && !signView.isEmpty();
    }

    @Override
    public void setAnimation(int animationId) {
        this.animationId = animationId;
    }

    @Override
    public void setOnConfirmListener(OnConfirmListener listener) {
        this.mListener = listener;
    }

    @Override
    public void showSignBoardDialog() {
        showSignDialog();
    }

    private void dismissDialog() {
        // Requires showSignBoardDialog to have run first, because signDialog is only assigned
        // there.
        signDialog.dismiss();
        destroyView();
    }

    private void showSignDialog() {
        final ConfigManager manager = mConfigManager;
        final UserSignConfig config = mUSignConfig;
        final Context context = mContext;

        int width = mainWidthPx;
        // The slate gets the main height minus the button bar height.
        int height = mainHeightPx - buttonContainerHeightPx;

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundDrawable(manager.getSignBoardBackground());//设置画布边框背景

        FrameLayout buttonContainer = new FrameLayout(context);

        // The FrameLayout stacks its children, so the title text is drawn over the top of the
        // slate, not above it.
        buttonContainer.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        //Title
        if (config.getSignBoardTitle() != null) {
            TextView text = new TextView(context);
            text.setPadding(manager.getFlexablePxSize(40), manager.getFlexablePxSize(20), manager.getFlexablePxSize(40), 0);
            text.setTextScaleX(1.1f);
            text.setLayoutParams(new ViewGroup.LayoutParams(mainWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT));
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.GRAY);
            text.setText(config.getSignBoardTitle());
            buttonContainer.addView(text);
        }
        //添加画布
        try {
            // A new slate is created on each show, because dismissing recycles the previous one.
            signView = new TSignSlate(context, manager, width, height, true);
        } catch (Throwable e) {
            throw e;
        }
        signView.setPenColor(config.getPenColor());
        signView.setPenSize(12f, 15f);
        signView.setBackgroundColor(Color.TRANSPARENT);
        signView.setPenType(2);
        buttonContainer.addView(signView);


        LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(mainWidthPx, buttonContainerHeightPx);
        LinearLayout bottomBar = new LinearLayout(context);

        bottomBar.setPadding(5, 2, 5, 2);
        bottomBar.setLayoutParams(bottomLayoutParams);
        bottomBar.setGravity(Gravity.CENTER);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setBackgroundDrawable(manager.getSignBoardBottomBackground());

        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(buttonWidthPx, buttonHeightPx);
        final ImageButton btnOK = new ImageButton(context);
        btnOK.setLayoutParams(btnParams);
        btnOK.setBackgroundDrawable(manager.getBtnOK());
        final ImageButton btnCancel = new ImageButton(context);
        btnCancel.setLayoutParams(btnParams);
        btnCancel.setBackgroundDrawable(manager.getBtnCancel());
        final ImageButton btnClear = new ImageButton(context);
        btnClear.setLayoutParams(btnParams);
        btnClear.setBackgroundDrawable(manager.getBtnClear());

        // One listener serves all three buttons. Returning true on ACTION_DOWN keeps the gesture
        // coming until ACTION_UP, where the normal image is restored and the action runs.
        OnTouchListener listener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.equals(btnOK)) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setBackgroundDrawable(manager.getBtnOKPressed());
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.setBackgroundDrawable(manager.getBtnOK());
                        if (signView == null) {
                            return false;
                        }
                        // With nothing drawn, OK only shows a toast and the dialog stays open.
                        if (signView.isEmpty()) {
                            Toast toast = Toast.makeText(context, "请输入签名信息", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return false;
                        }
                        confirmSign();
                        return false;
                    }
                    // Other actions, such as moves, are consumed so the gesture still reaches
                    // ACTION_UP.
                    return true;
                } else if (v.equals(btnClear)) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setBackgroundDrawable(manager.getBtnClearPressed());
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.setBackgroundDrawable(manager.getBtnClear());
                        signView.clear();
                    }
                    return true;
                } else if (v.equals(btnCancel)) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setBackgroundDrawable(manager.getBtnCancelPressed());
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.setBackgroundDrawable(manager.getBtnCancel());
                        cancelSign();
                    }
                    return true;
                }

                return false;
            }
        };
        btnOK.setOnTouchListener(listener);
        btnClear.setOnTouchListener(listener);
        btnCancel.setOnTouchListener(listener);

        // Each button sits centered in a wrapper a third of the board wide, with 2 px gaps between
        // wrappers.
        LinearLayout.LayoutParams hAlign = new LinearLayout.LayoutParams(mainWidthPx / 3, buttonContainerHeightPx);
        hAlign.setMargins(0, 0, 2, 0);

        LinearLayout cancelWrapper = new LinearLayout(context);
        cancelWrapper.setLayoutParams(hAlign);
        cancelWrapper.setGravity(Gravity.CENTER);
        cancelWrapper.addView(btnCancel);

        LinearLayout.LayoutParams hAlign2 = new LinearLayout.LayoutParams(mainWidthPx / 3, buttonContainerHeightPx);
        hAlign2.setMargins(2, 0, 2, 0);
        LinearLayout clearWrapper = new LinearLayout(context);
        clearWrapper.setLayoutParams(hAlign2);
        clearWrapper.setGravity(Gravity.CENTER);
        clearWrapper.addView(btnClear);

        LinearLayout.LayoutParams hAlign3 = new LinearLayout.LayoutParams(mainWidthPx / 3, buttonContainerHeightPx);
        hAlign3.setMargins(2, 0, 0, 0);
        LinearLayout okWrapper = new LinearLayout(context);
        okWrapper.setLayoutParams(hAlign3);
        okWrapper.setGravity(Gravity.CENTER);
        okWrapper.addView(btnOK);

        bottomBar.addView(cancelWrapper);
        bottomBar.addView(clearWrapper);
        bottomBar.addView(okWrapper);


        mainLayout.addView(buttonContainer);
        mainLayout.addView(bottomBar);

        // The two-argument Dialog constructor takes animationId as its theme resource.
        signDialog = animationId == 0 ? new Dialog(context) : new Dialog(context, animationId);

        signDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                // cancelSign runs only while signView is set; destroyView clears it, so this check
                // fails once dismissDialog has finished.
                if (signView != null) cancelSign();
            }
        });
        // The no-title feature must be requested before content is added; with
        // setCancelable(false), neither back nor outside touches close the dialog, so only the
        // buttons end it.
        signDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signDialog.setCanceledOnTouchOutside(false);
        signDialog.setCancelable(false);
        signDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        signDialog.onWindowAttributesChanged(signDialog.getWindow().getAttributes());
        signDialog.show();
        // The content view is installed on the window after show, from the layout built above.
        signDialog.getWindow().setContentView(mainLayout);
    }
}
