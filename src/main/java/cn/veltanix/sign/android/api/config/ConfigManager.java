/*
 * Keeps one shared instance that measures the display, derives a screen size class and a density
 * scale from it, and serves the signing board's button, background and pen images. newInstance
 * must run first. It creates the instance, stores the context and calls refresh, which sets the
 * pixel sizes, the size class, the dp ratios and the bitmap decode options that the image loaders
 * read. Images come either from plain asset files or from entries of a zip archive stored among
 * the assets. Decoded drawables are kept under soft references in a map keyed by name, so repeated
 * requests reuse them until memory pressure clears them. saveContext, restoreContext and
 * getInstance let a caller swap the context and have the metrics recomputed on next access, and
 * recycle drops the caches and contexts.
 */
package cn.veltanix.sign.android.api.config;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 获取当前设备的配置信息,单例模式。<br>
 * 使用完成后及时调用回收内存方法释放,<br>在{@link android.app.Activity#onDestroy onDestroy}中调用 {@link #recycle()}以确保<br>
 *彻底释放所有内存。<br>
 * 函数后缀为byte的，从资源压缩包中读取文件。
 *
 */
public class ConfigManager {
	
    /**  单例模式 **/
    private static ConfigManager mInstance;

    /**  当前使用的上下文 **/
    private Context mContext;

    /**  第一次创建时需要待校准屏幕大小.**/
    private int mScreenSize = SCREEN_SIZE_10_INCH;

    /** 备份的上下文 **/
    private Context mBackup;

    /** 配置是否已经改变了 **/
    private boolean isConfigChanged;

    /** 屏幕宽度分辨率(单位:像素) **/
    private int widthPixals;

    /** 屏幕长度分辨率(单位:像素) **/
    private int heightPixals;

    /** 资源默认密度 **/
    private static final int DEFAULT_RESOURCE_DENSITY = 160;

    /** 设备分辨率(单位:像素/英寸) **/
    private int deviceDensity;

    /** dp_px单位转换比值 **/
    private float pixPerDp = 1.0f;

    /** dp_px单位转换比值的平方根 **/
    private double pixPerDpPow = 1.0;
    
    /** dp_pt单位转换比值 **/
    private static final float DP_TO_PT_RADIO = 0.45f;

    /** 需使用的activity组件名称 **/
    public static final String RequiredActivities[] = new String[]{

    };

    /**  需要的权限 **/
    public static final String[] RequiredPermissions = new String[]{

      Manifest.permission.INTERNET,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,

    };

    /** 超过7.5存2 小于6存0 在中间存1 **/
    public static final int SCREEN_SIZE_5_5_INCH = 0;

    public static final int SCREEN_SIZE_7_INCH = 1;

    public static final int SCREEN_SIZE_10_INCH = 2;

    /** Dialog对话框的文件索引资源 **/
    private static final String SIGNBOARD_ZIP = "TrustRes.png";
    /**
     * The names below are looked up in one of two places, depending on which getter uses them: as
     * entries inside the archive named by SIGNBOARD_ZIP (getNinePatchDrawable, getBitmapbyByte),
     * or as top-level asset files (getDrawable).
     */
    private static final String SIGNBOARD_BTN_CANCEL_NORMAL = "signboard_btn_cancel.png";
    private static final String SIGNBOARD_BTN_CANCEL_PRESSED = "signboard_btn_cancel_pressed.png";
    private static final String SIGNBOARD_BOTTOM_BACKGROUND = "signboard_bottom_bg.png";
    private static final String SIGNBOARD_BTN_CLEAR_NORMAL = "signboard_btn_clear.png";
    private static final String SIGNBOARD_BTN_CLEAR_PRESSED = "signboard_btn_clear_pressed.png";
    private static final String SIGNBOARD_VIEW_BACKGROUND = "signboard_view_bg.png";
    private static final String SIGNBOARD_PEN_FOUNTAIN = "signboard_fpen.png";
    private static final String SIGNBOARD_PEN_BRUSH = "signboard_brush.png";
    private static final String SIGNBOARD_BTN_OK_NORMAL = "signboard_btn_ok.png";
    private static final String SIGNBOARD_BTN_OK_PRESSED = "signboard_btn_ok_pressed.png";
    /**
     * Not a file name: it is only the cache key under which getBtnOKState keeps its assembled
     * StateListDrawable.
     */
    private static final String SIGNBOARD_BTN_OK = "state_list_btn_ok";

    /**
     * Written asynchronously by the task that refresh posts to the content view, so it stays -1
     * until that view has been laid out and the task has run. It is also left unchanged when the
     * context is not an Activity.
     */
    private int statusBarHeight = -1;

    /** 图片解码配置 **/
    private BitmapFactory.Options decode_options;
    /**
     * Shared by getDrawable, getNinePatchDrawable and getStateListDrawable, keyed by file name or
     * state-list key. Soft references let the collector drop images under memory pressure, after
     * which the next request decodes them again. Because the plain-asset loader and the zip loader
     * share keys, a name cached by one is returned by the other without reading its own source.
     */
    private HashMap<String, SoftReference<Drawable>> buffer;
    /**
     * Holds only the bitmaps that callers store through setBitmapBuffer; nothing in this class
     * fills it itself.
     */
    private HashMap<String, SoftReference<Bitmap>> bitmapBuffer;

    /**
     * Private, so instances are made only through newInstance. mContext is assigned before init
     * because refresh immediately reads it to reach the window manager.
     */
    private ConfigManager(Context context) {
        mContext = context;

        init();
    }

    /**
     *  通过静态流获取
     * @param pictureName 不带路径表明在assets外层
     * @return
     */
    private Bitmap getBitmByAsset(String pictureName){
        Bitmap bitmap = null;

        AssetManager assetManager = mContext.getAssets();
        InputStream inputStream = null;
        try {
            // Decodes at the image's own size with no scaling options, and returns null when the
            // asset cannot be opened or the data is not a decodable image.
            inputStream = assetManager.open(pictureName);
            if( inputStream != null){
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 通过缓存获取非包形式存放的位图
     * @param fileName 不带路径表明在assets外层
     * @return
     */
    private Drawable getDrawable(String fileName) {
        try {
            Drawable pic;

            // A key whose soft reference has been cleared falls through to a fresh decode, which
            // then replaces the stale entry.
            SoftReference<Drawable> softBM = buffer.get(fileName);
            if (softBM != null) {
                pic = buffer.get(fileName).get();
                if (pic != null) {
                    return pic;
                }
            }

            AssetManager assetManager = mContext.getAssets();
            InputStream inputStream = assetManager.open(fileName);
            int buff_size = 1024;
            byte[] buff = new byte[buff_size];
            int rc = 0;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Copies the whole asset into memory in 1 KB chunks so it can be decoded from a byte
            // array.
            while ((rc = inputStream.read(buff, 0, buff_size)) != -1) {
                baos.write(buff, 0, rc);
            }
            inputStream.close();
            baos.flush();
            buff = baos.toByteArray();

            if (buff != null) {
                if (mContext != null) {
                    // Only devices classed as 10-inch get decode_options, which scale the bitmap
                    // from 160 dpi to the device density; for example, a 100 px wide image becomes
                    // 300 px at 480 dpi. Smaller classes keep the image's native pixel size.
                    if (mScreenSize > SCREEN_SIZE_7_INCH) {
                        pic = new BitmapDrawable(mContext.getResources(),
                            BitmapFactory.decodeByteArray(buff, 0, buff.length, decode_options));
                    } else {
                        pic = new BitmapDrawable(mContext.getResources(),
                            BitmapFactory.decodeByteArray(buff, 0, buff.length, null));
                    }
                } else {
                    if (mScreenSize > SCREEN_SIZE_7_INCH) {
                        pic = new BitmapDrawable(BitmapFactory.decodeByteArray(buff, 0,
                            buff.length, decode_options));
                    } else {
                        pic = new BitmapDrawable(BitmapFactory.decodeByteArray(buff, 0, buff.length, null));
                    }
                }

                buffer.put(fileName, new SoftReference<Drawable>(pic));

                return pic;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从资源压缩包中读取指定文件的数据
     * @param fileName 压缩包内的文件名
     * @return 文件数据,不存在时为null
     */
    private byte[] getEntryDatabyzip(String fileName) throws IOException {
        byte[] buff = null;
        AssetManager am = null;
        InputStream fis = null;
        am = mContext.getAssets();
        fis = am.open(SIGNBOARD_ZIP);

        ZipInputStream zin = new ZipInputStream(fis);
        ZipEntry ze = null;
        // The archive is reopened and scanned from its first entry on every call, and the first
        // entry whose name matches exactly is used.
        while ((ze = zin.getNextEntry()) != null) {
            if (ze.getName().equals(fileName)) {
                final int buff_size = 1024;
                byte[] data = new byte[buff_size];
                int rc = 0;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // On a ZipInputStream, read returns -1 at the end of the current entry, so this
                // loop copies only the matched file's uncompressed bytes.
                while ((rc = zin.read(data, 0, buff_size)) != -1) {
                    baos.write(data, 0, rc);
                }
                baos.flush();
                buff = baos.toByteArray();
                // Closing the zip stream also closes the asset stream it wraps.
                zin.close();
                return buff;
            }
        }
        zin.close();
        // No entry matched; callers treat null as a missing image.
        return null;
    }

    /** 单例模式获取ConfigManager **/
    public static ConfigManager getInstance() {
        // Relies on newInstance having created the instance. A change flagged by restoreContext is
        // applied here before the instance is handed out.
        if (mInstance.isConfigChanged == true) {
            mInstance.refresh();
        }
        return mInstance;
    }

    /**
     * 通过缓存获取NinePath位图
     * @param fileName 不带路径表明在assets外层
     * @return NinePathDrawable
     */
    private Drawable getNinePatchDrawable(String fileName) {
        try {
            Drawable pic;
            SoftReference<Drawable> softBM = buffer.get(fileName);
            if (softBM != null) {
                pic = buffer.get(fileName).get();
                if (pic != null) {
                    return pic;
                }
            }

            // Unlike getDrawable, the bytes come from an entry of the zip archive rather than from
            // a plain asset.
            byte[] buff = getEntryDatabyzip(fileName);

            if (buff != null) {
                InputStream is = new ByteArrayInputStream(buff);
                if (mContext != null) {
                    if (mScreenSize > SCREEN_SIZE_7_INCH) {
                        // createFromResourceStream returns a nine-patch drawable only when the
                        // decoded bitmap carries nine-patch chunk data, and a plain bitmap
                        // drawable otherwise. The same 10-inch-only scaling rule as in getDrawable
                        // applies.
                        pic = NinePatchDrawable.createFromResourceStream(
                            mContext.getResources(), null, is, null, decode_options);
                    } else {
                        pic = NinePatchDrawable.createFromResourceStream(
                            mContext.getResources(), null, is, null, null);
                    }
                } else {
                    pic = NinePatchDrawable.createFromStream(is, null);
                }

                buffer.put(fileName, new SoftReference<Drawable>(pic));

                return pic;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取property使设置以中文的形式显示
     * @param assetPropFileName
     * @return
     */
    private String getProperty(String assetPropFileName) {
        try {
            AssetManager assetManager = mContext.getAssets();
            InputStream inputStream = null;
            inputStream = assetManager.open(assetPropFileName);

            int buff_size = 1024;
            byte[] buff = new byte[buff_size];
            int rc = 0;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((rc = inputStream.read(buff, 0, buff_size)) != -1) {
                baos.write(buff, 0, rc);
            }
            baos.flush();
            buff = baos.toByteArray();

            if (buff != null) {
                MyProperties p = new MyProperties();
                p.load(new ByteArrayInputStream(buff));
                // The file name doubles as the property key, so the file must contain an entry
                // whose key equals its own asset name. MyProperties re-decodes the value so that
                // text stored as GB2312 bytes comes back as the right characters.
                String str = p.getProperty(assetPropFileName);
                if (str == null) {
                    return null;
                } else {
                    return str;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取切换式显示
     * @param fileName
     * @return
     */
    private StateListDrawable getStateListDrawable(String fileName) {
        // When nothing is cached, this returns an empty StateListDrawable. It is stored before any
        // state is added, so callers fill it in place and later calls get the filled instance.
        SoftReference<Drawable> softBM = buffer.get(fileName);
        if (softBM != null) {
            StateListDrawable sld = (StateListDrawable) softBM.get();
            if (sld != null) {
                return sld;
            }
        }
        StateListDrawable sld = new StateListDrawable();
        buffer.put(fileName, new SoftReference<Drawable>(sld));
        return sld;
    }

    /**
     * 刷新配置并创建缓存
     */
    private void init() {
        // refresh runs first so that decode_options and the size class exist before any image can
        // be loaded; the two caches start empty.
        refresh();

        buffer = new HashMap<String, SoftReference<Drawable>>();
        bitmapBuffer = new HashMap<String, SoftReference<Bitmap>>();
    }

    /**
     * 创建实例并更新上下文
     * @param context
     * @return
     */
    public static ConfigManager newInstance(Context context) {
        // Only the first call constructs. Later calls reuse the same instance, swap in the context
        // only when it is non-null (so passing null keeps the previous one), and always recompute
        // the metrics.
        if (mInstance == null) {
            mInstance = new ConfigManager(context);
        }
        if (context != null) {
            mInstance.mContext = context;
        }
        mInstance.refresh();
        return mInstance;
    }

    /**
     * 刷新配置
     */
    private void refresh() {
        // Reads the default display's metrics on every call, so the stored values follow rotation
        // or a context change once refresh runs again.
        DisplayMetrics displaysmetrics = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(displaysmetrics);

        widthPixals = displaysmetrics.widthPixels;
        heightPixals = displaysmetrics.heightPixels;

        /** 获取当前屏幕大小 **/
        double realScreenSize = Math.sqrt(Math.pow(widthPixals / displaysmetrics.xdpi, 2)
                + Math.pow(heightPixals / displaysmetrics.ydpi, 2));
        // The diagonal in inches comes from the pixel counts divided by the physical dpi on each
        // axis. A 1080x1920 panel at 400 dpi gives sqrt(2.7² + 4.8²) ≈ 5.51, which is under 6 and
        // so is classed SCREEN_SIZE_5_5_INCH. Above 7.5 is the 10-inch class, and 6 to 7.5 is the
        // 7-inch class.
        setScreenSize(realScreenSize > 7.5 ? SCREEN_SIZE_10_INCH
                : realScreenSize < 6 ? SCREEN_SIZE_5_5_INCH : SCREEN_SIZE_7_INCH);
        setDeviceDensity(displaysmetrics.densityDpi);

        // The visible frame's top can only be read after layout, so the measurement is posted to
        // the content view and runs later on the UI thread.
        if (mContext instanceof Activity) {
            final Window window = ((Activity) mContext).getWindow();
            View view = window.findViewById(android.R.id.content);
            view.post(new Runnable(){
                @Override
                public void run() {
                    Rect r = new Rect();
                    window.getDecorView().getWindowVisibleDisplayFrame(r);
                    statusBarHeight = r.top;
                }
            });
        }

        // Clears the flag set by restoreContext, so getInstance and checkNeedRefreshConfig do not
        // refresh again until the next restore.
        isConfigChanged = false;
    }

    /**
     * 设置设备密度
     * @param deviceDensity
     */
    private void setDeviceDensity(int deviceDensity) {
        this.deviceDensity = deviceDensity;
        // At 480 dpi, pixPerDp is 480 / 160 = 3.0, and pixPerDpPow is its square root, about
        // 1.732, which getFlexablePxSize uses for dense small screens.
        pixPerDp = deviceDensity / (float) DEFAULT_RESOURCE_DENSITY;
        pixPerDpPow = Math.pow(pixPerDp, 0.5);
        // A new options object is built on each call, so decodes after a density change scale to
        // the new target. inDensity 160 marks the packaged images as baseline-density artwork.
        decode_options = new BitmapFactory.Options();
        decode_options.inDensity = DEFAULT_RESOURCE_DENSITY;
        decode_options.inScreenDensity = deviceDensity;
        decode_options.inTargetDensity = deviceDensity;
    }

    /**
     * 设置屏幕大小
     * @param screenSizeFlag
     */
    private void setScreenSize(int screenSizeFlag) {
        mScreenSize = screenSizeFlag;
    }

    /**
     * 对文件名解析,判断文件是否位于目标目录内
     * @param filename
     * @param destinationDir
     * @return 文件的规范路径
     * @throws IOException
     */
    private String validateFileName(String filename, String destinationDir) throws IOException {
        File file = new File(filename);
        // Both paths are made canonical first, so ".." segments and symbolic links are resolved
        // before the prefix comparison. The canonical path of filename is returned.
        String canonicalPath = file.getCanonicalPath();

        File destinationFile = new File(destinationDir);
        String canonicalDestinationPath = destinationFile.getCanonicalPath();

        if (canonicalPath.startsWith(canonicalDestinationPath)) {
            return canonicalPath;
        } else {
            // Thrown as an unchecked IllegalStateException rather than as the declared
            // IOException.
            throw new IllegalStateException("File is outside extraction target directory.");
        }
    }

    /**
     * 配置改变时刷新
     */
    public void checkNeedRefreshConfig() {
        // Lets a caller that already holds the instance apply a pending restoreContext without
        // going through getInstance.
        if (isConfigChanged) {
            refresh();
        }
    }

    /**
     * 回收缓存的内存
     */
    public void clearBuffer() {
        if (buffer != null) {
            buffer.clear();
        }
        if (bitmapBuffer != null) {
            bitmapBuffer.clear();
        }
    }

    /**
     * dip转换成px
     *
     * @param dpi
     * @return px
     */
    public float dipToPixel(float dpi) {
        // No rounding: the fractional pixel value is kept.
        return (dpi * pixPerDp);
    }

    /**
     * dip转换成px
     *
     * @param dpi
     * @return px
     */
    public int dipToPixel(int dpi) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 7 dp at 240
        // dpi is 7 × 1.5 + 0.5 = 11.0, giving 11 px.
        return (int) (dpi * pixPerDp + 0.5f);
    }

    /**
     * 获取APP存在的编辑区高度
     *
     */
    public int getAppUsableAreaHeight() {
        int areaHeight;

        // On API 12 and older, the bar height from getSystemBarHeight is subtracted from the
        // display height; on later releases, the display height is used as reported.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
            areaHeight = heightPixals - getSystemBarHeight();
        } else {
            areaHeight = heightPixals;
        }
        // Also subtracts statusBarHeight. Before the posted task has run, that value is -1, so the
        // result is one pixel larger than the area height.
        return areaHeight - statusBarHeight;
    }

    /**
     * 获取APP全屏编辑高度
     *
     */
    public int getAppUsableAreaHeightFullScreen() {
        // Same calculation as getAppUsableAreaHeight, but without the status bar subtraction.
        int areaHeight;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
            areaHeight = heightPixals - getSystemBarHeight();
        } else {
            areaHeight = heightPixals;
        }
        return areaHeight;
    }

    /**
     * 获取位图缓存 - 如果存在的话
     * @param fileName 唯一标识
     * @return
     */
    public Bitmap getBitmapBuffer(String fileName) {
        // Returns null for an unknown name, for a reference already cleared by the collector, or
        // after clearBuffer has emptied the map.
        if (bitmapBuffer != null) {
            SoftReference<Bitmap> softBM = bitmapBuffer.get(fileName);
            if (softBM != null) {
                return softBM.get();
            }
        }
        return null;
    }

    /**
     * 从资源压缩包中获取位图
     * @param fileName
     * @return
     */
    public Bitmap getBitmapbyByte(String fileName) {
        try {
            byte[] bm = getEntryDatabyzip(fileName);
            if (bm == null) {
                return null;
            }
            // Decoded without decode_options, so the pen bitmaps keep their stored pixel size on
            // every screen class.
            return BitmapFactory.decodeByteArray(bm, 0, bm.length);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 取消按钮
     */
    public Drawable getBtnCancel() {
        return getNinePatchDrawable(SIGNBOARD_BTN_CANCEL_NORMAL);
    }

    /**
     * 获取取消按钮按下时
     */
    public Drawable getBtnCancelPressed() {
        return getNinePatchDrawable(SIGNBOARD_BTN_CANCEL_PRESSED);
    }

    /**
     * 清除按键
     */
    public Drawable getBtnClear() {
        return getNinePatchDrawable(SIGNBOARD_BTN_CLEAR_NORMAL);
    }

    /**
     * 清除按键按下
     */
    public Drawable getBtnClearPressed() {
        return getNinePatchDrawable(SIGNBOARD_BTN_CLEAR_PRESSED);
    }

    /**
     * 提交按钮
     */
    public Drawable getBtnOK() {
        return getNinePatchDrawable(SIGNBOARD_BTN_OK_NORMAL);
    }

    /**
     * 提交按钮按下
     */
    public Drawable getBtnOKPressed() {
        return getNinePatchDrawable(SIGNBOARD_BTN_OK_PRESSED);
    }

    /**
     * 获取单个提交按钮
     *
     * @return
     */
    public StateListDrawable getBtnOKState() {
        StateListDrawable sld = getStateListDrawable(SIGNBOARD_BTN_OK);
        // A freshly created StateListDrawable has no current drawable, so the states are added
        // only the first time; a cached instance already has them. Entries are matched in order,
        // and the first one whose state spec fits is drawn. These images come from plain assets
        // through getDrawable, not from the zip used by getBtnOK.
        if (sld.getCurrent() == null) {
            sld.addState(new int[] { -android.R.attr.state_pressed }, getDrawable(SIGNBOARD_BTN_OK_NORMAL));
            sld.addState(new int[] { android.R.attr.state_pressed }, getDrawable(SIGNBOARD_BTN_OK_PRESSED));
            sld.addState(new int[] { android.R.attr.state_focused }, getDrawable(SIGNBOARD_BTN_OK_PRESSED));
            sld.addState(StateSet.WILD_CARD, getDrawable(SIGNBOARD_BTN_OK_NORMAL));
        }
        return sld;
    }

    /**
     * 获取设备的密度
     * @return int型密度
     */
    public int getDeviceDensity() {
        return this.deviceDensity;
    }

    /**
     * dp和px的比值
     * @return dp和px的比值
     */
    public float getDpToPixalRatio() {
        return this.pixPerDp;
    }

    /**
     * 按照密度获取按照dp计算的值
     * 
     * @param pxSizeDp
     *            按dp给的值
     * @return 返回px值
     */
    public int getFlexablePxSize(int pxSizeDp) {
        int px = pxSizeDp;
        int densityDpi = this.deviceDensity;
        int screenSizeSupportingFlexablePx = SCREEN_SIZE_7_INCH;
        // 小屏设备按密度区间计算
        if (this.mScreenSize <= screenSizeSupportingFlexablePx) {
            if (DEFAULT_RESOURCE_DENSITY <= densityDpi && densityDpi < DEFAULT_RESOURCE_DENSITY * 1.5) {
                px = pxSizeDp;
            } else if (densityDpi <= DEFAULT_RESOURCE_DENSITY) {
                px = dipToPixel(pxSizeDp);
            } else {
                px = (int) (pxSizeDp * pixPerDpPow);
            }
        } else {
            px = dipToPixel(pxSizeDp);
        }

        return px;
    }

    /**
     * 获取屏幕高度分辨率
     *
     * @return
     */
    public int getScreenHeightPixals() {
        return heightPixals;
    }

    public int getScreenSize() {
        return mScreenSize;
    }

    public int getScreenWidthPixals() {
        return widthPixals;
    }

    /**
     * 签盖区背景
     * @return
     */
    public Drawable getSignBoardBackground() {
        return getNinePatchDrawable(SIGNBOARD_VIEW_BACKGROUND);
    }

    /**
     * 签盖区底部栏的背景
     * @return
     */
    public Drawable getSignBoardBottomBackground() {
        return getNinePatchDrawable(SIGNBOARD_BOTTOM_BACKGROUND);
    }

    /**
     * 笔式
     */
    public Bitmap getSignBrushPen() {
        return getBitmapbyByte(SIGNBOARD_PEN_BRUSH);
    }

    /**
     * 钢笔
     */
    public Bitmap getSignFountainPen() {
        return getBitmapbyByte(SIGNBOARD_PEN_FOUNTAIN);
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    /**
     * 获取当前系统状态栏高度,默认48DP
     *
     * @return
     */
    public int getSystemBarHeight() {
        // Starts from 48 dp in pixels and replaces that with the platform's status_bar_height
        // dimension when the resource exists; getIdentifier returns 0 when it does not.
        int height = dipToPixel(48);
        Resources res = null;
        int resourceId = 0;
        if (mContext != null) {
            try {
                res = mContext.getResources();
                resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    height = res.getDimensionPixelSize(resourceId);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return height;
    }

    /**
     * 获取未包含在运行环境下的组件名称
     *
     * @return
     */
    public ArrayList<String> getUndeclaredActivities() {
        ArrayList<String> missingActivities = new ArrayList<String>();
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            ActivityInfo[] infoInAPK = pinfo.activities;
            // Compares fully qualified class names against the manifest's activities. Because
            // RequiredActivities is empty, nothing is ever added. Any lookup failure is logged,
            // and whatever was collected so far is returned.
            for (String info : RequiredActivities) {
                boolean isFound = false;
                if (infoInAPK != null) {
                    for (ActivityInfo temp : infoInAPK) {
                        if (temp.name.equals(info)) {
                            isFound = true;
                            break;
                        }
                    }
                }
                if (!isFound) {
                    missingActivities.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return missingActivities;
    }

    /**
     * 获取不支持的权限
     *
     * @return
     */
    public ArrayList<String> getUnsupportedPermissions() {
        ArrayList<String> missingPermissions = new ArrayList<String>();
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            // requestedPermissions lists what the manifest declares, not what has been granted at
            // run time. A manifest with no permissions yields null, so every required permission
            // is then reported.
            String[] permissionsInAPK = pinfo.requestedPermissions;
            for (String per : RequiredPermissions) {
                boolean isFound = false;
                if (permissionsInAPK != null) {
                    for (String temp : permissionsInAPK) {
                        if (temp.equals(per)) {
                            isFound = true;
                            break;
                        }
                    }
                }
                if (!isFound) {
                    missingPermissions.add(per);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return missingPermissions;
    }

    public boolean isBelow7InchDevice() {
        // True for both the 5.5-inch and the 7-inch classes.
        return getScreenSize() <= ConfigManager.SCREEN_SIZE_7_INCH;
    }

    /**
     * 是否达到1920x1080全高清分辨率
     * @return true or false
     */
    public boolean isFHDScreenRes(){
        // Compares the total pixel count, so orientation does not matter; any panel with at least
        // 2,073,600 pixels qualifies, for example 2560x1600.
        return widthPixals * heightPixals >= 1920 * 1080;
    }

    /**
     * px转dp
     *
     * @param pxSize
     * @return
     */
    public float pixelToDp(int pxSize) {
        // Inverse of the float dipToPixel: 300 px at 480 dpi is 100 dp.
        return pxSize / pixPerDp;
    }

    /**
     * px转pt磅
     *
     * @param pxSize
     * @return
     */
    public float pxToPt(float pxSize) {
        // applyDimension for one point yields pixels per point, which is xdpi divided by 72. With
        // xdpi 320 that is about 4.44, so 20 px becomes about 4.5 pt.
        float scaledDensity = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 1,
                mContext.getResources().getDisplayMetrics());
        return 1 / scaledDensity * pxSize;
    }

    /**
     * 回收资源
     */
    public void recycle() {
        // Afterwards, methods that use mContext fail until newInstance or refreshContext supplies
        // a new context; the instance itself stays in place.
        clearBuffer();
        mContext = null;
        mBackup = null;
    }

    /**
     * 重新更新 ConfigManager 内容
     */
    public void refreshContext(Context context) {
        mContext = context;
        // Unlike restoreContext, this recomputes the metrics immediately instead of waiting for
        // the next getInstance.
        refresh();
    }

    /**
     * 恢复保存的上下文，并标记配置需要刷新
     */
    public void restoreContext() {
        // Only flags the change; the metrics are recomputed on the next getInstance or
        // checkNeedRefreshConfig. If saveContext was never called, or recycle has run since, the
        // context becomes null.
        mContext = mBackup;
        isConfigChanged = true;
    }

    /**
     * 保存当前的上下文
     */
    public void saveContext() {
        mBackup = mContext;
    }

    /**
     * 设置位图缓存
     *
     * @param fileName 唯一标识
     * @param bitmap 位图
     */
    public void setBitmapBuffer(String fileName, Bitmap bitmap) {
        // Creates the map if it is null before storing.
        if (bitmapBuffer == null) {
            bitmapBuffer = new HashMap<String, SoftReference<Bitmap>>();
        }
        bitmapBuffer.put(fileName, new SoftReference<Bitmap>(bitmap));
    }
}
