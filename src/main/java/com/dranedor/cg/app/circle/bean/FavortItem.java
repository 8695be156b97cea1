package com.dranedor.cg.app.circle.bean;

import com.dranedor.cg.app.bean.User;

import java.io.Serializable;

/** One like on a post, with the user who gave it. */
public class FavortItem implements Serializable {
    private int id;
    private int associationId;
    private int userId;
    private User.ResultBean user;

    public FavortItem() {
    }

    public FavortItem(int associationId, int id, int userId, User.ResultBean user) {
        this.associationId = associationId;
        this.id = id;
        this.userId = userId;
        this.user = user;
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

    public User.ResultBean getUser() {
        return user;
    }

    public void setUser(User.ResultBean user) {
        this.user = user;
    }
}
