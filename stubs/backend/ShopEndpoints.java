// Part of the replacement backend for the app's HttpConstant endpoints (stand-in for the app's server).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The mall as a buyer sees it (retailersService, mpService and the buyer's userService parts):
 * the home page's categories and goods, goods lists and details, search, shops and their
 * categories, favourites, the shopping cart, reviews, daily check-in, rush-buy release times and
 * shops' offline payment terms. Shops, goods and categories come from seed.json until the selling
 * screens create them. Error codes: 104 no such user, 110 missing field, 301 no such shop,
 * 302 the shop takes no offline payment, 303 no such goods, 304 not enough stock, 305 spec not
 * chosen, 306 favourite exists / missing, 307 own shop or goods, 308 cart line missing,
 * 309 checked in today.
 */
final class ShopEndpoints {
    /** Rows per page of the paged lists (page), where no other size is given. */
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
                    JSONObject t = ((JSONObject) o).clone();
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
        // a page of the goods on sale under that option (list rows, see State.commoditySummary)
        // with the plain envelope field page {number, size, totalElements, totalPages}
        backend.route("retailersService/queryShopHomeADSCommodity", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                int option = body.getIntValue("commodityOptionTypeId");
                List<JSONObject> all = new ArrayList<>();
                for (JSONObject c : state.commodities) {
                    if (c.getIntValue("commodityOptionTypeId") == option && onSale(c)) all.add(state.commoditySummary(c));
                }
                return page(all, body);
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
        // shop's offline payment terms (one point given / usable per so many yuan, and the caps), the
        // payer's points and the value of one point
        backend.route("retailersService/loadShopUnderLinePay", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account payer = state.user(body.get("userId"));
                if (payer == null) return Reply.fail("104", "用户不存在");
                JSONObject shop = state.shop(body.get("shopId"));
                if (shop == null) return Reply.fail("301", "店铺不存在");
                if (shop.getIntValue("isShopUnderLinePay") != 0) return Reply.fail("302", "该店铺未开通线下支付");
                JSONObject result = new JSONObject(true);
                result.put("shopName", shop.getString("name"));
                for (String key : new String[]{"shopUnderLine", "shopUnderLineUp", "shopUnderLineUse", "shopUnderLineUseUp"}) {
                    result.put(key, shop.getDoubleValue(key));
                }
                result.put("userIntegral", payer.profile.getDoubleValue("integral"));
                result.put("integralPrice", state.seed.getDoubleValue("integralPrice"));
                return Reply.ok(UserEndpoints.list(result));
            }
        });

        // HttpConstant.QIANDAO: {userId} -> [{integral}]: the day's check-in gives seed.json
        // "signInIntegral" points, once a day
        backend.route("userService/addUserSignIn", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
                Set<String> days = state.signIns.get(a.id);
                if (days == null) state.signIns.put(a.id, days = new HashSet<>());
                if (!days.add(today)) return Reply.fail("309", "今天已经签到过了");
                double integral = state.seed.getDoubleValue("signInIntegral");
                state.move(a, "integral", integral, "signIn", "每日签到");
                JSONObject r = new JSONObject(true);
                r.put("integral", String.valueOf((int) integral));
                return Reply.ok(UserEndpoints.list(r), "签到成功");
            }
        });

        // HttpConstant.QUERY_COMMODITY_TYPE: {} -> [{id, name, iconPath, iconPathUrl, childs: [the
        // same, down to the leaves]}] the mall's category tree (seed.json commodityTypes and their
        // commodityTypeChilds)
        backend.route("retailersService/queryCommodityType", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONArray result = new JSONArray();
                for (Object o : state.seedArray("commodityTypes")) result.add(category(state, (JSONObject) o));
                return Reply.ok(result);
            }
        });

        // HttpConstant.QUERYROOMCITY: {level (a top category's id)} -> [{id, name}] its
        // sub-categories, as the local-specialties page lists them
        backend.route("systemService/queryRoomCity", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONArray result = new JSONArray();
                for (JSONObject child : childTypes(state, body.getIntValue("level"))) {
                    JSONObject c = new JSONObject(true);
                    c.put("id", child.getIntValue("id"));
                    c.put("name", child.getString("name"));
                    result.add(c);
                }
                return Reply.ok(result);
            }
        });

        // HttpConstant.QUERY_SHOP_COMMODITY: filters, each optional: name (part of the goods'
        // name), shopId, countryId, commodityTypeId (a category: goods in it or under it),
        // commodityTypeIds ("id,id": categories of the goods or of their parent), shopCommodityTypeId (a shop category; -1 the newest first),
        // status (default 0: on sale, 1 off sale), applyState (default 0: passed, 1 under audit); order 1 by price, 2 by sales, else by newest; orderType 1
        // descending; pageNum -> a page of list rows
        backend.route("retailersService/queryShopCommodity", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                String name = UserEndpoints.text(body, "name");
                String typeIds = "," + UserEndpoints.text(body, "commodityTypeIds").replace(" ", "") + ",";
                int status = body.getIntValue("status");
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject c : state.commodities) {
                    if (c.getIntValue("status") != status || c.getIntValue("applyState") != body.getIntValue("applyState")
                            || !c.getString("name").contains(name)
                            || !matches(body, "shopId", c.getIntValue("shopId"))
                            || !matches(body, "countryId", c.getIntValue("countryId"))
                            || typeIds.length() > 2 && !typeIds.contains("," + c.getIntValue("commodityTypeId") + ",")
                            && !typeIds.contains("," + parentType(state, c.getIntValue("commodityTypeId")) + ",")) {
                        continue;
                    }
                    int type = body.getIntValue("commodityTypeId");
                    if (type != 0 && !typeWithin(state, c.getIntValue("commodityTypeId"), type)) continue;
                    int shopType = body.getIntValue("shopCommodityTypeId");
                    if (shopType > 0 && c.getIntValue("shopCommodityTypeId") != shopType
                            && parentShopType(state, c.getIntValue("shopCommodityTypeId")) != shopType) {
                        continue;
                    }
                    found.add(c);
                }
                final String order = UserEndpoints.text(body, "order");
                Comparator<JSONObject> by = new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        if ("1".equals(order)) return Double.compare(a.getDoubleValue("price"), b.getDoubleValue("price"));
                        if ("2".equals(order)) return Integer.compare(a.getIntValue("sellingNum"), b.getIntValue("sellingNum"));
                        return Integer.compare(b.getIntValue("id"), a.getIntValue("id"));
                    }
                };
                Collections.sort(found, "1".equals(UserEndpoints.text(body, "orderType")) ? Collections.reverseOrder(by) : by);
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject c : found) rows.add(state.commoditySummary(c));
                return page(rows, body);
            }
        });

        // HttpConstant.QUERY_SHOP_COMMODITY_BY_ID: {id, userId} -> [the goods with images and
        // introduceImgs [{path, pathUrl}], spe (groups with their childs), countryName, isCollection
        // (0 the user's favourite), evaluate (the two latest reviews), shop {id, name, img,
        // buyerNum, commodityNum, manCommodity, menModel, user (the owner)}]
        backend.route("retailersService/queryShopCommodityById", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject c = state.commodity(body.get("id"));
                if (c == null) return Reply.fail("303", "商品不存在");
                JSONObject v = goods(state, c, state.user(body.get("userId")));
                v.put("isDirectSeeding", 1);
                return Reply.ok(UserEndpoints.list(v));
            }
        });

        // HttpConstant.ADD_SC_SEARCH_KEY: {key, type (1 goods, 2 shops)} -> no result; the
        // keyword is counted
        backend.route("retailersService/addSCSearchKey", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                String key = UserEndpoints.text(body, "key");
                if (key.isEmpty()) return Reply.fail("110", "搜索关键字不能为空");
                String type = UserEndpoints.text(body, "type");
                Map<String, Integer> keys = state.searchKeys.get(type);
                if (keys == null) state.searchKeys.put(type, keys = new LinkedHashMap<>());
                keys.put(key, keys.containsKey(key) ? keys.get(key) + 1 : 1);
                return Reply.ok(null);
            }
        });

        // HttpConstant.QUERY_SHOP_FOR_SEARCH: {key (part of the shop's name or main goods),
        // queryType (0 by goods count, 1 by buyers, 2 by distance from lat/lng), pageNum} -> a page
        // of QuerySimpleShop rows {id, name, img, address, manCommodity, menModel, commodityNum,
        // buyerNum, range (metres), lat, lng, user {cityName, cytVipYear}}
        backend.route("retailersService/queryShopForSearch", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                String key = UserEndpoints.text(body, "key");
                final int queryType = body.getIntValue("queryType");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject shop : state.shops.values()) {
                    if (!shop.getString("name").contains(key) && !String.valueOf(shop.getString("manCommodity")).contains(key)) continue;
                    JSONObject r = state.shopSummary(shop);
                    r.put("address", shop.getString("address"));
                    r.put("lat", shop.getDoubleValue("lat"));
                    r.put("lng", shop.getDoubleValue("lng"));
                    r.put("range", (int) metres(body, shop));
                    JSONObject owner = state.user(shop.get("userId")).profile;
                    JSONObject user = new JSONObject(true);
                    user.put("cityName", owner.getString("cityName"));
                    user.put("cytVipYear", owner.getIntValue("cytVipYear"));
                    r.put("user", user);
                    rows.add(r);
                }
                Collections.sort(rows, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        if (queryType == 2) return Integer.compare(a.getIntValue("range"), b.getIntValue("range"));
                        String key = queryType == 1 ? "buyerNum" : "commodityNum";
                        return Integer.compare(b.getIntValue(key), a.getIntValue(key));
                    }
                });
                return page(rows, body);
            }
        });

        // HttpConstant.QUERY_SHOP: {id, loginUserId} or, from the merchant's home, {userId} (the
        // owner's own shop; [] before one is opened) -> [the shop (QueryShop fields) with imgs
        // [{path, pathUrl}], commodityNum, collectionNum (its followers), isCollection (0 the
        // viewer follows it), user (the owner) and the figures of the day, todayOrderNum and
        // todayOrderPirce (SellerEndpoints.dayFigures)]
        backend.route("retailersService/queryShop", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account viewer = state.user(body.get(body.containsKey("id") ? "loginUserId" : "userId"));
                if (!body.containsKey("id")) {
                    if (viewer == null) return Reply.fail("104", "用户不存在");
                    if (viewer.profile.getIntValue("shopId") == 0) return Reply.ok(new JSONArray());
                }
                JSONObject shop = state.shop(body.containsKey("id") ? body.get("id") : viewer.profile.get("shopId"));
                if (shop == null) return Reply.fail("301", "店铺不存在");
                JSONObject v = shop.clone();
                v.putAll(state.shopSummary(shop));
                v.put("imgs", state.files(shop, "imgs"));
                int followers = 0;
                for (JSONObject c : state.favourites) {
                    if (c.getIntValue("type") == 0 && c.getIntValue("objId") == shop.getIntValue("id")) followers++;
                }
                v.put("collectionNum", followers);
                v.put("isCollection", viewer != null && state.collection(viewer.id, 0, shop.getIntValue("id")) != null ? 0 : 1);
                v.put("user", state.view(state.user(shop.get("userId")), viewer));
                SellerEndpoints.dayFigures(state, v);
                return Reply.ok(UserEndpoints.list(v));
            }
        });

        // HttpConstant.QUERY_SHOP_COMMODITY_TYPE: {shopId} -> [{id, parentId, name, childs: [{id,
        // name}]}] the shop's own categories, top ones with their children
        backend.route("retailersService/queryShopCommodityType", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                int shopId = body.getIntValue("shopId");
                JSONArray result = new JSONArray();
                for (JSONObject t : state.shopCommodityTypes) {
                    if (t.getIntValue("shopId") != shopId || t.getIntValue("parentId") != 0) continue;
                    JSONObject top = pick(t, "id", "parentId", "name");
                    JSONArray childs = new JSONArray();
                    for (JSONObject c : state.shopCommodityTypes) {
                        if (c.getIntValue("parentId") == t.getIntValue("id")) childs.add(pick(c, "id", "name"));
                    }
                    top.put("childs", childs);
                    result.add(top);
                }
                return Reply.ok(result);
            }
        });

        // HttpConstant.QUERY_SHOP_ENTERPRISE_AUTH: {userId (the shop's owner)} -> [the owner's
        // enterprise certification (QueryDianPuAuth fields)], [] when none was sent
        backend.route("retailersService/queryShopEnterpriseAuth", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject auth = MeEndpoints.enterpriseAuth(state, body.getIntValue("userId"));
                return Reply.ok(auth == null ? new JSONArray() : UserEndpoints.list(auth));
            }
        });

        // HttpConstant.ADD_COLLECTION: {userId, type (0 a shop, 1 goods), objId} -> no result
        backend.route("userService/addCollection", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                int type = body.getIntValue("type");
                int objId = body.getIntValue("objId");
                JSONObject shop = type == 0 ? state.shop(objId) : state.commodity(objId) == null ? null
                        : state.shop(state.commodity(objId).get("shopId"));
                if (shop == null) return type == 0 ? Reply.fail("301", "店铺不存在") : Reply.fail("303", "商品不存在");
                if (shop.getIntValue("userId") == a.id) return Reply.fail("307", type == 0 ? "不能关注自己的店铺" : "您不能收藏自己的商品");
                if (state.collection(a.id, type, objId) != null) return Reply.fail("306", type == 0 ? "已经关注过了" : "已经收藏过了");
                JSONObject c = new JSONObject(true);
                c.put("id", state.nextId("collection"));
                c.put("userId", a.id);
                c.put("type", type);
                c.put("objId", objId);
                c.put("createTime", State.now());
                state.favourites.add(c);
                return Reply.ok(null, type == 0 ? "关注成功" : "收藏成功");
            }
        });

        // HttpConstant.DELETE_COLLECTION: {userId, type, objId} -> no result
        backend.route("userService/deleteCollection", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject c = state.collection(body.getIntValue("userId"), body.getIntValue("type"), body.getIntValue("objId"));
                if (c == null) return Reply.fail("306", "没有收藏这一项");
                state.favourites.remove(c);
                return Reply.ok(null, c.getIntValue("type") == 0 ? "已取消关注" : "已取消收藏");
            }
        });

        // HttpConstant.QUERY_COLLECTION: {userId, type, pageNum} -> a page of {id, type, objId,
        // isLiveStreaming (1 not live), liveStreamingId, obj: [{id, name, imgUrl, price, speName,
        // user {headPortraitPathUrl}}]}, newest first
        backend.route("userService/queryCollection", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                int type = body.getIntValue("type");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject c : state.favourites) {
                    if (c.getIntValue("userId") != body.getIntValue("userId") || c.getIntValue("type") != type) continue;
                    JSONObject obj;
                    JSONObject user = new JSONObject(true);
                    if (type == 0) {
                        JSONObject shop = state.shop(c.get("objId"));
                        obj = pick(shop, "id", "name");
                        obj.put("imgUrl", state.shopSummary(shop).getString("img"));
                        user.put("headPortraitPathUrl", state.view(state.user(shop.get("userId")), null).getString("headPortraitPathUrl"));
                    } else {
                        JSONObject goods = state.commodity(c.get("objId"));
                        obj = pick(state.commoditySummary(goods), "id", "name", "imgUrl", "price", "speName");
                    }
                    obj.put("user", user);
                    JSONObject row = pick(c, "id", "type", "objId");
                    row.put("isLiveStreaming", 1);
                    row.put("liveStreamingId", 0);
                    row.put("obj", UserEndpoints.list(obj));
                    rows.add(0, row);
                }
                return page(rows, body);
            }
        });

        // HttpConstant.ADD_SHOPPING_CART: {userId, commodityId, num, speId ("group,value,...")} ->
        // no result; the same goods and spec add up on one line
        backend.route("userService/addShoppingCart", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                JSONObject c = state.commodity(body.get("commodityId"));
                if (c == null || !onSale(c)) return Reply.fail("303", "商品不存在或已下架");
                String speId = UserEndpoints.text(body, "speId");
                String speName = State.specName(c, speId);
                if (speName == null) return Reply.fail("305", "请选择规格");
                int num = body.getIntValue("num");
                if (num <= 0) return Reply.fail("110", "请输入数量");
                JSONObject line = null;
                for (JSONObject l : state.cartLines.values()) {
                    if (l.getIntValue("userId") == a.id && l.getIntValue("commodityId") == c.getIntValue("id")
                            && speId.equals(l.getString("speId"))) line = l;
                }
                int total = num + (line == null ? 0 : line.getIntValue("num"));
                if (total > c.getIntValue("stockNum")) return Reply.fail("304", "库存不足");
                if (line == null) {
                    line = new JSONObject(true);
                    line.put("id", state.nextId("cart"));
                    line.put("userId", a.id);
                    line.put("shopId", c.getIntValue("shopId"));
                    line.put("commodityId", c.getIntValue("id"));
                    line.put("speId", speId);
                    line.put("speName", speName);
                    line.put("createTime", State.now());
                    state.cartLines.put(line.getIntValue("id"), line);
                }
                line.put("num", total);
                return Reply.ok(null, "加入购物车成功");
            }
        });

        // HttpConstant.DELETE_SHOPPING_CART: {id ("id,id,...")} -> no result
        backend.route("userService/deleteShoppingCart", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                List<Integer> ids = new ArrayList<>();
                for (String id : UserEndpoints.text(body, "id").split(",")) {
                    if (!state.cartLines.containsKey(State.toInt(id))) return Reply.fail("308", "购物车中没有该商品");
                    ids.add(State.toInt(id));
                }
                for (Integer id : ids) state.cartLines.remove(id);
                return Reply.ok(null, "删除成功");
            }
        });

        // HttpConstant.QUERY_SHOPPING_CART: {userId, pageNum} -> a page of shops (QueryShopCarNewBean:
        // shop fields and shoppingCart: the user's lines {id, commodityId, shopId, userId, num, speId,
        // speName, createTime, deductionIntegral, commodity (the goods)})
        backend.route("userService/queryShoppingCart", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                Map<Integer, JSONObject> byShop = new LinkedHashMap<>();
                for (JSONObject l : state.cartLines.values()) {
                    if (l.getIntValue("userId") != body.getIntValue("userId")) continue;
                    JSONObject c = state.commodity(l.get("commodityId"));
                    JSONObject group = byShop.get(c.getIntValue("shopId"));
                    if (group == null) {
                        group = state.shopSummary(state.shop(c.get("shopId")));
                        group.put("shoppingCart", new JSONArray());
                        byShop.put(c.getIntValue("shopId"), group);
                    }
                    JSONObject line = l.clone();
                    line.put("deductionIntegral", c.getDoubleValue("deductionIntegral"));
                    JSONObject goods = state.commoditySummary(c);
                    goods.put("freightType", c.getIntValue("freightType"));
                    goods.put("applyState", c.getIntValue("applyState"));
                    goods.put("speName", l.getString("speName"));
                    line.put("commodity", goods);
                    group.getJSONArray("shoppingCart").add(line);
                }
                return page(new ArrayList<>(byShop.values()), body);
            }
        });

        // HttpConstant.QUERY_COMMODITY_EVALUATE: {commodityId, type (0 all, 1 good, 2 middling,
        // 3 bad), pageNum} -> a page of reviews {id, userNickName, userHeadPortraitPathUrl, content,
        // createTime, shopSeply, img}, newest first
        backend.route("userService/queryCommodityEvaluate", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                return page(reviews(state, body.getIntValue("commodityId"), body.getIntValue("type")), body);
            }
        });
    }

    /**
     * The goods as the goods detail shows them (QUERY_SHOP_COMMODITY_BY_ID, the flash-sale and
     * group screens): with images, introduceImgs, countryName, isCollection, evaluate and shop.
     */
    static JSONObject goods(State state, JSONObject c, State.Account viewer) {
        JSONObject v = c.clone();
        v.put("images", state.files(c, "images"));
        v.put("introduceImgs", state.files(c, "introduceImgs"));
        v.put("countryName", state.countryName(c.getIntValue("countryId")));
        v.put("isCollection", viewer != null && state.collection(viewer.id, 1, c.getIntValue("id")) != null ? 0 : 1);
        List<JSONObject> reviews = reviews(state, c.getIntValue("id"), 0);
        v.put("evaluate", reviews.subList(0, Math.min(2, reviews.size())));
        JSONObject shop = state.shop(c.get("shopId"));
        JSONObject s = state.shopSummary(shop);
        s.put("user", state.view(state.user(shop.get("userId")), viewer));
        v.put("shop", s);
        return v;
    }

    /** The goods' reviews of that grade (0 all), newest first, as the review lists show them. */
    static List<JSONObject> reviews(State state, int commodityId, int type) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : state.evaluates) {
            if (e.getIntValue("commodityId") != commodityId || type != 0 && e.getIntValue("type") != type) continue;
            rows.add(0, review(state, e));
        }
        return rows;
    }

    /** A review as the review lists show it: {id, type, content, createTime, shopSeply, userNickName, userHeadPortraitPathUrl, img}. */
    static JSONObject review(State state, JSONObject e) {
        JSONObject r = pick(e, "id", "type", "content", "createTime", "shopSeply");
        JSONObject author = state.view(state.user(e.get("userId")), null);
        r.put("userNickName", author.getString("nickName"));
        r.put("userHeadPortraitPathUrl", author.getString("headPortraitPathUrl"));
        r.put("img", new JSONArray());
        return r;
    }

    static boolean onSale(JSONObject c) {
        return c.getIntValue("status") == 0 && c.getIntValue("applyState") == 0;
    }

    /** True when the request doesn't filter by key (absent or 0) or the value is the one asked. */
    private static boolean matches(JSONObject body, String key, int value) {
        return body.getIntValue(key) == 0 || body.getIntValue(key) == value;
    }

    private static List<JSONObject> childTypes(State state, int parentId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : state.seedArray("commodityTypeChilds")) {
            if (((JSONObject) o).getIntValue("parentId") == parentId) out.add((JSONObject) o);
        }
        return out;
    }

    private static int parentType(State state, int typeId) {
        for (Object o : state.seedArray("commodityTypeChilds")) {
            if (((JSONObject) o).getIntValue("id") == typeId) return ((JSONObject) o).getIntValue("parentId");
        }
        return 0;
    }

    private static int parentShopType(State state, int typeId) {
        for (JSONObject t : state.shopCommodityTypes) {
            if (t.getIntValue("id") == typeId) return t.getIntValue("parentId");
        }
        return 0;
    }

    /** True when the category is the one asked or lies under it. */
    private static boolean typeWithin(State state, int typeId, int wanted) {
        for (int t = typeId; t != 0; t = parentType(state, t)) {
            if (t == wanted) return true;
        }
        return false;
    }

    /** The category with its sub-categories, down to the leaves. */
    private static JSONObject category(State state, JSONObject type) {
        JSONObject c = pick(type, "id", "name", "iconPath");
        c.put("iconPathUrl", state.fileUrl(type.getString("iconPath")));
        JSONArray childs = new JSONArray();
        for (JSONObject child : childTypes(state, type.getIntValue("id"))) childs.add(category(state, child));
        c.put("childs", childs);
        return c;
    }

    /** A new object with just these keys of the row. */
    static JSONObject pick(JSONObject row, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String key : keys) out.put(key, row.get(key));
        return out;
    }

    /** Page pageNum (from 1) of the rows, PAGE_SIZE a page, with the plain envelope field page (see below). */
    static Reply page(List<?> all, JSONObject body) {
        return page(all, body, PAGE_SIZE);
    }

    /** Page pageNum (from 1) of the rows, size a page, with the plain envelope field page {number, size, totalElements, totalPages}. */
    static Reply page(List<?> all, JSONObject body, int size) {
        JSONObject page = new JSONObject(true);
        page.put("number", Math.max(1, body.getIntValue("pageNum")));
        page.put("size", size);
        page.put("totalElements", all.size());
        page.put("totalPages", (all.size() + size - 1) / size);
        return Reply.ok(new JSONArray(new ArrayList<Object>(rows(all, body, size)))).with("page", page);
    }

    /** The rows of page pageNum (from 1; 0 counts as 1) of a list, size a page. */
    static <T> List<T> rows(List<T> all, JSONObject body, int size) {
        int from = Math.min(all.size(), (Math.max(1, body.getIntValue("pageNum")) - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Metres along the earth's surface between two {lat, lng} points (haversine). */
    static double metres(JSONObject a, JSONObject b) {
        double lat1 = a.getDoubleValue("lat"), lat2 = b.getDoubleValue("lat");
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(b.getDoubleValue("lng") - a.getDoubleValue("lng"));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
