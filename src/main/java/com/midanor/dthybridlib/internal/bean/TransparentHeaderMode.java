package com.midanor.dthybridlib.internal.bean;

/** Whether the header is see-through: never, always, or until the page is scrolled. */
public enum TransparentHeaderMode {
    NONE, ALWAYS, AUTO
}
