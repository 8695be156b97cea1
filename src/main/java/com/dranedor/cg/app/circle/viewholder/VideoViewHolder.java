package com.dranedor.cg.app.circle.viewholder;

import android.view.View;
import android.view.ViewStub;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.circle.widgets.NewCircleVideoView;

/** Post row whose media part is the video cover with its play button. */
public class VideoViewHolder extends CircleViewHolder {

    public NewCircleVideoView videoView;

    public VideoViewHolder(View itemView) {
        super(itemView, TYPE_VIDEO);
    }

    @Override
    public void initSubView(int viewType, ViewStub stub) {
        stub.setLayoutResource(R.layout.viewstub_videobody);
        View subView = stub.inflate();
        videoView = (NewCircleVideoView) subView.findViewById(R.id.videoView);
    }
}
