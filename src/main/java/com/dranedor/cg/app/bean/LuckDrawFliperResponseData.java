/*
 * Holds winner notices, each with the winner's nickname, phone number and prize name as plain
 * Strings. The phone number is stored exactly as received, with no masking or formatting here.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 中奖滚动公告。 */
public class LuckDrawFliperResponseData extends BaseResponse {
    private List<LuckDrawFliperItem> result;

    public List<LuckDrawFliperItem> getResult() {
        return result;
    }

    public void setResult(List<LuckDrawFliperItem> result) {
        this.result = result;
    }

    public static class LuckDrawFliperItem {
        private String nickName;
        private String telNum;
        /**
         * The prize's name, not the winner's; the winner is identified by nickName.
         */
        private String name; // 奖品名

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getTelNum() {
            return telNum;
        }

        public void setTelNum(String telNum) {
            this.telNum = telNum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
