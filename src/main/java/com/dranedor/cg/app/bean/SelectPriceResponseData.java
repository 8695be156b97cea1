package com.dranedor.cg.app.bean;

import java.io.Serializable;

/** Holder for the fixed VIP price choices. */
public class SelectPriceResponseData {
    /** One price choice: id is its 1-based position. */
    public static class SelectPrice implements Serializable {
        private int id;
        private String price;

        public SelectPrice() {
        }

        public SelectPrice(int id, String price) {
            this.id = id;
            this.price = price;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
