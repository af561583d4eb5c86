/*
 * Hosts one fragment per activity instance: show and showAny build an Intent naming the fragment
 * class, and onCreate sets the title, then instantiates that class into the content container
 * through a FragmentHelper. Fragments' messages arrive through MessageSink and appear as short
 * toasts. A non-negative request code with an Activity context opens the page for a result; a
 * context that is not an Activity gets a new-task flag. Backing out of the status page ends the
 * whole flow.
 */
package cn.galtatix.lib_open.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.galtatix.common.lib.fragment.FragmentHelper;
import cn.galtatix.common.lib.ui.base.BaseFragment;
import cn.galtatix.lib_open.R;
import cn.galtatix.lib_open.ShowPresenter;
import cn.galtatix.lib_open.ui.base.BaseFragmentActivity;
import cn.galtatix.lib_open.ui.contract.MessageSink;
import cn.galtatix.lib_open.ui.flow.OpenFlowManager;

/**
 * Activity that keeps a fragment in currentFragment and receives messages through showMessage
 * as a MessageSink.
 */
public class ShowActivity extends BaseFragmentActivity implements MessageSink {
    /**
     * Puts fragments into ctid_open_content; built in onCreate before showFragment uses it.
     */
    private FragmentHelper headerBar;
    private FrameLayout contentContainer;
    private ShowPresenter presenter;
    private String pageTitle;
    private Fragment currentFragment;

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_FRAGMENT = "fragment";

    /**
     * requestCode is not put into the Intent; only showAny uses it.
     */
    private static Intent buildIntent(Context packageContext, String title, String fragmentClassName, int requestCode) {
        Intent intent = new Intent(packageContext, ShowActivity.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_FRAGMENT, fragmentClassName);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(packageContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** Shows the page title: the one in the Intent, else the flow's. */
    public void showTitle() {
        // showAny always passes a null title, so the pages it opens take the flow callback's
        // title; with no callback set the title view is given null.
        if (pageTitle == null) {
            OpenFlowManager manager = OpenFlowManager.getInstance();
            if (manager.flowCallback != null) {
                pageTitle = manager.flowCallback.getTitle();
            }
        }
        ((TextView) findViewById(R.id.ctid_open_title)).setText(pageTitle);
    }
    /**
     * The show overloads accept only common-lib BaseFragment subclasses. The showAny overloads accept
     * any support Fragment.
     */
    public static void show(Context context, Class<? extends BaseFragment> fragmentClass) {
        // A request code of -1 means no result is asked for.
        show(context, fragmentClass, -1);
    }

    public static void show(Context context, Class<? extends BaseFragment> fragmentClass, int i) {
        showAny(context, fragmentClass, i);
    }

    public static void showAny(Context context, Class<? extends Fragment> fragmentClass) {
        showAny(context, fragmentClass, -1);
    }

    public static void showAny(Context context, Class<? extends Fragment> fragmentClass, int i) {
        Intent intent = buildIntent(context, null, fragmentClass.getName(), i);
        // Only a non-negative code with an Activity context starts for a result; in every other
        // case the code is dropped and a plain start is used.
        if (i >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, i);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void showMessage(CharSequence message) {
        // Null or empty messages are dropped, so a null server text shows nothing.
        if (message != null && message.length() > 0) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** Builds the fragment named in the Intent and shows it in the content container. */
    public void showFragment() {
        String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
        // With no fragment name the page stays empty under its title.
        if (name == null) {
            return;
        }
        // The whole extras Bundle, title and class name included, becomes the fragment's
        // arguments.
        currentFragment = Fragment.instantiate(this, name, getIntent().getExtras());
        headerBar.show(currentFragment);
    }

    @Override
    public void finish() {
        // Hides the soft keyboard of the focused view before closing, so it does not stay open
        // over the next screen.
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        super.finish();
    }
    /**
     * A concrete FragmentHelper bound to this activity's fragment manager; it adds nothing to its
     * base.
     */
    private static class PagerAdapter2 extends FragmentHelper {

        PagerAdapter2(int resId, FragmentManager fragmentManager) {
            super(resId, fragmentManager);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls and before showTitle reads the
        // title view.
        setContentView(R.layout.ctid_open_activity_show);
        contentContainer = (FrameLayout) findViewById(R.id.ctid_open_content);
        headerBar = new PagerAdapter2(R.id.ctid_open_content, getSupportFragmentManager());
        pageTitle = getIntent().getStringExtra(EXTRA_TITLE);
        showTitle();
        showFragment();
    }

    /** Leaving the status page closes the whole flow. */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The check follows the base class's back handling; backing out of any other page only
        // goes back.
        if (currentFragment instanceof StatusFragment) {
            OpenFlowManager.end();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the reference after destruction lets the fragment be collected.
        currentFragment = null;
    }
}
