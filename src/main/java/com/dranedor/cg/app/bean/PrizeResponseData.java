/*
 * Carries my prizes as a list of PrizeItemData, each with a type code, name, image URL and
 * creation date, on top of the base response fields.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 我的奖品列表。 */
public class PrizeResponseData extends BaseResponse {
    private List<PrizeItemData> result;

    public List<PrizeItemData> getResult() {
        return result;
    }

    public void setResult(List<PrizeItemData> result) {
        this.result = result;
    }

    public static class PrizeItemData {
        /**
         * Codes outside 1 to 4, including the 0 left when the field is missing, match none of the
         * listed kinds.
         */
        private int type; // 1 积分，2 神秘大礼，3 现金红包，4 其他
        private String name;
        private String pathUrl;
        /**
         * A string in the sender's format; nothing here parses it.
         */
        private String createDate;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPathUrl() {
            return pathUrl;
        }

        public void setPathUrl(String pathUrl) {
            this.pathUrl = pathUrl;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
