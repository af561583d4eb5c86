/*
 * Holds the record id and numeric type that a collection/select lookup asks about. These default
 * to null and 0 until set.
 */
package com.midanor.dthybridlib.bottom.bean;

/** Body of collection/select: which record to look for. */
public class CollectionStatus {
    private String recordId;
    private int type;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
