/*
 * Holds one page of group-buy goods from a BaseResponse-based answer: result carries the goods and
 * page carries the paging data of BaseResponse.PageBean. Each ResultBean pairs the group price
 * with the normal price, and the joined count with the needed count, so a list row can show both.
 */
package com.dranedor.cg.app.fight;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** A page of group-buy (拼团) goods. */
public class FightItemBean extends BaseResponse {
    /**
     * Stays null until it is set or filled from an answer, so callers should check it before
     * iterating.
     */
    private List<ResultBean> result;
    private BaseResponse.PageBean page;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public BaseResponse.PageBean getPage() {
        return page;
    }

    public void setPage(BaseResponse.PageBean page) {
        this.page = page;
    }

    public static class ResultBean {
        private int id;
        private String name;
        private String imgUrl;
        /**
         * groupNum and groupUserCount are independent ints, and nothing here ties one to the
         * other. A missing value reads as 0.
         */
        private int groupNum; // people needed
        private int groupUserCount; // people joined
        /**
         * Prices are floats, so sums across items can carry rounding error; format them for
         * display rather than comparing them exactly.
         */
        private float groupPrice;
        private float price; // normal shop price

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getGroupNum() {
            return groupNum;
        }

        public void setGroupNum(int groupNum) {
            this.groupNum = groupNum;
        }

        public int getGroupUserCount() {
            return groupUserCount;
        }

        public void setGroupUserCount(int groupUserCount) {
            this.groupUserCount = groupUserCount;
        }

        public float getGroupPrice() {
            return groupPrice;
        }

        public void setGroupPrice(float groupPrice) {
            this.groupPrice = groupPrice;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }
    }
}
