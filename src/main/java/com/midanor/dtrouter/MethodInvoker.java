package com.midanor.dtrouter;

import android.content.Context;
import android.os.Bundle;

/** Runs a mapped method instead of opening an activity. */
public interface MethodInvoker {
    void invoke(Context context, Bundle bundle);
}
