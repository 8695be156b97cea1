package com.dranedor.cg.app.adapter;

import android.content.Context;

import com.dranedor.cg.app.activity.SearchCategoryActivity;

import java.util.List;

/**
 * Category search results: one row per match, showing its "/"-joined category path.
 */
public class SearchSysCategoryAdapter extends TextRowAdapter<SearchCategoryActivity.SearchResultItem> {

    public SearchSysCategoryAdapter(Context context, List<SearchCategoryActivity.SearchResultItem> items) {
        super(context, items);
    }

    @Override
    protected CharSequence getText(SearchCategoryActivity.SearchResultItem item) {
        return item.getName();
    }
}
