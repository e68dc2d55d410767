// Stand-in for the app's backend gateway: every call is POST "/" with appId, method and module headers
// and a BusinessAo JSON body ({userAuth, business, baseParams}); the answer is MiddleBaseDataWrapper JSON
// ({code, message, data}, code 200 on success). It answers from an in-memory state seeded with a few
// users, anchors, rooms and gifts, which its calls change. Purchases with money only create unpaid orders.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Backend implements HttpHandler {

    // codes the app checks: 200 success, 30010204 token no longer valid (the app logs out),
    // 3002009 too few coins (the gift panel opens the purchase page), 103041175 room unavailable,
    // 103041016 room password needed
    static final int OK = 200, TOKEN_INVALID = 30010204, NO_COINS = 3002009, NO_ROOM = 103041175,
            ROOM_PASSWORD = 103041016, NO_USER = 30010001, REFUSED = 500, NOT_SERVED = 404, LINK_PRICE = 60;

    interface Handler {
        Object handle(Call c) throws Refusal;
    }

    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final class Call {
        final JsonObject auth, biz;
        final Map<String, String> query;

        Call(JsonObject body, Map<String, String> query) {
            auth = body.has("userAuth") && body.get("userAuth").isJsonObject() ? body.getAsJsonObject("userAuth") : new JsonObject();
            biz = body.has("business") && body.get("business").isJsonObject() ? body.getAsJsonObject("business") : new JsonObject();
            this.query = query;
        }

        String str(String key) {
            JsonElement e = biz.get(key);
            return e == null || e.isJsonNull() ? query.get(key) : e.getAsString();
        }

        long num(String key, long dflt) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? dflt : (long) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        /** The caller, by the token in userAuth. */
        JsonObject me() throws Refusal {
            JsonElement t = auth.get("token");
            String userId = t == null || t.isJsonNull() ? null : tokens.get(t.getAsString());
            if (userId == null) {
                throw new Refusal(TOKEN_INVALID, "token invalid, please log in again");
            }
            return users.get(userId);
        }

        /** The user a call is about: the first of the given business fields that is set, else the caller. */
        JsonObject target(String... keys) throws Refusal {
            for (String k : keys) {
                String id = str(k);
                if (id != null && !id.isEmpty()) {
                    return user(id);
                }
            }
            return me();
        }
    }

    private static final Gson GSON = new Gson();

    final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> logins = new HashMap<>();
    private final Map<String, Long> income = new HashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    private final Map<String, String[]> seats = new HashMap<>();
    private final Map<String, Set<String>> members = new HashMap<>();
    private final Map<String, JsonObject> goods = new LinkedHashMap<>();
    private final Map<String, Set<String>> owned = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, JsonObject> links = new LinkedHashMap<>();
    private final Map<String, long[]> signIns = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final RoomSocket socket;
    private long nextId = 100200;

    Backend(RoomSocket socket) {
        this.socket = socket;
        seed();
        handlers();
    }

    private void seed() {
        addUser("a1001", "Layla", 0, "3", 0);
        addUser("a1002", "Mira", 0, "3", 0);
        addUser("a1003", "Nour", 0, "3", 0);
        addUser("u2001", "Sam", 1, "", 5000);
        logins.put("10:100001:123456", "u2001");
        addRoom("r3001", "a1001", "Evening Lounge");
        addRoom("r3002", "a1002", "Music Corner");
        addGoods("g101", "Rose", 10, 1, 0);
        addGoods("g102", "Heart", 50, 1, 0);
        addGoods("g103", "Crown", 500, 1, 0);
        addGoods("g104", "Rocket", 2000, 1, 0);
        addGoods("p201", "Gold Frame", 300, 2, 1);
        addGoods("p202", "Sports Car", 1000, 2, 2);
        // coin packs (type 0, itemType 1) and VIP subscriptions (type 2, itemType 3), by store sku
        addProduct("coins_100", "100 Coins", 0.99, 100, 0, 1);
        addProduct("coins_600", "600 Coins", 4.99, 600, 0, 1);
        addProduct("coins_1300", "1300 Coins", 9.99, 1300, 0, 1);
        addProduct("vip_month", "VIP 1 month", 9.99, 1, 2, 3);
    }

    private void addProduct(String configId, String name, double price, int count, int type, int itemType) {
        products.put(configId, obj("configId", configId, "name", name, "title", name, "desc", "", "price", price, "itemCount", count,
                "itemOrigCount", count, "discount", 0, "channel", 0, "itemType", itemType, "type", type, "gpPrice", "", "showType", 0));
    }

    private JsonObject addUser(String userId, String name, int sex, String role, long gold) {
        long id = nextId++;
        JsonObject u = obj("userId", userId, "id", id, "uid", String.valueOf(id), "displayId", id, "appId", "1",
                "nickname", name, "headImg", "", "sex", sex, "gold", gold, "role", role, "anchorRole", "3".equals(role) ? "2" : "",
                "countryCode", "US", "birthday", "2000-01-01", "age", "25", "level", 1, "vipStatus", 0, "status", 1);
        users.put(userId, u);
        return u;
    }

    private void addRoom(String roomId, String owner, String title) {
        rooms.put(roomId, obj("roomId", roomId, "userId", owner, "title", title, "topic", title, "announcement", "Welcome to " + title));
        String[] s = new String[9];
        s[0] = owner;
        seats.put(roomId, s);
        members.put(roomId, new LinkedHashSet<>(List.of(owner)));
    }

    private void addGoods(String id, String title, int price, int superCategory, int subCategory) {
        goods.put(id, obj("id", id, "title", title, "price", price, "charm", price, "url", "", "previewUrl", "",
                "superCategory", superCategory, "subCategory", subCategory, "status", 1, "lang", "en"));
    }

    private void h(String key, Handler handler) {
        handlers.put(key, handler);
    }

    private void handlers() {
        // login and account
        h("vivalive-vcm/getCountry", c -> obj("isoCode", "US"));
        h("vivalive-ms/versionAuditSwitch", c -> obj("paySwitch", 1));
        h("vivalive-ms/query4ServerMock", c -> {
            JsonArray a = new JsonArray();
            String[][] config = {{"ratio_of_wakaTabMode", "0"}, {"ratio_of_wakaTabMode_beforebuy", "0"}, {"matchPrice", "60"}};
            for (String[] kv : config) {
                a.add(obj("key", kv[0], "value", kv[1], "enable", true));
            }
            return a;
        });
        h("user/thirdAuth", this::thirdAuth);
        h("user/refreshToken", c -> register(c.me().get("userId").getAsString()));
        h("vivalive-account/getUserAccountDetail", c -> accountDetail(c.target("userId")));
        h("vivalive-account/getUserAccountIntgr", c -> accountDetail(c.target("userId")));
        h("vivalive-account/walletInfo", c -> {
            JsonObject u = c.me();
            return obj("balance", u.get("gold"), "gold", u.get("gold"), "diamond", income.getOrDefault(u.get("userId").getAsString(), 0L),
                    "grade", u.get("level"), "specialId", false);
        });
        h("user/updateUser", c -> {
            JsonObject u = c.me();
            for (String k : new String[]{"nickname", "headImg", "sex", "birthday", "countryCode", "extendInfo"}) {
                if (c.biz.has(k) && !c.biz.get(k).isJsonNull()) {
                    u.add(k, c.biz.get(k));
                }
            }
            return new JsonObject();
        });
        Handler userInfo = c -> c.target("targetUserId", "anchorUserId", "vsId", "userId").deepCopy();
        h("user/queryUser", c -> c.me().deepCopy());
        h("user/queryUserOthers", userInfo);
        h("user/queryUserVsid", userInfo);
        h("vivalive-anchor/queryAnchorInfo", userInfo);
        h("vivalive-message/addImUser", c -> obj("imToken", c.me().get("id").getAsString() + "@im-" + c.me().get("userId").getAsString()));
        h("vivalive-anchor/getAngleInfoByUserId", c -> {
            JsonObject u = c.target("userId");
            return obj("userId", u.get("userId"), "appId", u.get("appId"), "nickName", u.get("nickname"), "headImg", u.get("headImg"),
                    "displayId", u.get("displayId").getAsString(), "gender", u.get("sex"), "age", 25, "level", u.get("level"),
                    "role", u.get("role").getAsString().isEmpty() ? 0 : 3, "status", 1, "price", 60, "regionName", "US",
                    "covers", new JsonArray(), "followRelation", following(c.me()).contains(u.get("userId").getAsString()));
        });

        // home lists
        h("vivalive-anchor/getAngleListNew", c -> {
            JsonArray a = page(c, anchors());
            return obj("data", a, "total", a.size());
        });
        h("vivalive-anchor/queryStarList", c -> page(c, anchors()));
        h("vivalive-anchor/queryLinkRecList", c -> page(c, anchors()));
        Handler roomList = c -> {
            JsonArray a = new JsonArray();
            for (String roomId : rooms.keySet()) {
                a.add(room(roomId, null));
            }
            return page(c, a);
        };
        for (String m : new String[]{"queryJoinRoomInfoList", "queryPopularRoomInfoList", "queryNewRoomInfoList", "queryExploreRoomInfoList"}) {
            h("vivalive-voice-room/" + m, roomList);
        }
        h("vivalive-voice-room/queryExploreCountryList", c -> new JsonArray());
        h("vivalive-vcm/Bannerlist", c -> new JsonArray());

        // rooms
        h("vivalive-voice-room/enterRoom", this::enterRoom);
        h("vivalive-voice-room/leaveRoom", c -> {
            String userId = c.me().get("userId").getAsString();
            String roomId = roomId(c);
            members.get(roomId).remove(userId);
            leaveSeat(roomId, userId);
            socket.push(members.get(roomId), 2202, obj("roomId", roomId, "userId", userId));
            return new JsonObject();
        });
        h("vivalive-voice-room/queryRoomInfo", c -> room(roomId(c), c.me()));
        h("vivalive-voice-room/queryUserRoomInfo", c -> {
            String owner = c.target("roomOfUserId", "targetUserId", "userId").get("userId").getAsString();
            for (String roomId : rooms.keySet()) {
                if (rooms.get(roomId).get("userId").getAsString().equals(owner)) {
                    return room(roomId, c.me());
                }
            }
            throw new Refusal(NO_ROOM, "this user has no room");
        });
        h("vivalive-voice-room/queryUserIsInRoom", c -> members.get(roomId(c)).contains(c.me().get("userId").getAsString()));
        h("vivalive-voice-room/queryRoomSeatInfoList", c -> {
            String roomId = roomId(c);
            JsonArray a = new JsonArray();
            for (int i = 0; i < 9; i++) {
                a.add(seat(roomId, i));
            }
            return a;
        });
        h("vivalive-voice-room/queryOnMicUsersByChannel", c -> {
            JsonArray a = new JsonArray();
            for (String userId : seats.get(roomId(c))) {
                if (userId != null) {
                    a.add(member(userId));
                }
            }
            return a;
        });
        Handler memberList = c -> {
            JsonArray a = new JsonArray();
            for (String userId : members.get(roomId(c))) {
                a.add(member(userId));
            }
            return page(c, a);
        };
        h("vivalive-voice-room/queryRoomMemberList", memberList);
        h("vivalive-voice-room/queryOnlineRoomUserList", memberList);
        h("vivalive-voice-room/queryRoomOwnerInfo", c -> member(rooms.get(roomId(c)).get("userId").getAsString()));
        h("vivalive-voice-room/updateSeatInfo", this::updateSeat);
        h("vivalive-voice-room/sendMsg", c -> {
            JsonObject u = c.me();
            String roomId = roomId(c);
            socket.push(members.get(roomId), 2304, obj("msgType", 2304, "roomId", roomId, "content", c.str("msg"),
                    "userId", u.get("userId"), "senderUserId", u.get("userId"), "senderAppId", u.get("appId"),
                    "userName", u.get("nickname"), "avater", u.get("headImg"), "uid", u.get("id")));
            return new JsonObject();
        });

        // gifts and store
        h("goods/queryGoods", c -> {
            long category = c.num("goodsSecondCategory", c.num("category", 0));
            JsonArray a = new JsonArray();
            for (JsonObject g : goods.values()) {
                if (category > 0 ? g.get("subCategory").getAsLong() == category : g.get("superCategory").getAsInt() == 1) {
                    a.add(obj("lang", "en", "isSelected", false, "goodsDto", g));
                }
            }
            return a;
        });
        h("vivalive-order/sendGiftVc", this::sendGift);
        h("vivalive-voice-room/sendBossGift", this::sendGift);
        h("vivalive-order/sendGift", c -> {
            JsonObject result = (JsonObject) sendGift(c);
            result.add("goodsDto", goods.get(c.str("goodsId")));
            return result;
        });
        h("vivalive-order/buyPropVc", c -> {
            JsonObject u = c.me();
            JsonObject g = goods.get(c.str("goodsId"));
            if (g == null) {
                throw new Refusal(REFUSED, "no such goods");
            }
            pay(u, g.get("price").getAsLong());
            String to = c.str("receiverUserId") == null ? u.get("userId").getAsString() : user(c.str("receiverUserId")).get("userId").getAsString();
            owned.computeIfAbsent(to, k -> new LinkedHashSet<>()).add(g.get("id").getAsString());
            return obj("orderId", order(u, "coins", g.get("price"), 1));
        });
        h("vivalive-account/getUserTotalAccountProperties", c -> props(c.target("userId")));
        h("vivalive-account/startUseProperty", c -> new JsonObject());
        h("vivalive-account/stopUseProperty", c -> new JsonObject());

        // money: orders are created unpaid and no call here marks one paid
        h("vivalive-ms/moneyConfig", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : products.values()) {
                if (c.str("itemType") == null || p.get("itemType").getAsString().equals(c.str("itemType"))) {
                    a.add(p);
                }
            }
            return a;
        });
        // the pay way the pay dialog offers: 1 Google Play (default), 2 UPI, 3 web pay;
        // a test may choose another by the system property standin.server.payChannelType
        h("vivalive-order/queryPayConfigExt", c -> obj("channelType", Integer.getInteger("standin.server.payChannelType", 1)));
        h("vivalive-order/recharge", c -> {
            JsonObject p = products.get(c.str("goodsUniqueCode"));
            String orderId = order(c.me(), c.str("goodsUniqueCode"), GSON.toJsonTree(p == null ? 0 : p.get("itemCount").getAsLong()), 0);
            String payChannel = String.valueOf(c.str("payChannel"));
            JsonObject extra = obj("thirdOrderId", orderId, "subUpGrade", 0);
            if (payChannel.equals("upi")) {
                extra.addProperty("upi", "upi://pay?pa=standin@upi&pn=standin&tr=" + orderId + "&am=" + c.str("payPrice") + "&cu=INR");
            } else if (!payChannel.equals("google") && !payChannel.equals("null")) {
                extra.addProperty("thirdPayUrl", System.getProperty("standin.server.baseUrl") + "webpay?orderId=" + orderId);
            }
            return obj("orderId", orderId, "thirdOrderId", orderId, "extra", extra.toString());
        });
        h("vivalive-order/checkThirdOrderStatus", c -> {
            JsonObject o = orders.get(c.str("orderId"));
            if (o == null || o.get("status").getAsInt() != 1) {
                throw new Refusal(REFUSED, "order not paid");
            }
            return o;
        });
        Handler notPaid = c -> {
            throw new Refusal(REFUSED, "payment not verified");
        };
        h("vivalive-pay/payCheckGoogle", notPaid);
        h("vivalive-pay/payCheckGoogleSubscribe", notPaid);
        h("vivalive-order/queryPayWay", c -> payWays());
        h("vivalive-order/queryAppPayChannel", c -> payWays());

        // one-to-one calls: a link is a channel (cname) between caller and callee; minutes cost LINK_PRICE coins.
        // The IM signalling to the other side is the app's own (LinkNetWorkHelper); the stand-in keeps the links.
        h("vivalive-room/requestLink", c -> {
            JsonObject me = c.me(), other = c.target("userId");
            if (me.get("gold").getAsLong() < LINK_PRICE) {
                throw new Refusal(NO_COINS, "not enough coins");
            }
            return link(me, other, "requested");
        });
        h("vivalive-room/acceptLink", c -> {
            JsonObject me = c.me(), caller = c.target("userId");
            for (JsonObject l : links.values()) {
                if (l.get("caller").equals(caller.get("userId")) && l.get("callee").equals(me.get("userId")) && l.get("state").getAsString().equals("requested")) {
                    l.addProperty("state", "linked");
                    return obj("token", token(l.get("cname").getAsString(), me), "cname", l.get("cname"), "liveId", l.get("liveId"));
                }
            }
            throw new Refusal(REFUSED, "no call is waiting");
        });
        Handler endLink = c -> {
            String me = c.me().get("userId").getAsString(), other = c.target("userId").get("userId").getAsString();
            for (JsonObject l : links.values()) {
                if (Set.of(me, other).equals(Set.of(l.get("caller").getAsString(), l.get("callee").getAsString()))) {
                    l.addProperty("state", "ended");
                }
            }
            return new JsonObject();
        };
        h("vivalive-room/refuseLink", endLink);
        h("vivalive-room/cancelLink", endLink);
        h("vivalive-room/fainLink", c -> {
            c.me();
            JsonObject l = links.get(c.str("cname"));
            if (l != null) {
                l.addProperty("state", "failed");
            }
            return new JsonObject();
        });
        h("vivalive-room/appCallBackOneToOne", c -> {
            c.me();
            JsonObject l = links.get(c.str("cname"));
            if (l != null) {
                l.addProperty("event", c.str("eventType"));
            }
            return new JsonObject();
        });
        Handler match = c -> {
            JsonObject me = c.me();
            for (JsonObject a : users.values()) {
                if (a.get("anchorRole").getAsString().equals("2") && !a.equals(me) && !busy(a.get("userId").getAsString())) {
                    JsonObject l = link(me, a, "requested");
                    return obj("userId", me.get("userId"), "linkUserId", a.get("userId"), "linkAppId", a.get("appId"), "linkUid", a.get("uid"),
                            "linkName", a.get("nickname"), "linkAge", a.get("age"), "linKPortraitUrl", a.get("headImg"), "linkFreeTimeMills", "0",
                            "setVoice", 0, "grade", a.get("level").getAsString(), "price", String.valueOf(LINK_PRICE),
                            "cname", l.get("cname"), "token", l.get("token"), "liveId", l.get("liveId"), "msgList", new JsonArray());
                }
            }
            throw new Refusal(REFUSED, "no anchor is free");
        };
        h("vivalive-room/matchAnchor", match);
        h("vivalive-room/randomMatchAnchor", match);
        h("vivalive-anchor/getLinkPrice", c -> obj("price", LINK_PRICE));
        h("vivalive-anchor/checkBeforeLianMai", c -> obj("checkResult", c.me().get("gold").getAsLong() >= LINK_PRICE, "angleList", new JsonArray()));
        h("vivalive-anchor/queryAnchorOrUserLevel", c -> obj("grade", c.target("targetUserId").get("level")));
        h("vivalive-order/getUserFreeVideoStatus", c -> obj("enabled", false));
        h("vivalive-anchor/huntCallRechargeRemind", c -> {
            c.me();
            return new JsonObject();
        });
        h("vivalive-activity/userRefuseVideoWithRobot", c -> {
            c.me();
            return new JsonObject();
        });

        // follows
        h("vivalive-anchor/followAnchor", c -> {
            follows.computeIfAbsent(c.me().get("userId").getAsString(), k -> new LinkedHashSet<>())
                    .add(c.target("anchorUserId").get("userId").getAsString());
            return new JsonObject();
        });
        h("vivalive-anchor/unFollowAnchor", c -> {
            follows.getOrDefault(c.me().get("userId").getAsString(), new LinkedHashSet<>())
                    .remove(c.target("anchorUserId").get("userId").getAsString());
            return new JsonObject();
        });
        h("vivalive-anchor/checkFollowRelation", c -> obj("followRelation", follows.getOrDefault(c.me().get("userId").getAsString(), Set.of())
                .contains(c.target("anchorUserId").get("userId").getAsString())));
        h("vivalive-aggregation/queryUserFollowing", c -> fansList(following(c.target("userId"))));
        h("vivalive-aggregation/queryAnchorFollowers", c -> fansList(fans(c.target("userId", "anchorUserId"))));
        h("vivalive-voice-room/queryFriends4Page", c -> {
            Set<String> friends = new LinkedHashSet<>(following(c.target("userId")));
            friends.retainAll(fans(c.target("userId")));
            return fansList(friends);
        });
        h("vivalive-aggregation/queryFansFollowCount", c -> {
            JsonObject u = c.target("userId");
            Set<String> friends = new LinkedHashSet<>(following(u));
            friends.retainAll(fans(u));
            return obj("fansNum", fans(u).size(), "followersNum", fans(u).size(), "followingNum", following(u).size(),
                    "friendsNum", friends.size(), "starNum", 0);
        });

        // sign-in: seven days, day n gives 10 x n coins; joinActivity type 43 claims today's
        Handler signIn = c -> {
            long[] s = signIn(c.me());
            JsonArray awards = new JsonArray();
            for (int i = 1; i <= 7; i++) {
                awards.add(obj("sort", i, "goodsType", 1, "goodsValue", 10 * i));
            }
            return obj("days", s[0], "flag", s[1] == LocalDate.now().toEpochDay(), "luckyWheelBalance", 0, "awards", awards);
        };
        h("vivalive-activity/queryDailySignIn", signIn);
        h("vivalive-activity/queryDailyLucky", signIn);
        h("vivalive-activity/joinActivity", c -> {
            if (!"43".equals(c.str("activityType"))) {
                throw new Refusal(NOT_SERVED, "activity " + c.str("activityType") + " is not served by the stand-in");
            }
            JsonObject u = c.me();
            long[] s = signIn(u);
            long today = LocalDate.now().toEpochDay();
            if (s[1] == today) {
                throw new Refusal(REFUSED, "already signed in today");
            }
            s[0] = s[0] % 7 + 1;
            s[1] = today;
            u.addProperty("gold", u.get("gold").getAsLong() + 10 * s[0]);
            return new JsonObject();
        });

        // reports, feedback and the app's event posts
        Handler accepted = c -> new JsonObject();
        h("vivalive-activity/appEventInform", accepted);
        h("vivalive-anchor/reportMatchWatch", accepted);
        h("user/reportDeepLinkInfo", accepted);
        h("user/reportUser", c -> {
            c.me();
            reports.add(c.biz);
            return new JsonObject();
        });
        h("vivalive-vcm/feedbackCreate", c -> {
            c.me();
            feedback.add(c.biz);
            return new JsonObject();
        });
    }

    // ---- handlers with more steps

    private Object thirdAuth(Call c) throws Refusal {
        long type = c.num("accountType", 7);
        String key = type == 10 ? "10:" + c.str("accountId") + ":" + c.str("accessToken")
                : type + ":" + (type == 7 ? c.str("device") : c.str("accessToken"));
        String userId = logins.get(key);
        if (userId == null && type == 10) {
            throw new Refusal(NO_USER, "wrong account or password");
        }
        if (userId == null) {
            userId = "u" + nextId;
            addUser(userId, "Guest" + nextId, 1, "", 1000).addProperty("newUser", true);
            logins.put(key, userId);
        }
        return register(userId);
    }

    private JsonObject register(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return obj("token", token, "outRole", 0, "userInfo", users.get(userId));
    }

    private JsonObject accountDetail(JsonObject u) {
        return obj("userId", u.get("userId"), "appId", u.get("appId"), "gold", u.get("gold"), "vipStatus", u.get("vipStatus"),
                "payStatus", 0, "fans", fans(u).size(), "follows", following(u).size(),
                "vigor", income.getOrDefault(u.get("userId").getAsString(), 0L));
    }

    private Object enterRoom(Call c) throws Refusal {
        JsonObject u = c.me();
        String roomId = roomId(c);
        String pwd = rooms.get(roomId).has("password") ? rooms.get(roomId).get("password").getAsString() : null;
        if (pwd != null && !pwd.equals(c.str("password"))) {
            throw new Refusal(ROOM_PASSWORD, "this room needs a password");
        }
        String userId = u.get("userId").getAsString();
        if (members.get(roomId).add(userId)) {
            JsonObject entered = member(userId);
            entered.add("avaterUrl", entered.get("avatarUrl"));
            entered.addProperty("roomId", roomId);
            socket.push(members.get(roomId), 2201, entered);
        }
        return room(roomId, u);
    }

    private Object updateSeat(Call c) throws Refusal {
        String roomId = roomId(c);
        String userId = c.str("targetUserId") != null ? user(c.str("targetUserId")).get("userId").getAsString() : c.me().get("userId").getAsString();
        long event = c.num("eventType", 0);
        int orderNo = (int) c.num("orderNo", -1);
        String[] s = seats.get(roomId);
        if (event == 2001 || event == 2003) {
            if (orderNo < 0 || orderNo >= s.length || s[orderNo] != null) {
                throw new Refusal(REFUSED, "seat not free");
            }
            leaveSeat(roomId, userId);
            s[orderNo] = userId;
            socket.push(members.get(roomId), 2101, seat(roomId, orderNo));
        } else if (event == 2002 || event == 2012) {
            int at = leaveSeat(roomId, userId);
            socket.push(members.get(roomId), 2102, at < 0 ? obj("roomId", roomId, "userId", userId) : seat(roomId, at));
        } else {
            throw new Refusal(NOT_SERVED, "seat event " + event + " is not served by the stand-in");
        }
        return new JsonObject();
    }

    /** Sends goodsNum of a gift to one user (sendType 2), everyone on a seat (1) or everyone in the room (0). */
    private Object sendGift(Call c) throws Refusal {
        JsonObject u = c.me();
        String me = u.get("userId").getAsString();
        JsonObject g = goods.get(c.str("goodsId"));
        if (g == null) {
            throw new Refusal(REFUSED, "no such gift");
        }
        String roomId = c.str("roomId");
        long sendType = c.num("sendType", 2);
        List<String> to = new ArrayList<>();
        if (sendType == 2 || roomId == null || !rooms.containsKey(roomId)) {
            to.add(user(String.valueOf(c.str("receiverUserId"))).get("userId").getAsString());
        } else {
            for (String id : sendType == 1 ? Arrays.asList(seats.get(roomId)) : members.get(roomId)) {
                if (id != null && !id.equals(me)) {
                    to.add(id);
                }
            }
        }
        if (to.isEmpty()) {
            throw new Refusal(REFUSED, "nobody to receive the gift");
        }
        long num = Math.max(1, c.num("goodsNum", 1));
        long each = g.get("price").getAsLong() * num;
        pay(u, each * to.size());
        List<String> names = new ArrayList<>();
        for (String id : to) {
            income.merge(id, each, Long::sum);
            names.add(users.get(id).get("nickname").getAsString());
        }
        if (roomId != null && rooms.containsKey(roomId)) {
            socket.push(members.get(roomId), 2406, obj("msgType", 2406, "roomId", roomId, "senderUserId", me,
                    "senderAppId", u.get("appId"), "senderNickName", u.get("nickname"), "senderHeadImg", u.get("headImg"),
                    "receiverNickName", String.join(",", names), "receiverNameList", names, "goodsId", g.get("id"),
                    "goodsName", g.get("title"), "goodsNum", String.valueOf(num), "goodsImgUrl", g.get("url"),
                    "sendType", String.valueOf(sendType), "showOnScreen", true, "totalScore", String.valueOf(each * to.size()),
                    "genderFlag", u.get("sex"), "age", u.get("age"), "sendGiftSerialNum", c.str("sendGiftSerialNum")));
        }
        socket.push(List.of(me), 2004, obj("userGold", u.get("gold"), "userVigor", income.getOrDefault(me, 0L)));
        return obj("senderGold", u.get("gold").getAsString());
    }

    private JsonObject link(JsonObject caller, JsonObject callee, String state) {
        String cname = "c" + (nextId++);
        JsonObject l = obj("cname", cname, "liveId", "l" + cname, "caller", caller.get("userId"), "callee", callee.get("userId"), "state", state);
        links.put(cname, l);
        return obj("token", token(cname, caller), "cname", cname, "liveId", l.get("liveId"));
    }

    private boolean busy(String userId) {
        for (JsonObject l : links.values()) {
            if (l.get("state").getAsString().equals("linked") && (l.get("caller").getAsString().equals(userId) || l.get("callee").getAsString().equals(userId))) {
                return true;
            }
        }
        return false;
    }

    /** An RTC token for one user in one channel; the RTC stand-in takes any token. */
    private static String token(String cname, JsonObject u) {
        return "rtc-" + cname + "-" + u.get("uid").getAsString();
    }

    private void pay(JsonObject u, long cost) throws Refusal {
        long gold = u.get("gold").getAsLong();
        if (gold < cost) {
            throw new Refusal(NO_COINS, "not enough coins");
        }
        u.addProperty("gold", gold - cost);
    }

    private String order(JsonObject u, String product, JsonElement gold, int status) {
        String orderId = "o" + (nextId++);
        orders.put(orderId, obj("orderId", orderId, "userId", u.get("userId"), "product", product, "gold", gold, "status", status));
        return orderId;
    }

    synchronized void markPaid(String orderId) {
        JsonObject o = orders.get(orderId);
        if (o.get("status").getAsInt() == 0) {
            o.addProperty("status", 1);
            JsonObject u = users.get(o.get("userId").getAsString());
            u.addProperty("gold", u.get("gold").getAsLong() + o.get("gold").getAsLong());
        }
    }

    // ---- views of the state in the shapes the app's beans read

    private JsonObject user(String userId) throws Refusal {
        if (users.containsKey(userId)) {
            return users.get(userId);
        }
        for (JsonObject u : users.values()) {
            if (u.get("uid").getAsString().equals(userId)) {
                return u;
            }
        }
        throw new Refusal(NO_USER, "user " + userId + " not found");
    }

    private String roomId(Call c) throws Refusal {
        String roomId = c.str("roomId");
        if (roomId == null || !rooms.containsKey(roomId)) {
            throw new Refusal(NO_ROOM, "room " + roomId + " is not available");
        }
        return roomId;
    }

    private JsonObject room(String roomId, JsonObject viewer) {
        JsonObject r = rooms.get(roomId);
        JsonObject owner = users.get(r.get("userId").getAsString());
        JsonObject o = r.deepCopy();
        o.remove("password");
        o.addProperty("needPassword", r.has("password") ? 1 : 0);
        o.addProperty("appId", owner.get("appId").getAsString());
        o.add("ownerUserId", owner.get("userId"));
        o.add("roomOfUserId", owner.get("userId"));
        o.add("uid", owner.get("id"));
        o.add("userName", owner.get("nickname"));
        o.add("nickName", owner.get("nickname"));
        o.add("avatarUrl", owner.get("headImg"));
        o.add("headImg", owner.get("headImg"));
        o.addProperty("cover", "");
        o.addProperty("countryCode", "US");
        o.addProperty("onlineNumber", members.get(roomId).size());
        o.addProperty("roomMembers", members.get(roomId).size());
        o.addProperty("streamType", 1);
        o.addProperty("status", 1);
        o.addProperty("lang", "en");
        o.addProperty("token", "");
        if (viewer != null) {
            o.add("curUserId", viewer.get("userId"));
            o.add("curUserNickName", viewer.get("nickname"));
            o.add("curHeadImg", viewer.get("headImg"));
            o.addProperty("curUserInRoomFlag", members.get(roomId).contains(viewer.get("userId").getAsString()));
        }
        return o;
    }

    private JsonObject member(String userId) {
        JsonObject u = users.get(userId);
        return obj("userId", userId, "userName", u.get("nickname"), "avatarUrl", u.get("headImg"), "uid", u.get("id"),
                "appId", u.get("appId"), "gender", u.get("sex"), "age", u.get("age"), "displayId", u.get("displayId").getAsString(),
                "onLine", 1);
    }

    private JsonObject seat(String roomId, int orderNo) {
        String userId = seats.get(roomId)[orderNo];
        JsonObject s = obj("roomId", roomId, "orderNo", orderNo, "status", userId == null ? 0 : 1, "mute", 0);
        if (userId != null) {
            JsonObject m = member(userId);
            for (String k : new String[]{"userId", "userName", "avatarUrl", "uid", "appId", "gender", "age"}) {
                s.add(k, m.get(k));
            }
            s.add("userInfo", m);
        }
        return s;
    }

    private int leaveSeat(String roomId, String userId) {
        String[] s = seats.get(roomId);
        for (int i = 0; i < s.length; i++) {
            if (userId.equals(s[i])) {
                s[i] = null;
                return i;
            }
        }
        return -1;
    }

    private JsonArray anchors() {
        JsonArray a = new JsonArray();
        for (JsonObject u : users.values()) {
            if ("3".equals(u.get("role").getAsString())) {
                a.add(obj("uid", u.get("id"), "userId", u.get("userId"), "appId", u.get("appId"), "nickName", u.get("nickname"),
                        "userName", u.get("nickname"), "headImg", u.get("headImg"), "cover", "", "imgUrl", "", "gender", u.get("sex"),
                        "age", 25, "role", "3", "status", 1, "price", "60", "regionName", "US", "level", 1));
            }
        }
        return a;
    }

    private JsonArray fansList(Collection<String> userIds) {
        JsonArray a = new JsonArray();
        for (String id : userIds) {
            JsonObject u = users.get(id);
            a.add(obj("uid", u.get("id"), "userId", id, "appId", u.get("appId"), "nickName", u.get("nickname"),
                    "headImg", u.get("headImg"), "richLevel", 1, "charmLevel", 1, "fansLevel", 0));
        }
        return a;
    }

    private Set<String> following(JsonObject u) {
        return follows.getOrDefault(u.get("userId").getAsString(), Set.of());
    }

    private Set<String> fans(JsonObject u) {
        Set<String> fans = new LinkedHashSet<>();
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) {
            if (e.getValue().contains(u.get("userId").getAsString())) {
                fans.add(e.getKey());
            }
        }
        return fans;
    }

    private JsonObject props(JsonObject u) {
        JsonArray details = new JsonArray();
        for (String id : owned.getOrDefault(u.get("userId").getAsString(), Set.of())) {
            JsonObject g = goods.get(id);
            details.add(obj("propId", id, "propTitle", g.get("title"), "propUrl", g.get("url"), "category", g.get("subCategory"),
                    "price", g.get("price"), "num", 1, "status", 0));
        }
        JsonArray props = new JsonArray();
        props.add(obj("category", 0, "propDetails", details, "userId", u.get("userId"), "appId", u.get("appId")));
        return obj("uid", u.get("id"), "userId", u.get("userId"), "appId", u.get("appId"), "props", props, "propDetails", details);
    }

    private JsonArray payWays() {
        JsonArray a = new JsonArray();
        a.add(obj("payType", 1, "payChannel", "google", "icon", "", "presentRate", 0));
        a.add(obj("payType", 2, "payChannel", "upi", "icon", "", "presentRate", 0));
        a.add(obj("payType", 3, "payChannel", "paytm", "icon", "", "presentRate", 0));
        return a;
    }

    private long[] signIn(JsonObject u) {
        return signIns.computeIfAbsent(u.get("userId").getAsString(), k -> new long[]{0, -1});
    }

    /** Page pageNo (from 1) of pageSize items; the app's lists ask page after page until one comes back empty. */
    private static JsonArray page(Call c, JsonArray all) {
        long pageNo = c.num("pageNo", 1), pageSize = c.num("pageSize", 20);
        JsonArray a = new JsonArray();
        for (long i = (Math.max(pageNo, 1) - 1) * pageSize; i < Math.min(all.size(), Math.max(pageNo, 1) * pageSize); i++) {
            a.add(all.get((int) i));
        }
        return a;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    // ---- HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        for (String kv : q == null ? new String[0] : q.split("&")) {
            String[] p = kv.split("=", 2);
            query.put(p[0], p.length > 1 ? java.net.URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String module = ex.getRequestHeaders().getFirst("module"), method = ex.getRequestHeaders().getFirst("method");
        String appId = String.valueOf(ex.getRequestHeaders().getFirst("appId"));
        Handler h = handlers.get(module + "/" + appId.substring(appId.lastIndexOf('.') + 1));
        if (h == null) {
            h = handlers.get(module + "/" + method);
        }
        byte[] bytes = answer(h, module, method, text, query);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private synchronized byte[] answer(Handler h, String module, String method, String text, Map<String, String> query) {
        JsonObject out = new JsonObject();
        try {
            if (h == null) {
                throw new Refusal(NOT_SERVED, module + "/" + method + " is not served by the stand-in");
            }
            JsonElement body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            Object data = h.handle(new Call(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(), query));
            out.addProperty("code", OK);
            out.addProperty("message", "success");
            out.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            if (data instanceof JsonArray) {
                // list envelopes (RoomDataWrapper, TamiRoomDataWrapper) also carry the count
                out.addProperty("totalCount", ((JsonArray) data).size());
                out.addProperty("total", ((JsonArray) data).size());
            }
        } catch (Refusal r) {
            out.addProperty("code", r.code);
            out.addProperty("message", r.getMessage());
        } catch (RuntimeException e) {
            out.addProperty("code", REFUSED);
            out.addProperty("message", "bad request: " + e);
        }
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }
}
