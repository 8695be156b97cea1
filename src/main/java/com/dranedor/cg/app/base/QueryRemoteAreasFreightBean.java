package com.dranedor.cg.app.base;

/**
 * Answer to the remote-area freight query: whether the delivery city is remote and, if so, the
 * freight to charge instead of the goods' usual one. Callers read the public fields directly.
 */
public class QueryRemoteAreasFreightBean extends BaseResponse {
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        public int isRemoteAreas; // 1 = 偏远地区
        public float freight;     // 偏远地区运费

        public int getIsRemoteAreas() {
            return isRemoteAreas;
        }

        public void setIsRemoteAreas(int isRemoteAreas) {
            this.isRemoteAreas = isRemoteAreas;
        }

        public float getFreight() {
            return freight;
        }

        public void setFreight(float freight) {
            this.freight = freight;
        }
    }
}
