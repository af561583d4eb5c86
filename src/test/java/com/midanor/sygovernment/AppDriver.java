/*
 * Shared Robolectric helpers that run the app as a user would and call the Backend directly when a
 * test needs setup. The launch, agreement and splash helpers bring the app up to MainActivity, and
 * tab clicks a bottom button and returns the fragment shown. logIn and logInCompany create
 * accounts and write session keys through SharedPreferencesUtil. Every asynchronous wait goes
 * through waitFor, which advances the main looper's clock in 100 ms steps and also sleeps in real
 * time so background threads can answer. started and runSplashOut drain the queue of started
 * activities inside that loop, while texts, withText and png read or draw view trees.
 */
package com.midanor.sygovernment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.LoginInfo;
import com.midanor.dtdataengine.body.SecondStepRegistration;
import com.midanor.dtdataengine.body.UserLogin;
import com.midanor.dtdataengine.body.VerificationCode;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.remote.RemoteUserDataRepository;
import com.midanor.sygovernment.activity.MainActivity;
import com.midanor.sygovernment.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stub.backend.Backend;

/** Drives the app in Robolectric as a user would: launcher, agreement, splash, tabs. Used by the start and the tests. */
public final class AppDriver {
    private AppDriver() {
    }

    /** The backend stand-in where MainApp's setting points: app_server_host (127.0.0.1), or the property app.server.host. */
    public static Backend backend() {
        // Passes host() to Backend.start; some callers keep the Backend to read its store, others
        // only need it running.
        return Backend.start(host());
    }

    public static String host() {
        return System.getProperty("app.server.host", "127.0.0.1");
    }

    /** Starts the manifest's launcher activity the way the launcher does. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, and the class is loaded by name so no
        // launcher activity is hardcoded.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start, resume and visible, so a dialog shown
        // while starting is on screen when this returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The agreement dialog on screen, or null. */
    public static Dialog agreement() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Counts only a showing dialog that contains cb_agree; a dismissed or unrelated latest
        // dialog gives null.
        return d != null && d.isShowing() && d.findViewById(R.id.cb_agree) != null ? d : null;
    }

    /**
     * Ticks cb_agree before tapping tv_dialog_ok, in that order.
     */
    public static void agree(Dialog d) {
        ((CheckBox) d.findViewById(R.id.cb_agree)).setChecked(true);
        d.findViewById(R.id.tv_dialog_ok).performClick();
    }

    public static void refuse(Dialog d) {
        d.findViewById(R.id.tv_dialog_no).performClick();
    }

    /** Lets time pass (the clock and this machine's) until the splash starts MainActivity; creates and shows it. */
    public static MainActivity runSplashOut(Activity splash) {
        // A one-element array lets the lambda hand the found intent back.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent i;
            // Drains every queued start, keeping the last one that names MainActivity; starts of
            // other activities are consumed and dropped.
            while ((i = shadowOf(splash).getNextStartedActivity()) != null) {
                if (MainActivity.class.getName().equals(i.getComponent().getClassName())) next[0] = i;
            }
            return next[0] != null;
        }, 20_000);
        if (next[0] == null) throw new AssertionError("the splash did not lead to MainActivity");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // 1.5 s of settling lets the main screen's first requests answer before the caller looks
        // at it.
        settle(1500);
        return main;
    }

    /** Taps tab i of the bottom navigation and waits for the stand-in's answers. */
    public static Fragment tab(MainActivity main, int i, Class<? extends Fragment> type) {
        // Indices 0 to 3 map to rb_0 through rb_3, and any other i throws
        // ArrayIndexOutOfBoundsException.
        int[] ids = {com.midanor.dtview.R.id.rb_0, com.midanor.dtview.R.id.rb_1, com.midanor.dtview.R.id.rb_2,
                com.midanor.dtview.R.id.rb_3};
        main.findViewById(ids[i]).performClick();
        settle(1500);
        // Searches only the activity's own fragment manager, returning the first fragment of the
        // requested type.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName() + " on tab " + i);
    }

    /** Registers phone with the stand-in, logs in through the app's repository and keeps the session as LoginController does; returns the token. */
    public static String logIn(String phone) {
        Backend b = backend();
        RemoteUserDataRepository repo = DataRepository.sRemoteUserDataRepository;
        // Holds either the success bean or the ErrorMessage; it is reset to null before each
        // request so waitFor sees only the new answer.
        Object[] got = new Object[1];
        IRequestCallback<CommonInfo> step = new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                got[0] = info;
            }

            @Override
            public void onFetchFail(ErrorMessage e) {
                got[0] = e;
            }
        };
        repo.getRegistrationVerificationCode(new VerificationCode(phone), step);
        // The outcome of the code request is not checked; the captcha is read from the Backend's
        // store instead.
        waitFor(() -> got[0] != null, 10_000);
        SecondStepRegistration reg = new SecondStepRegistration();
        reg.setMobile(phone);
        reg.setCaptcha(b.store.lastCode(phone));
        reg.setPasswd("Passw0rd");
        reg.setPasswdConfirm("Passw0rd");
        got[0] = null;
        // This outcome is not checked either; only the login answer below decides success.
        repo.verifyOfSecondStepRegistration(reg, step);
        waitFor(() -> got[0] != null, 10_000);
        UserLogin login = new UserLogin();
        login.setLoginname(phone);
        login.setPassword("Passw0rd");
        got[0] = null;
        repo.login(login, new IRequestCallback<LoginInfo>() {
            @Override
            public void onFetchSuccess(LoginInfo info) {
                got[0] = info;
            }

            @Override
            public void onFetchFail(ErrorMessage e) {
                got[0] = e;
            }
        });
        waitFor(() -> got[0] != null, 10_000);
        // A timeout leaves null, which also fails this check.
        if (!(got[0] instanceof LoginInfo)) throw new AssertionError("login of " + phone + " failed");
        LoginInfo.DataBean d = ((LoginInfo) got[0]).getData();
        // Writes the personal session as user_type 1; logInCompany writes the same token and
        // user_id keys with type 2 and no phone.
        SharedPreferencesUtil.putString("access_token", d.getToken());
        SharedPreferencesUtil.putString("user_id", d.getUserid());
        SharedPreferencesUtil.putInt("user_type", 1);
        SharedPreferencesUtil.putString("phone", d.getOriginalPhone());
        return d.getToken();
    }

    /** Registers a company account ("company" + mobile) with the stand-in and keeps its session as the company login does. */
    public static void logInCompany(String mobile) throws Exception {
        Backend b = backend();
        // Company setup bypasses the app's repository and POSTs straight to port 5006 on the same
        // host.
        String base = "http://" + host() + ":5006/app_api/user/";
        // The credit code is 912101, then the mobile, then X, so each mobile gets its own code:
        // 13800000001 gives 91210113800000001X.
        String creditCode = "912101" + mobile + "X";
        call(base + "regParamVerify?enterpriseName=" + enc("沈阳示例科技有限公司") + "&creditCode=" + creditCode + "&legalRepresentative="
                + enc("王五") + "&legalIdCode=210102199001011237&legalMobile=" + mobile);
        call(base + "regLegalSendSmsCode?mobile=" + mobile);
        // Registers with the latest code the Backend recorded for this mobile after the SMS
        // request; the account name is company followed by the mobile.
        call(base + "legalRegister?creditCode=" + creditCode + "&mobile=" + mobile + "&account=company" + mobile
                + "&captcha=" + b.store.lastCode(mobile) + "&passwd=Passw0rd&name=" + enc("王五") + "&cardNo=210102199001011237");
        // Only the data object of the login answer is read, and its token and userid become the
        // session.
        JsonObject d = call(base + "loginLegal?loginname=company" + mobile + "&password=Passw0rd").getAsJsonObject("data");
        SharedPreferencesUtil.putString("access_token", d.get("token").getAsString());
        SharedPreferencesUtil.putString("user_id", d.get("userid").getAsString());
        SharedPreferencesUtil.putInt("user_type", 2);
    }

    private static JsonObject call(String url) throws Exception {
        // Every parameter travels in the query string, so the POST body is empty with no media
        // type, and a new OkHttpClient is made per call.
        String answer = new OkHttpClient().newCall(new Request.Builder().url(url)
                .post(RequestBody.create(null, new byte[0])).build()).execute().body().string();
        JsonObject o = JsonParser.parseString(answer).getAsJsonObject();
        // An answer whose success is false aborts with the raw answer as the message.
        if (!o.get("success").getAsBoolean()) throw new AssertionError(answer);
        return o;
    }

    private static String enc(String v) {
        // Encodes with explicit UTF-8, so Chinese values are sent as percent-encoded UTF-8 bytes.
        return URLEncoder.encode(v, StandardCharsets.UTF_8);
    }

    /** Waits until the app starts an activity of this class; its intent, or null. */
    public static Intent started(Class<? extends Activity> cls, long millis) {
        // Reads the application's queue, which collects starts made from any activity.
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                // Skips implicit intents with no component; the last match wins, and non-matching
                // intents are consumed.
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        }, millis);
        return found[0];
    }

    /** Runs the main looper and advances its clock while background answers arrive. */
    public static void settle(long millis) {
        // A condition that is never true makes waitFor run for the full time.
        waitFor(() -> false, millis);
    }

    public static boolean waitFor(BooleanSupplier done, long millis) {
        // The deadline is wall-clock time, so a wait lasts about millis of real time no matter how
        // far the looper clock moves.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each round first runs what is due over 100 ms of looper time and only then checks,
            // so even a condition already true gets one round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return true;
            try {
                // The 20 ms real sleep gives background threads time to post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and reports that the wait did not finish.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The first text view under v that shows exactly this text, or null. */
    public static View withText(View v, String text) {
        // Needs an exact whole-text match, searched depth-first in child order; unlike texts, it
        // also searches hidden views.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts a user sees in this view tree (shown text views, in drawing order). */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view cuts off its whole subtree.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Blank texts are skipped, and every kept text is trimmed.
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Draws the view into a PNG; false when this Robolectric draws nothing (legacy graphics) or drawing fails. */
    public static boolean png(View v, File file) {
        try {
            // An unmeasured view returns false before any bitmap is made.
            if (v.getWidth() == 0 || v.getHeight() == 0) return false;
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(bitmap));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Returns true only when compress reports success and the file is non-empty; any
                // Throwable from drawing or writing gives false.
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) && file.length() > 0;
            }
        } catch (Throwable e) {
            return false;
        }
    }
}
