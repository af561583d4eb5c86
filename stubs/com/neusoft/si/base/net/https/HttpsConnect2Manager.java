// Stand-in for the Neusoft base net library (com.neusoft.si.base.net): keeps the HTTPS host list it is given.
package com.neusoft.si.base.net.https;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HttpsConnect2Manager {
    private static List<String> sHosts = Collections.emptyList();

    public static void init(Context context, int arrayRes) {
        sHosts = Arrays.asList(context.getResources().getStringArray(arrayRes));
    }

    public static List<String> getHosts() {
        return sHosts;
    }
}
