/*
 * Sends search and hot-word requests to the remote search repository and hands each reply to the
 * owning activity, chosen by its runtime type. The three-argument search also posts the word as a
 * hot word and fills the first page. The five-argument search pages with a start offset: offset
 * zero replaces the list and a positive offset appends to it. The progress dialog is shown only
 * around searches. Hot-word fetches and uploads show no progress, and their failures are ignored.
 */
package com.midanor.dtsearch.controller;

import android.text.TextUtils;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SearchHotWordsInfo;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtdataengine.body.CommitHotWord;
import com.midanor.dtdataengine.body.SearchBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtsearch.activity.AppSearchResultActivity;
import com.midanor.dtsearch.activity.NewsSearchResultActivity;
import com.midanor.dtsearch.activity.SearchActivity;

public class SearchController extends BaseController {

    public SearchController(BaseActivity activity) {
        super(activity);
    }

    /**
     * Always starts at offset 0. The hot word is posted before the search is sent, and the
     * upload's outcome never reaches the search result.
     */
    public void search(String word, String regionCode,int size) {
        showDialog();
        CommitHotWord commitHotWord = new CommitHotWord();
        commitHotWord.setWord(word);
        commitHotWord.setRegionCode(regionCode);
        // The user id falls back to an empty string when none is stored.
        commitHotWord.setUserId(SharedPreferencesUtil.getString("user_id", ""));
        uploadHotWords(commitHotWord);
        SearchBody searchBody = new SearchBody();
        searchBody.setWord(word);
        searchBody.setRegionCode(regionCode);
        searchBody.setStartNo("0");
        // Size and offset are sent as strings, so a size of 20 becomes "20".
        searchBody.setSize(size+"");
        DataRepository.sRemoteSearchDataRepository.search(searchBody, new IRequestCallback<SearchInfo>() {
            @Override
            public void onFetchSuccess(SearchInfo searchInfo) {
                dismissDialog();
                setSearchResult(searchInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                dismissDialog();
                // A failure only shows the error detail, and the current list stays as it was.
                Tools.showToast(error.getErrorDetail());
            }
        });
    }

    /**
     * from is final so the callback can read it. A from of 0 replaces the list and any positive
     * value appends. A negative from matches neither branch, so the reply is dropped once the
     * dialog closes.
     */
    public void search(String word, String regionCode, int size, final int from, String categoryCode) {
        showDialog();
        SearchBody searchBody = new SearchBody();
        searchBody.setWord(word);
        searchBody.setSize(size + "");
        searchBody.setStartNo(from + "");
        searchBody.setRegionCode(regionCode);
        searchBody.setCategoryCode(categoryCode);
        DataRepository.sRemoteSearchDataRepository.search(searchBody, new IRequestCallback<SearchInfo>() {
            @Override
            public void onFetchSuccess(SearchInfo searchInfo) {
                dismissDialog();
                if (from > 0) {
                    loadMoreAppData(searchInfo);
                }
                if (from == 0) {
                    setAppSearchResult(searchInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                dismissDialog();
                Tools.showToast(error.getErrorDetail());
            }
        });
    }

    /**
     * Failures are ignored here, so after a failed fetch SearchActivity gets neither hot words nor
     * history.
     */
    public void searchHotWords(String code) {
        DataRepository.sRemoteSearchDataRepository.searchHotWords(code, new IRequestCallback<SearchHotWordsInfo>() {
            @Override
            public void onFetchSuccess(SearchHotWordsInfo searchHotWordsInfo) {
                setHotWord(searchHotWordsInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
            }
        });
    }

    /**
     * Both outcomes are ignored, and nothing retries.
     */
    public void uploadHotWords(CommitHotWord word) {
        DataRepository.sRemoteSearchDataRepository.commitHotWord(word, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {

            }

            @Override
            public void onFetchFail(ErrorMessage error) {

            }
        });
    }

    /**
     * When data is present, the first hot word and the split list go to SearchActivity even if the
     * list is null. When there is no data, the activity shows its history instead.
     */
    private void setHotWord(SearchHotWordsInfo hotWordInfo) {
        if (hotWordInfo.getData() != null) {
            String hotWordFirst = hotWordInfo.getData().getHotWordFirst();
            String[] hotWordList = cleanHotWords(hotWordInfo.getData().getHotWordList());
            if (mBaseActivity instanceof SearchActivity) {
                ((SearchActivity) mBaseActivity).initHotWords(hotWordFirst, hotWordList);
            }
        } else {
            if (mBaseActivity instanceof SearchActivity) {
                ((SearchActivity) mBaseActivity).initHistory();
            }
        }
    }

    /**
     * Splits on commas without trimming and drops trailing empties, so "a, b," yields "a" and "
     * b". Null or empty input gives null, not an empty array.
     */
    private String[] cleanHotWords(String hotWordList) {
        if (TextUtils.isEmpty(hotWordList)) {
            return null;
        }
        return hotWordList.split(",");
    }


    private void setAppSearchResult(SearchInfo searchInfo) {
        if (mBaseActivity instanceof AppSearchResultActivity) {
            ((AppSearchResultActivity) mBaseActivity).initRecycleView(searchInfo.getData());
        }
    }

    private void setNewSearchResult(SearchInfo searchInfo) {
        if (mBaseActivity instanceof NewsSearchResultActivity) {
            ((NewsSearchResultActivity) mBaseActivity).initRecycleView(searchInfo.getData());
        }
    }

    /**
     * Passes the whole SearchInfo, unlike the result-activity helpers, which pass getData().
     */
    private void setSearchResult(SearchInfo searchInfo) {
        if (mBaseActivity instanceof SearchActivity) {
            ((SearchActivity) mBaseActivity).initRecycleView(searchInfo);
        }
    }

    private void loadMoreNewsData(SearchInfo searchInfo) {
        if (searchInfo.getData() == null) {
            return;
        }
        if (searchInfo.getData().getResults() == null) {
            return;
        }
        if (mBaseActivity instanceof NewsSearchResultActivity) {
            ((NewsSearchResultActivity) mBaseActivity).loadMore(searchInfo.getData());
        }
    }

    /**
     * A reply with null data or null results adds nothing, so the existing list stays untouched.
     */
    private void loadMoreAppData(SearchInfo searchInfo) {
        if (searchInfo.getData() == null) {
            return;
        }
        if (searchInfo.getData().getResults() == null) {
            return;
        }
        if (mBaseActivity instanceof AppSearchResultActivity) {
            ((AppSearchResultActivity) mBaseActivity).loadMore(searchInfo.getData());
        }
    }
}
