/*
 * Reads the ID card after the auth-code page accepts a code; it supplies the presenter and passes
 * each lifecycle call straight to the base class.
 */
package cn.galtatix.lib_open.ui;

import android.os.Bundle;

import cn.galtatix.lib_open.core.idcard.IdCardCallbackImpl;
import cn.galtatix.lib_open.ui.flow.OpenFlowManager;
import cn.galtatix.lib_open.ui.lib_idcard.IdCardPresenter;
import cn.galtatix.lib_open.ui.lib_idcard.ReadIDCardAbstractActivity;

/**
 * Supplies its presenter through createPresenter() (the flow's, else a new one) and overrides
 * onCreate, finish and onDestroy.
 */
public class ReadIDCardActivity extends ReadIDCardAbstractActivity {
    @Override
    public IdCardPresenter createPresenter() {
        // Uses the presenter kept on the flow manager when one is set, else a new
        // IdCardCallbackImpl on each call.
        IdCardPresenter presenter = OpenFlowManager.getInstance().idCardView;
        return presenter != null ? presenter : new IdCardCallbackImpl();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
