/*
 * OkGo callback that pairs each request with a modal progress dialog and Gson parsing. onBefore
 * opens the dialog on the given activity, convertSuccess turns the body into a ResponseInfo, and
 * onAfter closes it; the dialog field is the only state carried between these calls. onSuccess
 * does nothing, so subclasses supply the handling.
 */
package cn.veltanix.mobile.key.sdk.httpUtils;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Reads the key server's {@link ResponseInfo} while a progress dialog shows. The data type is taken
 * from the subclass's {@code onResponse(ResponseInfo<X>, Call, Response)} when it declares one.
 */
public class ResponseDialogCallback<T> extends AbsCallback<T> {
    private final Activity activity;
    private ProgressDialog dialog;

    public ResponseDialogCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(BaseRequest request) {
        // Skipped when no activity is given or it is finishing; onAfter then finds dialog null and
        // does nothing.
        if (activity != null && !activity.isFinishing()) {
            dialog = new ProgressDialog(activity);
            // Only taps outside are blocked; cancelable is left at its default.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("请稍候...");
            dialog.show();
        }
    }

    @Override
    public void onAfter(T t, Exception e) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared so a later request on the same callback builds a fresh dialog.
        dialog = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T convertSuccess(Response response) throws Exception {
        Type type = new TypeToken<ResponseInfo<JsonElement>>() {
        }.getType();
        // getDeclaredMethods sees only the runtime class's own methods, so onResponse must be
        // declared by that class itself; one only inherited from a further superclass is not found
        // and the JsonElement type stays. The loop does not stop early, so if several match, the
        // last one in iteration order wins.
        for (Method m : getClass().getDeclaredMethods()) {
            if (m.getName().equals("onResponse") && m.getParameterTypes().length == 3
                    && m.getParameterTypes()[0] == ResponseInfo.class) {
                // The generic parameter type, e.g. ResponseInfo<LockStateRes>, so Gson builds data
                // as that class instead of a JsonElement.
                type = m.getGenericParameterTypes()[0];
            }
        }
        // Reads the whole body as one string; an OkHttp body can be read only once.
        String body = response.body().string();
        // The cast is unchecked: T has to agree with the chosen ResponseInfo type, or a
        // ClassCastException appears where the result is used.
        return (T) new Gson().fromJson(body, type);
    }

    @Override
    public void onSuccess(T t, Call call, Response response) {
    }
}
