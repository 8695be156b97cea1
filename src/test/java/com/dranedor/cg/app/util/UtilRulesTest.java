package com.dranedor.cg.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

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
}
