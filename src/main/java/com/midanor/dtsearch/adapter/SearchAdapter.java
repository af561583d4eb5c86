/*
 * Fills a search screen with at most two cards from dtsearch_item_search: position 0 lists hot
 * words and position 1 lists history entries, each word as a tappable chip in a FlexboxLayout.
 * Data arrives through the two setters and is read only at bind time. Taps go to whichever
 * listener is registered, with the chip's TextView passed along and its index stored as its tag.
 * The history card exists only when history is non-empty, since getItemCount returns 1 otherwise.
 */
package com.midanor.dtsearch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtdataengine.local.entity.SearchData;
import com.midanor.dtsearch.R;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

    private List<SearchData> mHistoryWords;
    private String[] mHotWords;
    private Context mContext;
    private OnHotItemClick mOnHotItemClick;
    private OnHistoryItemClick mOnHistoryItemClick;
    private OnDeleteImageClick mOnDeleteImageClick;

    public SearchAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the array without notifying, so the caller must refresh the adapter for position 0 to
     * rebind.
     */
    public void setHotSearchWords(String[] words) {
        mHotWords = words;
    }

    public void setHistorySearchWords(List<SearchData> words) {
        mHistoryWords = words;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SearchViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.dtsearch_item_search, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final SearchViewHolder searchViewHolder, int position) {
        // Attached on every row, though the hot card hides the icon. The listener is looked up at
        // click time, so setOnDeleteClick may come after binding.
        searchViewHolder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteImageClick ==null){
                    return;
                }
                mOnDeleteImageClick.onDeleteClick(v);
            }
        });
        switch (position) {
            case 0:
                initHotSearch(searchViewHolder);
                break;
            case 1:
                initHistorySearch(searchViewHolder);
                break;
            default:
                break;
        }
    }

    private void initHotSearch(SearchViewHolder searchViewHolder) {
        searchViewHolder.mTvTitle.setText("热门搜索");
        searchViewHolder.mIvDelete.setVisibility(View.GONE);
        // An empty hot list hides the card and its children. The other path sets all three back to
        // VISIBLE because an earlier bind may have hidden this holder.
        if (mHotWords == null || mHotWords.length == 0) {
            searchViewHolder.itemView.setVisibility(View.GONE);
            searchViewHolder.mLlTitle.setVisibility(View.GONE);
            searchViewHolder.mFlexBoxLayout.setVisibility(View.GONE);
            return;
        }
        searchViewHolder.itemView.setVisibility(View.VISIBLE);
        searchViewHolder.mLlTitle.setVisibility(View.VISIBLE);
        searchViewHolder.mFlexBoxLayout.setVisibility(View.VISIBLE);
        // Clears chips from a previous bind; without it a rebind would append a second copy of
        // every word.
        searchViewHolder.mFlexBoxLayout.removeAllViews();
        for (int i = 0; i < mHotWords.length; i++) {
            // One chip view per word, inflated with no parent; for example, three hot words give
            // three chips tagged 0, 1 and 2.
            View view = LayoutInflater.from(mContext).inflate(R.layout.dtsearch_item_flex, null);
            TextView tvWord = view.findViewById(R.id.tv_word);
            tvWord.setText(mHotWords[i]);
            // The tag is the Integer index into mHotWords, which a listener reads back from the
            // view to find the tapped word.
            tvWord.setTag(i);
            tvWord.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mOnHotItemClick != null) {
                        mOnHotItemClick.onHotClick(view);
                    }
                }
            });
            searchViewHolder.mFlexBoxLayout.addView(view);
        }
    }


    private void initHistorySearch(SearchViewHolder searchViewHolder) {
        searchViewHolder.mTvTitle.setText("历史记录");
        searchViewHolder.mIvDelete.setVisibility(View.VISIBLE);
        // Only itemView is hidden when empty. The title and chip container are set back to
        // VISIBLE below, since the holder may be reused.
        if (mHistoryWords == null || mHistoryWords.size() == 0) {
            searchViewHolder.itemView.setVisibility(View.GONE);
            return;
        }
        searchViewHolder.itemView.setVisibility(View.VISIBLE);
        searchViewHolder.mLlTitle.setVisibility(View.VISIBLE);
        searchViewHolder.mFlexBoxLayout.setVisibility(View.VISIBLE);
        searchViewHolder.mFlexBoxLayout.removeAllViews();
        for (int i = 0; i < mHistoryWords.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dtsearch_item_flex, null);
            TextView tvWord = view.findViewById(R.id.tv_word);
            // Shows SearchData.getData. The tag is the index into mHistoryWords, so a listener
            // must look it up in the same list the chips were built from.
            tvWord.setText(mHistoryWords.get(i).getData());
            tvWord.setTag(i);
            tvWord.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mOnHistoryItemClick != null) {
                        mOnHistoryItemClick.onHistoryClick(view);
                    }
                }
            });
            searchViewHolder.mFlexBoxLayout.addView(view);
        }
    }


    @Override
    public int getItemCount() {
        // Example: with history null or empty the count is 1 and only the hot card binds; with one
        // history entry the count is 2. Position 0 is counted even with no hot words, and it then
        // binds as a hidden row.
        if (mHistoryWords == null || mHistoryWords.isEmpty()) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Holds the card's title bar, title, delete icon and the chip container found under
     * R.id.rv_search.
     */
    static class SearchViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTitle;
        private ImageView mIvDelete;
        private LinearLayout mLlTitle;
        private FlexboxLayout mFlexBoxLayout;

        private SearchViewHolder(View itemView) {
            super(itemView);
            mLlTitle = itemView.findViewById(R.id.ll_title);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mIvDelete = itemView.findViewById(R.id.iv_delete);
            mFlexBoxLayout = itemView.findViewById(R.id.rv_search);
        }
    }


    public void setOnHotItemClick(OnHotItemClick onHotItemClick) {
        mOnHotItemClick = onHotItemClick;
    }


    public void setOnHistoryItemClick(OnHistoryItemClick onHistoryItemClick) {
        mOnHistoryItemClick = onHistoryItemClick;
    }

    public void setOnDeleteClick(OnDeleteImageClick onDeleteClick) {
        mOnDeleteImageClick = onDeleteClick;
    }

    /**
     * Receives the tapped chip's TextView, whose tag is the index into the hot-word array.
     */
    public interface OnHotItemClick {
        void onHotClick(View view);
    }

    /**
     * Receives the tapped chip's TextView, whose tag is the index into the history list.
     */
    public interface OnHistoryItemClick {
        void onHistoryClick(View view);
    }

    /**
     * Receives the delete icon view; the adapter itself does not clear any history.
     */
    public interface OnDeleteImageClick {
        void onDeleteClick(View view);
    }
}
