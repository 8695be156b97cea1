// Part of the replacement backend for the app's HttpConstant endpoints (stand-in for the app's server).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Shops around a point and their local promotions (retailersService). The shops are the mall's
 * (State.shops: name, where each one is, what it sells); how they are rated and which goods types
 * they sell is seed.json's "shopPlaces" (by shopId; none for a shop not there yet), and
 * the promotions are "localPromotions" (by shopId; startTime of a rush sale, "yyyy-MM-dd HH:mm").
 * Error code: 110 no position given.
 */
final class NearbyEndpoints {
    /** How far (metres) "around me" reaches for promotions. */
    static final int PROMOTION_RANGE = 10000;

    private NearbyEndpoints() {
    }

    static void install(Backend backend) {
        final State state = backend.state();

        // HttpConstant.QUERY_POIS_SHOP_FOR_SEARCH: {lat, lng, range (metres; 0, the city or with
        // isShopIndex the nation, is any distance here), key (part of the name or address),
        // commodityTypeId?, orderType (0 nearest, 1 best rated, 2 newest, 3 most buyers; others
        // nearest), pageNum} -> a page of the shops: [{id, name, img, address,
        // manCommodity, menModel, commodityNum, buyerNum, range (metres away), star, minDiscount,
        // shopUnderLine, lat, lng, user: {cityName, cytVipYear}}] with the plain envelope field page
        backend.route("retailersService/queryPoisShopForSearch", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject at = position(body);
                if (at == null) return Reply.fail("110", "请先定位");
                int range = body.getIntValue("range");
                String key = UserEndpoints.text(body, "key");
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject shop : state.shops.values()) {
                    JSONObject place = place(state, shop.getIntValue("id"));
                    int metres = (int) Math.round(ShopEndpoints.metres(at, shop));
                    if (range > 0 && metres > range) continue;
                    if (!shop.getString("name").contains(key) && !shop.getString("address").contains(key)) continue;
                    if (body.containsKey("commodityTypeId")
                            && !place.getJSONArray("commodityTypeIds").contains(body.getIntValue("commodityTypeId"))) {
                        continue;
                    }
                    JSONObject v = new JSONObject(true);
                    v.put("id", shop.getIntValue("id"));
                    v.put("name", shop.getString("name"));
                    JSONArray imgs = shop.getJSONArray("imgs");
                    v.put("img", state.fileUrl(imgs == null || imgs.isEmpty() ? "" : imgs.getString(0)));
                    v.put("address", shop.getString("address"));
                    v.put("manCommodity", shop.getString("manCommodity"));
                    v.put("menModel", 0);
                    v.put("commodityNum", place.getIntValue("commodityNum"));
                    v.put("buyerNum", place.getIntValue("buyerNum"));
                    v.put("range", metres);
                    v.put("star", place.getDoubleValue("star"));
                    v.put("minDiscount", place.getString("minDiscount"));
                    v.put("shopUnderLine", shop.getDoubleValue("shopUnderLine"));
                    v.put("lat", shop.getDoubleValue("lat"));
                    v.put("lng", shop.getDoubleValue("lng"));
                    JSONObject user = new JSONObject(true);
                    user.put("cityName", shop.getString("cityName"));
                    user.put("cytVipYear", 0);
                    v.put("user", user);
                    found.add(v);
                }
                int orderType = body.getIntValue("orderType");
                final String order = orderType >= 1 && orderType <= 3 ? new String[]{"star", "id", "buyerNum"}[orderType - 1] : "range";
                Collections.sort(found, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        int c = Double.compare(a.getDoubleValue(order), b.getDoubleValue(order));
                        return "range".equals(order) ? c : -c;
                    }
                });
                return ShopEndpoints.page(found, body);
            }
        });

        // HttpConstant.QUERY_SIDE_COMMODITY: {lat, lng, pageNum} -> a page of the promotions of the
        // shops within PROMOTION_RANGE, nearest shop first: [{id, objId, name, imgUrl, price,
        // oldPrice, introduce, consIntegral, buyType (0 exchange, 1 rush sale), shop: {name},
        // countDownUtils: {time (seconds to the start, negative once started), date}}]
        backend.route("retailersService/querySideCommodity", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject at = position(body);
                if (at == null) return Reply.fail("110", "请先定位");
                final List<JSONObject> found = new ArrayList<>();
                final List<Integer> metres = new ArrayList<>();
                for (Object o : state.seedArray("localPromotions")) {
                    JSONObject p = (JSONObject) o;
                    JSONObject shop = state.shop(p.get("shopId"));
                    int d = shop == null ? Integer.MAX_VALUE : (int) Math.round(ShopEndpoints.metres(at, shop));
                    if (d > PROMOTION_RANGE) continue;
                    JSONObject v = new JSONObject(true);
                    for (String key : new String[]{"id", "objId", "buyType"}) v.put(key, p.getIntValue(key));
                    for (String key : new String[]{"name", "price", "oldPrice", "introduce"}) v.put(key, p.getString(key));
                    v.put("imgUrl", state.fileUrl(p.getString("imgPath")));
                    v.put("consIntegral", p.getDoubleValue("consIntegral"));
                    JSONObject shopRef = new JSONObject(true);
                    shopRef.put("name", shop.getString("name"));
                    v.put("shop", shopRef);
                    JSONObject countDown = new JSONObject(true);
                    long start = startMillis(p.getString("startTime"));
                    long seconds = (start - System.currentTimeMillis()) / 1000;
                    countDown.put("time", seconds);
                    countDown.put("date", seconds > 0
                            ? String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60) : "");
                    v.put("countDownUtils", countDown);
                    int insertAt = 0;
                    while (insertAt < metres.size() && metres.get(insertAt) <= d) insertAt++;
                    found.add(insertAt, v);
                    metres.add(insertAt, d);
                }
                return ShopEndpoints.page(found, body);
            }
        });
    }

    /** The shop's rating figures from seed.json's "shopPlaces", empty for a shop not there. */
    private static JSONObject place(State state, int shopId) {
        for (Object o : state.seedArray("shopPlaces")) {
            if (((JSONObject) o).getIntValue("shopId") == shopId) return (JSONObject) o;
        }
        JSONObject none = new JSONObject();
        none.put("commodityTypeIds", new JSONArray());
        return none;
    }

    /** {lat, lng} of the request, or null when it gives none. */
    private static JSONObject position(JSONObject body) {
        try {
            JSONObject at = new JSONObject(true);
            at.put("lat", Double.parseDouble(UserEndpoints.text(body, "lat")));
            at.put("lng", Double.parseDouble(UserEndpoints.text(body, "lng")));
            return at.getDoubleValue("lat") == 0 && at.getDoubleValue("lng") == 0 ? null : at;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The start of a rush sale; a promotion without one has started now. */
    private static long startMillis(String time) {
        try {
            return time == null ? System.currentTimeMillis() : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time).getTime();
        } catch (java.text.ParseException e) {
            return System.currentTimeMillis();
        }
    }
}
