/*
 * Describes one collected entry by source id, type, title and cover, all fixed at construction as
 * strings.
 */
package com.midanor.dtdataengine.body;

public class CollectionItem {
    private String sourceId;
    private String type;
    private String title;
    private String cover;

    public CollectionItem(String sourceId, String type, String title, String cover) {
        this.sourceId = sourceId;
        this.type = type;
        this.title = title;
        this.cover = cover;
    }
}
