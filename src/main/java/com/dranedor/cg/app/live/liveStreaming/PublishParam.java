package com.dranedor.cg.app.live.liveStreaming;

import java.io.Serializable;

/**
 * Push-stream parameters of a broadcast, handed to LiveRoomActivity.startLive (intent extra
 * "extra_params"). The streaming engine that would use them is not part of this build; the capture
 * screen only shows them.
 */
public class PublishParam implements Serializable {
    private String pushUrl; // 推流地址
    private String definition; // 清晰度，如 "HD"、"SD"
    private boolean openVideo = true;
    private boolean openAudio = true;

    public PublishParam() {
    }

    public PublishParam(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public boolean isOpenVideo() {
        return openVideo;
    }

    public void setOpenVideo(boolean openVideo) {
        this.openVideo = openVideo;
    }

    public boolean isOpenAudio() {
        return openAudio;
    }

    public void setOpenAudio(boolean openAudio) {
        this.openAudio = openAudio;
    }
}
