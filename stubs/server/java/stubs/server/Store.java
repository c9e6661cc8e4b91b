// Stands in for the app's server (which can't be had): its state in memory, seeded from the JSON
// files of the data folder, and the answers of every API route, computed from that state.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZONE);
    private static final Gson GSON = new Gson();
    private static final List<String> ADVICE_TYPES = List.of("新增", "调整", "报错", "兼容", "优化", "其他");

    /** Ends a request early with an answer: an HTTP status and the JSON body. */
    static final class Halt extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int http;
        final String body;

        Halt(int http, int code, String msg) {
            super(msg, null, false, false);
            this.http = http;
            this.body = env(code, msg, null).toString();
        }
    }

    private final String base;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Set<String> readMessages = new HashSet<>();
    private JsonObject categories = new JsonObject();
    private int seq = 100;

    Store(Path data, String base) throws Exception {
        this.base = base;
        for (String file : new String[]{"catalogue.json", "users.json", "notices.json"}) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text(data.resolve(file))).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonArray()) {
                    e.getValue().getAsJsonArray().forEach(o -> t(e.getKey()).add(o.getAsJsonObject()));
                } else if (e.getKey().equals("categories")) {
                    categories = e.getValue().getAsJsonObject();
                }
            }
        }
        for (JsonObject o : t("checkIns")) {
            put(o, "checkDate", daysAgo(o));
            put(o, "createTime", daysAgo(o) + " 08:00:00").remove("daysAgo");
        }
        t("reading").forEach(o -> put(o, "date", daysAgo(o)).remove("daysAgo"));
        for (JsonObject sub : t("subscriptions")) {
            if (s(sub, "link").startsWith(base + "feeds/")) {
                t("articles").addAll(Feeds.items(text(data.resolve(s(sub, "link").substring(base.length()))).getBytes(StandardCharsets.UTF_8), sub));
            }
        }
    }

    static String now() {
        return TIME.format(Instant.now());
    }

    /** The JSON text answering one API call; throws Halt for answers that end early. */
    String handle(String route, JsonObject p, String token) {
        String url = p(p, "url", "link");
        byte[] feed = null;
        if ((route.startsWith("subscription/addRss") || route.equals("subscription/modifySubscriptionNew")) && !url.isEmpty()) {
            boolean known;
            synchronized (this) {
                known = route.startsWith("subscription/addRss") && one(t("subscriptions"), "link", url) != null;
            }
            try {
                feed = known ? null : Feeds.fetch(url);
            } catch (IOException e) {
                feed = null;
            }
        }
        synchronized (this) {
            return route(route, p, token, feed).toString();
        }
    }

    /** The HTML page of the article with this link, or null. */
    synchronized String articlePage(String link) {
        JsonObject a = one(t("articles"), "link", link);
        return a == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + s(a, "title") + "</title></head><body><h2>"
                + s(a, "title") + "</h2><p>" + s(a, "whereFrom") + " " + s(a, "pubTime") + "</p>" + s(a, "abstractContent") + "</body></html>";
    }

    private JsonObject route(String r, JsonObject p, String token, byte[] feed) {
        String id = p(p, "id"), infoId = p(p, "informationId", "infoId", "id"), subId = p(p, "subscribeId", "id");
        return switch (r) {
            case "user/login" -> login(p);
            case "user/register" -> register(p);
            case "user/forget" -> forget(p);
            case "user/changePassword" -> changePassword(me(token), p);
            case "user/getUser" -> ok(userInfo(me(token)));
            case "user/submitUserId" -> checkIn(me(token));
            case "user/getWeek" -> week(me(token));
            case "user/getRecords" -> page(desc(mine("checkIns", me(token)), "createTime"), p);
            case "user/getLikes" -> page(likes(me(token)), p);
            case "user/updateSettings" -> readingTime(me(token), p);
            case "user/getMessages" -> page(messages(me(token)), p);
            case "user/readMessage" -> readMessage(me(token), id);
            case "user/likeInfo", "info/updateEvaluateCount" -> like(me(token), infoId);
            case "user/getLikeStatus" -> ok(likeStatus(opt(token), infoId));
            case "user/updateUser" -> updateUser(me(token), p);
            case "advice/add" -> addAdvice(opt(token), p);
            case "advice/list" -> page(desc(t("advice"), "createTime"), p);
            case "adver/getAdver", "cardserver/search" -> page(List.of(), p);
            case "collection/list" -> page(desc(by(mine("collections", me(token)), "deleteFlag", "false"), "createTime"), p);
            case "collection/add" -> collect(me(token), p);
            case "collection/del" -> uncollect(me(token), id);
            case "collection/getCollectionByInfoId" -> ok(found(one(mine("collections", me(token)), "informationId", infoId), "暂无收藏").deepCopy());
            case "info/list", "info/getAll" -> page(desc(t("articles"), "pubTime"), p);
            case "info/getUserList", "info/getUserInformation" -> page(userArticles(me(token)), p);
            case "info/listById" -> page(articlesOf(subId), p);
            case "info/listCardById" -> cards(opt(token), p);
            case "info/getLikeByTitle", "info/getSearchInfo" -> search(p);
            case "info/getInformation" -> information(opt(token), infoId);
            case "info/updateCount" -> readCount(infoId);
            case "info/findUserInformation" -> page(desc(mine("history", me(token)), "oprTime"), p);
            case "info/deleteByUserId" -> done(t("history").removeAll(mine("history", me(token))) || true, "清除成功");
            case "info/deleteById" -> done(t("history").remove(one(mine("history", me(token)), "id", p(p, "userInfoId", "id"))), "删除成功", "记录不存在");
            case "subscription/addRssByUser", "subscription/addRssByUserNew" -> addRss(me(token), p, feed);
            case "subscription/userSubscribeListNew" -> page(mySubs(me(token), null), p);
            case "subscription/getListByType" -> byType(opt(token), (int) lng(p(p, "dataType", "type")), p);
            case "subscription/findMoreList" -> page(rows(opt(token), pub(x -> true)), p);
            case "subscription/getLikeByName" -> page(rows(opt(token), pub(x -> s(x, "name").contains(p(p, "name", "title", "keyword")))), p);
            case "subscription/recommendList" -> page(rows(opt(token), pub(x -> bool(x, "isRecommend"))), p);
            case "subscription/findCategory" -> category(opt(token), p(p, "category", "type", "mark", "name"), p);
            case "subscription/updateUsSort" -> done(put(found(userSub(me(token), subId), 1, "尚未订阅该源"), "sort", ends(mine("userSubs", me(token)), -1)), "置顶成功");
            case "subscription/delSubscription" -> done(t("userSubs").remove(userSub(me(token), subId)), "取消订阅成功", "尚未订阅该源");
            case "subscription/subscribeList" -> subscribeAll(me(token), list(p, "ids", "subscribeIds", "subscribeId"));
            case "subscription/getSubscription" -> subscription(opt(token), subId);
            case "subscription/subscribe" -> toggleSubscription(me(token), subId);
            case "subscription/modifySubscriptionNew" -> modify(me(token), p, feed);
            case "subscription/modifySubscriptionLogo", "subscription/updateImage" -> {
                found(userSub(me(token), subId), 1, "尚未订阅该源");
                yield done(put(sub(subId), "img", p(p, "img", "logo", "maxImg")), "修改成功");
            }
            case "subscription/findMoreListById" -> ok(put(found(userSub(me(token), subId), "尚未订阅该源").deepCopy(), "deleteFlag", false));
            case "userGroup/add", "userGroup/addList" -> addGroups(me(token), list(p, "names", "name"));
            case "userGroup/getList" -> page(groups(me(token)), p);
            case "userGroup/del" -> deleteGroup(me(token), p(p, "id", "groupId"));
            case "userGroup/update" -> renameGroup(me(token), id, p(p, "name").trim());
            case "userGroup/getSubList" -> page(mySubs(me(token), "001".equals(id) || id.isEmpty() ? null : id), p);
            case "userGroup/getMulList" -> groupTiles(me(token), p);
            case "userGroup/updateGroupSort" -> done(put(myGroup(me(token), p(p, "groupId", "id")), "sort", ends(mine("groups", me(token)), -1)), "置顶成功");
            case "dataGroup/list" -> page(dataGroups(0), p);
            case "dataGroup/getNewList" -> page(dataGroups(-1), p);
            case "interest/getList" -> page(interests(x -> s(x, "mark").equals("interest")), p);
            case "interest/getListByMark" -> page(interests(x -> s(x, "mark").equals(p(p, "mark"))), p);
            case "interest/getListByIds" -> page(interests(x -> list(p, "ids", "id").contains(s(x, "id"))), p);
            default -> throw new Halt(404, 404, "接口不存在");
        };
    }

    // ---- users ----

    private JsonObject opt(String token) {
        return token == null || token.isEmpty() ? null : one(t("users"), "token", token);
    }

    /** The token's user; no token answers retCode 10001, an unknown one HTTP 401. */
    private JsonObject me(String token) {
        JsonObject u = opt(token);
        if (u == null) {
            throw token == null || token.isEmpty() ? new Halt(200, 10001, "请先登录") : new Halt(401, 401, "登录已失效，请重新登录");
        }
        return u;
    }

    private JsonObject login(JsonObject p) {
        String name = p(p, "userName"), pwd = p(p, "password");
        JsonObject u = one(t("users"), "userName", name);
        if (name.isEmpty() || pwd.isEmpty()) return fail("用户名和密码不能为空");
        if (u == null) return fail("用户不存在");
        if (!pwd.equals(s(u, "password"))) return fail("密码错误");
        if (s(u, "token").isEmpty()) put(u, "token", UUID.randomUUID().toString());
        put(u, "loginTime", now());
        return env(0, "登录成功", obj("token", s(u, "token"), "userId", s(u, "id"), "userName", name, "nickName", s(u, "nickName")));
    }

    private JsonObject register(JsonObject p) {
        String name = p(p, "userName"), pwd = p(p, "password");
        if (name.isEmpty() || pwd.isEmpty()) return fail("用户名和密码不能为空");
        if (one(t("users"), "userName", name) != null) return fail("该用户名已被注册");
        JsonObject u = obj("id", next("u"), "userName", name, "password", pwd, "nickName", name, "email", p(p, "email"), "avatar", "avatar_2.png",
                "sex", 0, "birth", "", "description", "", "points", 0, "registerTime", now(), "token", UUID.randomUUID().toString());
        t("users").add(u);
        defaultGroup(u);
        return env(0, "注册成功", obj("token", s(u, "token"), "userId", s(u, "id")));
    }

    private JsonObject forget(JsonObject p) {
        JsonObject u = one(t("users"), "userName", p(p, "userName"));
        String email = p(p, "email");
        if (u == null) return fail("用户不存在");
        if (!email.isEmpty() && !email.equalsIgnoreCase(s(u, "email"))) return fail("邮箱与账号不匹配");
        return done("重置密码的邮件已发送，请注意查收");
    }

    private JsonObject changePassword(JsonObject u, JsonObject p) {
        if (!p(p, "oldPassword").equals(s(u, "password"))) return fail("原密码错误");
        if (p(p, "newPassword").isEmpty()) return fail("新密码不能为空");
        put(u, "password", p(p, "newPassword"));
        return done("密码修改成功");
    }

    private JsonObject userInfo(JsonObject u) {
        JsonObject r = u.deepCopy();
        r.remove("password");
        r.remove("token");
        int points = (int) lng(s(u, "points"));
        return put(put(put(put(put(put(put(put(r, "subscribeCount", mine("userSubs", u).size()),
                "readCount", mine("history", u).size()),
                "collectCount", by(mine("collections", u), "deleteFlag", "false").size()),
                "userLikeCount", mine("likes", u).size()),
                "checkInCount", one(mine("checkIns", u), "checkDate", LocalDate.now(ZONE).toString()) == null ? 0 : 1),
                "messageCount", t("messages").size()),
                "achievement", points < 50 ? "初来乍到" : points < 200 ? "渐入佳境" : points < 500 ? "博览群书" : "学富五车"),
                "weekTime", LocalDate.now(ZONE).minusDays(6).atStartOfDay(ZONE).toInstant().toEpochMilli());
    }

    private JsonObject checkIn(JsonObject u) {
        String today = LocalDate.now(ZONE).toString();
        if (one(mine("checkIns", u), "checkDate", today) != null) return fail("今天已经签到过了");
        t("checkIns").add(obj("id", next("c"), "userId", s(u, "id"), "checkDate", today, "createTime", now(), "score", 5));
        put(u, "points", lng(s(u, "points")) + 5);
        return done("签到成功，积分+5");
    }

    private JsonObject week(JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            String day = LocalDate.now(ZONE).minusDays(i).toString();
            rows.add(obj("uploadDate", day, "time", by(mine("reading", u), "date", day).stream().mapToLong(x -> lng(s(x, "seconds"))).sum()));
        }
        return page(rows, new JsonObject());
    }

    private JsonObject readingTime(JsonObject u, JsonObject p) {
        long at = lng(p(p, "set_time"));
        String day = (at > 0 ? Instant.ofEpochMilli(at).atZone(ZONE).toLocalDate() : LocalDate.now(ZONE)).toString();
        JsonObject r = one(mine("reading", u), "date", day);
        if (r == null) t("reading").add(r = obj("userId", s(u, "id"), "date", day, "seconds", 0));
        put(r, "seconds", lng(s(r, "seconds")) + Math.max(0, lng(p(p, "set"))));
        return done("success");
    }

    private List<JsonObject> messages(JsonObject u) {
        return desc(t("messages"), "pubTime").stream().map(m -> put(m.deepCopy(), "isRead", readMessages.contains(s(u, "id") + "/" + s(m, "id"))))
                .collect(Collectors.toList());
    }

    private JsonObject readMessage(JsonObject u, String id) {
        found(one(t("messages"), "id", id), 1, "消息不存在");
        readMessages.add(s(u, "id") + "/" + id);
        return done("success");
    }

    private JsonObject updateUser(JsonObject u, JsonObject p) {
        for (String k : new String[]{"nickName", "email", "birth", "description", "avatar", "sex"}) {
            if (!p(p, k).isEmpty()) put(u, k, k.equals("sex") ? (Object) lng(p(p, k)) : p(p, k));
        }
        return done("修改成功");
    }

    // ---- likes, advice, collections, history ----

    private JsonObject like(JsonObject u, String infoId) {
        JsonObject a = found(one(t("articles"), "id", infoId), 1, "文章不存在"), l = one(mine("likes", u), "infoId", infoId);
        long good = lng(s(a, "clickGood"));
        if (l != null) {
            t("likes").remove(l);
            put(a, "clickGood", Math.max(0, good - 1));
            return done("已取消点赞");
        }
        t("likes").add(obj("id", next("l"), "userId", s(u, "id"), "infoId", infoId, "createTime", now(), "score", 1));
        put(a, "clickGood", good + 1);
        return done("点赞成功");
    }

    /** ResSingleUserLike's retObj: a list of one {infoId, userId, status "1"/"0", singleCount}. */
    private JsonArray likeStatus(JsonObject u, String infoId) {
        boolean liked = u != null && one(mine("likes", u), "infoId", infoId) != null;
        JsonArray list = new JsonArray();
        list.add(obj("infoId", infoId, "userId", u == null ? "" : s(u, "id"), "status", liked ? "1" : "0", "singleCount", by(t("likes"), "infoId", infoId).size()));
        return list;
    }

    private List<JsonObject> likes(JsonObject u) {
        return desc(mine("likes", u), "createTime").stream().map(l -> {
            JsonObject a = one(t("articles"), "id", s(l, "infoId")), r = a == null ? new JsonObject() : a.deepCopy();
            l.entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
            return r;
        }).collect(Collectors.toList());
    }

    private JsonObject addAdvice(JsonObject u, JsonObject p) {
        String content = p(p, "content").trim(), type = p(p, "adviceTypeName", "adviceType", "type");
        int i = type.isEmpty() ? -1 : (int) lng(type);
        if (content.isEmpty()) return fail("反馈内容不能为空");
        if (!ADVICE_TYPES.contains(type)) type = i >= 0 && i < ADVICE_TYPES.size() ? ADVICE_TYPES.get(i) : "其他";
        t("advice").add(obj("id", next("a"), "userId", u == null ? "" : s(u, "id"), "nickName", u == null ? "游客" : s(u, "nickName"),
                "avatar", u == null ? "avatar_2.png" : s(u, "avatar"), "content", content, "adviceTypeName", type, "mark", "",
                "createTime", now(), "updateTime", now()));
        return done("感谢您的反馈");
    }

    /** Collects the article, or takes a live collection back (deleteFlag true). */
    private JsonObject collect(JsonObject u, JsonObject p) {
        String infoId = p(p, "informationId", "infoId"), link = p(p, "link");
        JsonObject a = infoId.isEmpty() ? one(t("articles"), "link", link) : one(t("articles"), "id", infoId);
        String aid = a == null ? infoId : s(a, "id");
        JsonObject c = mine("collections", u).stream().filter(x -> !aid.isEmpty() && s(x, "informationId").equals(aid)
                || !link.isEmpty() && s(x, "link").equals(link)).findFirst().orElse(null);
        boolean taken = c != null && !bool(c, "deleteFlag");
        if (c == null) {
            t("collections").add(c = obj("id", next("f"), "userId", s(u, "id"), "informationId", aid, "title", a == null ? p(p, "title") : s(a, "title"),
                    "link", a == null ? link : s(a, "link"), "img", a == null ? "" : s(a, "imageUrls")));
        }
        put(c, "deleteFlag", taken);
        if (!taken) put(c, "createTime", now());
        JsonObject r = a == null ? obj("title", s(c, "title"), "link", s(c, "link")) : a.deepCopy();
        return env(0, taken ? "已取消收藏" : "收藏成功", put(put(put(r, "id", s(c, "id")), "oprTime", s(c, "createTime")), "deleteFlag", taken));
    }

    private JsonObject uncollect(JsonObject u, String id) {
        return done(t("collections").remove(one(mine("collections", u), "id", id)), "删除成功", "收藏不存在");
    }

    /** The article with the user's like state; with a user, also records it in the history. */
    private JsonObject information(JsonObject u, String id) {
        JsonObject a = found(one(t("articles"), "id", id), "文章不存在"), r = likeStatus(u, id).get(0).getAsJsonObject();
        a.entrySet().forEach(e -> r.add(e.getKey(), e.getValue().deepCopy()));
        if (u != null) {
            JsonObject h = one(mine("history", u), "informationId", id);
            if (h == null) {
                t("history").add(h = obj("id", next("h"), "userId", s(u, "id"), "informationId", id, "informationTitle", s(a, "title"),
                        "informationLink", s(a, "link"), "img", s(a, "imageUrls")));
            }
            put(h, "oprTime", now());
        }
        return ok(r);
    }

    private JsonObject readCount(String id) {
        JsonObject a = one(t("articles"), "id", id);
        return done(a != null && put(a, "count", lng(s(a, "count")) + 1) != null, "success", "文章不存在");
    }

    // ---- articles ----

    private List<JsonObject> articlesOf(String subscribeId) {
        return desc(by(t("articles"), "subscribeId", subscribeId), "pubTime");
    }

    private List<JsonObject> userArticles(JsonObject u) {
        Set<String> ids = mine("userSubs", u).stream().map(x -> s(x, "subscribeId")).collect(Collectors.toSet());
        return desc(where(t("articles"), a -> ids.contains(s(a, "subscribeId"))), "pubTime");
    }

    /** Per feed (the user's, else the catalogue's), its three newest articles. */
    private JsonObject cards(JsonObject u, JsonObject p) {
        return page((u == null ? pub(x -> true) : mySubs(u, null)).stream().map(sub -> {
            JsonArray cards = new JsonArray();
            articlesOf(s(sub, "id")).stream().limit(3).forEach(cards::add);
            return cards;
        }).collect(Collectors.toList()), p);
    }

    /** Articles whose title or text holds the words, or whose title holds a known interest word of them. */
    private JsonObject search(JsonObject p) {
        String q = p(p, "title", "keyword", "keyWord", "name").trim();
        List<String> words = t("interests").stream().map(x -> s(x, "name")).filter(q::contains).distinct().collect(Collectors.toList());
        JsonObject r = page(q.isEmpty() ? List.of() : desc(where(t("articles"), a -> s(a, "title").contains(q) || s(a, "content").contains(q)
                || words.stream().anyMatch(w -> s(a, "title").contains(w))), "pubTime"), p);
        return put(r, "keyWord", words.isEmpty() ? q : String.join(",", words));
    }

    // ---- subscriptions ----

    private JsonObject sub(String id) {
        return one(t("subscriptions"), "id", id);
    }

    /** The catalogue's feeds (not the ones users added) that pass the test, in catalogue order. */
    private List<JsonObject> pub(Predicate<JsonObject> test) {
        List<JsonObject> l = where(t("subscriptions"), x -> !bool(x, "isTag") && test.test(x));
        l.sort(Comparator.comparingLong(x -> lng(s(x, "sort"))));
        return l;
    }

    private JsonObject userSub(JsonObject u, String subscribeId) {
        return one(mine("userSubs", u), "subscribeId", subscribeId);
    }

    /** A feed as a row of the lists: the catalogue's fields plus counts and the user's state. */
    private JsonObject row(JsonObject sub, JsonObject u) {
        String id = s(sub, "id");
        List<JsonObject> arts = articlesOf(id);
        JsonObject us = u == null ? null : userSub(u, id), r = sub.deepCopy();
        String last = arts.isEmpty() ? "" : s(arts.get(0), "pubTime");
        put(put(put(put(r, "findCount", arts.size()), "lastTime", last), "pubTime", last), "isTag", bool(sub, "isTag"));
        put(put(put(r, "count", lng(s(sub, "count")) + by(t("userSubs"), "subscribeId", id).size()), "isCheck", us != null), "check", us != null);
        return us == null ? r : put(put(r, "userGroupId", s(us, "groupId")), "sort", us.get("sort"));
    }

    private List<JsonObject> rows(JsonObject u, List<JsonObject> subs) {
        return subs.stream().map(x -> row(x, u)).collect(Collectors.toList());
    }

    /** The user's feeds (of one folder, or all), in the user's order. */
    private List<JsonObject> mySubs(JsonObject u, String groupId) {
        List<JsonObject> l = groupId == null ? mine("userSubs", u) : by(mine("userSubs", u), "groupId", groupId);
        l.sort(Comparator.comparingLong(x -> lng(s(x, "sort"))));
        return l.stream().map(x -> row(sub(s(x, "subscribeId")), u)).collect(Collectors.toList());
    }

    private JsonObject byType(JsonObject u, int type, JsonObject p) {
        return page(rows(u, pub(x -> type == 0 || lng(s(x, "dataType")) == type)), p);
    }

    private JsonObject category(JsonObject u, String c, JsonObject p) {
        if (!categories.has(c)) return fail("分类不存在");
        JsonObject r = page(rows(u, pub(x -> s(x, "category").equals(c))), p);
        put(put(r.getAsJsonObject("retObj"), "title", s(categories.getAsJsonObject(c), "title")), "label", s(categories.getAsJsonObject(c), "label"));
        return r;
    }

    private JsonObject subscription(JsonObject u, String id) {
        JsonObject sub = found(sub(id), "订阅源不存在");
        boolean mineToo = u != null && userSub(u, id) != null;
        return ok(put(put(put(row(sub, u), "remark", mineToo ? "yes" : "no"), "userId", mineToo ? s(u, "id") : ""), "deleteFlag", false));
    }

    private void addUserSub(JsonObject u, String subscribeId, JsonObject group) {
        t("userSubs").add(obj("id", next("us"), "userId", s(u, "id"), "subscribeId", subscribeId, "groupId", s(group, "id"),
                "createTime", now(), "sort", ends(mine("userSubs", u), 1)));
    }

    /** Subscribes the user to the feed (into "未分组"), or unsubscribes when already subscribed. */
    private JsonObject toggleSubscription(JsonObject u, String id) {
        JsonObject us = userSub(u, id);
        found(sub(id), 1, "订阅源不存在");
        if (us != null) return done(t("userSubs").remove(us), "取消订阅成功");
        addUserSub(u, id, defaultGroup(u));
        return done("订阅成功");
    }

    private JsonObject subscribeAll(JsonObject u, List<String> ids) {
        int added = 0;
        for (String id : ids) {
            if (sub(id) != null && userSub(u, id) == null) {
                addUserSub(u, id, defaultGroup(u));
                added++;
            }
        }
        return done(added > 0, "订阅成功", "已全部订阅");
    }

    /** Subscribes to the feed at url, adding it to the catalogue (as the user's, isTag) from the fetched feed when new. */
    private JsonObject addRss(JsonObject u, JsonObject p, byte[] feed) {
        String url = p(p, "url", "link");
        JsonObject sub = one(t("subscriptions"), "link", url);
        if (url.isEmpty()) return fail("订阅地址不能为空");
        if (sub == null && feed == null) return fail("无法获取该订阅源，请检查地址");
        if (sub == null) {
            try {
                JsonObject ch = Feeds.channel(feed);
                sub = obj("id", next("s"), "name", p(p, "name").isEmpty() ? s(ch, "title") : p(p, "name"), "link", url, "img", s(ch, "img"), "maxImg", "",
                        "abstractContent", s(ch, "description"), "dataType", 0, "category", "", "isRecommend", false, "isTag", true, "count", 0,
                        "sort", seq, "userId", s(u, "id"));
                t("articles").addAll(Feeds.items(feed, sub));
            } catch (Exception e) {
                return fail("订阅源解析失败");
            }
            t("subscriptions").add(sub);
        }
        if (userSub(u, s(sub, "id")) != null) return fail("已经订阅过该源");
        addUserSub(u, s(sub, "id"), group(u, p(p, "groupId")));
        return done("添加成功");
    }

    /** Moves the user's feed to folder dataType; the user's own added feed also takes the new name, text, link and image. */
    private JsonObject modify(JsonObject u, JsonObject p, byte[] feed) {
        String id = p(p, "id"), link = p(p, "link");
        JsonObject sub = sub(id), us = found(userSub(u, id), 1, "尚未订阅该源"), g = one(mine("groups", u), "id", p(p, "dataType", "groupId"));
        if (g != null) put(us, "groupId", s(g, "id"));
        if (!p(p, "sort").isEmpty()) put(us, "sort", lng(p(p, "sort")));
        if (bool(sub, "isTag") && s(sub, "userId").equals(s(u, "id"))) {
            if (!link.isEmpty() && !link.equals(s(sub, "link"))) {
                try {
                    List<JsonObject> items = Feeds.items(feed, sub);
                    t("articles").removeAll(by(t("articles"), "subscribeId", id));
                    t("articles").addAll(items);
                } catch (Exception e) {
                    return fail("无法获取该订阅源，请检查地址");
                }
            }
            for (String k : new String[]{"name", "abstractContent", "link", "img"}) {
                if (!p(p, k).isEmpty()) put(sub, k, p(p, k));
            }
            by(t("articles"), "subscribeId", id).forEach(a -> put(put(a, "whereFrom", s(sub, "name")), "subscribeImg", s(sub, "img")));
        }
        return done("修改成功");
    }

    // ---- folders, data groups, interests ----

    /** The user's folders in order, as {id, name, num (feeds in it)}. */
    private List<JsonObject> groups(JsonObject u) {
        List<JsonObject> l = mine("groups", u);
        l.sort(Comparator.comparingLong(x -> lng(s(x, "sort"))));
        return l.stream().map(g -> obj("id", s(g, "id"), "name", s(g, "name"), "num", by(mine("userSubs", u), "groupId", s(g, "id")).size()))
                .collect(Collectors.toList());
    }

    private JsonObject group(JsonObject u, String id) {
        JsonObject g = one(mine("groups", u), "id", id);
        return g != null ? g : defaultGroup(u);
    }

    /** The user's folder "未分组", made when missing. */
    private JsonObject defaultGroup(JsonObject u) {
        JsonObject g = one(mine("groups", u), "name", "未分组");
        if (g == null) t("groups").add(g = obj("id", next("g"), "userId", s(u, "id"), "name", "未分组", "createTime", now(), "sort", ends(mine("groups", u), 1)));
        return g;
    }

    private JsonObject addGroups(JsonObject u, List<String> names) {
        int added = 0;
        for (String name : names) {
            if (!name.trim().isEmpty() && one(mine("groups", u), "name", name.trim()) == null) {
                t("groups").add(obj("id", next("g"), "userId", s(u, "id"), "name", name.trim(), "createTime", now(), "sort", ends(mine("groups", u), 1)));
                added++;
            }
        }
        return done(added > 0, "添加成功", names.isEmpty() ? "分组名称不能为空" : "分组名称已存在");
    }

    private JsonObject myGroup(JsonObject u, String id) {
        return found(one(mine("groups", u), "id", id), 1, "分组不存在");
    }

    /** Deletes the folder and the user's feeds in it. */
    private JsonObject deleteGroup(JsonObject u, String id) {
        t("groups").remove(myGroup(u, id));
        t("userSubs").removeAll(by(mine("userSubs", u), "groupId", id));
        return done("删除成功");
    }

    private JsonObject renameGroup(JsonObject u, String id, String name) {
        JsonObject g = myGroup(u, id), same = one(mine("groups", u), "name", name);
        if (name.isEmpty()) return fail("分组名称不能为空");
        if (same != null && same != g) return fail("分组名称已存在");
        return done(put(g, "name", name), "修改成功");
    }

    /** Folders from offset "page" to end "size", each with its first "num" feeds as "list". */
    private JsonObject groupTiles(JsonObject u, JsonObject p) {
        List<JsonObject> all = groups(u);
        int from = Math.min(all.size(), (int) lng(p(p, "page"))), to = Math.max(from, Math.min(all.size(), (int) lng(p(p, "size"))));
        JsonArray rows = new JsonArray();
        for (JsonObject g : all.subList(from, to)) {
            JsonArray list = new JsonArray();
            mySubs(u, s(g, "id")).stream().limit(Math.max(1, lng(p(p, "num"))))
                    .forEach(x -> list.add(obj("id", s(x, "id"), "name", s(x, "name"), "img", s(x, "img"), "findCount", x.get("findCount"))));
            rows.add(put(g, "list", list));
        }
        return env(rows.isEmpty() ? 10013 : 0, rows.isEmpty() ? "暂无数据" : "success", obj("total", all.size(), "rows", rows));
    }

    /** Data groups of groupType type (-1: all), num = catalogue feeds of data type val (0: all). */
    private List<JsonObject> dataGroups(int type) {
        return where(t("dataGroups"), g -> type < 0 || lng(s(g, "groupType")) == type).stream()
                .map(g -> put(g.deepCopy(), "num", pub(x -> lng(s(g, "val")) == 0 || s(x, "dataType").equals(s(g, "val"))).size()))
                .collect(Collectors.toList());
    }

    private List<JsonObject> interests(Predicate<JsonObject> test) {
        return where(t("interests"), test).stream().map(x -> obj("id", s(x, "id"), "name", s(x, "name"))).collect(Collectors.toList());
    }

    // ---- helpers ----

    private List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    private static List<JsonObject> where(List<JsonObject> l, Predicate<JsonObject> test) {
        return l.stream().filter(test).collect(Collectors.toList());
    }

    private static List<JsonObject> by(List<JsonObject> l, String key, String value) {
        return where(l, x -> s(x, key).equals(value));
    }

    private static JsonObject one(List<JsonObject> l, String key, String value) {
        return l.stream().filter(x -> s(x, key).equals(value)).findFirst().orElse(null);
    }

    private List<JsonObject> mine(String table, JsonObject u) {
        return by(t(table), "userId", s(u, "id"));
    }

    private static JsonObject found(JsonObject o, String msg) {
        return found(o, 10013, msg);
    }

    private static JsonObject found(JsonObject o, int code, String msg) {
        if (o == null) throw new Halt(200, code, msg);
        return o;
    }

    /** A sort value before (-1) or after (1) all of the rows. */
    private static long ends(List<JsonObject> l, int side) {
        return l.stream().mapToLong(x -> side * lng(s(x, "sort"))).max().orElse(0) * side + side;
    }

    private static List<JsonObject> desc(List<JsonObject> l, String key) {
        List<JsonObject> r = new ArrayList<>(l);
        r.sort(Comparator.comparing((JsonObject x) -> s(x, key)).reversed());
        return r;
    }

    /** One page ("page" from 1, "size" rows) as {total, rows}; an empty page answers 10013. */
    private static JsonObject page(List<? extends JsonElement> all, JsonObject p) {
        int size = (int) Math.max(1, p(p, "size").isEmpty() ? 20 : lng(p(p, "size")));
        int from = (int) Math.min(all.size(), (Math.max(1, lng(p(p, "page"))) - 1) * size);
        JsonArray rows = new JsonArray();
        all.subList(from, Math.min(all.size(), from + size)).forEach(rows::add);
        return env(rows.isEmpty() ? 10013 : 0, rows.isEmpty() ? "暂无数据" : "success", obj("total", all.size(), "rows", rows));
    }

    static JsonObject env(int code, String msg, JsonElement obj) {
        return obj("retCode", code, "retMsg", msg, "retObj", obj);
    }

    private static JsonObject ok(JsonElement obj) {
        return env(0, "success", obj);
    }

    private static JsonObject done(String msg) {
        return env(0, msg, null);
    }

    private static JsonObject done(Object result, String msg) {
        return done(msg);
    }

    private static JsonObject done(boolean result, String msg, String failMsg) {
        return result ? done(msg) : fail(failMsg);
    }

    private static JsonObject fail(String msg) {
        return env(1, msg, null);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JsonObject put(JsonObject o, String key, Object value) {
        o.add(key, GSON.toJsonTree(value));
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The first of the keys that the request gives a value. */
    private static String p(JsonObject p, String... keys) {
        return Arrays.stream(keys).map(k -> s(p, k)).filter(v -> !v.isEmpty()).findFirst().orElse("");
    }

    /** A list value given as a JSON array or as a comma-separated string. */
    private static List<String> list(JsonObject p, String... keys) {
        JsonElement e = Arrays.stream(keys).map(p::get).filter(x -> x != null && !x.isJsonNull()).findFirst().orElse(null);
        List<String> r = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> r.add(x.getAsString()));
        } else if (e != null) {
            Arrays.stream(e.getAsString().split(",")).map(String::trim).filter(x -> !x.isEmpty()).forEach(r::add);
        }
        return r;
    }

    private static boolean bool(JsonObject o, String key) {
        return "true".equals(s(o, key));
    }

    private static long lng(String v) {
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String next(String prefix) {
        return prefix + (++seq);
    }

    private static String daysAgo(JsonObject o) {
        return LocalDate.now(ZONE).minusDays(lng(s(o, "daysAgo"))).toString();
    }

    private String text(Path file) throws IOException {
        return Files.readString(file, StandardCharsets.UTF_8).replace("{base}", base);
    }
}
