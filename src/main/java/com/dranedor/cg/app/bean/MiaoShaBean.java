/*
 * Holds one page of flash-sale entries. Each entry is tied to a product by commodityId, while its
 * own id names the sale. Each entry also carries a name and an image, the sale price as a float,
 * the retail price as a String, the point deduction as a double, and the total and already-taken
 * counts.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 秒杀商品列表（分页）。 */
public class MiaoShaBean extends BaseResponse {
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
        /**
         * id names this sale and commodityId names the product it sells, so the two are not
         * interchangeable.
         */
        private int id; // 秒杀id
        private int commodityId; // 商品id
        private String commodityName;
        private String path; // 图片
        /**
         * A float, while old_price is a String, so comparing the two needs old_price parsed first.
         */
        private float price; // 秒杀价
        private String old_price; // 零售价
        private double deductionIntegral; // 抵扣积分
        private int all_num; // 总数
        /**
         * The stock still left is all_num minus seckill_num, for example 50 in total with 12 taken
         * leaves 38; the setters accept any values, including a taken count above the total.
         */
        private int seckill_num; // 已抢数

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(int commodityId) {
            this.commodityId = commodityId;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public String getOld_price() {
            return old_price;
        }

        public void setOld_price(String old_price) {
            this.old_price = old_price;
        }

        public double getDeductionIntegral() {
            return deductionIntegral;
        }

        public void setDeductionIntegral(double deductionIntegral) {
            this.deductionIntegral = deductionIntegral;
        }

        public int getAll_num() {
            return all_num;
        }

        public void setAll_num(int all_num) {
            this.all_num = all_num;
        }

        public int getSeckill_num() {
            return seckill_num;
        }

        public void setSeckill_num(int seckill_num) {
            this.seckill_num = seckill_num;
        }
    }
}
