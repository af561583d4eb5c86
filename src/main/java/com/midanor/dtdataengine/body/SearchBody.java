/*
 * Search word, region code, category code, start position and size for a search request, each set
 * on its own. Start and size are strings, so no numeric range is enforced here.
 */
package com.midanor.dtdataengine.body;

public class SearchBody {
    private String word;
    private String regionCode;
    private String categoryCode;
    private String startNo;
    private String size;

    public void setWord(String word) {
        this.word = word;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setStartNo(String startNo) {
        this.startNo = startNo;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
