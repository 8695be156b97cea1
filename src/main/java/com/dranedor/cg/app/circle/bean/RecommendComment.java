package com.dranedor.cg.app.circle.bean;

import java.io.Serializable;
import java.util.List;

/** A comment on a recommended post, with a preview of its replies; passed whole in an Intent. */
public class RecommendComment implements Serializable {
    private int id;
    private int userId;
    private String userNickName;
    private String userHeadPortraitPath;
    private String createTime;
    private String content;
    private int replyNum;
    private List<CommentItem> reply;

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

    public String getUserHeadPortraitPath() {
        return userHeadPortraitPath;
    }

    public void setUserHeadPortraitPath(String userHeadPortraitPath) {
        this.userHeadPortraitPath = userHeadPortraitPath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public List<CommentItem> getReply() {
        return reply;
    }

    public void setReply(List<CommentItem> reply) {
        this.reply = reply;
    }
}
