/*
 * A standalone Serializable media model with the same two fields as
 * Association.ResultBean.ImgsBean. Java treats the two classes as unrelated types.
 */
package com.dranedor.cg.app.bean;

import java.io.Serializable;

/** 帖子的一张图片或一个视频。 */
public class AssociationImgBean implements Serializable {
    private String pathUrl;
    private String coverPathUrl; // 视频封面

    public String getPathUrl() {
        return pathUrl;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public String getCoverPathUrl() {
        return coverPathUrl;
    }

    public void setCoverPathUrl(String coverPathUrl) {
        this.coverPathUrl = coverPathUrl;
    }
}
