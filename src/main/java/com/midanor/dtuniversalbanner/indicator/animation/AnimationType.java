/*
 * Indicator animation choices; PageIndicatorView stores one, defaulting to NONE.
 */
package com.midanor.dtuniversalbanner.indicator.animation;

public enum AnimationType {NONE, WORM}
