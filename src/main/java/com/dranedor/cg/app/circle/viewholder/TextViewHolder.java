/*
 * View holder that hands view type 1 to CircleViewHolder and exposes public fields for a link's
 * body, image and text. Nothing shown here assigns them, and initSubView ignores its arguments.
 */
package com.dranedor.cg.app.circle.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextViewHolder extends CircleViewHolder{

    /*** 分享链接的体 */
    public LinearLayout urlBody;
    /*** 链接的图片 */
    public ImageView urlImageIv;
    /*** 链接的内容说明 */
    public TextView urlContentTv;

    public TextViewHolder(View convertView) {
        super(convertView,1);
    }

    @Override
    public void initSubView(int viewType, ViewStub stub) {

    }
}
