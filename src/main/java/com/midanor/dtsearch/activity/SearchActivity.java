/*
 * Runs the search screen. On start it loads the stored history and asks SearchController for hot
 * words, which come back through initHotWords. Each search goes through search(), which stores the
 * word, hides the keyboard and asks the controller for results that return through
 * initRecycleView. The screen swaps between the hot-word and history list, the result list and the
 * empty placeholder, and clearing the text brings back the first. History lives in the greenDAO
 * table behind DataRepository.sDaoSession, kept to the newest MAX_HISTORY words without
 * duplicates.
 */
package com.midanor.dtsearch.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtdataengine.local.entity.SearchData;
import com.midanor.dtdataengine.local.greendao.SearchDataDao;
import com.midanor.dtsearch.R;
import com.midanor.dtsearch.adapter.SearchAdapter;
import com.midanor.dtsearch.adapter.SearchResultAdapter;
import com.midanor.dtsearch.controller.SearchController;

import java.util.ArrayList;
import java.util.List;

/**
 * The search home: hot words and the local history until a word is searched, then one preview
 * row per result category (apps, guides, news, topics), each leading to its full list.
 */
@Router("SearchActivity")
public class SearchActivity extends BaseActivity implements View.OnClickListener, SearchAdapter.OnHotItemClick,
        SearchAdapter.OnHistoryItemClick, SearchAdapter.OnDeleteImageClick {
    /** Three rows per category are shown; a fourth only tells that there are more. */
    private static final int PREVIEW_SIZE = 4;
    /**
     * History is capped at this many words, both when shown and when stored.
     */
    private static final int MAX_HISTORY = 10;
    private ImageView mIvBack;
    private EditText mEtSearch;
    private ImageView mIvClear;
    private TextView mTvSearch;
    private RecyclerView mRvSearch;
    private RecyclerView mRvResult;
    private LinearLayout mLlEmpty;
    private SearchAdapter mSearchAdapter;
    private SearchResultAdapter mSearchResultAdapter;
    private SearchController mSearchController;
    /**
     * Indexed by the hot-word rows' view tags in onHotClick; null until the controller answers.
     */
    private String[] mHotWords;
    /**
     * The rows last shown, indexed by view tags in onHistoryClick, so it must stay in step with
     * the adapter's list.
     */
    private List<SearchData> mHistory = new ArrayList<>();
    private String mHotWordFirst;

    @Override
    protected int initLayout() {
        return R.layout.dtsearch_activity_search;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mEtSearch = findViewById(R.id.et_search);
        mIvClear = findViewById(R.id.iv_clear);
        mTvSearch = findViewById(R.id.tv_search);
        mRvSearch = findViewById(R.id.rv_search);
        mRvResult = findViewById(R.id.rv_search_result);
        mLlEmpty = findViewById(R.id.ll_empty);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mSearchController = new SearchController(this);
        mSearchAdapter = new SearchAdapter(this);
        mSearchAdapter.setOnHotItemClick(this);
        mSearchAdapter.setOnHistoryItemClick(this);
        mSearchAdapter.setOnDeleteClick(this);
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        mRvSearch.setAdapter(mSearchAdapter);
        mSearchResultAdapter = new SearchResultAdapter(this);
        mRvResult.setLayoutManager(new LinearLayoutManager(this));
        mRvResult.setAdapter(mSearchResultAdapter);
        // History shows at once, before the hot words arrive; initHotWords reloads it.
        initHistory();
        // With no stored city code the default code is used, as search() also does.
        mSearchController.searchHotWords(SharedPreferencesUtil.getString("cityCode", "210199"));
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mIvClear.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(mEtSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field, by typing or by the clear button, shows the word lists
                // again; results stay hidden until a new search comes back.
                mIvClear.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                if (s.length() == 0) {
                    showWords();
                }
            }
        });
        String word = getIntent().getStringExtra("word"); // handed over by the voice search
        // Runs the handed-over words like a typed query, once the listeners are in place.
        if (!TextUtils.isEmpty(word)) {
            mEtSearch.setText(word);
            search(word);
        }
    }

    /** Called by SearchController with the region's hot words; the first one becomes the hint. */
    public void initHotWords(String hotWordFirst, String[] hotWordList) {
        mHotWordFirst = hotWordFirst;
        if (!TextUtils.isEmpty(hotWordFirst)) {
            mEtSearch.setHint(hotWordFirst);
        }
        mHotWords = hotWordList;
        mSearchAdapter.setHotSearchWords(hotWordList);
        initHistory();
    }

    /** Reloads the local search history, newest first. */
    public void initHistory() {
        // saveHistory stores each search as a newly inserted row, so ordering by id descending
        // lists the newest words first.
        mHistory = DataRepository.sDaoSession.getSearchDataDao().queryBuilder()
                .orderDesc(SearchDataDao.Properties.Id).limit(MAX_HISTORY).list();
        mSearchAdapter.setHistorySearchWords(mHistory);
        mSearchAdapter.notifyDataSetChanged();
    }

    /** Called by SearchController with the result of a search over all categories. */
    public void initRecycleView(SearchInfo searchInfo) {
        // A null SearchInfo, null data or null result list all count as no results.
        List<SearchInfo.DataBean.ResultsBean> results = searchInfo == null || searchInfo.getData() == null
                ? null : searchInfo.getData().getResults();
        boolean empty = true;
        if (results != null) {
            for (SearchInfo.DataBean.ResultsBean result : results) {
                // The screen is empty only when no category has hits; one hit in any category
                // shows the whole list.
                if (result.getHits() != null && !result.getHits().isEmpty()) {
                    empty = false;
                }
            }
        }
        mRvSearch.setVisibility(View.GONE);
        mLlEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRvResult.setVisibility(empty ? View.GONE : View.VISIBLE);
        // An empty list, not null, is handed over when nothing was found, so the adapter drops its
        // previous results.
        mSearchResultAdapter.setData(empty ? new ArrayList<SearchInfo.DataBean.ResultsBean>() : results);
        mSearchResultAdapter.notifyDataSetChanged();
    }

    private void showWords() {
        mRvSearch.setVisibility(View.VISIBLE);
        mRvResult.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.GONE);
    }

    private void search(String word) {
        // Trimmed first, so a query of only spaces counts as empty.
        word = word == null ? "" : word.trim();
        // An empty query falls back to the hot word shown as the hint, written into the field with
        // the cursor at its end; with no hint nothing is searched.
        if (word.isEmpty() && !TextUtils.isEmpty(mHotWordFirst)) {
            word = mHotWordFirst;
            mEtSearch.setText(word);
            mEtSearch.setSelection(word.length());
        }
        if (word.isEmpty()) {
            return;
        }
        saveHistory(word);
        hideKeyboard();
        String cityCode = SharedPreferencesUtil.getString("cityCode", "210199");
        // Only the default city code is sent unchanged; any other code gets 999 appended, so a
        // stored 100 is sent as 100999.
        String regionCode = cityCode.equals("210199") ? cityCode : cityCode + "999";
        mSearchResultAdapter.setWord(word);
        // Asks for PREVIEW_SIZE hits per category; the answer arrives later through
        // initRecycleView.
        mSearchController.search(word, regionCode, PREVIEW_SIZE);
    }

    private void saveHistory(String word) {
        SearchDataDao dao = DataRepository.sDaoSession.getSearchDataDao();
        // An earlier row holding the same word is deleted first, so searching a word again moves
        // it to the top instead of adding a duplicate.
        dao.queryBuilder().where(SearchDataDao.Properties.Data.eq(word)).buildDelete().executeDeleteWithoutDetachingEntities();
        // Clears greenDAO's cached entities, which the bulk delete above left attached.
        dao.detachAll();
        dao.insert(new SearchData(null, word));
        // Fetches everything past the newest MAX_HISTORY rows and deletes it: after an 11th word,
        // only the oldest sits past offset 10. The huge limit is there because an offset needs a
        // limit in the query.
        List<SearchData> old = dao.queryBuilder().orderDesc(SearchDataDao.Properties.Id).offset(MAX_HISTORY).limit(Integer.MAX_VALUE).list();
        dao.deleteInTx(old);
        initHistory();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back finishes, clear empties the field (which shows the word lists again through the
        // text watcher), and the search button runs the typed query.
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.iv_clear) {
            mEtSearch.setText("");
        } else if (id == R.id.tv_search) {
            search(mEtSearch.getText().toString());
        }
    }

    @Override
    public void onHotClick(View view) {
        // The clicked row's tag is read as its index in mHotWords.
        String word = mHotWords[(Integer) view.getTag()];
        mEtSearch.setText(word);
        mEtSearch.setSelection(word.length());
        search(word);
    }

    @Override
    public void onHistoryClick(View view) {
        String word = mHistory.get((Integer) view.getTag()).getData();
        mEtSearch.setText(word);
        mEtSearch.setSelection(word.length());
        search(word);
    }

    @Override
    public void onDeleteClick(View view) {
        // Whatever row was clicked, the whole history table is emptied.
        DataRepository.sDaoSession.getSearchDataDao().deleteAll();
        initHistory();
    }
}
