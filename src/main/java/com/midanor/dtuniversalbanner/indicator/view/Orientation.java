/*
 * Which way PageIndicatorView lays out its dots: row or column.
 */
package com.midanor.dtuniversalbanner.indicator.view;

public enum Orientation {HORIZONTAL, VERTICAL}
