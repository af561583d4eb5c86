package com.midanor.dthybridlib.internal.utils;

import java.util.HashMap;
import java.util.Map;

/** Settings the modules read: the menu icons by name and the upload address. */
public final class Hybrid {
    public static final Map<String, Integer> MENU_ICON = new HashMap<>();
    public static String UPLOAD_FILE_SITE;

    private Hybrid() {
    }
}
