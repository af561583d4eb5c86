/*
 * Names five feature kinds as constants that hold no data.
 */
package com.midanor.dthybridlib.bottom;

public enum FeatureEnum {
    COPY,
    REFRESH,
    SUBSCRIBE,
    COLLECTION,
    EVALUATE
}
