/*
 * Two plain string fields with getters and setters; nothing here checks that either one is set.
 */
package com.dranedor.cg.app.bean;

/** 上传后的文件名，作为 JSON 数组提交（视频时 path 为视频，coverPath 为封面）。 */
public class AssociationFile {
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
