/*
 * Event object pairing a ChageType, which tells whether the user state concerns the team view or
 * the identity view, with the User.ResultBean it applies to. Both are set in the constructor, and
 * their setters are private.
 */
package com.dranedor.cg.app.event;

import com.dranedor.cg.app.bean.User;

//用来将用户状态更新
public class UserStateEvent {

    /**
     * 当前用户的状态是看团队，还是身份
     */
    public enum ChageType{
        MINE_TEAM , //我的团队
        IDENTITY    //我的身份
    }

    public UserStateEvent(ChageType changeType, User.ResultBean resultBean) {
        this.changeType =changeType;
        userBean = resultBean;
    }


    private User.ResultBean userBean;
    /**
     * Public, so other classes can assign it directly even though setChangeType is private.
     */
    public ChageType changeType;

    public ChageType getChangeType() {
        return changeType;
    }

    private void setChangeType(ChageType changeType) {
        this.changeType = changeType;
    }

    public User.ResultBean getUserBean() {
        return userBean;
    }

    private void setUserBean(User.ResultBean userBean) {
        this.userBean = userBean;
    }
}
