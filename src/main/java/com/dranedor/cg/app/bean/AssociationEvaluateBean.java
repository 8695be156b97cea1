/*
 * Models one comment on a post: its author (userId, userNickName), the post it belongs to
 * (associationId), an optional reply target (replyUserId, replyUserNickName), the text and the
 * time. It is Serializable and has only getters and setters, so whether a comment is shown as a
 * reply depends on the reader checking replyUserId.
 */
package com.dranedor.cg.app.bean;

import java.io.Serializable;

/** 帖子的一条评论（AssociationBean.evaluate 的元素）；replyUserId 为 0 表示没有回复对象。 */
public class AssociationEvaluateBean implements Serializable {
    private int id;
    /**
     * Links the comment back to its post's id.
     */
    private int associationId;
    private int userId;
    private String userNickName;
    /**
     * Read together with replyUserNickName; the nickname alone does not decide whether the comment
     * is a reply.
     */
    private int replyUserId;
    private String replyUserNickName;
    private String content;
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAssociationId() {
        return associationId;
    }

    public void setAssociationId(int associationId) {
        this.associationId = associationId;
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

    public int getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(int replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserNickName() {
        return replyUserNickName;
    }

    public void setReplyUserNickName(String replyUserNickName) {
        this.replyUserNickName = replyUserNickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
