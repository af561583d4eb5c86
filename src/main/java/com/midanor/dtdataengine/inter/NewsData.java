/*
 * Callback contract for loading news data and a news list for a city. Results go to a ParamInfo
 * rather than being returned.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.NewsInfo;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtdataengine.info.ParamInfo;

public interface NewsData {
    void fetchNewsData(ParamInfo<NewsInfo> paramInfo,String cityCode);

    void fetchNewsList(ParamInfo<NewsListInfo> paramInfo, String newsId, String cityCode);
}
