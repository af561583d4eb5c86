package com.midanor.dtnews.component;

/**
 * The kinds of news row, by the type value of a news item.
 */
public enum NewsType {
    NEWS_TEXT(1), NEWS_SMALL_IMG(2), NEWS_BIG_IMG(3), NEWS_MULTI_IMG(4);

    private final int index;

    NewsType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
