package com.dranedor.cg.app.live.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.live.liveStreaming.PublishParam;

/**
 * The broadcaster's side of a live room (LiveRoomActivity.startLive). The live streaming engine
 * (camera capture and pushing the stream) is not rebuilt: this shows a placeholder in place of the
 * camera preview, with the push address from the screen's intent ("extra_params", a
 * {@link PublishParam}), and never starts pushing.
 */
public class CaptureFragment extends BaseFragment {

    private static final String ARG_ROOM_ID = "room_id";
    private static final String ARG_LIVE_ID = "live_id";

    private String roomId;
    private String liveId;

    public CaptureFragment() {
    }

    public CaptureFragment(String roomId) {
        Bundle args = new Bundle();
        args.putString(ARG_ROOM_ID, roomId);
        setArguments(args);
        this.roomId = roomId;
    }

    public void setLive_id(String live_id) {
        this.liveId = live_id;
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putString(ARG_LIVE_ID, live_id);
        if (getArguments() == null) {
            setArguments(args);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_capture;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        if (bundle != null) {
            roomId = bundle.getString(ARG_ROOM_ID);
            liveId = bundle.getString(ARG_LIVE_ID);
        }
    }

    @Override
    protected void initWidget(View root) {
        TextView tip = (TextView) root.findViewById(R.id.capture_tip);
        PublishParam param = (PublishParam) getActivity().getIntent().getSerializableExtra("extra_params");
        StringBuilder text = new StringBuilder("摄像头预览\n（此版本未包含直播推流引擎，无法开播）");
        if (param != null && !TextUtils.isEmpty(param.getPushUrl())) {
            text.append("\n\n推流地址：").append(param.getPushUrl());
        }
        if (!TextUtils.isEmpty(roomId)) {
            text.append("\n直播间：").append(roomId);
        }
        if (!TextUtils.isEmpty(liveId)) {
            text.append("\n直播编号：").append(liveId);
        }
        tip.setText(text);
    }

    @Override
    protected void initData() {
    }

    /** Nothing to add to the bar: its capture controls (camera, beauty...) belong to the missing engine. */
    public void attachBottomBarToFragment(LiveBottomBar liveBottomBar) {
    }

    /** Would release the camera and the pusher; nothing is held without the engine. */
    public void destroyController() {
    }
}
