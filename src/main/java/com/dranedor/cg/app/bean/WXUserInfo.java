package com.dranedor.cg.app.bean;

import java.io.Serializable;

/** WeChat user info kept in the data keeper as "wxdata" for WeChat login. */
public class WXUserInfo implements Serializable {
    private String openid;
    private String nickname;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
