/*
 * Bundles what a data call needs besides its query arguments: whether caching applies, an
 * identifier, and the callback that receives a T result. Values are fixed at construction, since
 * no setters exist.
 */
package com.midanor.dtdataengine.info;

import com.midanor.dtdataengine.inter.IRequestCallback;

public class ParamInfo<T> {
    private boolean isCache;
    private IRequestCallback<T> iRequestCallback;
    private String id;

    public ParamInfo(boolean isCache, IRequestCallback<T> iRequestCallback, String id) {
        this.id = id;
        this.isCache = isCache;
        this.iRequestCallback = iRequestCallback;
    }

    public boolean isCache() {
        return isCache;
    }

    public IRequestCallback<T> getRequestCallback() {
        return iRequestCallback;
    }

    public String getId() {
        return id;
    }
}
