package com.dranedor.cg.app.circle.viewholder;

import android.view.View;
import android.view.ViewStub;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.circle.widgets.MultiImageView;

/** Post row whose media part is the image grid. */
public class ImageViewHolder extends CircleViewHolder {

    /** 图片 */
    public MultiImageView multiImageView;

    public ImageViewHolder(View itemView) {
        super(itemView, TYPE_IMAGE);
    }

    @Override
    public void initSubView(int viewType, ViewStub stub) {
        stub.setLayoutResource(R.layout.viewstub_imgbody);
        View subView = stub.inflate();
        multiImageView = (MultiImageView) subView.findViewById(R.id.multiImagView);
    }
}
