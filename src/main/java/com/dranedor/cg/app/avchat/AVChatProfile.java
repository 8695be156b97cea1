/*
 * Holds one process-wide AVChatProfile that records whether an audio/video call is in progress and
 * starts the call screen. launchActivity defers AVChatActivity.launch by 200 ms on the shared
 * handler. While DemoCache reports the main task still launching, it reposts itself with the same
 * delay until it is not.
 */
package com.dranedor.cg.app.avchat;

import com.dranedor.cg.app.avchat.activity.AVChatActivity;
import com.dranedor.cg.app.base.DemoCache;
import com.netease.nim.uikit.common.framework.infra.Handlers;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * 聊天管理类
 */
public class AVChatProfile {
    private final String TAG = AVChatProfile.class.getSimpleName();
    /**
     * 状态
     */
    private boolean isAVChatting = false;   // 是否处于音视频通话过程中

    public static AVChatProfile getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isAVChatting() {
        return isAVChatting;
    }

    public void setAVChatting(boolean isAVChatting) {
        this.isAVChatting = isAVChatting;
    }

    public void launchActivity(final AVChatData data, final int source) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!DemoCache.isMainTaskLaunching()) {
                    AVChatActivity.launch(DemoCache.getContext(), data, source);
                } else {
                    launchActivity(data, source);
                }
            }
        };
        // 延时发起，主任务仍在启动时再次延后
        Handlers.sharedHandler(DemoCache.getContext()).postDelayed(runnable, 200);
    }

    /**
     * Loading this holder class on the first getInstance call creates the single instance.
     */
    private static class InstanceHolder {
        public final static AVChatProfile instance = new AVChatProfile();
    }
}
