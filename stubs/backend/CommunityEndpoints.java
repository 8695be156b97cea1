// Part of the replacement backend for the app's HttpConstant endpoints (stand-in for the app's server).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The friend circle (findService posts, comments and likes), complaints (userService), the
 * industries of users' profiles, and news (newsService) from seed.json. Follows are
 * SocialEndpoints' (userService/addFollow, deleteFollow).
 * Flags follow the app's screens: isUserFab 0 = this viewer likes the post; followed "1" = the
 * viewer follows the author. Error codes: 104 no such user, 110 missing field, 111 not allowed
 * on oneself, 401 no such post, 402 no such comment.
 */
final class CommunityEndpoints {
    private CommunityEndpoints() {
    }

    static void install(Backend backend) {
        final State state = backend.state();

        // HttpConstant.ADD_ASSOCIATION: {userId, content, imgs (JSON text [{path, coverPath}]),
        // imgsType (-1 text, 0 images, 1 video), isOpen ("0" public)} -> no result
        backend.route("findService/addAssociation", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                JSONArray imgs;
                try {
                    imgs = JSON.parseArray(UserEndpoints.text(body, "imgs").isEmpty() ? "[]" : UserEndpoints.text(body, "imgs"));
                } catch (JSONException e) {
                    return Reply.fail("110", "图片格式不正确");
                }
                int imgsType = body.containsKey("imgsType") ? body.getIntValue("imgsType") : -1;
                String content = UserEndpoints.text(body, "content");
                if (imgsType == -1 ? content.isEmpty() : imgs == null || imgs.isEmpty()) {
                    return Reply.fail("110", imgsType == -1 ? "请输入内容" : "请选择图片或视频");
                }
                JSONObject post = new JSONObject(true);
                post.put("id", state.nextPostId++);
                post.put("userId", a.id);
                post.put("content", content);
                post.put("imgsType", imgsType);
                post.put("imgs", imgsType == -1 ? new JSONArray() : imgs);
                post.put("isOpen", "1".equals(UserEndpoints.text(body, "isOpen")) ? "1" : "0");
                post.put("createTime", State.now());
                state.posts.put(post.getIntValue("id"), post);
                return Reply.ok(null, "发布成功");
            }
        });

        // HttpConstant.QUERY_ASSOCIATION_FOR_ALBUM: {userId, pageNum, friendUserId (another's
        // space: their public posts) | isMySelf (own space: all own posts)} -> a page of posts,
        // newest first, grouped by day: [{date, association: [post]}]
        backend.route("findService/queryAssociationForAlbum", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account viewer = state.user(body.get("userId"));
                if (viewer == null) return Reply.fail("104", "用户不存在");
                State.Account owner = body.containsKey("friendUserId") ? state.user(body.get("friendUserId")) : viewer;
                if (owner == null) return Reply.fail("104", "用户不存在");
                List<JSONObject> ownersPosts = new ArrayList<>();
                for (JSONObject p : newestFirst(state)) {
                    if (p.getIntValue("userId") == owner.id && visible(p, viewer)) ownersPosts.add(p);
                }
                JSONArray days = new JSONArray();
                for (JSONObject p : ShopEndpoints.rows(ownersPosts, body, ShopEndpoints.PAGE_SIZE)) {
                    String date = p.getString("createTime").substring(0, 10);
                    JSONObject day = days.isEmpty() ? null : days.getJSONObject(days.size() - 1);
                    if (day == null || !date.equals(day.getString("date"))) {
                        day = new JSONObject(true);
                        day.put("date", date);
                        day.put("association", new JSONArray());
                        days.add(day);
                    }
                    day.getJSONArray("association").add(postView(state, p, viewer));
                }
                return Reply.ok(days);
            }
        });

        // HttpConstant.QUERY_ASSOCIATION: {userId, pageNum} -> a page of the posts of the users
        // the viewer follows and the viewer's own, newest first, with their comments
        backend.route("findService/queryAssociation", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account viewer = state.user(body.get("userId"));
                if (viewer == null) return Reply.fail("104", "用户不存在");
                Set<Integer> followed = state.follows.get(viewer.id);
                List<JSONObject> feed = new ArrayList<>();
                for (JSONObject p : newestFirst(state)) {
                    int author = p.getIntValue("userId");
                    if ((author == viewer.id || followed != null && followed.contains(author)) && visible(p, viewer)) {
                        feed.add(p);
                    }
                }
                return Reply.ok(postViews(state, ShopEndpoints.rows(feed, body, ShopEndpoints.PAGE_SIZE), viewer));
            }
        });

        // HttpConstant.QUERY_ASSOCIATION_FOR_RECOMMEND: {userId, pageNum} -> a page of all public
        // posts, newest first
        backend.route("findService/queryAssociationForRecommend", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account viewer = state.user(body.get("userId"));
                if (viewer == null) return Reply.fail("104", "用户不存在");
                List<JSONObject> feed = new ArrayList<>();
                for (JSONObject p : newestFirst(state)) {
                    if ("0".equals(p.getString("isOpen"))) feed.add(p);
                }
                return Reply.ok(postViews(state, ShopEndpoints.rows(feed, body, ShopEndpoints.PAGE_SIZE), viewer));
            }
        });

        // HttpConstant.DELETE_ASSOCIATION: {id} -> no result; the post goes with its comments
        backend.route("findService/deleteAssociation", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject post = state.posts.remove(body.getIntValue("id"));
                if (post == null) return Reply.fail("401", "该动态已删除");
                state.postLikes.remove(post.getIntValue("id"));
                Iterator<JSONObject> it = state.postComments.values().iterator();
                while (it.hasNext()) {
                    if (it.next().getIntValue("associationId") == post.getIntValue("id")) it.remove();
                }
                return Reply.ok(null, "删除成功");
            }
        });

        // HttpConstant.ADD_ASSOCIATION_FAB: {userId, associationId} -> [fabNum]; likes the post,
        // or takes the like back when the user already likes it
        backend.route("findService/addAssociationFab", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                JSONObject post = state.posts.get(body.getIntValue("associationId"));
                if (post == null) return Reply.fail("401", "该动态已删除");
                Set<Integer> likes = state.postLikes.get(post.getIntValue("id"));
                if (likes == null) {
                    likes = new LinkedHashSet<>();
                    state.postLikes.put(post.getIntValue("id"), likes);
                }
                if (!likes.remove(a.id)) likes.add(a.id);
                return Reply.ok(UserEndpoints.list(likes.size()));
            }
        });

        // HttpConstant.ADD_ASSOCIATION_EVALUATE: {userId, associationId, type (0 on the post, 1 a
        // reply), content, sourceType, replyUserId, replyEvaluateId (type 1)} -> the post's
        // comments as QUERY_ASSOCIATION_EVALUATE gives them for this sourceType (all of them)
        backend.route("findService/addAssociationEvaluate", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                JSONObject post = state.posts.get(body.getIntValue("associationId"));
                if (post == null) return Reply.fail("401", "该动态已删除");
                String content = UserEndpoints.text(body, "content");
                if (content.isEmpty()) return Reply.fail("110", "评论内容不能为空");
                int type = body.getIntValue("type") == 1 ? 1 : 0;
                JSONObject replied = type == 1 ? state.postComments.get(body.getIntValue("replyEvaluateId")) : null;
                if (type == 1 && (replied == null || replied.getIntValue("associationId") != post.getIntValue("id"))) {
                    return Reply.fail("402", "该评论已删除");
                }
                JSONObject c = new JSONObject(true);
                c.put("id", state.nextPostCommentId++);
                c.put("associationId", post.getIntValue("id"));
                c.put("userId", a.id);
                c.put("type", type);
                c.put("replyUserId", type == 1 ? replied.getIntValue("userId") : 0);
                c.put("replyEvaluateId", type == 1 ? replied.getIntValue("id") : 0);
                c.put("content", content);
                c.put("createTime", State.now());
                state.postComments.put(c.getIntValue("id"), c);
                return Reply.ok(comments(state, post.getIntValue("id"), body.getIntValue("sourceType")), "评论成功");
            }
        });

        // HttpConstant.QUERY_ASSOCIATION_EVALUATE: {associationId, sourceType, pageNum} -> a page
        // of the post's comments, newest first: sourceType 0 every comment and reply as
        // [{id, associationId, userId, userNickName, replyUserId, replyUserNickName, content}];
        // sourceType 1 the comments on the post with their replies as [{id, userId, userNickName,
        // userHeadPortraitPath, createTime, content, replyNum, reply: [comment]}]
        backend.route("findService/queryAssociationEvaluate", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject post = state.posts.get(body.getIntValue("associationId"));
                if (post == null) return Reply.fail("401", "该动态已删除");
                return Reply.ok(ShopEndpoints.rows(comments(state, post.getIntValue("id"), body.getIntValue("sourceType")), body,
                        ShopEndpoints.PAGE_SIZE));
            }
        });

        // HttpConstant.QUERY_ASSOCIATION_EVALUATE_REPLY: {evaluateId, pageNum} -> a page of the
        // replies to that comment, in QUERY_ASSOCIATION_EVALUATE's sourceType 1 form
        backend.route("findService/queryAssociationEvaluateReply", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject comment = state.postComments.get(body.getIntValue("evaluateId"));
                if (comment == null) return Reply.fail("402", "该评论已删除");
                List<JSONObject> replies = new ArrayList<>();
                for (JSONObject c : newestComments(state, comment.getIntValue("associationId"))) {
                    if (c.getIntValue("replyEvaluateId") == comment.getIntValue("id")) {
                        replies.add(threadView(state, c));
                    }
                }
                return Reply.ok(ShopEndpoints.rows(replies, body, ShopEndpoints.PAGE_SIZE));
            }
        });

        // HttpConstant.DELETE_ASSOCIATION_EVALUATE: {id} -> no result; the replies to it go too
        backend.route("findService/deleteAssociationEvaluate", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject comment = state.postComments.remove(body.getIntValue("id"));
                if (comment == null) return Reply.fail("402", "该评论已删除");
                Set<Integer> gone = new HashSet<>(Collections.singleton(comment.getIntValue("id")));
                for (boolean more = true; more; ) {
                    more = false;
                    Iterator<JSONObject> it = state.postComments.values().iterator();
                    while (it.hasNext()) {
                        JSONObject c = it.next();
                        if (gone.contains(c.getIntValue("replyEvaluateId"))) {
                            gone.add(c.getIntValue("id"));
                            it.remove();
                            more = true;
                        }
                    }
                }
                return Reply.ok(null, "删除成功");
            }
        });

        // HttpConstant.ADD_COMPLAINT: {userId, complaintUserId, type, content} -> no result; the
        // complaint is kept for the operators
        backend.route("userService/addComplaint", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                State.Account about = state.user(body.get("complaintUserId"));
                if (a == null || about == null) return Reply.fail("104", "用户不存在");
                if (a.id == about.id) return Reply.fail("111", "不能投诉自己");
                JSONObject complaint = new JSONObject(true);
                complaint.put("userId", a.id);
                complaint.put("complaintUserId", about.id);
                complaint.put("type", body.getIntValue("type"));
                complaint.put("content", UserEndpoints.text(body, "content"));
                complaint.put("createTime", State.now());
                state.complaints.add(complaint);
                return Reply.ok(null, "投诉成功");
            }
        });

        // HttpConstant.QUERY_SYSUSER_INDUSTRY: {versionNum} -> code "2" with [{version, data:
        // [{id, name, childs: [...]}]}] (three levels, seed.json "industries") when the client's
        // version is older, else code "0" with no result
        backend.route("systemService/querySysUserIndustry", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject industries = state.seedObject("industries");
                if (body.getIntValue("versionNum") >= industries.getIntValue("version")) {
                    return Reply.of("0", "已是最新版本", null);
                }
                return Reply.of("2", "有新版本", UserEndpoints.list(industries));
            }
        });

        // HttpConstant.QUERYNEWSCATEGORY: {} -> [{newsId, newsCategory}] (seed.json "newsCategories")
        backend.route("newsService/queryNewsCategory", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                return Reply.ok(state.seedArray("newsCategories"));
            }
        });

        // HttpConstant.QUERY_NEWS_LIST: {newsId, pageNum} -> a page of the category's news, newest
        // first: [{title, label, time, imgurl, docurl (the article's page)}] (seed.json "news")
        backend.route("newsService/queryNewsList", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                List<JSONObject> news = new ArrayList<>();
                for (Object o : state.seedArray("news")) {
                    JSONObject n = (JSONObject) o;
                    if (n.getIntValue("newsId") != body.getIntValue("newsId")) continue;
                    JSONObject item = new JSONObject(true);
                    item.put("title", n.getString("title"));
                    item.put("label", n.getString("label"));
                    item.put("time", n.getString("time"));
                    item.put("imgurl", state.fileUrl(n.getString("img")));
                    item.put("docurl", state.fileUrl(n.getString("doc")));
                    news.add(0, item);
                }
                return Reply.ok(ShopEndpoints.rows(news, body, ShopEndpoints.PAGE_SIZE));
            }
        });

        EventEndpoints.install(backend);
        NearbyEndpoints.install(backend);
        LiveEndpoints.install(backend);
    }

    private static List<JSONObject> newestFirst(State state) {
        List<JSONObject> posts = new ArrayList<>(state.posts.values());
        Collections.reverse(posts);
        return posts;
    }

    private static boolean visible(JSONObject post, State.Account viewer) {
        return "0".equals(post.getString("isOpen")) || post.getIntValue("userId") == viewer.id;
    }

    private static JSONArray postViews(State state, List<JSONObject> posts, State.Account viewer) {
        JSONArray views = new JSONArray();
        for (JSONObject p : posts) views.add(postView(state, p, viewer));
        return views;
    }

    /** A post as a viewer sees it (Association.ResultBean). */
    static JSONObject postView(State state, JSONObject post, State.Account viewer) {
        State.Account author = state.users.get(post.getIntValue("userId"));
        JSONObject v = new JSONObject(true);
        v.put("id", post.getIntValue("id"));
        v.put("userId", author.id);
        v.put("userNickName", author.profile.getString("nickName"));
        v.put("userHeadPortraitPathUrl", state.fileUrl(author.profile.getString("headPortraitPath")));
        v.put("content", post.getString("content"));
        v.put("createTime", post.getString("createTime"));
        v.put("imgsType", post.getIntValue("imgsType"));
        JSONArray imgs = new JSONArray();
        for (Object o : post.getJSONArray("imgs")) {
            JSONObject f = (JSONObject) o;
            JSONObject img = new JSONObject(true);
            img.put("pathUrl", state.fileUrl(f.getString("path")));
            img.put("coverPathUrl", state.fileUrl(f.getString("coverPath")));
            imgs.add(img);
        }
        v.put("imgs", imgs);
        Set<Integer> likes = state.postLikes.get(post.getIntValue("id"));
        JSONArray fab = new JSONArray();
        if (likes != null) {
            for (int id : likes) {
                JSONObject f = new JSONObject(true);
                f.put("id", id);
                f.put("associationId", post.getIntValue("id"));
                f.put("userId", id);
                f.put("user", state.view(state.users.get(id), viewer));
                fab.add(f);
            }
        }
        v.put("fabNum", fab.size());
        v.put("isUserFab", likes != null && likes.contains(viewer.id) ? 0 : 1);
        v.put("fab", fab);
        List<JSONObject> evaluate = comments(state, post.getIntValue("id"), 0);
        v.put("evaluateNum", evaluate.size());
        v.put("evaluate", evaluate);
        Set<Integer> followed = state.follows.get(viewer.id);
        v.put("followed", followed != null && followed.contains(author.id) ? "1" : "0");
        return v;
    }

    private static List<JSONObject> newestComments(State state, int postId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : state.postComments.values()) {
            if (c.getIntValue("associationId") == postId) list.add(0, c);
        }
        return list;
    }

    /** A post's comments, newest first: all as CommentItem (sourceType 0) or threads (1). */
    private static List<JSONObject> comments(State state, int postId, int sourceType) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : newestComments(state, postId)) {
            if (sourceType != 1) {
                list.add(commentView(state, c));
            } else if (c.getIntValue("type") == 0) {
                list.add(threadView(state, c));
            }
        }
        return list;
    }

    private static JSONObject commentView(State state, JSONObject c) {
        JSONObject v = new JSONObject(true);
        v.put("id", c.getIntValue("id"));
        v.put("associationId", c.getIntValue("associationId"));
        v.put("userId", c.getIntValue("userId"));
        v.put("userNickName", nickName(state, c.getIntValue("userId")));
        v.put("replyUserId", c.getIntValue("replyUserId"));
        v.put("replyUserNickName", c.getIntValue("type") == 1 ? nickName(state, c.getIntValue("replyUserId")) : "");
        v.put("content", c.getString("content"));
        return v;
    }

    /** A comment with its direct replies (RecommendComment). */
    private static JSONObject threadView(State state, JSONObject c) {
        JSONObject v = new JSONObject(true);
        State.Account a = state.users.get(c.getIntValue("userId"));
        v.put("id", c.getIntValue("id"));
        v.put("userId", a.id);
        v.put("userNickName", a.profile.getString("nickName"));
        v.put("userHeadPortraitPath", state.fileUrl(a.profile.getString("headPortraitPath")));
        v.put("createTime", c.getString("createTime"));
        v.put("content", c.getString("content"));
        JSONArray reply = new JSONArray();
        for (JSONObject r : newestComments(state, c.getIntValue("associationId"))) {
            if (r.getIntValue("replyEvaluateId") == c.getIntValue("id")) reply.add(commentView(state, r));
        }
        v.put("replyNum", reply.size());
        v.put("reply", reply);
        return v;
    }

    private static String nickName(State state, int userId) {
        State.Account a = state.users.get(userId);
        return a == null ? "" : a.profile.getString("nickName");
    }
}
