/*
 * Holds a news page with its own code, msg and result fields instead of inheriting them from
 * BaseResponse, so code that takes a BaseResponse cannot take this type. Each ResultBean is one
 * item with a title, label, time, image url and article url, all kept as strings.
 */
package com.dranedor.cg.app.bean.news;

import java.util.List;

/** A page of news items. Unlike the other answers, this one's code is a number (0 is success). */
public class NewsInformationList {
    /**
     * An int that defaults to 0, so an answer that never set code reads as success.
     */
    private int code;
    private String msg;
    /**
     * Null until set; check it before iterating.
     */
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String title;
        private String label;
        /**
         * Kept as the given text; nothing here parses it into a date.
         */
        private String time;
        private String imgurl;
        private String docurl; // article page url

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getDocurl() {
            return docurl;
        }

        public void setDocurl(String docurl) {
            this.docurl = docurl;
        }
    }
}
