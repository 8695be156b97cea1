/*
 * Returns two identifiers for the new group: id numbers it on the app's own server and tid names
 * it on the messaging service. Calls to either side must use the matching identifier, because the
 * two are not interchangeable.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 建群结果。 */
public class GroupAdd extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private int id; // 群id
        private String tid; // 云信群id

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }
    }
}
