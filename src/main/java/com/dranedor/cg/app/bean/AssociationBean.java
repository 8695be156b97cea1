/*
 * Serializable holder for one post: author id, nickname and avatar, text, like, comment and share
 * counts, and flags for whether the user has liked it, where its images came from and whether it
 * is open, plus its image and evaluation lists. It only stores and returns values, so the int
 * flags keep the 0/1 codes described on the fields exactly as received. Java serialization of an
 * instance also requires the lists and their element types to be serializable.
 */
package com.dranedor.cg.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 社会贡献
 */
public class AssociationBean implements Serializable {
    /**
     * 帖子id
     */
    private int id;
    /**
     * 发帖人id
     */
    private int userId;
    /**
     *发帖人昵称
     */
    private String userNickName;
    /**
     * 发帖人头像
     */
    private String userHeadPortraitPathUrl;
    /**
     * 贴子内容
     */
    private String content;
    /**
     * 点赞次数
     */
    private int fabNum;
    /**
     *评论次数
     */
    private int evaluateNum;
    /**
     * 转发次数
     */
    private int shareNum;
    /**
     * 是否已经点过赞
     */
    private int isUserFab;
    /**
     * 0图片为手机摄像拍照，1图片为系统相册
     */
    private int imgsType;
    /**
     * 贴子是否开放 0开放，1不开放
     */
    private int isOpen;
    /**
     * Kept as a String rather than a numeric flag like the others; nothing here parses or checks
     * it.
     */
    private String followed;
    /**
     * Creation time as a String; this class neither parses nor orders by it.
     */
    private String createTime;

    /**
     * No initializer, unlike the list in AdvertisementBeanResp, so getImgs returns null until
     * setImgs runs.
     */
    private List<AssociationImgBean> imgs;
    /**
     * Evaluations attached to the post; also null until set, so callers should check it before
     * iterating.
     */
    private List<AssociationEvaluateBean> evaluate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserHeadPortraitPathUrl() {
        return userHeadPortraitPathUrl;
    }

    public void setUserHeadPortraitPathUrl(String userHeadPortraitPathUrl) {
        this.userHeadPortraitPathUrl = userHeadPortraitPathUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFabNum() {
        return fabNum;
    }

    public void setFabNum(int fabNum) {
        this.fabNum = fabNum;
    }

    public int getEvaluateNum() {
        return evaluateNum;
    }

    public void setEvaluateNum(int evaluateNum) {
        this.evaluateNum = evaluateNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    /**
     * Returned as the raw int; nothing here maps it to a boolean, so any value other than the
     * expected codes passes through unchanged.
     */
    public int getIsUserFab() {
        return isUserFab;
    }

    public void setIsUserFab(int isUserFab) {
        this.isUserFab = isUserFab;
    }

    public int getImgsType() {
        return imgsType;
    }

    public void setImgsType(int imgsType) {
        this.imgsType = imgsType;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getFollowed() {
        return followed;
    }

    public void setFollowed(String followed) {
        this.followed = followed;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<AssociationImgBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<AssociationImgBean> imgs) {
        this.imgs = imgs;
    }

    public List<AssociationEvaluateBean> getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(List<AssociationEvaluateBean> evaluate) {
        this.evaluate = evaluate;
    }
}
