// Stand-in for the NetEase UI kit's MsgViewHolderText: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.session.viewholder;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/** A text message. */
public class MsgViewHolderText extends MsgViewHolderBase {
    protected TextView bodyTextView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        bodyTextView = new TextView(parent.getContext());
        bodyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        bodyTextView.setTextColor(Color.BLACK);
        return bodyTextView;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        // The text is set as plain characters in this stub, whereas the UI kit's text holder turns
        // emoji codes into images and makes links clickable.
        bodyTextView.setText(getDisplayText());
    }

    protected String getDisplayText() {
        return message.getContent();
    }
}
