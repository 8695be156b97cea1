/*
 * Holds the generated names as plain Strings, and the caller adds each file's extension before
 * using a name.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 服务端生成的上传文件名（不含扩展名），按请求的个数返回。 */
public class FileName extends BaseResponse {
    private List<String> result;

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}
