package com.dranedor.cg.app.circle.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.circle.bean.FavortItem;
import com.dranedor.cg.app.circle.spannable.SpannableClickable;

import java.util.List;

/**
 * One text line listing who liked a post: "♥ name1, name2, ...". Each name is clickable and reports
 * its index in the data list to the {@link OnItemClickListener}.
 */
public class PraiseListView extends TextView {

    private List<FavortItem> datas;
    private OnItemClickListener onItemClickListener;
    private int itemColor;

    public PraiseListView(Context context) {
        super(context);
        init(context);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        itemColor = ContextCompat.getColor(context, R.color.praise_item_default);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(Color.parseColor("#333333"));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setPadding(pad, pad / 2, pad, pad / 2);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setDatas(List<FavortItem> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<FavortItem> getDatas() {
        return datas;
    }

    /** Rebuilds the line from the current data. */
    public void notifyDataSetChanged() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (datas != null && !datas.isEmpty()) {
            builder.append("♥ ");
            builder.setSpan(new ForegroundColorSpan(itemColor), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            for (int i = 0; i < datas.size(); i++) {
                if (i > 0) {
                    builder.append(", ");
                }
                User.ResultBean user = datas.get(i).getUser();
                String name = user == null || user.getNickName() == null ? "" : user.getNickName();
                final int position = i;
                int start = builder.length();
                builder.append(name);
                builder.setSpan(new SpannableClickable(itemColor) {
                    @Override
                    public void onClick(View widget) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onClick(position);
                        }
                    }
                }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
