package com.midanor.dtrouter;

import android.content.Context;
import android.os.Bundle;

/** A method a route may run instead of opening an activity; every mapping here passes none. */
public interface MethodInvoker {
    void invoke(Context context, Bundle bundle);
}
