package com.midanor.dthybridlib.bottom.bean;

/** Body of collection/delete: the id of the collection record. */
public class CollectionDelete {
    private String id;

    public CollectionDelete(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
