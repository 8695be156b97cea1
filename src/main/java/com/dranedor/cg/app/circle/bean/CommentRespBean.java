package com.dranedor.cg.app.circle.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** Answer to adding a comment, or a page of comments: the post's comments. */
public class CommentRespBean extends BaseResponse {
    private List<CommentItem> result;

    public List<CommentItem> getResult() {
        return result;
    }

    public void setResult(List<CommentItem> result) {
        this.result = result;
    }
}
