package com.dranedor.cg.app.circle.widgets.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranedor.cg.app.activity.NewMyAlbumActivity;
import com.dranedor.cg.app.circle.bean.CommentItem;
import com.dranedor.cg.app.fragment.AidusheFragment;

/**
 * Long-press menu for one's own comment: "复制" copies the comment text to the clipboard, "删除"
 * deletes the comment through the fragment that shows the list, or through the hosting
 * NewMyAlbumActivity when no fragment is given.
 */
public class CommentDialog extends Dialog implements View.OnClickListener {

    private final Context mContext;
    private final CommentItem mCommentItem;
    private final int mCirclePosition;
    private final AidusheFragment fragment;
    private TextView copyTv;
    private TextView deleteTv;

    /**
     * @param circlePosition index of the post in the list that holds the comment
     * @param fragment       list owner that deletes the comment; null when the context is a
     *                       NewMyAlbumActivity that does it
     */
    public CommentDialog(Context context, CommentItem commentItem, int circlePosition, AidusheFragment fragment) {
        super(context);
        this.mContext = context;
        this.mCommentItem = commentItem;
        this.mCirclePosition = circlePosition;
        this.fragment = fragment;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setContentView(buildContent(context));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private View buildContent(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(6));
        root.setBackground(bg);
        root.setMinimumWidth(dp(240));

        copyTv = item(context, "复制");
        root.addView(copyTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        deleteTv = item(context, "删除");
        root.addView(deleteTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
        return root;
    }

    private TextView item(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(dp(20), 0, dp(20), 0);
        tv.setOnClickListener(this);
        return tv;
    }

    @Override
    public void onClick(View v) {
        if (v == copyTv) {
            if (mCommentItem != null) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    cm.setPrimaryClip(ClipData.newPlainText("comment", mCommentItem.getContent()));
                    Toast.makeText(mContext, "已复制", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v == deleteTv) {
            if (mCommentItem != null) {
                if (fragment != null) {
                    fragment.deleteEvaluate(mCirclePosition, mCommentItem.getId());
                } else if (mContext instanceof NewMyAlbumActivity) {
                    ((NewMyAlbumActivity) mContext).deleteEvaluate(mCirclePosition, mCommentItem.getId());
                }
            }
        }
        dismiss();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
