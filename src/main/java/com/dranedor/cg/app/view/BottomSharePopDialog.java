/*
 * Builds a bottom sheet entirely in code: a grey vertical container holds four full-width text
 * rows, each 50dp tall, and the window is stretched across the screen and pinned to its bottom
 * edge. A tap on any row first dismisses the dialog. Except for the cancel row, it then hands that
 * row's type to the listener set through setClickListener. shareToWeChat does not depend on the
 * rows: the caller picks the scene and the post, and the method builds a web-page message and
 * sends it through the API object held by the application.
 */
package com.dranedor.cg.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedor.cg.app.base.BaseApplication;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.Association;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * Bottom share sheet for a circle post. The rows report type 1 (WeChat friends), 2 (WeChat
 * moments) and 3 (complain) to the {@link OnButtonClickListener}; the sheet closes on any row.
 * {@link #shareToWeChat(int, Association.ResultBean)} sends the post's link to WeChat.
 */
public class BottomSharePopDialog extends Dialog {

    /**
     * May stay null; the rows then only close the sheet.
     */
    private OnButtonClickListener clickListener;

    public BottomSharePopDialog(Context context) {
        super(context);
        // Must come before setContentView, because the platform rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        // The 1dp top margins leave thin strips of the grey container showing between the white
        // rows, which act as dividers; the 8dp gap sets the cancel row apart.
        root.addView(row("分享给微信好友", 1), rowParams(0));
        root.addView(row("分享到朋友圈", 2), rowParams(1));
        root.addView(row("投诉", 3), rowParams(1));
        root.addView(row("取消", 0), rowParams(8));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            // A transparent window background drops the default dialog frame, so the rows reach
            // the screen edges.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Full screen width, with the height only as large as the four rows need.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
    }

    public void setClickListener(OnButtonClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Shares the post's page as a WeChat web-page message.
     *
     * @param scene {@link SendMessageToWX.Req#WXSceneSession} (0, chat) or
     *              {@link SendMessageToWX.Req#WXSceneTimeline} (1, moments)
     */
    public void shareToWeChat(int scene, Association.ResultBean bean) {
        WXWebpageObject webpage = new WXWebpageObject();
        // The shared link is built from the post id alone, so bean must be non-null.
        webpage.webpageUrl = HttpConstant.getQueryAssociationById(bean.getId());
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "我在链嘟嘟上发现了一个有意思的动态";
        msg.description = "点击有惊喜！！！O(∩_∩)O哈哈~";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time in milliseconds keeps each request's transaction tag distinct from earlier
        // ones.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        ((BaseApplication) getContext().getApplicationContext()).mWxApi.sendReq(req);
    }

    /** type 0 only closes the sheet. */
    private TextView row(String text, final int type) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.parseColor("#333333"));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setBackgroundColor(Color.WHITE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first, so the sheet closes on every row even when no listener is
                // set.
                dismiss();
                if (type != 0 && clickListener != null) {
                    clickListener.onButtonClick(type);
                }
            }
        });
        return row;
    }

    private LinearLayout.LayoutParams rowParams(int topMarginDp) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        // For example, rowParams(8) gives a 50dp-tall row with an 8dp gap above it.
        lp.topMargin = dp(topMarginDp);
        return lp;
    }

    private int dp(float value) {
        // Converts dp to pixels for this screen and truncates; for example, 1dp at density 2.75
        // gives 2.75, which becomes 2 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    public interface OnButtonClickListener {
        /** @param type 1 WeChat friends, 2 WeChat moments, 3 complain */
        void onButtonClick(int type);
    }
}
