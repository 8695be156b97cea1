/*
 * Holds region data as one flat list that encodes a province, city and district tree. The result
 * list wraps versioned payloads, and each DataBean links to its parent only through pid, so
 * callers rebuild the hierarchy by matching one record's pid to another record's id. Every nested
 * type also implements Serializable, which Java serialization of the whole object needs, because
 * it writes each object reachable from the root.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** 省市区数据（带版本号），整份存入 DataKeeper 的 "city"。 */
public class City extends BaseResponse implements Serializable {
    /**
     * Null until set; getResult hands back this same list rather than a copy, so changes made
     * through it alter the stored object.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private int versionNum; // 数据版本
        private List<DataBean> data; // 所有省、市、区

        public int getVersionNum() {
            return versionNum;
        }

        public void setVersionNum(int versionNum) {
            this.versionNum = versionNum;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /** One region; pid 0 is a province, otherwise pid is the parent region's id. */
        public static class DataBean implements Serializable {
            private int id;
            private int pid; // 上级id
            /**
             * A level-3 district's pid is the id of a level-2 city, and that city's own pid is the
             * id of a level-1 province.
             */
            private int level; // 1 省，2 市，3 区县
            private String name;
            /**
             * Kept as a String, so a code with leading zeros keeps them, which an int would not.
             */
            private String cityCode;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }
        }
    }
}
