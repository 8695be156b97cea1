/*
 * Wraps a versioned country list whose entries reuse Category.ChildsBean rather than a type of
 * their own, so any change to that type also changes what this list holds.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** 商品国家/地区列表（带版本号），整份存入 DataKeeper 的 "country"。 */
public class Country extends BaseResponse implements Serializable {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private int versionNum; // 数据版本
        /**
         * Serializing a Country also writes every element of this list, so Java serialization
         * succeeds only if Category.ChildsBean supports it.
         */
        private List<Category.ChildsBean> data; // 国家列表

        public int getVersionNum() {
            return versionNum;
        }

        public void setVersionNum(int versionNum) {
            this.versionNum = versionNum;
        }

        public List<Category.ChildsBean> getData() {
            return data;
        }

        public void setData(List<Category.ChildsBean> data) {
            this.data = data;
        }
    }
}
