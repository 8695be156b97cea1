package com.dranedor.cg.app.bean;

/** A video to upload: object names of the video file and of its cover image. */
public class VideoBean {
    private String path;
    private String coverPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
}
