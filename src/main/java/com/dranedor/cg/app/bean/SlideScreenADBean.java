package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** Lock-screen (slide screen) ads; callers read the public fields directly. */
public class SlideScreenADBean extends BaseResponse {
    public List<ResultBean> result;

    public static class ResultBean {
        public int id;
        public int type; // 0 opens commodityId, otherwise url
        public int commodityId;
        public String url;
        public String imgUrl;
    }
}
