/*
 * Comparator for shop goods by sales count or by price, ascending or descending. The constructor
 * picks the key from index (SORT_XIAOLIANG or SORT_PRICE) and the direction from state (UP or
 * DOWN). Any other index or state makes every pair compare equal, so a stable sort leaves the
 * order as it was.
 */
package com.dranedor.cg.app.util;

import com.dranedor.cg.app.bean.QueryShopGoodSimpleMessage;

import java.util.Comparator;

public class ListSortUtil implements Comparator<QueryShopGoodSimpleMessage.ResultBean> {

    public static final int SORT_XIAOLIANG =11;
    public static final int SORT_PRICE =12;
    /**
     * These also serve as compare results: UP is 1 and DOWN is -1.
     */
    public static final int UP = 1;
    public static final int DOWN = -1;
    private boolean mXiaoLiang = false;
    private boolean mPrice = false;
    private int mSortState = 0;
    public ListSortUtil(int index, int state) {
        if (index == SORT_XIAOLIANG) {
            mXiaoLiang = true;
        } else if (index == SORT_PRICE) {

            mPrice = true;
        }

        mSortState = state;
    }

    @Override
    public int compare(QueryShopGoodSimpleMessage.ResultBean lhs, QueryShopGoodSimpleMessage.ResultBean rhs) {
        // UP sorts ascending: with prices 5 and 8, sortUp returns DOWN (-1), so the 5 comes first.
        if (mSortState == UP) {
            return sortUp( lhs, rhs);
        } else if (mSortState == DOWN) {
            return  sortDown(lhs, rhs);
        } else {
            return 0;
        }
    }
    private int sortUp(QueryShopGoodSimpleMessage.ResultBean left, QueryShopGoodSimpleMessage.ResultBean right) {
        if (mXiaoLiang) {
            if (left.getSellingNum() > right.getSellingNum()) {
                return UP;
            } else if (left.getSellingNum() < right.getSellingNum()) {
                return DOWN;
            } else {
                return 0;
            }
        } else if (mPrice) {
            if (left.getPrice() > right.getPrice()) {
                return UP;
            } else if (left.getPrice() < right.getPrice()) {
                return DOWN;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }
    /**
     * Mirrors sortUp with the signs swapped, which gives descending order.
     */
    private int sortDown(QueryShopGoodSimpleMessage.ResultBean left, QueryShopGoodSimpleMessage.ResultBean right) {
        if (mXiaoLiang) {
            if (left.getSellingNum() > right.getSellingNum()) {
                return DOWN;
            } else if (left.getSellingNum() < right.getSellingNum()) {
                return UP;
            } else {
                return 0;
            }
        } else if (mPrice) {
            if (left.getPrice() > right.getPrice()) {
                return DOWN;
            } else if (left.getPrice() < right.getPrice()) {
                return UP;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }



}
