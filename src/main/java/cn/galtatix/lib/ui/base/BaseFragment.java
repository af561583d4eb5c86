/*
 * Fragment base that, when its view is created, creates a SupportHelper.FragmentState if none
 * exists, marks the view as created and then calls the onViewReady hook.
 */
package cn.galtatix.lib.ui.base;

import sdk.core.ui.fragment.SupportHelper;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment
{
    public SupportHelper.FragmentState                 helper;

    /**
     * Runs after the flag is set, so an override already sees viewCreated as true.
     */
    public void onViewReady()
    {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        if (helper == null)
        {
            helper = new SupportHelper.FragmentState();
        }
        helper.viewCreated = true;
        onViewReady();
    }
}
