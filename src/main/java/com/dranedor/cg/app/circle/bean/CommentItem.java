package com.dranedor.cg.app.circle.bean;

import com.dranedor.cg.app.bean.User;

import java.io.Serializable;

/** One comment on a post; replyUser* are set when it answers another comment. */
public class CommentItem implements Serializable {
    private int id;
    private int associationId;
    private int userId;
    private String userNickName;
    private int replyUserId;
    private String replyUserNickName;
    private String content;

    public CommentItem() {
    }

    /** A comment that user just wrote on post associationId, not yet listed by the server. */
    public CommentItem(int associationId, String content, int id, int userId,
            User.ResultBean user) {
        this.associationId = associationId;
        this.content = content;
        this.id = id;
        this.userId = userId;
        if (user != null) {
            this.userNickName = user.getNickName();
        }
    }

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
}
