/*
 * Response holding a list of communities, each exposing its name and id as public fields. The
 * result list is explicitly null until set.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

public class CommunityBean extends BaseResponse {
    private List<CommunityResult> result = null;

    public List<CommunityResult> getResult() {
        return result;
    }

    public void setResult(List<CommunityResult> result) {
        this.result = result;
    }

    public static class CommunityResult{
        public String communityName;
        public int id;
    }
}
