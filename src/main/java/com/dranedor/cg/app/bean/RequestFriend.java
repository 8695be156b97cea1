/*
 * Response carrying a list of friend-request records that can be sorted by nickname. Each record
 * stores the requester's id, avatar and nickname plus block and mute flags. setMyNickName also
 * derives charindex by passing the nickname through PinyinUtils.convertHanzi2Pinyin and
 * upper-casing the result. compareTo orders records by that charindex, so sorting works only after
 * each record has had setMyNickName or setCharindex called.
 */
package com.dranedor.cg.app.bean;

import android.support.annotation.NonNull;

import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.util.PinyinUtils;

import java.util.List;

public class RequestFriend extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Comparable<RequestFriend.ResultBean> {
        private String createTime; //创建时间
        private int friendUserId; // 请求添加好友的用户id
        private String friendHeadPortraitPath; //请求添加好友的用户头像
        private String friendUserNickName; //请求添加好友的用户的昵称信息
        private int id;
        private int myIsBlack; // 是否拉黑 0未拉黑，1拉黑
        private int myIsMute; // 是否禁言，0未禁言，1禁言
        private String myNickName;
        /**
         * The derived sort key. It stays null until setMyNickName or setCharindex runs, and
         * compareTo dereferences it, so both records need a non-null key before they are compared.
         */
        private String charindex;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFriendHeadPortraitPath() {
            return friendHeadPortraitPath;
        }

        public void setFriendHeadPortraitPath(String friendHeadPortraitPath) {
            this.friendHeadPortraitPath = friendHeadPortraitPath;
        }

        public int getFriendUserId() {
            return friendUserId;
        }

        public void setFriendUserId(int friendUserId) {
            this.friendUserId = friendUserId;
        }

        public String getFriendUserNickName() {
            return friendUserNickName;
        }

        public void setFriendUserNickName(String friendUserNickName) {
            this.friendUserNickName = friendUserNickName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMyIsBlack() {
            return myIsBlack;
        }

        public void setMyIsBlack(int myIsBlack) {
            this.myIsBlack = myIsBlack;
        }

        public int getMyIsMute() {
            return myIsMute;
        }

        public void setMyIsMute(int myIsMute) {
            this.myIsMute = myIsMute;
        }

        public String getMyNickName() {
            return myNickName;
        }

        public void setMyNickName(String myNickName) {
            this.myNickName = myNickName;
            // Keeps charindex in step with the nickname, so setting a new nickname also changes
            // where the record sorts.
            setCharindex(PinyinUtils.convertHanzi2Pinyin(myNickName,false));
        }

        @Override
        public int compareTo(@NonNull RequestFriend.ResultBean resultBean) {
            // Plain String comparison of the upper-cased keys, e.g. "ZHANG" sorts before "ZHAO"
            // because 'N' comes before 'O'. Without the upper-casing in setCharindex, "Ma" would
            // sort before "li", since 'M' (77) is below 'l' (108); with it, "LI" comes before
            // "MA".
            return this.getCharindex().compareTo(resultBean.getCharindex());
        }

        public void setCharindex(String charindex){
            // Every path that sets the key goes through here, so all keys are compared in upper
            // case. A null argument throws NullPointerException, because toUpperCase is called on
            // it.
            this.charindex = charindex.toUpperCase();
        }

        public String getCharindex() {
            return charindex;
        }
    }
}
