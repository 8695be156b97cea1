/*
 * Lists the groups the user belongs to, each with a numeric id, a separate string id, a name and
 * two image urls. The bean holds values only; any lookup by either id is left to callers.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** The user's groups (teams). */
public class Team extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * id is a number while tid is a String; they are separate keys, and one cannot be derived
         * from the other here.
         */
        private int id;
        private String tid; // NIM team id
        private String name;
        /**
         * Both urls stay null when absent, so image loading must handle null.
         */
        private String iconPathUrl;
        private String ewmPathUrl; // group QR code image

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconPathUrl() {
            return iconPathUrl;
        }

        public void setIconPathUrl(String iconPathUrl) {
            this.iconPathUrl = iconPathUrl;
        }

        public String getEwmPathUrl() {
            return ewmPathUrl;
        }

        public void setEwmPathUrl(String ewmPathUrl) {
            this.ewmPathUrl = ewmPathUrl;
        }
    }
}
