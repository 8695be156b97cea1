package com.dranedor.cg.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dranedor.cg.app.bean.QueryShopGoodSimpleMessage.ResultBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Rules of the small utilities that the shop screens show their figures with. */
public class UtilRulesTest {

    @Test
    public void distanceIsWholeMetresAndDescribedByRange() {
        // one degree of longitude on the equator of a 6378137 m sphere
        assertEquals(111319.0, DistanceUtils.getDistance(0, 0, 1, 0), 0.0);
        assertEquals("100m", DistanceUtils.getDistanceDescription(99.9));
        assertEquals("2.3Km", DistanceUtils.getDistanceDescription(2345));
        assertEquals("100.0Km", DistanceUtils.getDistanceDescription(100000));
        assertEquals(">100Km", DistanceUtils.getDistanceDescription(100001));
        assertEquals(">100Km", DistanceUtils.getDistanceDescription(0, 0, 1, 0));
    }

    @Test
    public void amountsAreCutNotRoundedAndPadded() {
        assertEquals("1.23", NumberFormatUtils.exact(2, 1.239));
        assertEquals("-1.23", NumberFormatUtils.exact(2, -1.239));
        assertEquals("1.50", NumberFormatUtils.doubleToAccurateTwoDigits(1.5));
    }

    @Test
    public void courierCodesMapToNames() {
        assertEquals("顺丰速运", ExpressCodeUtil.expressCode.get("shunfeng"));
        assertNull(ExpressCodeUtil.expressCode.get("unknown"));
    }

    private static ResultBean good(int sold, double price) {
        ResultBean good = new ResultBean();
        good.setSellingNum(sold);
        good.setPrice(price);
        return good;
    }

    @Test
    public void goodsSortBySalesOrPriceInTheGivenDirection() {
        ResultBean a = good(5, 30), b = good(9, 10), c = good(1, 20);
        List<ResultBean> goods = new ArrayList<>(Arrays.asList(a, b, c));
        Collections.sort(goods, new ListSortUtil(ListSortUtil.SORT_XIAOLIANG, ListSortUtil.DOWN));
        assertEquals(Arrays.asList(b, a, c), goods);
        Collections.sort(goods, new ListSortUtil(ListSortUtil.SORT_PRICE, ListSortUtil.UP));
        assertEquals(Arrays.asList(b, c, a), goods);
        // an unknown key leaves the order as it is
        Collections.sort(goods, new ListSortUtil(0, ListSortUtil.UP));
        assertEquals(Arrays.asList(b, c, a), goods);
    }
}
