package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SearchHotWordsInfo;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtdataengine.body.CommitHotWord;
import com.midanor.dtdataengine.body.SearchBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Search endpoints on the search backend. All are POST, so the forced HTTP cache never serves
 * old results or hot words.
 */
public interface SearchService {
    @POST("/app_api/search/search")
    Call<SearchInfo> search(@Body SearchBody searchBody);

    @POST("/app_api/search/hotWords")
    Call<SearchHotWordsInfo> searchHotWords(@Query("regionCode") String regionCode);

    @POST("/app_api/search/commitHotWord")
    Call<CommonInfo> commitHotWord(@Body CommitHotWord commitHotWord);
}
