// Part of the replacement backend for the app's HttpConstant endpoints (stand-in for the app's server).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The mall (retailersService, mpService): the home page's categories and goods, the rush-buy
 * release times and shops' offline payment terms. Categories, release times and shops come from
 * seed.json; goods from the goods on sale. Error codes: 104 no such user, 301 no such shop,
 * 302 the shop takes no offline payment.
 */
final class ShopEndpoints {
    /** Goods per page of the home page's lists. */
    static final int PAGE_SIZE = 20;

    private ShopEndpoints() {
    }

    static void install(Backend backend) {
        final State state = backend.state();

        // HttpConstant.QUERY_SHOP_HOME_ADS: {} -> [{commodityType: [{id, name, iconPath (URL),
        // colorOne, colorTwo}], commodityTypeOption: [{id, name}]}]
        backend.route("retailersService/queryShopHomeADS", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONArray types = new JSONArray();
                for (Object o : state.seedArray("commodityTypes")) {
                    JSONObject t = (JSONObject) ((JSONObject) o).clone();
                    t.put("iconPath", state.fileUrl(t.getString("iconPath")));
                    types.add(t);
                }
                JSONObject result = new JSONObject(true);
                result.put("commodityType", types);
                result.put("commodityTypeOption", state.seedArray("commodityTypeOptions"));
                return Reply.ok(UserEndpoints.list(result));
            }
        });

        // HttpConstant.QUERY_SHOP_HOME_ADS_COMMODITY: {pageNum (from 1), commodityOptionTypeId} ->
        // a page of the goods on sale under that option: [{id, name, imgUrl, price, oldPrice,
        // deductionIntegral, countryName, sellingNum, profitGrade}] with the plain envelope field
        // page {number, size, totalElements, totalPages}
        backend.route("retailersService/queryShopHomeADSCommodity", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                int option = body.getIntValue("commodityOptionTypeId");
                JSONArray all = new JSONArray();
                for (JSONObject c : state.commodities) {
                    if (c.getIntValue("commodityOptionTypeId") == option) all.add(c);
                }
                int pageNum = Math.max(1, body.getIntValue("pageNum"));
                int from = Math.min(all.size(), (pageNum - 1) * PAGE_SIZE);
                JSONArray result = new JSONArray(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
                JSONObject page = new JSONObject(true);
                page.put("number", pageNum);
                page.put("size", PAGE_SIZE);
                page.put("totalElements", all.size());
                page.put("totalPages", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
                return Reply.ok(result).with("page", page);
            }
        });

        // HttpConstant.QUERY_RELEASE_TIMELT: {} -> [{id, startTime, endTime}] the rush-buy release
        // times of the day
        backend.route("mpService/queryReleaseTimelt", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                return Reply.ok(state.seedArray("releaseTimes"));
            }
        });

        // HttpConstant.LOAD_UNDER_LINE_PAY: {userId, shopId} -> [{shopName, shopUnderLine,
        // shopUnderLineUp, shopUnderLineUse, shopUnderLineUseUp, userIntegral, integralPrice}]: the
        // shop's offline payment terms (points given and usable: share of the amount and cap), the
        // payer's points and the value of one point
        backend.route("retailersService/loadShopUnderLinePay", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account payer = state.user(body.get("userId"));
                if (payer == null) return Reply.fail("104", "用户不存在");
                JSONObject shop = null;
                for (Object o : state.seedArray("shops")) {
                    if (UserEndpoints.text(body, "shopId").equals(((JSONObject) o).getString("id"))) {
                        shop = (JSONObject) o;
                    }
                }
                if (shop == null) return Reply.fail("301", "店铺不存在");
                if (shop.getIntValue("isShopUnderLinePay") != 0) return Reply.fail("302", "该店铺未开通线下支付");
                JSONObject result = new JSONObject(true);
                result.put("shopName", shop.getString("shopName"));
                for (String key : new String[]{"shopUnderLine", "shopUnderLineUp", "shopUnderLineUse", "shopUnderLineUseUp"}) {
                    result.put(key, shop.getDoubleValue(key));
                }
                result.put("userIntegral", payer.profile.getDoubleValue("integral"));
                result.put("integralPrice", state.seed.getDoubleValue("integralPrice"));
                return Reply.ok(UserEndpoints.list(result));
            }
        });
    }
}
