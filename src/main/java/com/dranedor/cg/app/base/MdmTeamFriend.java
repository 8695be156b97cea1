package com.dranedor.cg.app.base;

import com.dranedor.cg.app.bean.User;

import java.util.List;

/**
 * Answer to a face-to-face group query: the first result carries the group code (mdmCode) and the
 * users who entered the same code nearby so far.
 */
public class MdmTeamFriend extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String code; // 面对面建群码
        private List<User.ResultBean> user; // 已加入的用户

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<User.ResultBean> getUser() {
            return user;
        }

        public void setUser(List<User.ResultBean> user) {
            this.user = user;
        }
    }
}
