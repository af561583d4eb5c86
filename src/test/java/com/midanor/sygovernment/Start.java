package com.midanor.sygovernment;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

import com.midanor.dtsubscribe.fragment.SubscribeServiceFragment;
import com.midanor.sygovernment.activity.MainActivity;
import com.midanor.sygovernment.fragment.DepartmentFragment;
import com.midanor.sygovernment.fragment.HomeFragment;
import com.midanor.sygovernment.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command (not a test; surefire runs it only when named):
 * {@code mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false}. Starts the backend stand-in on
 * 127.0.0.1, launches the manifest's launcher through MainApp, agrees to the privacy policy as a first-time
 * user, lets the splash run out and prints what each tab of the main screen shows; PNGs go to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static final File OUT = new File("target/start");

    @Test
    public void start() throws Exception {
        AppDriver.backend();
        Activity splash = AppDriver.launch();
        Dialog agreement = AppDriver.agreement();
        if (agreement != null) {
            View dialog = agreement.getWindow().getDecorView();
            show("隐私政策 (agreement, first launch)", dialog, dialog, "0-agreement");
            AppDriver.agree(agreement);
        }
        AppDriver.settle(300);
        View screen = splash.getWindow().getDecorView();
        show("启动页 (splash)", screen, screen, "1-splash");

        MainActivity main = AppDriver.runSplashOut(splash);
        String[] names = {"首页", "服务", "品牌馆", "我的"};
        Class<?>[] tabs = {HomeFragment.class, SubscribeServiceFragment.class, DepartmentFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            Fragment tab = AppDriver.tab(main, i, tabs[i].asSubclass(Fragment.class));
            AppDriver.settle(1000);
            show("tab " + i + " " + names[i], tab.getView(), main.getWindow().getDecorView(), (i + 2) + "-tab" + i);
        }
    }

    /** Prints the texts shown in {@code content} and draws {@code screen} to target/start/{@code png}.png. */
    private static void show(String title, View content, View screen, String png) {
        System.out.println("==== " + title);
        for (String text : AppDriver.texts(content)) {
            System.out.println("  " + text.replace('\n', ' '));
        }
        File file = new File(OUT, png + ".png");
        if (AppDriver.png(screen, file)) {
            System.out.println("  [picture: " + file.getPath() + "]");
        }
    }
}
