package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/**
 * Response exposing a public list of invitation entries, each with an id code, a friend count,
 * rule text and a download URL.
 */
public class InvitationFriend extends BaseResponse {
    public List<ResultBean> result;

    public class ResultBean {
        public String idCode;
        public int friendNum;
        public String ruleContent;
        public String downloadEwmUrl;
    }
}
