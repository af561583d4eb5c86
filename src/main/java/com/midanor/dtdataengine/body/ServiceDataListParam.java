/*
 * City id plus a list of category id strings, each set by its setter.
 */
package com.midanor.dtdataengine.body;

import java.util.List;

public class ServiceDataListParam {
    private String cityId;
    private List<String> exhibitionCategoryIdList;

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * Stores the list reference it is given, so later changes to that list show through here.
     */
    public void setExhibitionCategoryIdList(List<String> exhibitionCategoryIdList) {
        this.exhibitionCategoryIdList = exhibitionCategoryIdList;
    }
}
