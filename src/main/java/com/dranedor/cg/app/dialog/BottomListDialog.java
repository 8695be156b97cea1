/*
 * Builds a bottom dialog with a title and a vertical RecyclerView of menu rows. Each row's text,
 * size, colour and click listener come from a menuBean entry. Callers add rows with addMenu, which
 * appends to the list given to BottomMenuAdapter and refreshes the adapter, and then call show().
 * The only click this class handles itself is on the close view, which dismisses the dialog.
 */
package com.dranedor.cg.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.BottomMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据List生成的列表
 */

public class BottomListDialog implements View.OnClickListener{
    private Dialog mShareDialog;
    private TextView titleTxt;

    private List<menuBean> title = new ArrayList<BottomListDialog.menuBean>();
    private BottomMenuAdapter menuAdapter;

    /**
     * @param context
     * @param ShowStyle 显示的样式， 0：深颜色蒙版样式，1：白色背景样式
     **/
    public BottomListDialog(Context context,int ShowStyle) {
        mShareDialog = new Dialog(context, R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
        mShareDialog.setCancelable(true);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.share_animation);  // 添加动画
        View view =null;
        // ShowStyle must be 0 or 1, because only those values inflate a layout, and style 1 also
        // paints lin_dig white. Any other value leaves view null, so the findViewById below throws
        // a NullPointerException.
        if(ShowStyle==0){
            view = View.inflate(context, R.layout.dialog_bottom_list, null);
        }else if(ShowStyle==1){
            view = View.inflate(context, R.layout.dialog_bottom_list_b, null);
            view.findViewById(R.id.lin_dig).setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        titleTxt = (TextView) view.findViewById(R.id.title);
        RecyclerView menu = (RecyclerView) view.findViewById(R.id.menu);
        TextView colose = (TextView)view.findViewById(R.id.colose);
        colose.setOnClickListener(this);
        // The list does not take focus in touch mode and turns off its own nested scrolling.
        menu.setFocusableInTouchMode(false);
        menu.requestFocus();
        menu.setNestedScrollingEnabled(false);
        menu.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Tells the RecyclerView that adapter changes do not change its own size.
        menu.setHasFixedSize(true);
        // The adapter gets the title list, which addMenu fills later.
        menuAdapter = new BottomMenuAdapter(title, context);
        menu.setAdapter(menuAdapter);
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT); // 设置窗口大小
    }
    /**
     * Rows appear in the order they are added, and notifyDataSetChanged after each append makes
     * the adapter redraw.
     */
    public void addMenu(String text, int textSize, int textColor, View.OnClickListener onClickListener){
        menuBean mb = new menuBean();
        mb.setText(text);
        mb.setTextSize(textSize);
        mb.setTextClolor(textColor);
        mb.setOnClickListener(onClickListener);
        title.add(mb);

        menuAdapter.notifyDataSetChanged();
    }
    /**
     * Sets the header TextView found in the inflated layout.
     */
    public void setTitle(String str) {
        this.titleTxt.setText(str);
    }


    public void show() {
        mShareDialog.show();
    }

    public void dismiss() {
        mShareDialog.dismiss();
    }


    @Override
    public void onClick(View v) {
        // Only the close view has this listener attached, so clicks on menu rows do not arrive
        // here.
        switch (v.getId()) {
            case R.id.colose:
                mShareDialog.dismiss();
                break;

            default:
                break;
        }
    }




    /**
     * Holds one row's text, text size, text colour and click listener. It is an inner non-static
     * class, so each instance belongs to a BottomListDialog instance.
     */
    public class menuBean {
        private String text;
        private int textSize;
        private int textClolor;
        private View.OnClickListener onClickListener;

        public String getText() {
            return text;
        }

        public int getTextSize() {
            return textSize;
        }

        public int getTextClolor() {
            return textClolor;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public void setText(String text) {
            this.text = text;
        }


        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public void setTextClolor(int textClolor) {
            this.textClolor = textClolor;
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }
    }
}
