/*
 * Implemented by RemoteSearchDataRepository, which turns each method into one Retrofit request on
 * the search service and ends it with exactly one success or fail call.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SearchHotWordsInfo;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtdataengine.body.CommitHotWord;
import com.midanor.dtdataengine.body.SearchBody;

/**
 * Search operations; results arrive through the callbacks.
 */
public interface SearchData {
    void search(SearchBody searchBody, IRequestCallback<SearchInfo> requestCallback);

    void searchHotWords(String regionCode, IRequestCallback<SearchHotWordsInfo> requestCallback);

    void commitHotWord(CommitHotWord commitHotWord, IRequestCallback<CommonInfo> requestCallback);
}
