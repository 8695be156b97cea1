/*
 * Lists the call-screen actions a UI component implements: answering, hanging up or refusing,
 * toggling recording, microphone, speaker and local camera, switching cameras, and converting
 * between audio and video calls.
 */
package com.dranedor.cg.app.avchat;

public interface AVChatUIListener {
    /**
     * 接听
     */
    void onReceive();

    /**
     * 挂断
     */
    void onHangUp();

    /**
     * 拒绝
     */
    void onRefuse();

    /**
     * 录音
     */
    void toggleRecord();

    /**
     * 开/关麦克
     */
    void toggleMute();

    /**
     * 开/关扬声器
     */
    void toggleSpeaker();

    /**
     * 切换前后置摄像头
     */
    void switchCamera();

    /**
     * 开/关本地视频
     */
    void closeCamera();

    /**
     * 音频转视频
     */
    void audioSwitchVideo();

    /**
     * 视频转音频
     */
    void videoSwitchAudio();
}
