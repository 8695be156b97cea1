/*
 * Response that adds a result list of RecommendComment entries to whatever BaseResponse carries,
 * exposed through a plain getter and setter.
 */
package com.dranedor.cg.app.circle.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

public class RecommendCommentRespBean extends BaseResponse {

    private List<RecommendComment> result;

    public List<RecommendComment> getResult() {
        return result;
    }

    public void setResult(List<RecommendComment> result) {
        this.result = result;
    }
}
