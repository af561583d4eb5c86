/*
 * Turns JavaScript bridge requests into native UI: dialogs, prompts, action sheets, toasts, a
 * preloader, vibration and an image source picker. Each public method receives the request as a
 * JSON string and a bridge callback, and most parse or display errors reply at once with a fail or
 * cancel JSON string. The dialog methods store their callback in the shared mCallBackFunction and
 * register this object as the AlertView listener, so the reply is sent later from onItemClick when
 * the user taps a button. Because that field is shared, a reply from onItemClick goes to the
 * callback of the most recent request that set it. The image methods cast the context to
 * HybridActivity and hand the work to it.
 */
package com.midanor.dthybridlib.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.midanor.dthybridlib.HybridActivity;
import com.midanor.dthybridlib.R;
import com.midanor.dthybridlib.activity.DtHybridActivity;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.CancelResult;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;
import com.midanor.dthybridlib.internal.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notification implements OnItemClickListener {
    private Context mContext;
    private BridgeWebView mBridgeWebView;
    private CallBackFunction mCallBackFunction;
    private ProgressBar mProgressBar;
    private int btnContinue = 0;
    /**
     * Reported as buttonIndex when the prompt's non-cancel button is tapped with text entered.
     */
    private int btnStop = 1;
    /**
     * The prompt dialog built last. onItemClick compares the clicked dialog against it to tell
     * prompt taps from taps on other dialogs.
     */
    private AlertView mAlertView;
    /**
     * Input field of the latest prompt, read in onItemClick.
     */
    private EditText mEditText;

    public Notification(BridgeWebView bridgeWebView, Context context) {
        mBridgeWebView = bridgeWebView;
        mContext = context;
    }

    public void alert(String data, CallBackFunction callBackFunction) {
        // Needs title, message and buttonName; any missing key throws and replies fail before the
        // callback is stored. A tap on the single button reaches onItemClick, which replies with
        // its position as buttonIndex.
        try {
            JSONObject jsonObject = new JSONObject(data);
            String title = jsonObject.getString("title");
            String message = jsonObject.getString("message");
            String confirmButton = jsonObject.getString("buttonName");
            mCallBackFunction = callBackFunction;
            new AlertView(title, message, null, new String[]{confirmButton}, null, mContext, AlertView.Style.Alert, Notification.this)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
            String err = new FailResult().toJson();
            callBackFunction.onCallBack(err);
        }
    }

    /**
     * The order of buttonLabels gives the button indexes. Parse errors reply with a fail result.
     */
    public void confirm(String data, CallBackFunction callBackFunction) {
        // Stored before parsing, unlike alert, so even a request that fails to parse replaces the
        // callback that later dialog taps will answer.
        mCallBackFunction = callBackFunction;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String message = jsonObject.getString("message");
            String title = jsonObject.getString("title");
            JSONArray jsonArray = jsonObject.getJSONArray("buttonLabels");
            String[] buttons = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                buttons[i] = jsonArray.getString(i);
            }
            AlertView alertView = new AlertView(title, message, null, null, buttons, mContext, AlertView.Style.Alert, Notification.this);
            alertView.show();
        } catch (Exception e) {
            e.printStackTrace();
            String err = new FailResult().toJson();
            callBackFunction.onCallBack(err);
        }
    }

    public void showPreloader(String data, CallBackFunction callBackFunction) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String title = jsonObject.optString("text", "");
            // text defaults to empty and showIcon to true, so an empty object shows a preloader
            // with an icon and no text. The context must be a DtHybridActivity, else the cast
            // throws and a fail reply is sent. A successful show sends no reply.
            boolean isShown = jsonObject.optBoolean("showIcon", true);
            ((DtHybridActivity) mContext).showPreLoader(title, isShown);
        } catch (Exception e) {
            e.printStackTrace();
            String err = new FailResult().toJson();
            callBackFunction.onCallBack(err);
        }
    }

    public void hidePreloader(String data, CallBackFunction callBackFunction) {
        // The preloader layout is looked up as a tag stored on the web view under the preloader
        // key; no reply is sent to the bridge.
        LinearLayout linearLayout = (LinearLayout) mBridgeWebView.getTag(R.string.dthybrid_key_preloader);
        linearLayout.setVisibility(View.GONE);
    }

    public void vibrate(String data, CallBackFunction callBackFunction) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing duration means 0; the value goes straight to Vibrator.vibrate, which takes
            // milliseconds. A successful vibration sends no reply.
            long duration = jsonObject.optLong("duration", 0);
            mCallBackFunction = callBackFunction;
            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(duration);
        } catch (Exception e) {
            e.printStackTrace();
            // Parse errors here reply with a cancel result rather than a fail result.
            String err = new ResultCallBack().onCancelResult("取消");
            callBackFunction.onCallBack(err);
        }

    }

    public void prompt(String data, CallBackFunction callBackFunction) {

        mCallBackFunction = callBackFunction;

        try {
            JSONObject jsonObject = new JSONObject(data);
            String message = jsonObject.getString("message");
            String title = jsonObject.getString("title");
            // placeholder is shown as a hint, not as prefilled text. inputType defaults to text,
            // while message, title and both button labels are required keys.
            String defaultText = jsonObject.optString("placeholder", "");
            String inputType = jsonObject.optString("inputType", "text");
            String cancelButton = jsonObject.getString("cancelButton");
            String otherButton = jsonObject.getString("otherButton");
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.dthybrid_alertext_form, null);
            mEditText = (EditText) viewGroup.findViewById(R.id.etName);
            mEditText.setHint(defaultText);
            switch (inputType) {
                case "text":
                    mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case "number":
                    mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // Number input accepts only digits and the decimal point, so 12.5 can be typed
                    // but -3 cannot.
                    mEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
                    break;
                case "password":
                    // Password keeps the default input type and only masks the typed characters.
                    mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    break;
                default:
                    // An unknown inputType replies fail with a parameter-format message and
                    // returns before any dialog is built.
                    String err = new FailResult("参数格式错误").toJson();
                    mCallBackFunction.onCallBack(err);
                    return;
            }
            // Kept in mAlertView so onItemClick can recognize taps on this dialog.
            mAlertView = new AlertView(title, message, cancelButton, null, new String[]{otherButton}, mContext, AlertView.Style.Alert, Notification.this);
            mAlertView.show();
            // The input form is attached after show; onItemClick later reads the text from
            // mEditText inside it.
            mAlertView.addExtView(viewGroup);

        } catch (Exception e) {
            e.printStackTrace();
            // Missing required keys or a failed inflate reply with a cancel result.
            String cancel = new CancelResult().toJson();
            mCallBackFunction.onCallBack(cancel);
        }
    }

    public void actionSheet(String data, CallBackFunction callBackFunction) {
        // title, cancelButton and otherButtons are required. Taps on the sheet reach onItemClick,
        // which reports the tapped position as buttonIndex.
        mCallBackFunction = callBackFunction;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String title = jsonObject.getString("title");
            String cancelButton = jsonObject.getString("cancelButton");
            JSONArray jsonArray = jsonObject.getJSONArray("otherButtons");
            String[] buttons = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                buttons[i] = jsonArray.getString(i);
            }
            AlertView alertView = new AlertView(title, null, cancelButton, null, buttons, mContext, AlertView.Style.ActionSheet, Notification.this);
            alertView.show();
        } catch (Exception e) {
            e.printStackTrace();
            String err = new FailResult().toJson();
            mCallBackFunction.onCallBack(err);
        }
    }

    public void toast(String data, CallBackFunction callBackFunction) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String message = jsonObject.getString("message");
            double duration = jsonObject.getDouble("duration");
            // duration only picks between the two toast lengths: values above 2 give the long
            // toast, so 2 gives short and 2.5 gives long. The success reply is sent right after
            // showing, without waiting for the toast to end.
            Toast.makeText(mContext, message, duration > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            String success = new SuccessResult().toJson();
            callBackFunction.onCallBack(success);
        } catch (Exception e) {
            e.printStackTrace();
            String err = new FailResult().toJson();
            callBackFunction.onCallBack(err);
        }
    }

    /**
     * Registers the callback with the activity under the selectImg key, then requests permissions
     * and shows the picker. needUpload is false here and true in chooseImage, and the activity's
     * capture or chooseImage receives it.
     */
    public void selectImg(String data, CallBackFunction callBackFunction) {
        ((HybridActivity) mContext).putCallback("selectImg", callBackFunction);
        checkPermission();
        selectImage(data, callBackFunction, false);
    }

    public void chooseImage(String data, CallBackFunction callBackFunction) {
        ((HybridActivity) mContext).putCallback("chooseImage", callBackFunction);
        checkPermission();
        selectImage(data, callBackFunction, true);
    }

    /**
     * Requests camera and storage access with request code 0. The request is asynchronous, so
     * selectImage shows the sheet before the user answers, and each option checks its permissions
     * again when tapped.
     */
    private void checkPermission() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions((Activity) mContext, permissions, 0);
    }

    private void selectImage(String data, CallBackFunction callBackFunction, final boolean needUpload) {
        try {
            new AlertView.Builder()
                    .setContext(mContext)
                    .setTitle("选择图片")
                    .setCancelText("取消")
                    .setOthers(new String[]{"拍照", "相册"})
                    .setStyle(AlertView.Style.ActionSheet)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Position 0 is the first other button (take photo) and 1 the second
                            // (album). The cancel button matches no case and does nothing here.
                            switch (position) {
                                case 0:
                                    // Taking a photo needs both camera and storage permission.
                                    // Without either one, a toast says authorization is needed and
                                    // no reply is sent.
                                    if (ContextCompat.checkSelfPermission(mContext,
                                            Manifest.permission.CAMERA)
                                            == PackageManager.PERMISSION_GRANTED
                                            && ContextCompat.checkSelfPermission(mContext,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            == PackageManager.PERMISSION_GRANTED) {
                                        ((HybridActivity) mContext).capture(needUpload);
                                    } else {
                                        ToastUtil.showToast(mContext, "需要授权相关权限才能进行拍照");
                                    }
                                    break;
                                case 1:
                                    // The album option needs only storage permission.
                                    if (ContextCompat.checkSelfPermission(mContext,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        ToastUtil.showToast(mContext, "需要授权相关权限才能进行");
                                    } else {
                                        ((HybridActivity) mContext).chooseImage(needUpload);
                                    }
                                    break;
                            }
                        }
                    }).build().show();
        } catch (Exception e) {
            e.printStackTrace();
            String err = new FailResult().toJson();
            callBackFunction.onCallBack(err);
        }
    }

    @Override
    public void onItemClick(Object o, int position) {

        //判断是否是拓展窗口View，而且点击的不是取消按钮
        if (o == mAlertView && position != AlertView.CANCELPOSITION) {
            // Empty input only logs and sends no reply, so that tap leaves the prompt's callback
            // unanswered.
            String content = mEditText.getText().toString();
            if (content.isEmpty()) {
                Log.d("Hybrid", "啥都没填呢");
            } else {
                Log.d("Hybrid", "所填写内容: " + content);
                JSONObject jsonObject = new JSONObject();
                try {
                    // buttonIndex is the fixed btnStop value 1, not the tap position, and it is
                    // paired with the entered text.
                    jsonObject.put("buttonIndex", btnStop);
                    jsonObject.put("text", content);
                    final String res = new ResultCallBack().onSuccessResult(jsonObject);
                    mCallBackFunction.onCallBack(res);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        } else {
            // Alert, confirm and action sheet taps, and a prompt's cancel, reply with the tapped
            // position; for a prompt cancel this is AlertView.CANCELPOSITION. The image picker
            // uses its own listener, so its taps never arrive here.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("buttonIndex", position);
                final String res = new ResultCallBack().onSuccessResult(jsonObject);
                mCallBackFunction.onCallBack(res);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
