/*
 * Holds an album reply: result is a list of day groups, each pairing a date string with that day's
 * posts. The posts reuse Association.ResultBean, so one post model serves both this album and the
 * feed.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 相册：按日期分组的动态。 */
public class AlbumBean extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String date; // yyyy-MM-dd
        /**
         * Shares Association's post type, so any change to that class also changes this payload.
         */
        private List<Association.ResultBean> association; // 当天的动态

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<Association.ResultBean> getAssociation() {
            return association;
        }

        public void setAssociation(List<Association.ResultBean> association) {
            this.association = association;
        }
    }
}
