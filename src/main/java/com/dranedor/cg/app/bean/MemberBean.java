/*
 * Holds one page of member-area goods: result lists GoodBean items and page carries paging data.
 * Each item has an id, a name, an image link, a country name, and a current and a former price,
 * both stored as Strings.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 会员专区商品（分页）。 */
public class MemberBean extends BaseResponse {
    /**
     * The list element type is GoodBean rather than ResultBean, so code written for the other
     * paged responses must use this type here.
     */
    private List<GoodBean> result;
    private BaseResponse.PageBean page;

    public List<GoodBean> getResult() {
        return result;
    }

    public void setResult(List<GoodBean> result) {
        this.result = result;
    }

    public BaseResponse.PageBean getPage() {
        return page;
    }

    public void setPage(BaseResponse.PageBean page) {
        this.page = page;
    }

    public static class GoodBean {
        private int id; // 商品id
        private String name;
        private String imgUrl;
        private String countryName;
        private String price;
        /**
         * Both prices are text, so comparing them needs both parsed first.
         */
        private String oldPrice;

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

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public void setOldPrice(String oldPrice) {
            this.oldPrice = oldPrice;
        }
    }
}
