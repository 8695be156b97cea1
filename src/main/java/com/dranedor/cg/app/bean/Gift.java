/*
 * Holds the gift catalogue as a versioned list. Each gift carries an id, an image link, a price
 * and a count of how many the user has picked. Every level is Serializable, so the catalogue can
 * be stored as one piece.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** 直播礼物列表（带版本号），整份存入 DataKeeper 的 "gift"。 */
public class Gift extends BaseResponse implements Serializable {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * This field is named version, while City and Country call the same idea versionNum, so
         * code that reads all three must call different getters.
         */
        private int version; // 数据版本
        private List<DataBean> data; // 礼物

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {
            private int id;
            private String pathUrl; // 礼物图片
            /**
             * Stored as a String, so any arithmetic with it needs a parse first.
             */
            private String price;
            /**
             * An int that is never set reads as 0, so a freshly loaded gift starts with none
             * picked.
             */
            private int count; // 已选数量

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPathUrl() {
                return pathUrl;
            }

            public void setPathUrl(String pathUrl) {
                this.pathUrl = pathUrl;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
