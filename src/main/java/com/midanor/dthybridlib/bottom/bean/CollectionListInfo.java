/*
 * Maps the answer of collection/select: a total and the matching records, each reduced to its id.
 */
package com.midanor.dthybridlib.bottom.bean;

import java.util.List;

/** Answer of collection/select: the user's collection records that match. */
public class CollectionListInfo {
    private int total;
    /**
     * Stays null until setData is called; nothing here supplies an empty list.
     */
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One matching record, keeping only its id.
     */
    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
