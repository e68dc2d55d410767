// Stand-in for the app's backend gateway: every call is POST "/" with appId, method and module headers
// and a BusinessAo JSON body ({userAuth, business, baseParams}); the answer is MiddleBaseDataWrapper JSON
// ({code, message, data}, code 200 on success). It answers from an in-memory state seeded with a few
// users, anchors, rooms and gifts, which its calls change. Purchases with money only create unpaid orders.
// It also serves the web pages the app opens by config (GET /page/...: the ranks, a room's data).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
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
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

final class Backend implements HttpHandler {

    // codes the app checks: 200 success, 30010204 token no longer valid (the app logs out),
    // 3002009 too few coins (the gift panel opens the purchase page), 103041175 room unavailable,
    // 103041016 room password needed
    static final int OK = 200, TOKEN_INVALID = 30010204, NO_COINS = 3002009, NO_ROOM = 103041175,
            ROOM_PASSWORD = 103041016, NO_USER = 30010001, REFUSED = 500, NOT_SERVED = 404, LINK_PRICE = 60;
    // random match: 30090020 nothing to match with (no match card, too few coins), the match screen stops searching
    static final int NO_MATCH = 30090020;
    // the login asks whether to restore a deleted account
    static final int ACCOUNT_DELETED = 30010850;
    // room game codes the lucky coins screens check: a game is running, too few coins, packet already
    // grabbed by this user, no packet left
    static final int GAME_RUNNING = 3015047, GAME_NO_COINS = 3015051, GRABBED = 3015048, NO_PACKET = 3015049;
    /** The profile tags a user picks from: what they look for, their personality, their interests (id, text). */
    private static final Map<String, String[][]> TAGS = Map.of("purpose", new String[][]{{"1", "Make friends"}, {"2", "Chat"}, {"3", "Find love"}},
            "personality", new String[][]{{"11", "Cheerful"}, {"12", "Calm"}, {"13", "Funny"}},
            "interest", new String[][]{{"21", "Music"}, {"22", "Games"}, {"23", "Travel"}});
    /** Bean (income) packages and the coins each changes into. */
    private static final long[][] BEAN_PACKS = {{100, 10}, {1000, 110}, {5000, 600}};
    /** Energy of each gem box level; gifts sent in a room fill the levels one after the other. */
    private static final long[] BOX_ENERGY = {1000, 2000, 3000};
    /** The region groups of the list filters. */
    private static final Map<String, List<String>> REGIONS = Map.of("Americas", List.of("US", "CA", "BR"),
            "Asia", List.of("IN", "PK", "ID"), "Middle East", List.of("SA", "AE", "EG"));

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
    // the seats of each room the owner locked (nobody takes them) or muted
    private final Map<String, Set<Integer>> lockedSeats = new HashMap<>(), mutedSeats = new HashMap<>();
    // the seat each invited member was asked onto, by "<roomId> <userId>", until they answer
    private final Map<String, Integer> seatInvites = new HashMap<>();
    private final Map<String, Set<String>> members = new HashMap<>();
    private final Map<String, JsonObject> goods = new LinkedHashMap<>();
    private final Map<String, Set<String>> owned = new HashMap<>();
    // the prop each user wears, by its kind (see kind)
    private final Map<String, Map<Integer, String>> worn = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, JsonObject> links = new LinkedHashMap<>();
    private final Map<String, long[]> signIns = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<Long, JsonObject> games = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> chips = new HashMap<>();
    private final JsonArray categories = new JsonArray();
    private final Map<String, Map<String, Long>> points = new HashMap<>();
    // the coins each sender gave each seat user while a room's gift counter runs, by "roomId/receiver"
    private final Map<String, Map<String, Long>> counterGifts = new HashMap<>();
    private final Map<String, Map<String, Long>> received = new HashMap<>();
    private final Map<String, Map<String, Long>> roomScores = new HashMap<>();
    // the coins each user won with lucky gifts in each room, and the lucky gifts each user sent
    private final Map<String, Map<String, Long>> luckWins = new HashMap<>();
    private final Map<String, JsonArray> luckSent = new HashMap<>();
    private final Map<String, Set<String>> applies = new HashMap<>();
    // the admins of each room, whom its owner named
    private final Map<String, Set<String>> admins = new HashMap<>();
    // the users who joined each room (its members, identification 1), beside its owner and admins
    private final Map<String, Set<String>> joined = new HashMap<>();
    // the fans club of each user: its members (who sent them the fans gift) and the coins each sent them since
    private final Map<String, Map<String, Long>> fansClubs = new HashMap<>();
    // the room experience each user has gathered toward their next level
    private final Map<String, Long> roomExp = new HashMap<>();
    private final Map<String, Set<String>> blocks = new HashMap<>();
    // the badges each user holds, and the coins each has spent in the store (which earns a badge)
    private final Map<String, JsonArray> badges = new HashMap<>();
    private final Map<String, Long> spent = new HashMap<>();
    // the SMS codes sent, by zone and phone (the stand-in sends no SMS: every code is 123456)
    private final Map<String, String> smsCodes = new HashMap<>();
    private final JsonArray topics = new JsonArray();
    private final Map<Long, JsonObject> pks = new LinkedHashMap<>();
    private final Map<Long, JsonObject> invites = new LinkedHashMap<>();
    private final Set<String> matching = new LinkedHashSet<>();
    /** Users who have had their one free call (an anchor's first call to a non-VIP user). */
    private final Set<String> freeCalled = new LinkedHashSet<>();
    /** The anchor each user was matched with last. */
    private final Map<String, String> lastMatched = new HashMap<>();
    /** The match cards each user holds: a card pays for one match. */
    private final Map<String, Integer> matchCards = new HashMap<>();
    /** The app's event posts (appEventInform), which tests read under standin.server.events. */
    private final List<JsonObject> events = new ArrayList<>();
    private final Map<String, JsonObject> gamePks = new HashMap<>();
    private final Map<String, Map<String, Long>> gameProfits = new HashMap<>();
    private final RoomSocket socket;
    /** Runs what comes later by itself: a wheel's end once its draw has played out. */
    private final ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-later");
        t.setDaemon(true);
        return t;
    });
    private long nextId = 100200;
    /** The pictures the stand-in serves (see picture): every user's avatar, the games', the emoji's and each goods' pictures. */
    private final String pictures = System.getProperty("standin.server.baseUrl") + "picture/";
    /** The web pages the stand-in serves (see page): the ranks and a room's data. */
    private final String pages = System.getProperty("standin.server.baseUrl") + "page/";

    Backend(RoomSocket socket) {
        this.socket = socket;
        seed();
        handlers();
    }

    private void seed() {
        addUser("a1001", "Layla", 0, "3", 0);
        addUser("a1002", "Mira", 0, "3", 0);
        addUser("a1003", "Nour", 0, "3", 0);
        addUser("a1004", "Dana", 0, "3", 0);
        // two of the anchors live in India, where their rooms are
        users.get("a1002").addProperty("countryCode", "IN");
        users.get("a1004").addProperty("countryCode", "IN");
        addUser("u2001", "Sam", 1, "", 5000);
        logins.put("10:100001:123456", "u2001");
        // a VIP user rich enough to create a room, and the owner of room 3001, on their devices
        JsonObject vip = addUser("u2002", "Rita", 1, "", 5000);
        vip.addProperty("vipStatus", 1);
        vip.addProperty("level", 5);
        logins.put("7:vip-device", "u2002");
        logins.put("7:room-owner-device", "a1001");
        // a user with too few coins for a paid call, on the device of the free call
        addUser("u2003", "Omar", 1, "", 50);
        logins.put("7:free-call-device", "u2003");
        // a VIP with too few coins for a paid minute, on the device of the match without coins
        JsonObject poorVip = addUser("u2004", "Zara", 1, "", 30);
        poorVip.addProperty("vipStatus", 1);
        logins.put("7:vip-low-coins-device", "u2004");
        // a non-VIP user without coins who holds one match card, on the device of the card match
        addUser("u2005", "Yara", 1, "", 0);
        matchCards.put("u2005", 1);
        logins.put("7:match-card-device", "u2005");
        System.getProperties().put("standin.server.events", events);
        addRoom("3001", "a1001", "Evening Lounge", "US");
        addRoom("3002", "a1002", "Music Corner", "IN");
        // one room of each other type: 2 a CP room, 3 a live room
        addRoom("3003", "a1003", "CP Date", "US");
        rooms.get("3003").addProperty("type", 2);
        addRoom("3004", "a1004", "Live Stage", "IN");
        rooms.get("3004").addProperty("type", 3);
        // a common room entered with a password
        addRoom("3005", "a1002", "Secret Garden", "US");
        rooms.get("3005").addProperty("password", "123456");
        addGoods("g101", "Rose", 10, 1, 0);
        addGoods("g102", "Heart", 50, 1, 0);
        addGoods("g103", "Crown", 500, 1, 0);
        addGoods("g104", "Rocket", 2000, 1, 0);
        // the fans club gift (extendType 21), which a member sends the room owner to join its fans club
        addGoods("g105", "Fan Badge", 30, 1, 0);
        goods.get("g105").addProperty("extendType", 21);
        // a lucky gift (extendType 13) on the panel's events tab, and the rocket, a float gift (subType 1) shown to everyone
        addGoods("g106", "Lucky Clover", 20, 4, 0);
        goods.get("g106").addProperty("extendType", 13);
        goods.get("g104").addProperty("subType", "1");
        // a seat emoji (second category 1, free), which the room's emoji panel lists and a seat shows as its picture
        addGoods("e301", "Smile", 0, 3, 1);
        goods.get("e301").addProperty("effect", pictures + "smile.png");
        // a frame (second category 2) and an entrance effect (6)
        addGoods("p201", "Gold Frame", 300, 2, 2);
        addGoods("p202", "Sports Car", 1000, 2, 6);
        // the store sells props for coins (extendType 8), one 7-day period each, bought by their goods id;
        // each shows its effect picture (the frame around the avatar, the car as one enters)
        for (String p : new String[]{"p201", "p202"}) {
            JsonArray details = new JsonArray();
            details.add(obj("propId", p, "price", goods.get(p).get("price"), "charm", 7, "checked", 1));
            goods.get(p).addProperty("extendType", 8);
            goods.get(p).add("details", details);
            goods.get(p).addProperty("effect", pictures + p + ".png");
        }
        // coin packs (type 0, itemType 1) and VIP subscriptions (type 2, itemType 3), by store sku
        addProduct("coins_100", "100 Coins", 0.99, 100, 0, 1);
        addProduct("coins_600", "600 Coins", 4.99, 600, 0, 1);
        addProduct("coins_1300", "1300 Coins", 9.99, 1300, 0, 1);
        // a VIP package's name starts with its one-digit count, which the VIP page shows apart from the rest
        addProduct("vip_month", "1 Month", 9.99, 1, 2, 3);
        // the VIP page picks its second package, the middle one, to start with
        addProduct("vip_quarter", "3 Months", 24.99, 3, 2, 3);
        // room games: the lucky wheel (category 1) is played for a chip (type 0 free, 1 coins from each
        // player), lucky coins (category 4) shares a chip's coins out as red packets
        // room topics, by tag
        topics.add(obj("tagId", 1, "tag", "Chat", "tagType", 1, "topics", List.of(Map.of("topicId", 11, "topic", "Just chatting", "tag", "Chat"),
                Map.of("topicId", 12, "topic", "Make friends", "tag", "Chat"))));
        topics.add(obj("tagId", 2, "tag", "Music", "tagType", 1, "topics", List.of(Map.of("topicId", 21, "topic", "Sing along", "tag", "Music"))));
        addCategory(1, "Lucky Wheel", "{\"minJoin\":2,\"maxJoin\":9}", addChip(1, 0, 0), addChip(2, 1, 10), addChip(3, 1, 50));
        addCategory(4, "Lucky Coins", "{\"minJoin\":5,\"maxJoin\":50}", addChip(11, 1, 100), addChip(12, 1, 500), addChip(13, 1, 1000));
        // an H5 game (category 8, subcategory 1): the room opens paramConfig's gameUrl, docked at the bottom
        addCategory(8, "Ludo", "{}");
        categories.get(categories.size() - 1).getAsJsonObject().addProperty("gameSubcategory", 1);
        categories.get(categories.size() - 1).getAsJsonObject().addProperty("paramConfig", GSON.toJson(obj("gameUrl", "https://games.example/ludo",
                "subCategory", 1, "category", 8, "width", 0, "height", 400, "thumbnail", pictures + "ludo.png")));
    }

    /** The room games played in an H5 page (those with a paramConfig), as the game list names them. */
    private JsonArray h5Games() {
        JsonArray a = new JsonArray();
        for (JsonElement e : categories) {
            String p = e.getAsJsonObject().get("paramConfig").getAsString();
            if (!p.isEmpty()) {
                JsonObject game = JsonParser.parseString(p).getAsJsonObject();
                a.add(obj("subCategory", game.get("subCategory"), "picUrl", game.get("thumbnail"), "gameUrl", game.get("gameUrl")));
            }
        }
        return a;
    }

    private JsonObject addChip(int chipId, int chipType, int chipNum) {
        JsonObject chip = obj("chipId", chipId, "chipType", chipType, "chipNum", chipNum, "chipUrl", "");
        chips.put(chipId, chip);
        return chip;
    }

    private void addCategory(int category, String name, String rule, JsonObject... chipList) {
        categories.add(obj("category", category, "name", name, "url", "", "chip", GSON.toJson(chipList), "rule", rule,
                "gameSubcategory", 0, "paramConfig", ""));
    }

    private void addProduct(String configId, String name, double price, int count, int type, int itemType) {
        // no pack is discounted: an original count of 0 is what the coin lists read as no struck-out count;
        // the title starts with the currency sign the screens put before the price: a coin pack's title is
        // the sign (the coin lists show it before the price), a VIP package's is its price ("$9.99")
        products.put(configId, obj("configId", configId, "name", name, "title", type == 2 ? "$" + price : "$", "desc", "", "price", price, "itemCount", count,
                "itemOrigCount", 0, "discount", 0, "channel", 0, "itemType", itemType, "type", type, "gpPrice", "", "showType", 0));
    }

    private JsonObject addUser(String userId, String name, int sex, String role, long gold) {
        long id = nextId++;
        // appId 3: the app's id for the country the stand-in reports (US), which the app matches its own user by;
        // an anchor's is 4, the third-party app's, whose users the app offers gifts in chats and calls, until she
        // signs in to the app (thirdAuth)
        JsonObject u = obj("userId", userId, "id", id, "uid", String.valueOf(id), "displayId", id, "appId", "3".equals(role) ? "4" : "3",
                "nickname", name, "headImg", pictures + "avatar.png", "sex", sex, "gold", gold, "role", role, "anchorRole", "3".equals(role) ? "2" : "",
                "countryCode", "US", "birthday", "2000-01-01 00:00:00", "age", "25", "level", 1, "vipStatus", 0, "status", 1);
        users.put(userId, u);
        return u;
    }

    private void addRoom(String roomId, String owner, String title, String countryCode) {
        rooms.put(roomId, obj("roomId", roomId, "userId", owner, "title", title, "topic", title, "announcement", "Welcome to " + title,
                "countryCode", countryCode, "lang", "en", "counterState", 0, "boxEnergy", 0));
        String[] s = new String[9];
        s[0] = owner;
        seats.put(roomId, s);
        members.put(roomId, new LinkedHashSet<>(List.of(owner)));
        applies.put(roomId, new LinkedHashSet<>());
    }

    private void addGoods(String id, String title, int price, int superCategory, int subCategory) {
        goods.put(id, obj("id", id, "title", title, "price", price, "charm", price, "url", pictures + "gift/" + id + ".png", "previewUrl", "",
                "superCategory", superCategory, "subCategory", subCategory, "status", 1, "lang", "en", "showPosition", "0"));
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
            String[][] config = {{"ratio_of_wakaTabMode", "0"}, {"ratio_of_wakaTabMode_beforebuy", "0"}, {"matchPrice", "60"}, {"ai_talk_limit", "2,3"}, {"AGORA_APPID", "standin-agora"},
                    {"upi_app", "[{\"appName\":\"UPI\",\"pageName\":\"com.selfother\",\"url\":\"\"}]"},
                    // a non-VIP's like of the matched anchor always goes on to her call
                    {"tami_match_probability", "100"},
                    // home's room tab (and the room floats) for users before a recharge, unless a test turns off standin.server.showRoomTab
                    {"daldelor_show_room_tab", Boolean.parseBoolean(System.getProperty("standin.server.showRoomTab", "true")) ? "{\"beforeCharge\":1}" : ""},
                    // the game list (home's game tab, the square's game page): the H5 games of the rooms
                    {"url_game_list", h5Games().toString()},
                    // the rank page (home's rich, charm and room ranks, the room's rank flipper) and the room owner's room data
                    {"rich_charm_rank", pages + "rank"}, {"uri_room_data", pages + "roomData"}};
            for (String[] kv : config) {
                a.add(obj("key", kv[0], "value", kv[1], "enable", true));
            }
            return a;
        });
        h("user/thirdAuth", this::thirdAuth);
        h("user/refreshToken", c -> register(c.me().get("userId").getAsString()));
        h("vivalive-account/getUserAccountDetail", c -> accountDetail(c, c.target("userId")));
        h("vivalive-account/getUserAccountIntgr", c -> accountDetail(c, c.target("userId")));
        h("vivalive-account/walletInfo", c -> {
            JsonObject u = c.me();
            long beans = income.getOrDefault(u.get("userId").getAsString(), 0L);
            // balance: the beans earned from gifts received, which the mine tab shows and the exchange converts
            return obj("balance", beans, "gold", u.get("gold"), "diamond", beans,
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
        Handler userInfo = c -> c.target("targetUserId", "anchorUserId", "vsId", "othersUserId", "userId").deepCopy();
        h("user/sendMessage", c -> {
            smsCodes.put(c.str("zone") + " " + c.str("phone"), "123456");
            return new JsonObject();
        });
        // binding a phone takes the code last sent to it
        h("user/bindingPhone", c -> {
            String phone = c.str("zone") + " " + c.str("phone");
            if (c.str("code") == null || !c.str("code").equals(smsCodes.get(phone))) {
                throw new Refusal(REFUSED, "wrong verification code");
            }
            c.me().addProperty("mobile", phone);
            return new JsonObject();
        });
        // deleting the account ends its sessions; the user stays, marked deleted
        h("user/deleteAccount", c -> {
            JsonObject u = c.me();
            u.addProperty("deleted", true);
            tokens.values().removeIf(u.get("userId").getAsString()::equals);
            return new JsonObject();
        });
        h("user/queryUser", c -> c.me().deepCopy());
        h("user/queryUserBadgeWall", c -> obj("badges", badges.getOrDefault(c.target("targetUserId").get("userId").getAsString(), new JsonArray())));
        // a user by the display id the profile shows; an id of nobody finds nothing: no user, no error
        h("vivalive-anchor/searchUser", c -> {
            String displayId = String.valueOf(c.num("displayId", 0));
            if (users.values().stream().noneMatch(u -> u.get("uid").getAsString().equals(displayId))) {
                return JsonNull.INSTANCE;
            }
            JsonObject u = user(displayId);
            JsonObject o = obj("userId", u.get("userId"), "appId", u.get("appId"), "uid", u.get("uid"), "nickName", u.get("nickname"),
                    "headImg", u.get("headImg"), "grade", u.get("level"), "role", u.get("role").getAsString().isEmpty() ? 0 : 3,
                    "status", 1, "regionName", u.get("countryCode"));
            for (String roomId : rooms.keySet()) {
                if (members.get(roomId).contains(u.get("userId").getAsString())) {
                    o.addProperty("roomId", roomId);
                    o.addProperty("needPassword", rooms.get(roomId).has("password") ? 1 : 0);
                }
            }
            return o;
        });
        // block (type 1) and unblock (type 2) a user; isBlockUser tells whether the caller blocks them
        h("user/blockUser", c -> {
            Set<String> mine = blocks.computeIfAbsent(c.me().get("userId").getAsString(), k -> new LinkedHashSet<>());
            String other = c.target("blockUserId").get("userId").getAsString();
            if (c.num("type", 1) == 1) {
                mine.add(other);
            } else {
                mine.remove(other);
            }
            return obj("isBlock", mine.contains(other));
        });
        h("user/isBlockUser", c -> obj("isBlock", blocks.getOrDefault(c.me().get("userId").getAsString(), Set.of())
                .contains(c.target("blockUserId").get("userId").getAsString())));
        // the account and password the user can log in with by account (made on first ask)
        h("user/queryUserAccountInfo", c -> {
            JsonObject u = c.me();
            if (!u.has("account")) {
                u.addProperty("account", u.get("displayId").getAsString());
                u.addProperty("password", String.valueOf(100000 + Math.floorMod(u.get("userId").getAsString().hashCode(), 900000)));
                logins.put("10:" + u.get("account").getAsString() + ":" + u.get("password").getAsString(), u.get("userId").getAsString());
            }
            return obj("account", u.get("account"), "password", u.get("password"), "link", "");
        });
        h("user/listUserAiTagEnums", c -> tags(c.me(), false));
        h("user/queryUserAiTag", c -> tags(c.target("userId"), true));
        // the picked tag ids of each kind, comma separated
        h("user/updateUserAiTag", c -> {
            JsonObject u = c.me();
            for (String kind : TAGS.keySet()) {
                if (c.str(kind) != null) {
                    u.addProperty(kind, c.str(kind));
                }
            }
            return new JsonObject();
        });
        h("user/albumList", c -> new JsonArray());
        h("user/albumPrivateList", c -> new JsonArray());
        h("user/queryUserOthers", userInfo);
        h("user/queryUserVsid", userInfo);
        h("vivalive-anchor/queryAnchorInfo", userInfo);
        h("vivalive-message/addImUser", c -> obj("imToken", c.me().get("id").getAsString() + "@im-" + c.me().get("userId").getAsString()));
        h("vivalive-anchor/getAngleInfoByUserId", c -> {
            JsonObject u = c.target("userId");
            // vsId: the id chats and calls address the user by
            return obj("userId", u.get("userId"), "appId", u.get("appId"), "nickName", u.get("nickname"), "headImg", u.get("headImg"), "vsId", u.get("uid"),
                    "displayId", u.get("displayId").getAsString(), "gender", u.get("sex"), "age", 25, "level", u.get("level"),
                    "role", u.get("role").getAsString().isEmpty() ? 0 : 3, "status", busy(u.get("userId").getAsString()) ? 1 : 0, "price", 60, "regionName", "US",
                    "covers", new JsonArray(), "followRelation", following(c.me()).contains(u.get("userId").getAsString()));
        });

        // home lists
        // the anchors of the filter's country (countryCode), or all
        h("vivalive-anchor/getAngleListNew", c -> {
            JsonArray shown = new JsonArray();
            for (JsonElement e : anchors()) {
                if (c.str("countryCode") == null || c.str("countryCode").equals(users.get(e.getAsJsonObject().get("userId").getAsString()).get("countryCode").getAsString())) {
                    shown.add(e);
                }
            }
            JsonArray a = page(c, shown);
            return obj("data", a, "total", a.size());
        });
        h("vivalive-anchor/queryStarList", c -> page(c, anchors()));
        h("vivalive-anchor/queryLinkRecList", c -> page(c, anchors()));
        // the lists keep the rooms of the filter's country, language or region group (queryFilterOfList)
        Handler roomList = c -> {
            JsonObject f = c.biz.has("filter") && c.biz.get("filter").isJsonObject() ? c.biz.getAsJsonObject("filter") : new JsonObject();
            JsonArray a = new JsonArray();
            for (String roomId : rooms.keySet()) {
                JsonObject r = rooms.get(roomId);
                if (matches(f, "countryCode", r) && matches(f, "lang", r) && (!f.has("group")
                        || REGIONS.getOrDefault(f.get("group").getAsString(), List.of()).contains(r.get("countryCode").getAsString()))) {
                    a.add(room(roomId, null));
                }
            }
            return page(c, a);
        };
        for (String m : new String[]{"queryJoinRoomInfoList", "queryPopularRoomInfoList", "queryNewRoomInfoList", "queryExploreRoomInfoList"}) {
            h("vivalive-voice-room/" + m, roomList);
        }
        h("vivalive-voice-room/queryExploreCountryList", c -> new JsonArray());
        h("vivalive-vcm/Bannerlist", c -> new JsonArray());
        h("vivalive-anchor/queryFilterOfList", this::filters);
        // a room to join: the open room with the most members that the caller is not in; none, an empty answer
        Handler joinRoom = c -> {
            String me = c.me().get("userId").getAsString(), best = null;
            for (String roomId : rooms.keySet()) {
                if (!rooms.get(roomId).has("password") && !members.get(roomId).contains(me)
                        && (best == null || members.get(roomId).size() > members.get(best).size())) {
                    best = roomId;
                }
            }
            if (best == null) {
                return new JsonObject();
            }
            JsonObject o = room(best, null);
            o.add("username", o.get("userName"));
            o.add("senderUserId", o.get("userId"));
            o.add("senderAppId", o.get("appId"));
            o.add("senderUid", o.get("uid"));
            return o;
        };
        h("vivalive-voice-room/queryJoinRoom", joinRoom);
        h("vivalive-voice-room/matchRoom", joinRoom);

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
        // the caller's own room, as "<roomId>_<streamType>"; none, no data (the app then offers to create one)
        h("vivalive-voice-room/checkCreateRoom", c -> {
            String roomId = ownRoom(c.target("userId").get("userId").getAsString());
            return roomId == null ? null : obj("cname", roomId + "_1", "roomId", roomId);
        });
        h("vivalive-voice-room/createRoom", c -> {
            JsonObject u = c.me();
            String roomId = ownRoom(u.get("userId").getAsString());
            if (roomId == null) {
                roomId = String.valueOf(nextId++);
                addRoom(roomId, u.get("userId").getAsString(), String.valueOf(c.str("title")), u.get("countryCode").getAsString());
                for (String k : new String[]{"tag", "topic", "cover", "announcement"}) {
                    if (c.str(k) != null) {
                        rooms.get(roomId).addProperty(k, c.str(k));
                    }
                }
            }
            return obj("cname", roomId + "_1", "roomId", roomId);
        });
        // the owner changes the room's title, announcement, cover, password, type or mic mode
        h("vivalive-voice-room/updateRoomInfo", c -> {
            String roomId = roomId(c);
            JsonObject r = rooms.get(roomId);
            if (!r.get("userId").equals(c.me().get("userId"))) {
                throw new Refusal(REFUSED, "only the room owner can change the room");
            }
            for (String k : new String[]{"title", "announcement", "cover", "tag", "topic", "type", "takeMicMode", "password"}) {
                if (c.biz.has(k) && !c.biz.get(k).isJsonNull()) {
                    r.add(k, c.biz.get(k));
                }
            }
            if (r.has("password") && r.get("password").getAsString().isEmpty()) {
                r.remove("password");
            }
            if (c.str("announcement") != null) {
                socket.push(members.get(roomId), 2310, obj("roomId", roomId, "announcement", c.str("announcement")));
            }
            if (c.str("takeMicMode") != null) {
                socket.push(members.get(roomId), 2327, obj("roomId", roomId, "takeMicMode", c.num("takeMicMode", 0)));
            }
            return new JsonObject();
        });
        h("vivalive-voice-room/kickOutUser", c -> {
            String roomId = roomId(c), userId = c.target("targetUserId").get("userId").getAsString();
            if (!rooms.get(roomId).get("userId").equals(c.me().get("userId"))) {
                throw new Refusal(REFUSED, "only the room owner can remove a member");
            }
            members.get(roomId).remove(userId);
            leaveSeat(roomId, userId);
            socket.push(members.get(roomId), 2202, obj("roomId", roomId, "userId", userId));
            // the removed user hears it as KickedRoom, with who removed them (identity 2: the owner)
            JsonObject me = c.me();
            socket.push(List.of(userId), 2203, obj("roomId", roomId, "userId", userId, "operatorNickName", me.get("nickname"),
                    "operatorDisplayId", me.get("displayId").getAsString(), "operatorIdentity", 2, "operatorHeadImg", me.get("headImg"),
                    "reason", c.str("reason")));
            return new JsonObject();
        });
        // the rooms the given users (by uid) are in
        Handler inRooms = c -> {
            JsonArray a = new JsonArray();
            for (JsonElement uid : c.biz.has("users") ? c.biz.getAsJsonArray("users") : new JsonArray()) {
                JsonObject u = user(uid.getAsString());
                for (String roomId : rooms.keySet()) {
                    if (members.get(roomId).contains(u.get("userId").getAsString())) {
                        JsonObject o = room(roomId, null);
                        o.add("userId", u.get("userId"));
                        o.add("uid", u.get("id"));
                        a.add(o);
                    }
                }
            }
            return a;
        };
        h("vivalive-voice-room/queryUsersRoomState", inRooms);
        // the seat queue of rooms where taking a seat needs the owner's yes: 1 agrees (the first free seat), 2 refuses
        h("vivalive-voice-room/applyOnSeat", c -> {
            // take-mic mode 0 lets anyone onto the first free seat; other modes queue the request
            String roomId = roomId(c), userId = c.me().get("userId").getAsString();
            int free = 0;
            while (free < seats.get(roomId).length && (seats.get(roomId)[free] != null || seatSet(lockedSeats, roomId).contains(free))) {
                free++;
            }
            if (!rooms.get(roomId).has("takeMicMode") || rooms.get(roomId).get("takeMicMode").getAsInt() == 0) {
                if (free == seats.get(roomId).length) {
                    throw new Refusal(REFUSED, "no seat is free");
                }
                leaveSeat(roomId, userId);
                seats.get(roomId)[free] = userId;
                socket.push(members.get(roomId), 2101, seat(roomId, free));
                return new JsonObject();
            }
            applies.get(roomId).add(userId);
            return new JsonObject();
        });
        h("vivalive-voice-room/queryApplySeatQueue", c -> {
            JsonArray a = new JsonArray();
            for (String userId : applies.get(roomId(c))) {
                JsonObject m = member(userId);
                a.add(obj("userId", userId, "appId", m.get("appId"), "nickname", m.get("userName"), "headImg", m.get("avatarUrl"),
                        "gender", m.get("gender"), "age", m.get("age"), "seatType", 0));
            }
            return obj("takeMicMode", rooms.get(roomId(c)).has("takeMicMode") ? rooms.get(roomId(c)).get("takeMicMode") : GSON.toJsonTree(0),
                    // the caller's seat status: 1 on a seat, 2 in the queue, 0 neither
                    "identity", rooms.get(roomId(c)).get("userId").equals(c.me().get("userId")) ? 2 : 0,
                    "status", Arrays.asList(seats.get(roomId(c))).contains(c.me().get("userId").getAsString()) ? 1
                            : applies.get(roomId(c)).contains(c.me().get("userId").getAsString()) ? 2 : 0,
                    "totalCount", String.valueOf(a.size()), "items", page(c, a));
        });
        h("vivalive-voice-room/updateApplySeatQueue", c -> {
            String roomId = roomId(c), userId = c.target("targetUserId").get("userId").getAsString();
            if (!rooms.get(roomId).get("userId").equals(c.me().get("userId"))) {
                throw new Refusal(REFUSED, "only the room owner answers seat requests");
            }
            if (!applies.get(roomId).remove(userId)) {
                throw new Refusal(REFUSED, "no such seat request");
            }
            String[] s = seats.get(roomId);
            if (c.num("status", 0) == 1) {
                int free = Arrays.asList(s).indexOf(null);
                if (free < 0) {
                    throw new Refusal(REFUSED, "no seat is free");
                }
                leaveSeat(roomId, userId);
                s[free] = userId;
                socket.push(members.get(roomId), 2101, seat(roomId, free));
            }
            socket.push(members.get(roomId), 2328, obj("roomId", roomId));
            return new JsonObject();
        });
        h("vivalive-voice-room/queryTopic", c -> topics);
        // the owner picks the room's topics (topicIds joined by commas); the room shows the first as its
        // selected one, and hears who picked which (TopicPushInfo: its topics as JSON text)
        h("vivalive-voice-room/updateRoomTopic", c -> {
            String roomId = roomId(c);
            JsonObject me = c.me();
            if (!rooms.get(roomId).get("userId").equals(me.get("userId"))) {
                throw new Refusal(REFUSED, "only the room owner can change the topic");
            }
            JsonArray picked = new JsonArray();
            List<String> names = new ArrayList<>();
            for (String id : String.valueOf(c.str("topicId")).split(",")) {
                picked.add(topic(id));
                names.add(topic(id).get("topic").getAsString());
            }
            JsonObject t = picked.get(0).getAsJsonObject();
            rooms.get(roomId).add("topic", t.get("topic"));
            rooms.get(roomId).add("topicId", t.get("topicId"));
            rooms.get(roomId).add("tag", t.get("tag"));
            socket.push(members.get(roomId), 2312, obj("roomId", roomId, "msg", " picked the topics: " + String.join(", ", names), "type", "1",
                    "topics", picked.toString(), "nickname", me.get("nickname"), "avatar", me.get("headImg"), "userId", me.get("userId"),
                    "appId", me.get("appId"), "userGrade", me.get("level")));
            return picked.size();
        });
        h("vivalive-voice-room/querySelectedTopic", c -> {
            JsonObject r = rooms.get(roomId(c));
            JsonArray a = new JsonArray();
            if (r.has("topicId")) {
                JsonObject t = topic(r.get("topicId").getAsString()).deepCopy();
                t.addProperty("isSelected", true);
                a.add(t);
            }
            return a;
        });
        h("vivalive-voice-room/queryUsersRole", c -> new JsonArray());
        // the owner makes a member an admin (role 3) or a member again (role 1); admins are identification 3
        h("vivalive-voice-room/updateUserRole", c -> {
            String roomId = roomId(c), userId = c.target("beOperatedUserId").get("userId").getAsString();
            if (!rooms.get(roomId).get("userId").equals(c.me().get("userId"))) {
                throw new Refusal(REFUSED, "only the room owner can change a member's role");
            }
            Set<String> set = admins.computeIfAbsent(roomId, k -> new LinkedHashSet<>());
            if (c.num("role", 1) == 3 && set.size() >= 5) {
                throw new Refusal(REFUSED, "the room has as many admins as it may");
            }
            if (c.num("role", 1) == 3) {
                set.add(userId);
            } else {
                set.remove(userId);
            }
            return new JsonObject();
        });
        // a user joins a room (status 1) or leaves its members (status 0)
        h("vivalive-voice-room/manageJoinRoom", c -> {
            Set<String> set = joined.computeIfAbsent(roomId(c), k -> new LinkedHashSet<>());
            if (c.num("status", 0) == 1) {
                set.add(c.me().get("userId").getAsString());
            } else {
                set.remove(c.me().get("userId").getAsString());
            }
            return new JsonObject();
        });
        h("vivalive-voice-room/queryAdminList", c -> {
            JsonArray a = new JsonArray();
            for (String userId : admins.getOrDefault(roomId(c), Set.of())) {
                JsonObject u = users.get(userId);
                a.add(obj("userId", userId, "appId", u.get("appId"), "nickname", u.get("nickname"), "headImg", u.get("headImg"),
                        "uid", u.get("id"), "displayId", u.get("displayId")));
            }
            return obj("list", a, "limit", 5, "total", a.size());
        });
        // friends (who follow each other) and the room each one is in
        h("vivalive-voice-room/queryOnlineFriends", c -> {
            JsonObject me = c.me();
            JsonArray a = new JsonArray();
            for (String id : following(me)) {
                if (fans(me).contains(id)) {
                    JsonObject u = users.get(id), f = obj("userId", id, "appId", u.get("appId"), "nickname", u.get("nickname"),
                            "headImg", u.get("headImg"), "gender", u.get("sex"), "age", u.get("age"), "richLevel", 1, "live", false);
                    for (String roomId : rooms.keySet()) {
                        if (members.get(roomId).contains(id)) {
                            f.addProperty("roomId", Long.parseLong(roomId));
                            f.addProperty("live", true);
                            f.addProperty("streamType", 1);
                        }
                    }
                    a.add(f);
                }
            }
            return a;
        });
        // an invitation into the room, pushed to the invited user
        h("vivalive-voice-room/inviteUser", c -> {
            JsonObject me = c.me(), o = room(roomId(c), null);
            o.add("senderUserId", me.get("userId"));
            o.add("senderAppId", me.get("appId"));
            o.add("senderUid", me.get("id"));
            o.add("username", me.get("nickname"));
            socket.push(List.of(c.target("receiverUserId").get("userId").getAsString()), 103041003, o);
            return new JsonObject();
        });
        // a room id that matches no room finds nothing: no room, no error
        h("vivalive-voice-room/searchRoom", c -> rooms.containsKey(c.str("roomId")) ? room(c.str("roomId"), c.me()) : JsonNull.INSTANCE);
        h("vivalive-voice-room/queryRoomInfoByUserId", c -> {
            String roomId = ownRoom(c.target("targetUserId", "userId").get("userId").getAsString());
            if (roomId == null) {
                throw new Refusal(NO_ROOM, "this user has no room");
            }
            return room(roomId, c.me());
        });
        // the owner changes the room's type (and its game)
        h("vivalive-voice-room/changeRoomType", c -> {
            String roomId = roomId(c);
            JsonObject r = rooms.get(roomId);
            if (!r.get("userId").equals(c.me().get("userId"))) {
                throw new Refusal(REFUSED, "only the room owner can change the room type");
            }
            r.addProperty("type", c.num("type", 0));
            r.addProperty("gameCategory", c.num("gameCategory", 0));
            socket.push(members.get(roomId), 103041008, obj("roomId", roomId, "type", String.valueOf(c.num("type", 0)),
                    "password", r.has("password") ? r.get("password").getAsString() : ""));
            return new JsonObject();
        });
        h("vivalive-voice-room/pullMsgList", c -> new JsonArray());
        // gifts sent in the room, by sender: the week list and the top list are the same here
        Handler contribution = c -> {
            String roomId = roomId(c), me = c.me().get("userId").getAsString();
            List<Map.Entry<String, Long>> ranked = new ArrayList<>(roomScores.getOrDefault(roomId, Map.of()).entrySet());
            ranked.sort(Map.Entry.<String, Long>comparingByValue().reversed());
            JsonArray list = new JsonArray();
            JsonObject self = obj("userId", me, "rank", 0, "score", "0");
            long total = 0;
            for (Map.Entry<String, Long> e : ranked) {
                JsonObject u = users.get(e.getKey());
                JsonObject row = obj("userId", e.getKey(), "appId", u.get("appId"), "rank", list.size() + 1, "avatar", u.get("headImg"),
                        "nickName", u.get("nickname"), "score", String.valueOf(e.getValue()), "userGrade", u.get("level"),
                        "anchor", "3".equals(u.get("role").getAsString()), "topSupporter", list.size() == 0);
                list.add(row);
                total += e.getValue();
                if (e.getKey().equals(me)) {
                    self = row;
                }
            }
            return obj("rankList", list, "selfInfo", self, "scoreTotal", String.valueOf(total), "weekTotal", String.valueOf(total));
        };
        h("vivalive-statistic/queryRoomContributionList", contribution);
        h("vivalive-statistic/queryTopContributionList", contribution);
        // a room's lucky gift winners, most coins won first, and the lucky gifts the user sent
        h("vivalive-statistic/queryLuckyGiftRank", c -> {
            JsonArray all = new JsonArray();
            luckWins.getOrDefault(c.str("roomId"), Map.of()).entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).forEach(e -> {
                JsonObject w = users.get(e.getKey());
                all.add(obj("headImg", w.get("headImg"), "nickName", w.get("nickname"), "role", w.get("role"), "grade", w.get("level"), "exp", e.getValue()));
            });
            return obj("rankList", page(c, all));
        });
        h("vivalive-statistic/queryLuckyGiftHistory", c -> page(c, luckSent.getOrDefault(c.me().get("userId").getAsString(), new JsonArray())));
        h("vivalive-voice-room/sendMsg", c -> {
            JsonObject u = c.me();
            String roomId = roomId(c);
            // msg is the chat line as the sender's app wrote it (its msgType, text, mentions); the room
            // hears it as that line, with the sender's own fields
            String text = String.valueOf(c.str("msg"));
            JsonObject line = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : obj("msgType", 1, "content", text);
            JsonObject sender = obj("roomId", roomId, "userId", u.get("userId"), "senderUserId", u.get("userId"), "senderAppId", u.get("appId"),
                    "userName", u.get("nickname"), "avater", u.get("headImg"), "uid", u.get("id"));
            for (String k : sender.keySet()) {
                line.add(k, sender.get(k));
            }
            socket.push(members.get(roomId), 2304, line);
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
        h("vivalive-order/sendGift", c -> {
            JsonObject result = (JsonObject) sendGift(c);
            JsonObject g = goods.get(c.str("goodsId")), u = c.me(), to = c.target("receiverUserId");
            result.add("goodsDto", g);
            // the gift's line (2003, SpecialEffectGift) slides in on the screens of the gift's two parties, a call's caller and callee
            socket.push(List.of(u.get("userId").getAsString(), to.get("userId").getAsString()), 2003, obj("senderUserId", u.get("userId"),
                    "senderNickName", u.get("nickname"), "senderHeadImage", u.get("headImg"), "receiverNickName", to.get("nickname"),
                    "goodsId", g.get("id"), "goodsName", g.get("title"), "goodsNum", String.valueOf(Math.max(1, c.num("goodsNum", 1)))));
            return result;
        });
        // the gift catalogue the call screen's gift view loads (GoodsLoader) to picture the gifts whose lines it shows
        h("goods/goodsRelease", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject g : goods.values()) {
                a.add(obj("goodsDto", obj("id", g.get("id"), "goodsId", g.get("id"), "name", g.get("title"), "price", g.get("price").getAsString(),
                        "picture", g.get("url"))));
            }
            return a;
        });
        h("vivalive-order/buyPropVc", c -> {
            JsonObject u = c.me();
            JsonObject g = goods.get(c.str("goodsId"));
            if (g == null) {
                throw new Refusal(REFUSED, "no such goods");
            }
            pay(u, g.get("price").getAsLong());
            award(u, g.get("price").getAsLong());
            String to = c.str("receiverUserId") == null ? u.get("userId").getAsString() : user(c.str("receiverUserId")).get("userId").getAsString();
            owned.computeIfAbsent(to, k -> new LinkedHashSet<>()).add(g.get("id").getAsString());
            return obj("orderId", order(u, "coins", g.get("price"), 1));
        });
        // the gift panel's tabs: 1 the gifts, 2 the boxes, 4 the event gifts (the stand-in's lucky gift)
        h("goods/queryGoodsByTabs", c -> {
            JsonArray a = new JsonArray();
            for (String tab : String.valueOf(c.str("tabs")).split(",")) {
                JsonArray list = new JsonArray();
                for (JsonObject g : goods.values()) {
                    if (tab.trim().equals("1") && g.get("superCategory").getAsInt() == 1 || tab.trim().equals("4") && g.get("superCategory").getAsInt() == 4) {
                        list.add(obj("lang", "en", "isSelected", false, "goodsDto", g));
                    }
                }
                a.add(obj("index", Integer.parseInt(tab.trim()), "goods", list));
            }
            return a;
        });
        // the gifts a user has received, with how many of each
        h("goods/queryGiftWall", c -> {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, Long> e : received.getOrDefault(c.target("userId").get("userId").getAsString(), Map.of()).entrySet()) {
                JsonObject g = goods.get(e.getKey()).deepCopy();
                g.addProperty("giftNum", e.getValue());
                a.add(g);
            }
            return a;
        });
        h("vivalive-account/getUserTotalAccountProperties", c -> props(c.target("userId"), c.num("category", -1)));
        // one kind of what the user owns: 2 the gifts of the gift panel's bag, else the props of that kind
        h("vivalive-account/getUserAccountProperties", c -> {
            JsonObject p = props(c.target("userId"), -1), all = p.getAsJsonArray("props").get(0).getAsJsonObject();
            long category = c.num("category", 0);
            JsonArray details = new JsonArray();
            for (JsonElement d : p.getAsJsonArray("propDetails")) {
                JsonObject g = goods.get(d.getAsJsonObject().get("propId").getAsString());
                if (category == 2 ? g.get("superCategory").getAsInt() == 1 : g.get("superCategory").getAsInt() == 2 && g.get("subCategory").getAsLong() == category) {
                    details.add(d);
                }
            }
            all.addProperty("category", category);
            all.add("propDetails", details);
            all.add("uid", p.get("uid"));
            return all;
        });
        // the income (beans) a user may change into coins, by fixed packages
        h("vivalive-account/beanConvertCoinConfig", c -> {
            long beans = income.getOrDefault(c.me().get("userId").getAsString(), 0L);
            JsonArray a = new JsonArray();
            for (long[] pack : BEAN_PACKS) {
                a.add(obj("bean", pack[0], "coin", pack[1], "canExchange", beans >= pack[0]));
            }
            return a;
        });
        h("vivalive-account/convertCoin", c -> {
            JsonObject u = c.me();
            String me = u.get("userId").getAsString();
            for (long[] pack : BEAN_PACKS) {
                if (pack[0] == c.num("beans", -1)) {
                    if (income.getOrDefault(me, 0L) < pack[0]) {
                        throw new Refusal(REFUSED, "not enough beans");
                    }
                    income.merge(me, -pack[0], Long::sum);
                    u.addProperty("gold", u.get("gold").getAsLong() + pack[1]);
                    return income.get(me);
                }
            }
            throw new Refusal(REFUSED, "no such package");
        });
        // a user wears one owned prop of each kind at a time
        h("vivalive-account/startUseProperty", c -> {
            String me = c.me().get("userId").getAsString(), propId = c.str("propId");
            if (!owned.getOrDefault(me, Set.of()).contains(propId)) {
                throw new Refusal(REFUSED, "prop not owned");
            }
            worn.computeIfAbsent(me, k -> new HashMap<>()).put(kind(goods.get(propId)), propId);
            return new JsonObject();
        });
        h("vivalive-account/stopUseProperty", c -> {
            worn.getOrDefault(c.me().get("userId").getAsString(), new HashMap<>()).values().remove(c.str("propId"));
            return new JsonObject();
        });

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
        // the pay ways the pay dialog offers: 1 Google Play (default), 2 UPI and web pay, 3 web pay;
        // a test may choose another by the system property standin.server.payChannelType
        h("vivalive-order/queryPayConfigExt", c -> obj("channelType", Integer.getInteger("standin.server.payChannelType", 1)));
        h("vivalive-order/recharge", c -> {
            JsonObject p = products.get(c.str("goodsUniqueCode"));
            String orderId = order(c.me(), c.str("goodsUniqueCode"), GSON.toJsonTree(p == null ? 0 : p.get("itemCount").getAsLong()), 0);
            String payChannel = String.valueOf(c.str("payChannel"));
            JsonObject extra = obj("thirdOrderId", orderId, "subUpGrade", 0);
            if (payChannel.equals("upi")) {
                extra.addProperty("upi", "upi://pay?pa=standin@upi&pn=standin&tr=" + orderId + "&am=" + c.str("payPrice") + "&cu=INR");
            } else if (!payChannel.equals("googleplay") && !payChannel.equals("null")) {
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
        // The server sends the IM signalling to the other side (LinkNetWorkHelper): the request (2007) to
        // the callee, the answer (2008 accepted, 2006 refused) to the caller, a hang-up (2006) to the callee.
        h("vivalive-room/requestLink", c -> {
            JsonObject me = c.me(), other = c.target("userId");
            // an anchor's call is paid by the user she calls; a non-VIP's first call from an anchor is
            // free (lianmaiType 0, a minute), the only one such a user can answer
            boolean anchor = me.get("anchorRole").getAsString().equals("2");
            if (!anchor && me.get("gold").getAsLong() < LINK_PRICE) {
                throw new Refusal(NO_COINS, "not enough coins");
            }
            boolean free = anchor && other.get("vipStatus").getAsInt() == 0 && freeCalled.add(other.get("userId").getAsString());
            JsonObject l = link(me, other, "requested");
            links.get(l.get("cname").getAsString()).addProperty("free", free);
            im(me, other, "app:RequestLinkMsg", obj("lianmaiType", free ? "0" : "1", "uid", me.get("uid"), "userId", me.get("userId"), "appId", me.get("appId"),
                    "cname", l.get("cname"), "liveId", l.get("liveId"), "eventTime", System.currentTimeMillis(), "linkFreeTimeMills", free ? "60000" : "0"));
            return l;
        });
        h("vivalive-room/acceptLink", c -> {
            JsonObject me = c.me(), caller = c.target("userId");
            JsonObject l = waiting(caller, me);
            if (l == null) {
                throw new Refusal(REFUSED, "no call is waiting");
            }
            l.addProperty("state", "linked");
            im(me, caller, "app:AcceptLinkMsg", obj("cname", l.get("cname"), "liveId", l.get("liveId"), "token", token(l.get("cname").getAsString(), caller),
                    "uid", me.get("id"), "otherUid", me.get("uid"), "userId", me.get("userId"), "appId", me.get("appId"), "nickname", me.get("nickname"),
                    "headImg", me.get("headImg"), "age", me.get("age"), "sex", me.get("sex"), "linkFreeTimeMills", "0"));
            return obj("token", token(l.get("cname").getAsString(), me), "cname", l.get("cname"), "liveId", l.get("liveId"));
        });
        // 1 the callee refuses, 2 the caller hangs up before the answer
        h("vivalive-room/refuseLink", c -> endLink(c, 1));
        h("vivalive-room/cancelLink", c -> endLink(c, 2));
        h("vivalive-room/fainLink", c -> {
            c.me();
            JsonObject l = links.get(c.str("cname"));
            if (l != null) {
                // the user liked the matched anchor: the match goes on as a paid call
                l.addProperty("free", false);
            }
            return new JsonObject();
        });
        h("vivalive-room/appCallBackOneToOne", c -> {
            c.me();
            JsonObject l = links.get(c.str("cname"));
            if (l != null) {
                l.addProperty("event", c.str("eventType"));
                if ("2".equals(c.str("eventType"))) {
                    // the hang-up frees both for other calls and matches
                    l.addProperty("state", "ended");
                }
                // 1 joined, 2 ended: the end gives the call's duration, and the user of the call pays
                // each started minute (a free call's first minute is free)
                if ("1".equals(c.str("eventType")) && !l.has("joinedAt")) {
                    l.addProperty("joinedAt", System.currentTimeMillis());
                } else if ("2".equals(c.str("eventType")) && l.has("joinedAt") && !l.has("duration")) {
                    long seconds = (System.currentTimeMillis() - l.get("joinedAt").getAsLong()) / 1000;
                    l.addProperty("duration", seconds);
                    JsonObject payer = users.get(l.get("caller").getAsString());
                    if (payer.get("anchorRole").getAsString().equals("2")) {
                        payer = users.get(l.get("callee").getAsString());
                    }
                    long minutes = seconds / 60 + 1 - (l.has("free") && l.get("free").getAsBoolean() ? 1 : 0);
                    payer.addProperty("gold", Math.max(0, payer.get("gold").getAsLong() - minutes * LINK_PRICE));
                    pushBalance(payer);
                }
            }
            return new JsonObject();
        });
        // random match: a user with a match card (which the match uses up), or a VIP who can pay a
        // minute, is matched with a free anchor, another than the last one when there is one; both are linked
        // in its channel at once, free for the 15 s the card shows (linkFreeTimeMills), paid once the user
        // likes (fainLink), until the hang-up (appCallBackOneToOne 2). No free anchor: refused, the app retries
        Handler match = c -> {
            JsonObject me = c.me(), pick = null;
            int cards = matchCards.getOrDefault(me.get("userId").getAsString(), 0);
            if (cards == 0 && (me.get("vipStatus").getAsInt() == 0 || me.get("gold").getAsLong() < LINK_PRICE)) {
                throw new Refusal(NO_MATCH, "no match card and too few coins");
            }
            for (JsonObject a : users.values()) {
                if (a.get("anchorRole").getAsString().equals("2") && !a.equals(me) && !busy(a.get("userId").getAsString())
                        && (pick == null || pick.get("userId").getAsString().equals(lastMatched.get(me.get("userId").getAsString())))) {
                    pick = a;
                }
            }
            if (pick == null) {
                throw new Refusal(REFUSED, "no anchor is free");
            }
            lastMatched.put(me.get("userId").getAsString(), pick.get("userId").getAsString());
            if (cards > 0) {
                matchCards.put(me.get("userId").getAsString(), cards - 1);
            }
            JsonObject a = pick, l = link(me, a, "linked");
            links.get(l.get("cname").getAsString()).addProperty("free", true);
            return obj("userId", me.get("userId"), "linkUserId", a.get("userId"), "linkAppId", a.get("appId"), "linkUid", a.get("uid"),
                    "linkName", a.get("nickname"), "linkAge", a.get("age"), "linKPortraitUrl", a.get("headImg"), "linkFreeTimeMills", "15000",
                    "setVoice", 0, "grade", a.get("level").getAsString(), "price", String.valueOf(LINK_PRICE),
                    "cname", l.get("cname"), "token", l.get("token"), "liveId", l.get("liveId"), "msgList", new JsonArray());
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
        // the caller's rating of the anchor after a call (score 1 like, 2 dislike)
        h("vivalive-anchor/anchorAppraisal", c -> {
            c.me();
            if (links.values().stream().noneMatch(l -> l.get("liveId").getAsString().equals(c.str("liveId")))) {
                throw new Refusal(REFUSED, "no such call");
            }
            return new JsonObject();
        });
        h("vivalive-activity/userRefuseVideoWithRobot", c -> {
            c.me();
            return new JsonObject();
        });

        // room activities: the game menu, the lucky wheel and lucky coins, the gem box, the gift counter
        h("vivalive-activity/getGameCategory", c -> categories);
        h("vivalive-activity/queryActivity", c -> {
            c.me();
            JsonArray a = new JsonArray();
            a.add(obj("activityId", "weekly-stars", "name", "Weekly Stars", "imageUrl", "", "url", "", "popup", 1, "sort", 1));
            return a;
        });
        h("vivalive-activity/updateGameInfo", this::updateGame);
        h("vivalive-activity/queryRoomBoxLevel", c -> box(roomId(c)));
        h("vivalive-voice-room/queryCalculatorConfig", c -> {
            JsonArray a = new JsonArray();
            for (int seconds : new int[]{300, 600, 1800}) {
                a.add(obj("seconds", seconds, "mode", 1));
            }
            return a;
        });
        // the owner turns the room's gift counter on (1, for counterTime seconds, or open-ended) or off (0);
        // off clears the points and sends the final board
        h("vivalive-voice-room/counterSwitch", c -> {
            String roomId = roomId(c);
            JsonObject r = rooms.get(roomId);
            if (!r.get("userId").equals(c.me().get("userId"))) {
                throw new Refusal(REFUSED, "only the room owner can switch the counter");
            }
            long state = c.num("state", 0), seconds = c.num("counterTime", 0);
            r.addProperty("counterState", state);
            r.remove("counterUntil");
            if (state == 1 && seconds > 0) {
                r.addProperty("counterUntil", System.currentTimeMillis() + seconds * 1000);
            }
            JsonArray board = new JsonArray();
            for (Map.Entry<String, Long> e : points.getOrDefault(roomId, Map.of()).entrySet()) {
                JsonObject u = users.get(e.getKey());
                board.add(obj("giftPoints", String.valueOf(e.getValue()), "nickname", u.get("nickname"), "headImg", u.get("headImg")));
            }
            points.remove(roomId);
            counterGifts.keySet().removeIf(k -> k.startsWith(roomId + "/"));
            socket.push(members.get(roomId), 2314, obj("roomId", roomId, "state", state, "leftSeconds", seconds, "users", board));
            return new JsonObject();
        });

        // the CP room (type 2): seat 0 is the owner's (seat type 3), seat 1 the boss seat (seat type 2), anchors (role 3)
        // sit on the others. A boss gift (extendType 20, at least the room's bossSeatPrice) seats its sender on the free
        // boss seat and starts a pick round: the boss has pickTick ms to pick a seated anchor (pick), else the first one
        // is picked for them (channel 1) when the round is next asked about (queryPickInfo). The pick is pushed to the
        // room (103041005) and links the two for linkTime ms, which each further boss gift or CP gift lengthens (103041009).
        // The room screen asks for the round (queryPickInfo) once it sees the boss seated, so no pick start (103041004),
        // whose handler needs that answer first, is pushed.
        final long pickTick = 30000, linkTime = 120000;
        Map<String, JsonObject> picks = new HashMap<>();
        addGoods("g107", "Love Ring", 100, 1, 0);
        goods.get("g107").addProperty("extendType", 20);
        rooms.get("3003").addProperty("bossSeatPrice", 100);
        seats.get("3003")[2] = "a1004";
        members.get("3003").add("a1004");
        logins.put("7:cp-owner-device", "a1003");
        // the CP room screen takes its seats from the whole list (MicSortListChanged), pushed on each seat change
        Consumer<String> seatList = roomId -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < seats.get(roomId).length; i++) {
                list.add(seat(roomId, i));
            }
            socket.push(members.get(roomId), 2302, obj("roomId", roomId, "maiList", list));
        };
        // a boss leaving the boss seat (or the room) ends the room's pick round (103041006)
        for (String m : new String[]{"updateSeatInfo", "leaveRoom", "kickOutUser"}) {
            Handler seatChange = handlers.get("vivalive-voice-room/" + m);
            h("vivalive-voice-room/" + m, c -> {
                Object done = seatChange.handle(c);
                String roomId = roomId(c);
                if (rooms.get(roomId).has("type") && rooms.get(roomId).get("type").getAsInt() == 2) {
                    seatList.accept(roomId);
                    JsonObject pick = picks.get(roomId);
                    if (pick != null && !pick.get("bossId").getAsString().equals(seats.get(roomId)[1])) {
                        picks.remove(roomId);
                        socket.push(members.get(roomId), 103041006, obj("roomId", roomId));
                    }
                }
                return done;
            });
        }
        Consumer<String> linkTo = roomId -> {
            JsonObject pick = picks.get(roomId);
            JsonArray details = new JsonArray();
            for (String id : seats.get(roomId)) {
                if (id != null && "3".equals(users.get(id).get("role").getAsString())) {
                    details.add(obj("picked", id.equals(pick.get("userId").getAsString()), "appId", users.get(id).get("appId"), "userId", id,
                            "selected", id.equals(pick.get("userId").getAsString())));
                }
            }
            pick.addProperty("state", 1);
            pick.addProperty("linkUntil", System.currentTimeMillis() + linkTime);
            pick.add("pickDetails", details);
            socket.push(members.get(roomId), 103041005, obj("roomId", roomId, "channel", pick.get("channel"), "pickTime", linkTime,
                    "paddingTime", "0", "pickId", pick.get("pickId"), "pickDetails", details));
        };
        h("vivalive-voice-room/queryPickInfo", c -> {
            String roomId = roomId(c);
            JsonObject pick = picks.get(roomId);
            if (pick == null) {
                return obj("pickId", -1, "state", -1, "tickTime", 0, "pickDetails", new JsonArray());
            }
            long now = System.currentTimeMillis();
            if (pick.get("state").getAsInt() == 0 && now >= pick.get("pickUntil").getAsLong()) {
                for (int i = 0; i < seats.get(roomId).length; i++) {
                    String id = seats.get(roomId)[i];
                    if (i != 1 && id != null && "3".equals(users.get(id).get("role").getAsString())) {
                        pick.addProperty("userId", id);
                        pick.addProperty("channel", 1);
                        linkTo.accept(roomId);
                        break;
                    }
                }
            }
            boolean linked = pick.get("state").getAsInt() == 1;
            long left = Math.max(0, (linked ? pick.get("linkUntil") : pick.get("pickUntil")).getAsLong() - now);
            return obj("pickId", pick.get("pickId"), "state", pick.get("state"), "tickTime", left, "pickTime", linked ? left : 0,
                    "paddingTime", "0", "price", String.valueOf(rooms.get(roomId).has("bossSeatPrice") ? rooms.get(roomId).get("bossSeatPrice").getAsLong() : 0),
                    "pickDetails", pick.has("pickDetails") ? pick.get("pickDetails") : new JsonArray());
        });
        h("vivalive-voice-room/queryVmPickGift", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject g : goods.values()) {
                if (g.has("extendType") && g.get("extendType").getAsInt() == 20) {
                    a.add(obj("giftId", g.get("id"), "giftPrice", g.get("price").getAsString(), "giftUrl", g.get("url"),
                            "appendDuration", String.valueOf(linkTime)));
                }
            }
            return a;
        });
        // in other rooms a boss gift is a gift like the others
        h("vivalive-voice-room/sendBossGift", c -> {
            String roomId = c.str("roomId");
            if (roomId == null || !rooms.containsKey(roomId) || !rooms.get(roomId).has("type") || rooms.get(roomId).get("type").getAsInt() != 2) {
                return sendGift(c);
            }
            String me = c.me().get("userId").getAsString();
            JsonObject g = goods.get(c.str("goodsId"));
            String[] s = seats.get(roomId);
            if (g == null || !g.has("extendType") || g.get("extendType").getAsInt() != 20
                    || g.get("price").getAsLong() < (rooms.get(roomId).has("bossSeatPrice") ? rooms.get(roomId).get("bossSeatPrice").getAsLong() : 0)) {
                throw new Refusal(REFUSED, "this gift does not buy the boss seat");
            }
            if (s[1] != null && !s[1].equals(me)) {
                throw new Refusal(REFUSED, "the boss seat is taken");
            }
            Object sent = sendGift(c);
            JsonObject pick = picks.get(roomId);
            if (me.equals(s[1])) {
                // the boss's next boss gift lengthens the link
                if (pick != null && pick.get("state").getAsInt() == 1) {
                    pick.addProperty("linkUntil", Math.max(pick.get("linkUntil").getAsLong(), System.currentTimeMillis()) + linkTime);
                    socket.push(members.get(roomId), 103041009, obj("roomId", roomId, "tickTime", pick.get("linkUntil").getAsLong() - System.currentTimeMillis()));
                }
                return sent;
            }
            leaveSeat(roomId, me);
            s[1] = me;
            socket.push(members.get(roomId), 2101, seat(roomId, 1));
            seatList.accept(roomId);
            picks.put(roomId, obj("pickId", nextId++, "bossId", me, "state", 0, "pickUntil", System.currentTimeMillis() + pickTick, "channel", 0));
            return sent;
        });
        h("vivalive-voice-room/pick", c -> {
            String roomId = roomId(c), target = c.target("targetUserId").get("userId").getAsString();
            JsonObject pick = picks.get(roomId);
            if (pick == null || pick.get("state").getAsInt() != 0 || !c.me().get("userId").getAsString().equals(seats.get(roomId)[1])) {
                throw new Refusal(REFUSED, "there is no pick for you to make");
            }
            if (!Arrays.asList(seats.get(roomId)).contains(target) || !"3".equals(users.get(target).get("role").getAsString())) {
                throw new Refusal(REFUSED, "only a seated anchor can be picked");
            }
            pick.addProperty("userId", target);
            pick.addProperty("channel", 0);
            linkTo.accept(roomId);
            return obj("pickTime", linkTime, "paddingTime", "0");
        });
        // a CP gift (giftId, extendType 20) from the boss to the picked anchor lengthens the link
        h("vivalive-voice-room/appendPick", c -> {
            String roomId = roomId(c);
            JsonObject pick = picks.get(roomId), g = goods.get(String.valueOf(c.str("giftId")));
            if (pick == null || pick.get("state").getAsInt() != 1 || g == null || !c.me().get("userId").getAsString().equals(seats.get(roomId)[1])) {
                throw new Refusal(REFUSED, "there is no link to lengthen");
            }
            pay(c.me(), g.get("price").getAsLong());
            income.merge(pick.get("userId").getAsString(), g.get("price").getAsLong(), Long::sum);
            pick.addProperty("linkUntil", Math.max(pick.get("linkUntil").getAsLong(), System.currentTimeMillis()) + linkTime);
            JsonObject left = obj("roomId", roomId, "tickTime", pick.get("linkUntil").getAsLong() - System.currentTimeMillis());
            socket.push(members.get(roomId), 103041009, left);
            return left;
        });
        // the seat counter of one seat's user (userId): who sent them gifts while the room's gift counter runs, most first
        h("vivalive-voice-room/querySeatCounterList", c -> {
            String roomId = roomId(c), userId = c.target("userId").get("userId").getAsString();
            List<Map.Entry<String, Long>> senders = new ArrayList<>(counterGifts.getOrDefault(roomId + "/" + userId, Map.of()).entrySet());
            senders.sort(Map.Entry.<String, Long>comparingByValue().reversed());
            JsonArray a = new JsonArray();
            for (Map.Entry<String, Long> e : senders) {
                JsonObject u = users.get(e.getKey());
                a.add(obj("headImg", u.get("headImg"), "nickname", u.get("nickname"), "giftValue", String.valueOf(e.getValue())));
            }
            return a;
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
        h("vivalive-aggregation/queryUserFollowing", c -> page(c, fansList(following(c.target("userId")))));
        h("vivalive-aggregation/queryAnchorFollowers", c -> page(c, fansList(fans(c.target("userId", "anchorUserId")))));
        h("vivalive-voice-room/queryFriends4Page", c -> {
            Set<String> friends = new LinkedHashSet<>(following(c.target("userId")));
            friends.retainAll(fans(c.target("userId")));
            return page(c, fansList(friends));
        });
        h("vivalive-aggregation/queryFansFollowCount", c -> {
            JsonObject u = c.target("userId");
            Set<String> friends = new LinkedHashSet<>(following(u));
            friends.retainAll(fans(u));
            return obj("fansNum", fansClubs.getOrDefault(u.get("userId").getAsString(), Map.of()).size(), "followersNum", fans(u).size(),
                    "followingNum", following(u).size(), "friendsNum", friends.size(), "starNum", joinedClubs(u).size());
        });
        // the fans clubs the user joined (the star tab of the fans page): each owner, with the coins the user sent them since
        h("vivalive-voice-room/queryFansJoinedRecord", c -> {
            JsonObject u = c.target("userId");
            JsonArray a = new JsonArray();
            for (String owner : joinedClubs(u)) {
                JsonObject o = users.get(owner);
                a.add(obj("uid", o.get("id"), "userId", owner, "appId", o.get("appId"), "nickName", o.get("nickname"), "headImg", o.get("headImg"),
                        "richLevel", 1, "charmLevel", 1, "fansLevel", 0, "fansExpense", fansClubs.get(owner).get(u.get("userId").getAsString())));
            }
            return page(c, a);
        });

        // sign-in: seven days, day n gives 10 x n coins; joinActivity type 19 (the sign-in dialog's) claims today's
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
            if (!"19".equals(c.str("activityType"))) {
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
        Handler signedIn = c -> {
            c.me();
            return new JsonObject();
        };
        for (String m : new String[]{"accessRoomCallBack", "privateChatCallback", "ghostReport", "closeChat"}) {
            h("vivalive-voice-room/" + m, signedIn);
        }

        // room PK: a room owner invites another room, or asks for a random match and is paired with the
        // next room that asks; the invited owner's yes starts the PK (2321, state 20) for both rooms'
        // members, gifts sent in either room add to its poll (2323), closePk ends it (2321, state 40)
        h("vivalive-voice-room/queryRoomPkTimeOption", c -> {
            JsonArray a = new JsonArray();
            for (long seconds : new long[]{300, 600, 900}) {
                a.add(obj("timeOption", seconds, "isCheck", a.size() == 0));
            }
            return a;
        });
        h("vivalive-voice-room/queryFreeRooms", c -> {
            JsonArray a = new JsonArray();
            for (String roomId : rooms.keySet()) {
                if (!roomId.equals(c.str("roomId")) && pkOf(roomId) == null) {
                    a.add(obj("roomId", roomId, "title", rooms.get(roomId).get("title"), "cover", "", "type", 0,
                            "onlineUserNum", String.valueOf(members.get(roomId).size())));
                }
            }
            return page(c, a);
        });
        h("vivalive-voice-room/invitePk", c -> {
            String roomId = ownedRoom(c), target = c.str("targetRoomId");
            if (!rooms.containsKey(target) || target.equals(roomId) || pkOf(target) != null || pkOf(roomId) != null) {
                throw new Refusal(REFUSED, "this room can't take a PK now");
            }
            long inviteId = nextId++;
            JsonObject invite = obj("inviteId", inviteId, "roomId", roomId, "targetRoomId", target, "fireDuration", c.num("fireDuration", 300),
                    "pkMode", c.num("pkMode", 0), "expireTime", 30);
            invites.put(inviteId, invite);
            socket.push(List.of(rooms.get(target).get("userId").getAsString()), 2324, obj("inviteType", 1, "roomId", roomId, "inviteId", inviteId,
                    "guideInvite", false, "showPoint", true));
            return invite;
        });
        // the invites waiting for the caller's room, by inviting room
        h("vivalive-voice-room/queryInviteMsg", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject invite : invites.values()) {
                if (invite.get("targetRoomId").getAsString().equals(c.str("roomId"))) {
                    String from = invite.get("roomId").getAsString();
                    a.add(obj("roomId", from, "title", rooms.get(from).get("title"), "cover", "", "type", 0, "inviteId", invite.get("inviteId"),
                            "onlineUserNum", String.valueOf(members.get(from).size())));
                }
            }
            return a;
        });
        h("vivalive-voice-room/invitePkCancel", c -> {
            String roomId = ownedRoom(c);
            invites.values().removeIf(invite -> invite.get("roomId").getAsString().equals(roomId));
            return new JsonObject();
        });
        // state 1 agrees (the answer is the started PK's info), 2 refuses
        h("vivalive-voice-room/invitePkHandle", c -> {
            String roomId = ownedRoom(c);
            JsonObject invite = invites.get(c.num("inviteId", -1));
            if (invite == null || !invite.get("targetRoomId").getAsString().equals(roomId)) {
                throw new Refusal(REFUSED, "no such invite");
            }
            invites.remove(invite.get("inviteId").getAsLong());
            if (c.num("state", 2) != 1) {
                return null;
            }
            if (pkOf(roomId) != null || pkOf(invite.get("roomId").getAsString()) != null) {
                throw new Refusal(REFUSED, "this room can't take a PK now");
            }
            return startPk(invite.get("roomId").getAsString(), roomId, invite.get("fireDuration").getAsLong(), invite.get("pkMode").getAsLong());
        });
        h("vivalive-voice-room/initPkMatch", c -> {
            String roomId = ownedRoom(c);
            if (pkOf(roomId) != null) {
                throw new Refusal(REFUSED, "this room is in a PK");
            }
            for (String other : matching) {
                if (!other.equals(roomId)) {
                    matching.remove(other);
                    startPk(other, roomId, 300, 0);
                    return obj("expireTime", 30);
                }
            }
            matching.add(roomId);
            return obj("expireTime", 30);
        });
        h("vivalive-voice-room/cancelPkMatch", c -> {
            matching.remove(ownedRoom(c));
            return new JsonObject();
        });
        h("vivalive-voice-room/queryPkInfo", c -> {
            JsonObject pk = pkOf(roomId(c));
            return pk == null ? null : pkInfo(pk, 0);
        });
        h("vivalive-voice-room/closePk", c -> {
            JsonObject pk = pkOf(ownedRoom(c));
            if (pk == null) {
                throw new Refusal(REFUSED, "this room is in no PK");
            }
            pks.remove(pk.get("pkId").getAsLong());
            pk.addProperty("state", 40);
            pushPk(pk, 2321);
            return new JsonObject();
        });

        // game PK: the room owner picks a game and a rule and starts a five-minute PK in the room (3015009 to
        // its members); it ranks the coins each player has won in the room's games since
        h("vivalive-activity/listGamePkConfig", c -> {
            JsonArray games = new JsonArray(), rules = new JsonArray();
            games.add(obj("gameId", 1, "gameTitle", "Lucky Wheel", "gameUrl", ""));
            rules.add(obj("ruleId", 1, "desc", "Most coins won in 5 minutes"));
            return obj("gameConfigList", games, "pkRuleList", rules);
        });
        h("vivalive-activity/createGamePk", c -> {
            String roomId = ownedRoom(c);
            if (gamePk(roomId) != null) {
                throw new Refusal(GAME_RUNNING, "a game PK is running in this room");
            }
            gamePks.put(roomId, obj("pkId", nextId++, "gameTitle", "Lucky Wheel", "gameUrl", "", "endsAt", System.currentTimeMillis() + 300000));
            gameProfits.remove(roomId);
            socket.push(members.get(roomId), 3015009, obj("roomId", roomId));
            return gamePk(roomId);
        });
        h("vivalive-activity/queryGamePkInfo", c -> gamePk(roomId(c)));

        // what the home screen and a room screen ask for on opening; the stand-in has no activity PK, room
        // games, fans levels, room targets, match cards or recharge awards, and answers accordingly
        h("vivalive-activity/queryPkInfo", c -> null);
        h("vivalive-game/queryGameDetail", c -> obj("subCategory", 0));
        h("vivalive-voice-room/queryGatherInfo", c -> obj("expireTime", 0, "state", 0));
        h("vivalive-voice-room/queryOfflineSeatUserInfoList", c -> new JsonArray());
        // the room's weekly target (type 0): the coins of gifts sent in it, toward 10000
        h("vivalive-voice-room/queryTargetInfo", c -> {
            long sent = roomScores.getOrDefault(roomId(c), Map.of()).values().stream().mapToLong(Long::longValue).sum();
            JsonObject card = obj("state", sent >= 10000 ? 1 : 0, "giftCurExp", sent, "giftExpLimit", 10000, "bonus", 100, "reward", "100",
                    "rewardType", 1, "validDays", 0, "validDaysLimit", 5, "onMicWeeklyDuration", 0, "onMicWeeklyDurationLimit", 600);
            JsonArray cards = new JsonArray();
            cards.add(card);
            JsonArray a = new JsonArray();
            a.add(obj("type", 0, "state", 1, "restTimeMills", 0, "cards", cards));
            return a;
        });
        // the caller's room level: the experience of this level (gifts sent in rooms) out of what it takes
        h("vivalive-voice-room/queryRoomLevelDetail", c -> {
            JsonObject u = c.target("userId");
            int level = u.get("level").getAsInt();
            long exp = roomExp.getOrDefault(u.get("userId").getAsString(), 0L);
            JsonArray channels = new JsonArray();
            channels.add(obj("channel", 0, "curExp", "0", "expLimit", 600));
            channels.add(obj("channel", 1, "curExp", String.valueOf(exp), "expLimit", level * 1000));
            return obj("grade", String.valueOf(level), "nextGrade", String.valueOf(level + 1), "totalExp", level * 1000,
                    "upgradeExp", level * 1000 - exp, "cover", "", "channels", channels);
        });
        // the owner's place among the receivers of gifts, as the rank page ranks them (0: not on it)
        h("vivalive-statistic/queryRankInfo4Charm", c -> {
            Map<String, Long> coins = receivedCoins();
            Long mine = coins.get(c.target("targetUserId").get("userId").getAsString());
            long rank = mine == null ? 0 : 1 + coins.values().stream().filter(v -> v > mine).count();
            return obj("weekRank", rank, "rank", rank);
        });
        h("vivalive-anchor/queryLevelInfo", c -> {
            JsonObject u = c.target("targetUserId", "userId");
            return obj("curLevel4Real", u.get("level"), "curStageLevel4Real", u.get("level"), "lastStageLevel4Real", 0,
                    "curStageExp", income.getOrDefault(u.get("userId").getAsString(), 0L), "curStageExpLimit", 10000, "cards", new JsonArray());
        });
        h("vivalive-anchor/queryAnchorLinkThreshold", c -> {
            JsonObject u = c.target("anchorUserId");
            return obj("linkFansLevel", 0, "linkMinMinutes", 1, "linkPrice", LINK_PRICE, "userId", u.get("userId"), "vsId", u.get("uid"));
        });
        // a room owner's fans club: its members by the coins they sent the owner, and the caller's own place in it
        h("vivalive-voice-room/queryFansList", c -> {
            List<Map.Entry<String, Long>> club = new ArrayList<>(fansClubs.getOrDefault(c.target("ownerUserId").get("userId").getAsString(), Map.of()).entrySet());
            club.sort(Map.Entry.<String, Long>comparingByValue().reversed());
            JsonArray all = new JsonArray();
            JsonObject cur = null;
            for (Map.Entry<String, Long> e : club) {
                JsonObject u = users.get(e.getKey());
                JsonObject fan = obj("userId", e.getKey(), "appId", u.get("appId"), "name", u.get("nickname"), "profile", u.get("headImg"),
                        "level", u.get("level"), "expense", e.getValue(), "rank", all.size() + 1, "fansLevel", 0, "nextFansLevel", 1,
                        "process", 0, "upgradeExp", 100);
                all.add(fan);
                if (e.getKey().equals(c.me().get("userId").getAsString())) {
                    cur = fan;
                }
            }
            return obj("pageNo", c.num("pageNo", 1), "total", all.size(), "list", page(c, all), "curUser", cur);
        });
        h("vivalive-voice-room/queryFansRecord", c -> obj("fansLevel", 0, "fansExpense", 0, "process", 0, "nextFansLevel", 1, "upgradeExp", 100));
        h("vivalive-activity/queryMatchCardNum", c -> obj("matchCardNum", matchCards.getOrDefault(c.me().get("userId").getAsString(), 0), "linkCardNum", 0, "cpCardNum", 0, "mixCardNum", 0, "pickCardNum", 0));
        // the first recharge offer: the coin packs, for a user with no paid order
        h("vivalive-activity/queryFirstChargeConfig", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : paidOrders(c.me()) == 0 ? products.values() : List.<JsonObject>of()) {
                if (p.get("itemType").getAsInt() == 1) {
                    a.add(obj("moneyConfigBo", obj("configId", p.get("configId"), "name", p.get("name"), "price", p.get("price").getAsString(),
                            "origPrice", p.get("price").getAsString(), "itemCount", p.get("itemCount"), "itemType", 1),
                            "giftList", new JsonArray(), "check", a.size() == 0, "payFinish", 0));
                }
            }
            return obj("moneyConfigExtBOS", a);
        });
        h("vivalive-activity/queryChargeAwardInfo", c -> obj("countDown", 0, "newChargeAward", false));
        h("user/queryUserLevelDetail", c -> {
            JsonObject u = c.target("userId");
            return obj("curExp", 0, "totalExp", 0, "grade", u.get("level"), "upgradeExp", 100, "nextGrade", String.valueOf(u.get("level").getAsInt() + 1));
        });
        // recharge history: only orders marked paid count, and the stand-in marks none paid itself
        h("vivalive-order/firstRechargeCheckExt", c -> obj("firstAble", paidOrders(c.me()) == 0));
        h("vivalive-user-portrait/queryUserPayInfo", c -> {
            long paid = paidOrders(c.me());
            return obj("count", paid, "payCount", paid, "subCount", 0, "thirdPayCount", 0);
        });
        // showThirdPay (the pay dialog's UPI and web pay ways) is off unless a test turns on standin.server.showThirdPay
        // showRobotMsg (home's anchors tab, the room square's party and mine tabs) is on unless a test turns off standin.server.showRobotMsg
        h("user/userBlacklistFunction", c -> obj("showHomeList", true, "showRobotMsg", Boolean.parseBoolean(System.getProperty("standin.server.showRobotMsg", "true")), "white", false,
                "showThirdPay", Boolean.getBoolean("standin.server.showThirdPay")));
        // 0 online, 1 in a call (the stand-in keeps everyone online)
        h("vivalive-anchor/getUserOnlineStatus", c -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : c.biz.has("users") ? c.biz.getAsJsonArray("users") : new JsonArray()) {
                String userId = e.getAsJsonObject().get("userId").getAsString();
                a.add(obj("userId", userId, "appId", e.getAsJsonObject().get("appId"), "status", busy(userId) ? 1 : 0));
            }
            return a;
        });
        h("vivalive-message/getOfficialList", c -> {
            JsonArray a = new JsonArray();
            a.add(obj("id", 1, "type", 1, "title", "Welcome", "content", "Welcome! Say hello in a room or send a gift.", "toUserId", c.me().get("userId"),
                    "gmtCreate", LocalDate.now().toString(), "state", "1", "language", "en", "link", "", "imgSrc", ""));
            return a;
        });
        h("vivalive-anchor/notifyAnchor", signedIn);
        h("vivalive-message/imMessageAdd", signedIn);
        h("vivalive-activity/userReadAngleMessage", signedIn);
        // a non-VIP's text offered to the AI chat: taken (the AI's answer is the server's own business)
        h("vivalive-activity/aiTalk", signedIn);
        h("vivalive-room/queryRandomInfo", c -> obj("randomPrice", LINK_PRICE, "cardNum", matchCards.getOrDefault(c.me().get("userId").getAsString(), 0)));
        h("vivalive-anchor/queryStatusList", c -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : anchors()) {
                JsonObject an = e.getAsJsonObject();
                if (!busy(an.get("userId").getAsString())) {
                    a.add(obj("userId", an.get("userId"), "appId", an.get("appId"), "uid", an.get("uid").getAsString(), "headImg", an.get("headImg")));
                }
            }
            return a;
        });
        // role and state ("0" online, "1" in a call) of the users of the chat list (ids: uids or userIds,
        // comma separated; ids of no user are left out)
        h("vivalive-anchor/batchQueryRoleAndStateInfo", c -> {
            JsonArray a = new JsonArray();
            for (String id : String.valueOf(c.str("ids")).split(",")) {
                JsonObject u;
                try {
                    u = user(id.trim());
                } catch (Refusal r) {
                    continue;
                }
                a.add(obj("id", id.trim(), "role", u.get("role"), "roles", u.get("role"), "state", busy(u.get("userId").getAsString()) ? "1" : "0",
                        "grade", u.get("level"), "level", u.get("level"), "charmLevel", 1));
            }
            return a;
        });
        h("vivalive-activity/appEventInform", c -> {
            c.me();
            events.add(c.biz);
            return new JsonObject();
        });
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
        // a deleted account logs in again only when the user asks to restore it
        if (users.get(userId).has("deleted")) {
            if (!"true".equals(c.str("undeleteAccount"))) {
                throw new Refusal(ACCOUNT_DELETED, "this account was deleted");
            }
            users.get(userId).remove("deleted");
        }
        // the user is a user of the app they sign in to
        if (c.auth.has("appId")) {
            users.get(userId).add("appId", c.auth.get("appId"));
        }
        return register(userId);
    }

    private JsonObject register(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return obj("token", token, "outRole", 0, "userInfo", users.get(userId));
    }

    /** A user's account, with the props they wear of the kinds asked for (categorys "0,9" or one category), else of every kind. */
    private JsonObject accountDetail(Call c, JsonObject u) {
        String kinds = c.str("categorys") != null ? c.str("categorys") : c.str("category");
        JsonArray wearing = new JsonArray();
        for (JsonElement d : props(u, -1).getAsJsonArray("propDetails")) {
            JsonObject p = d.getAsJsonObject();
            if (p.get("status").getAsInt() == 1 && (kinds == null || List.of(kinds.split(",")).contains(p.get("category").getAsString()))) {
                wearing.add(p);
            }
        }
        return obj("userId", u.get("userId"), "appId", u.get("appId"), "gold", u.get("gold"), "vipStatus", u.get("vipStatus"),
                "uid", u.get("id"), "displayId", u.get("displayId").getAsString(), "nickname", u.get("nickname"), "headImg", u.get("headImg"),
                "sex", u.get("sex"), "age", u.get("age"), "payStatus", 0, "fans", fans(u).size(), "follows", following(u).size(),
                "vigor", income.getOrDefault(u.get("userId").getAsString(), 0L), "propDetails", wearing);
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
        boolean owner = rooms.get(roomId).get("userId").equals(c.me().get("userId"));
        if (!owner && List.of(2003L, 2006L, 2007L, 2008L, 2009L, 2010L).contains(event)) {
            throw new Refusal(REFUSED, "only the room owner can do this to a seat");
        }
        // 2001 takes a free seat, 2004 the seat one was invited to; 2003 asks the invited member (EmbraceWheat)
        if (event == 2001 || event == 2003 || event == 2004) {
            if (orderNo < 0 || orderNo >= s.length || s[orderNo] != null || seatSet(lockedSeats, roomId).contains(orderNo)) {
                throw new Refusal(REFUSED, "seat not free");
            }
            if (event == 2004 && !Integer.valueOf(orderNo).equals(seatInvites.remove(roomId + " " + userId))) {
                throw new Refusal(REFUSED, "nobody invited you onto this seat");
            }
            if (event == 2003) {
                seatInvites.put(roomId + " " + userId, orderNo);
                socket.push(List.of(userId), 2103, obj("roomId", roomId, "orderNo", orderNo, "userId", userId, "token", roomId + "_" + orderNo, "seatType", 0));
                return new JsonObject();
            }
            leaveSeat(roomId, userId);
            s[orderNo] = userId;
            socket.push(members.get(roomId), 2101, seat(roomId, orderNo));
        } else if (event == 2002 || event == 2012 || event == 2010) {
            // 2012 also leaves the seat queue; 2010 is the owner taking a member off their seat
            applies.get(roomId).remove(userId);
            int at = leaveSeat(roomId, userId);
            socket.push(members.get(roomId), event == 2010 ? 2104 : 2102, at < 0 ? obj("roomId", roomId, "userId", userId)
                    : obj("roomId", roomId, "orderNo", at, "userId", userId, "status", 0));
        } else if (event == 2005) {
            // the invited member said no
            seatInvites.remove(roomId + " " + userId);
        } else if (event == 2006 || event == 2008) {
            // lock (2105: whoever sits there leaves it) or unlock (2106)
            if (event == 2006) {
                s[orderNo] = null;
                seatSet(lockedSeats, roomId).add(orderNo);
            } else {
                seatSet(lockedSeats, roomId).remove(orderNo);
            }
            socket.push(members.get(roomId), event == 2006 ? 2105 : 2106, obj("roomId", roomId, "orderNo", orderNo, "status", event == 2006 ? 2 : 0));
        } else if (event == 2007 || event == 2009) {
            // mute (2107) or unmute (2108) the seat
            if (event == 2007) {
                seatSet(mutedSeats, roomId).add(orderNo);
            } else {
                seatSet(mutedSeats, roomId).remove(orderNo);
            }
            socket.push(members.get(roomId), event == 2007 ? 2107 : 2108, obj("roomId", roomId, "orderNo", orderNo));
        } else if (event == 2011) {
            // a seat request in a room whose owner lets members on (takeMicMode 1): the owner hears of it (2329)
            applies.get(roomId).add(userId);
            JsonObject m = member(userId);
            socket.push(List.of(rooms.get(roomId).get("userId").getAsString()), 2329, obj("roomId", roomId, "userId", userId,
                    "nickName", m.get("userName"), "seatType", String.valueOf(c.num("seatType", 0)), "appId", m.get("appId")));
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
        // the stand-in's luck: a lucky gift wins its sender back half of what it cost
        long rebate = g.has("extendType") && g.get("extendType").getAsInt() == 13 ? each * to.size() / 2 : 0;
        if (rebate > 0) {
            u.addProperty("gold", u.get("gold").getAsLong() + rebate);
            luckWins.computeIfAbsent(String.valueOf(roomId), k -> new LinkedHashMap<>()).merge(me, rebate, Long::sum);
            luckSent.computeIfAbsent(me, k -> new JsonArray()).add(obj("giftUrl", g.get("url"), "giftNum", num * to.size(),
                    "cost", String.valueOf(each * to.size()), "receiverPrize", String.valueOf(each * to.size()), "prize", String.valueOf(rebate)));
        }
        List<String> names = new ArrayList<>();
        JsonArray counted = new JsonArray();
        for (String id : to) {
            income.merge(id, each, Long::sum);
            received.computeIfAbsent(id, k -> new LinkedHashMap<>()).merge(g.get("id").getAsString(), num, Long::sum);
            names.add(users.get(id).get("nickname").getAsString());
            // the fans gift makes its sender a member of the receiver's fans club
            if (g.has("extendType") && g.get("extendType").getAsInt() == 21) {
                fansClubs.computeIfAbsent(id, k -> new LinkedHashMap<>()).putIfAbsent(me, 0L);
            }
            fansClubs.getOrDefault(id, new HashMap<>()).computeIfPresent(me, (k, v) -> v + each);
            if (roomId != null && rooms.containsKey(roomId) && rooms.get(roomId).get("counterState").getAsInt() == 1) {
                long p = points.computeIfAbsent(roomId, k -> new LinkedHashMap<>()).merge(id, each, Long::sum);
                counterGifts.computeIfAbsent(roomId + "/" + id, k -> new LinkedHashMap<>()).merge(me, each, Long::sum);
                counted.add(obj("userId", id, "appId", users.get(id).get("appId"), "giftPoints", p));
            }
        }
        if (roomId != null && rooms.containsKey(roomId)) {
            // the coins spent in the room fill its gem box, and a running gift counter counts them
            JsonObject r = rooms.get(roomId);
            int filled = box(roomId).get(0).getAsJsonObject().get("curBoxLevel").getAsInt();
            r.addProperty("boxEnergy", r.get("boxEnergy").getAsLong() + each * to.size());
            roomScores.computeIfAbsent(roomId, k -> new LinkedHashMap<>()).merge(me, each * to.size(), Long::sum);
            // the coins spent on gifts in rooms are the sender's room experience: level L takes L * 1000 of it,
            // and each level reached is pushed to them (UserLevelChanged)
            long exp = roomExp.merge(me, each * to.size(), Long::sum);
            for (int lv = u.get("level").getAsInt(); exp >= lv * 1000L; lv++) {
                roomExp.put(me, exp -= lv * 1000L);
                u.addProperty("level", lv + 1);
                socket.push(List.of(me), 2501, obj("grade", lv + 1, "rewardUrl", ""));
            }
            JsonArray box = box(roomId);
            int level = box.get(0).getAsJsonObject().get("curBoxLevel").getAsInt();
            JsonObject cur = box.get(Math.min(level, box.size() - 1)).getAsJsonObject();
            socket.push(members.get(roomId), 3106, obj("roomId", roomId, "boxLevel", cur.get("boxLevel"), "boxLevelEnergy",
                    cur.get("boxLevelEnergy"), "curEnergy", cur.get("curEnergy"), "curBoxLevel", level));
            // each level the gifts filled opens: everyone in the room wins a tenth of its energy in coins
            for (int i = filled; i < level; i++) {
                JsonArray awards = new JsonArray();
                for (String id : members.get(roomId)) {
                    JsonObject m = users.get(id);
                    m.addProperty("gold", m.get("gold").getAsLong() + BOX_ENERGY[i] / 10);
                    awards.add(obj("userId", id, "appId", m.get("appId"), "nickname", m.get("nickname"), "headImg", m.get("headImg"),
                            "goodsType", 1, "goodsValue", BOX_ENERGY[i] / 10, "goodsUrl", pictures + "gift/coins.png"));
                }
                socket.push(members.get(roomId), 3015002, obj("roomId", roomId, "boxLevel", i, "awardUsers", awards));
            }
            if (counted.size() > 0) {
                socket.push(members.get(roomId), 2315, obj("roomId", roomId, "users", counted));
            }
            // each receiver hears of the beans the gift earned them (3002005, GetBeansMessage): the room's chat offers them the exchange
            for (String id : to) {
                socket.push(List.of(id), 3002005, obj("roomId", roomId, "beans", each));
            }
            JsonObject pk = pkOf(roomId);
            if (pk != null) {
                JsonObject polls = pk.getAsJsonObject("polls");
                polls.addProperty(roomId, polls.get(roomId).getAsLong() + each * to.size());
                pushPk(pk, 2323);
            }
            socket.push(members.get(roomId), 2406, obj("msgType", 2406, "roomId", roomId, "senderUserId", me,
                    "senderAppId", u.get("appId"), "senderNickName", u.get("nickname"), "senderHeadImg", u.get("headImg"),
                    "receiverNickName", String.join(",", names), "receiverNameList", names, "goodsId", g.get("id"),
                    "goodsName", g.get("title"), "goodsNum", String.valueOf(num), "goodsImgUrl", g.get("url"),
                    "sendType", String.valueOf(sendType), "showOnScreen", true, "totalScore", String.valueOf(each * to.size()),
                    "genderFlag", u.get("sex"), "age", u.get("age"), "sendGiftSerialNum", c.str("sendGiftSerialNum"), "totalRebate", rebate));
            if (g.has("subType") && g.get("subType").getAsString().contains("1")) {
                // a float gift floats over the screens of everyone signed in, with a way into the room
                socket.push(users.keySet(), 2410, obj("type", 0, "triggerAvatar", u.get("headImg"), "title", u.get("nickname"),
                        "desc", String.join(",", names), "imageUrl", g.get("url"), "showNum", num, "roomId", roomId, "cname", roomId + "_1",
                        "needPassword", rooms.get(roomId).has("password") ? 1 : 0));
            }
        }
        pushBalance(u);
        return obj("senderGold", u.get("gold").getAsString());
    }

    /** Tells the user their coins and beans (2004, AccountBalanceChanged). */
    private void pushBalance(JsonObject u) {
        String userId = u.get("userId").getAsString();
        socket.push(List.of(userId), 2004, obj("userGold", u.get("gold"), "userVigor", income.getOrDefault(userId, 0L)));
    }

    /** The list filters of a mode (1 anchors, 2 rooms): the countries, languages and region groups found there. */
    private Object filters(Call c) {
        Set<String> countries = new LinkedHashSet<>(), langs = new LinkedHashSet<>();
        if (c.num("mode", 1) == 2) {
            for (JsonObject r : rooms.values()) {
                countries.add(r.get("countryCode").getAsString());
                langs.add(r.get("lang").getAsString());
            }
        } else {
            for (JsonElement a : anchors()) {
                countries.add(users.get(a.getAsJsonObject().get("userId").getAsString()).get("countryCode").getAsString());
            }
            langs.add("en");
        }
        JsonArray countryList = new JsonArray(), langList = new JsonArray(), groups = new JsonArray(), quick = new JsonArray();
        for (String code : countries) {
            countryList.add(obj("code", code, "countryType", 1, "select", false));
        }
        for (String code : langs) {
            langList.add(obj("code", code, "languageType", 1, "name", code, "select", false));
        }
        groups.add(obj("group", "All", "all", true, "select", false));
        quick.add(obj("type", 1, "select", true));
        for (Map.Entry<String, List<String>> e : new java.util.TreeMap<>(REGIONS).entrySet()) {
            if (!java.util.Collections.disjoint(e.getValue(), countries)) {
                JsonObject group = obj("group", e.getKey(), "countryCodes", e.getValue(), "all", false, "select", false);
                groups.add(group);
                quick.add(obj("type", 2, "select", false, "groupBean", group));
            }
        }
        JsonArray prices = new JsonArray();
        prices.add(obj("all", true, "select", false, "floor", "0", "ceil", ""));
        prices.add(obj("all", false, "select", false, "floor", "0", "ceil", String.valueOf(LINK_PRICE)));
        return obj("filters", quick, "anchorFilter", obj("countries", countryList, "languages", langList, "groups", groups, "callPrices", prices));
    }

    private static boolean matches(JsonObject filter, String key, JsonObject r) {
        return !filter.has(key) || filter.get(key).getAsString().equals(r.get(key).getAsString());
    }

    /** The room's gem box levels; curBoxLevel is the index of the level being filled (all full: the level count). */
    private JsonArray box(String roomId) {
        long energy = rooms.get(roomId).get("boxEnergy").getAsLong();
        int full = 0;
        JsonArray a = new JsonArray();
        for (int i = 0; i < BOX_ENERGY.length; i++) {
            long in = Math.min(energy, BOX_ENERGY[i]);
            energy -= in;
            full += in == BOX_ENERGY[i] ? 1 : 0;
            a.add(obj("boxLevel", i + 1, "boxLevelEnergy", BOX_ENERGY[i], "curEnergy", in,
                    "content", GSON.toJson(List.of(Map.of("goodsUrl", pictures + "gift/coins.png", "goodsValue", String.valueOf(BOX_ENERGY[i] / 10), "goodsNum", "1")))));
        }
        for (JsonElement e : a) {
            e.getAsJsonObject().addProperty("curBoxLevel", full);
        }
        return a;
    }

    /**
     * updateGameInfo: eventType 3001 creates a game in the room (the wheel: by the owner, who may join;
     * lucky coins: chipNum coins paid at once, shared out as maxJoin red packets), 3002 joins the wheel
     * (paying a coin chip) or grabs a red packet (gameId), 3003 starts the wheel: players drop out one by
     * one (each result's timeGap, the seconds it plays on the players' screens, is positive: none has
     * played out yet) and the last one wins the coins paid in. Each change is pushed to the room, and the
     * game's end (status 2) once the draw has played out.
     */
    private Object updateGame(Call c) throws Refusal {
        JsonObject u = c.me();
        String me = u.get("userId").getAsString();
        long event = c.num("eventType", 0), category = c.num("category", 0);
        if (event == 3001) {
            String roomId = roomId(c);
            JsonObject chip = chips.get((int) c.num("chipId", -1));
            long count = c.num("maxJoin", 0);
            if (chip == null || count < (category == 4 ? 5 : 2) || count > (category == 4 ? 50 : 9)) {
                throw new Refusal(REFUSED, "no such chip or player count");
            }
            for (JsonObject g : games.values()) {
                if (g.get("roomId").getAsString().equals(roomId) && g.get("category").getAsLong() == category
                        && (g.get("open").getAsBoolean() || g.get("status").getAsInt() == 1)) {
                    // a started wheel runs until its end
                    throw new Refusal(GAME_RUNNING, "a game is running in this room");
                }
            }
            if (category == 1 && !rooms.get(roomId).get("userId").getAsString().equals(me)) {
                throw new Refusal(REFUSED, "only the room owner can start the wheel");
            }
            long gameId = nextId++;
            JsonObject g = obj("gameId", gameId, "roomId", roomId, "category", category, "userId", me, "open", true, "status", 0,
                    "chipType", chip.get("chipType"), "chipNum", chip.get("chipNum"), "maxJoin", count, "pot", 0, "players", new JsonArray());
            if (category == 4) {
                gamePay(u, chip.get("chipNum").getAsLong());
                g.addProperty("pot", chip.get("chipNum").getAsLong());
                games.put(gameId, g);
                JsonObject info = coinsInfo(g, chip.get("chipNum").getAsLong());
                socket.push(members.get(roomId), 3102, info);
                return info;
            }
            if (c.num("ownerJoin", 0) == 1) {
                join(g, u);
            }
            games.put(gameId, g);
            return wheel(g);
        }
        JsonObject g = null;
        for (JsonObject each : games.values()) {
            if (each.get("category").getAsLong() == category && (category == 4 ? each.get("gameId").getAsLong() == c.num("gameId", -1)
                    : each.get("roomId").getAsString().equals(c.str("roomId")) && each.get("open").getAsBoolean())) {
                g = each;
            }
        }
        if (g == null) {
            throw new Refusal(category == 4 ? NO_PACKET : REFUSED, "no such game");
        }
        JsonArray players = g.getAsJsonArray("players");
        if (category == 4 && event == 3002) {
            for (JsonElement p : players) {
                if (p.getAsJsonObject().get("userId").getAsString().equals(me)) {
                    throw new Refusal(GRABBED, "you have grabbed this red packet");
                }
            }
            long left = g.get("maxJoin").getAsLong() - players.size();
            if (left == 0) {
                throw new Refusal(NO_PACKET, "no red packet is left");
            }
            long coins = g.get("pot").getAsLong() / left;
            g.addProperty("pot", g.get("pot").getAsLong() - coins);
            u.addProperty("gold", u.get("gold").getAsLong() + coins);
            players.add(obj("userId", me, "coin", String.valueOf(coins), "nickName", u.get("nickname")));
            if (left == 1) {
                g.addProperty("open", false);
                socket.push(members.get(g.get("roomId").getAsString()), 3103, obj("roomId", g.get("roomId"),
                        "nickName", users.get(g.get("userId").getAsString()).get("nickname"), "redPackets", players));
            }
            return coinsInfo(g, coins);
        }
        if (event == 3002) {
            join(g, u);
        } else if (event == 3003 && g.get("userId").getAsString().equals(me) && players.size() >= 2) {
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i < players.size(); i++) {
                order.add(i);
            }
            java.util.Collections.shuffle(order);
            JsonArray result = new JsonArray();
            // the starter's app counts down 3 s before the first spin; a drop-out takes a 4 s spin and is
            // shown 2 s (7 s in all), the winner's card 3 s
            long end = 3;
            for (int i : order) {
                long gap = result.size() < order.size() - 1 ? 7 : 3;
                result.add(obj("index", i, "timeGap", gap, "userId", players.get(i).getAsJsonObject().get("userId")));
                end += gap;
            }
            JsonObject winner = users.get(players.get(order.get(order.size() - 1)).getAsJsonObject().get("userId").getAsString());
            winner.addProperty("gold", winner.get("gold").getAsLong() + g.get("pot").getAsLong());
            gameProfits.computeIfAbsent(g.get("roomId").getAsString(), k -> new LinkedHashMap<>())
                    .merge(winner.get("userId").getAsString(), g.get("pot").getAsLong(), Long::sum);
            g.add("gameResult", result);
            g.addProperty("status", 1);
            g.addProperty("open", false);
            JsonObject game = g;
            later.schedule(() -> {
                synchronized (this) {
                    game.addProperty("status", 2);
                    wheel(game);
                }
            }, end, TimeUnit.SECONDS);
        } else {
            throw new Refusal(REFUSED, "game event " + event + " is refused");
        }
        return wheel(g);
    }

    private void join(JsonObject g, JsonObject u) throws Refusal {
        JsonArray players = g.getAsJsonArray("players");
        for (JsonElement p : players) {
            if (p.getAsJsonObject().get("userId").equals(u.get("userId"))) {
                throw new Refusal(REFUSED, "already in the game");
            }
        }
        if (players.size() >= g.get("maxJoin").getAsLong()) {
            throw new Refusal(REFUSED, "the game is full");
        }
        long cost = g.get("chipType").getAsInt() == 1 ? g.get("chipNum").getAsLong() : 0;
        gamePay(u, cost);
        g.addProperty("pot", g.get("pot").getAsLong() + cost);
        players.add(obj("userId", u.get("userId"), "nickname", u.get("nickname"), "headImg", u.get("headImg"), "uid", u.get("id")));
    }

    private void gamePay(JsonObject u, long cost) throws Refusal {
        try {
            pay(u, cost);
        } catch (Refusal r) {
            throw new Refusal(GAME_NO_COINS, r.getMessage());
        }
    }

    private JsonObject coinsInfo(JsonObject g, long amount) {
        JsonObject owner = users.get(g.get("userId").getAsString());
        return obj("roomId", g.get("roomId"), "userId", owner.get("userId"), "headImg", owner.get("headImg"), "nickname", owner.get("nickname"),
                "redPacketAmount", amount, "gameId", g.get("gameId"));
    }

    /** The wheel in the shape of UpdateGameInfoBean, also pushed to the room. */
    private JsonObject wheel(JsonObject g) {
        JsonObject owner = users.get(g.get("userId").getAsString());
        JsonObject o = obj("status", g.get("status"), "roomId", g.get("roomId"), "userId", owner.get("userId"), "nickname", owner.get("nickname"),
                "headImg", owner.get("headImg"), "playerInfo", g.get("players"), "chipType", g.get("chipType"), "chipPrice", g.get("chipNum"), "chipUrl", "");
        if (g.has("gameResult")) {
            o.add("gameResult", g.get("gameResult"));
        }
        Set<String> to = new LinkedHashSet<>(members.get(g.get("roomId").getAsString()));
        if (g.get("status").getAsInt() == 1) {
            // the start goes to the others in the room: the starter's app starts its wheel, and posts its own
            // start line to its chat, from the reply (LuckyWheelViewGroup.requestStart)
            to.remove(owner.get("userId").getAsString());
        }
        socket.push(to, 3001, o);
        return o;
    }

    private JsonObject link(JsonObject caller, JsonObject callee, String state) {
        String cname = "c" + (nextId++);
        JsonObject l = obj("cname", cname, "liveId", "l" + cname, "caller", caller.get("userId"), "callee", callee.get("userId"), "state", state);
        links.put(cname, l);
        return obj("token", token(cname, caller), "cname", cname, "liveId", l.get("liveId"));
    }

    /** The call the caller placed to the callee that is still ringing, or null. */
    private JsonObject waiting(JsonObject caller, JsonObject callee) {
        for (JsonObject l : links.values()) {
            if (l.get("caller").equals(caller.get("userId")) && l.get("callee").equals(callee.get("userId")) && l.get("state").getAsString().equals("requested")) {
                return l;
            }
        }
        return null;
    }

    /** Ends the links between the caller and the other user and tells the other one (2006) of a ringing call ended. */
    private Object endLink(Call c, int reason) throws Refusal {
        JsonObject me = c.me(), other = c.target("userId");
        JsonObject ringing = reason == 1 ? waiting(other, me) : waiting(me, other);
        for (JsonObject l : links.values()) {
            if (Set.of(me.get("userId"), other.get("userId")).equals(Set.of(l.get("caller"), l.get("callee")))) {
                l.addProperty("state", "ended");
            }
        }
        if (ringing != null) {
            im(me, other, "app:RejectedLinkMsg", obj("reason", reason, "linkUserId", me.get("userId"), "linkAppId", me.get("appId"),
                    "message", c.str("reason"), "cname", ringing.get("cname"), "liveId", ringing.get("liveId")));
        }
        return new JsonObject();
    }

    /** Sends an IM message ({extra}) from one user to another, through the IM hook StandInServers sets. */
    @SuppressWarnings("unchecked")
    private static void im(JsonObject from, JsonObject to, String objectName, JsonObject extra) {
        ((Consumer<String[]>) System.getProperties().get(StandInServers.IM_HOOK)).accept(new String[]{from.get("uid").getAsString(),
                to.get("uid").getAsString(), objectName, obj("extra", extra.toString()).toString()});
    }

    /** The room of the request, which the caller must own. */
    private String ownedRoom(Call c) throws Refusal {
        String roomId = roomId(c);
        if (!rooms.get(roomId).get("userId").equals(c.me().get("userId"))) {
            throw new Refusal(REFUSED, "only the room owner can do this");
        }
        return roomId;
    }

    /** The room's running game PK in the shape of GamePkInfo (remainTime in ms), or null. */
    private JsonObject gamePk(String roomId) {
        JsonObject pk = gamePks.get(roomId);
        if (pk == null || pk.get("endsAt").getAsLong() <= System.currentTimeMillis()) {
            return null;
        }
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(gameProfits.getOrDefault(roomId, Map.of()).entrySet());
        ranked.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        JsonArray rank = new JsonArray();
        for (Map.Entry<String, Long> e : ranked) {
            JsonObject u = users.get(e.getKey());
            rank.add(obj("headImg", u.get("headImg"), "nickname", u.get("nickname"), "profitNum", e.getValue()));
        }
        return obj("pkId", pk.get("pkId"), "gameTitle", pk.get("gameTitle"), "gameUrl", pk.get("gameUrl"),
                "remainTime", pk.get("endsAt").getAsLong() - System.currentTimeMillis(), "gamePkRank", rank);
    }

    /** The running PK the room is in, or null. */
    private JsonObject pkOf(String roomId) {
        for (JsonObject pk : pks.values()) {
            if (pk.getAsJsonObject("polls").has(roomId)) {
                return pk;
            }
        }
        return null;
    }

    private JsonObject startPk(String launchRoomId, String otherRoomId, long seconds, long pkMode) {
        matching.remove(launchRoomId);
        matching.remove(otherRoomId);
        JsonObject polls = obj(launchRoomId, 0, otherRoomId, 0);
        JsonObject pk = obj("pkId", nextId++, "launchRoomId", launchRoomId, "pkMode", pkMode, "state", 20,
                "endsAt", System.currentTimeMillis() + seconds * 1000, "polls", polls);
        pks.put(pk.get("pkId").getAsLong(), pk);
        return pushPk(pk, 2321);
    }

    /**
     * The PK in the shape of RoomPkInfoMsg: both rooms with their owner and poll, and from state 30 on
     * each room's result (1 won, 2 lost, 3 draw); tickTime is what is left of it, in ms.
     */
    private JsonObject pkInfo(JsonObject pk, int msgType) {
        JsonObject polls = pk.getAsJsonObject("polls");
        long total = 0;
        for (String roomId : polls.keySet()) {
            total += polls.get(roomId).getAsLong();
        }
        JsonArray roomList = new JsonArray();
        for (String roomId : polls.keySet()) {
            JsonObject owner = users.get(rooms.get(roomId).get("userId").getAsString());
            long poll = polls.get(roomId).getAsLong(), other = total - poll;
            roomList.add(obj("roomId", roomId, "userId", owner.get("userId"), "appId", owner.get("appId"), "headImg", owner.get("headImg"),
                    "ownerUid", owner.get("id"), "nickname", owner.get("nickname"), "cover", "", "streamType", 1, "poll", poll, "muteRoomOwner", 0,
                    "state", pk.get("state").getAsInt() < 30 ? 0 : poll > other ? 1 : poll < other ? 2 : 3, "pkSupporters", new JsonArray()));
        }
        return obj("msgType", msgType, "pkId", pk.get("pkId"), "state", pk.get("state"), "launchRoomId", pk.get("launchRoomId"), "pkMode", pk.get("pkMode"),
                "tickTime", Math.max(0, pk.get("endsAt").getAsLong() - System.currentTimeMillis()), "cname", "", "roomList", roomList);
    }

    /** Pushes the PK's info as msgType to the members of both rooms. */
    private JsonObject pushPk(JsonObject pk, int msgType) {
        JsonObject info = pkInfo(pk, msgType);
        Set<String> to = new LinkedHashSet<>();
        for (String roomId : pk.getAsJsonObject("polls").keySet()) {
            to.addAll(members.get(roomId));
        }
        socket.push(to, msgType, info);
        return info;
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

    private long paidOrders(JsonObject u) {
        return orders.values().stream().filter(o -> o.get("userId").equals(u.get("userId")) && o.get("status").getAsInt() == 1
                && !o.get("product").getAsString().equals("coins")).count();
    }

    private void pay(JsonObject u, long cost) throws Refusal {
        long gold = u.get("gold").getAsLong();
        if (gold < cost) {
            throw new Refusal(NO_COINS, "not enough coins");
        }
        u.addProperty("gold", gold - cost);
    }

    /** A user whose store buys reach 1000 coins in all earns the spender badge, pushed to them by IM. */
    private void award(JsonObject u, long cost) {
        long total = spent.merge(u.get("userId").getAsString(), cost, Long::sum);
        if (total >= 1000 && total - cost < 1000) {
            JsonObject badge = obj("badgeId", "b1", "name", "Big Spender", "icon", "");
            badges.computeIfAbsent(u.get("userId").getAsString(), k -> new JsonArray()).add(badge);
            // the app's system account (IRongIMServiceImp.systemId) sends it
            im(obj("uid", "999999999"), u, "app:BadgeGetMsg", badge);
        }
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
        o.remove("counterUntil");
        o.addProperty("counterLeft", r.has("counterUntil") ? Math.max(0, (r.get("counterUntil").getAsLong() - System.currentTimeMillis()) / 1000) : 0);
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
        o.addProperty("onlineNumber", members.get(roomId).size());
        o.addProperty("roomMembers", members.get(roomId).size());
        o.addProperty("streamType", 1);
        o.addProperty("status", 1);
        o.addProperty("token", "");
        if (viewer != null) {
            o.add("curUserId", viewer.get("userId"));
            o.add("curUserNickName", viewer.get("nickname"));
            o.add("curHeadImg", viewer.get("headImg"));
            o.addProperty("curUserInRoomFlag", members.get(roomId).contains(viewer.get("userId").getAsString()));
            // whether the viewer is in the owner's fans club
            o.addProperty("fans", fansClubs.getOrDefault(owner.get("userId").getAsString(), Map.of()).containsKey(viewer.get("userId").getAsString()));
            // 2: the viewer owns the room, 3: an admin of it, 1: a member who joined it
            o.addProperty("identification", owner.equals(viewer) ? 2
                    : admins.getOrDefault(roomId, Set.of()).contains(viewer.get("userId").getAsString()) ? 3
                    : joined.getOrDefault(roomId, Set.of()).contains(viewer.get("userId").getAsString()) ? 1 : 0);
        }
        return o;
    }

    private JsonObject topic(String topicId) throws Refusal {
        for (JsonElement tag : topics) {
            for (JsonElement t : tag.getAsJsonObject().getAsJsonArray("topics")) {
                if (t.getAsJsonObject().get("topicId").getAsString().equals(topicId)) {
                    return t.getAsJsonObject();
                }
            }
        }
        throw new Refusal(REFUSED, "no such topic");
    }

    /** The profile tags: all, with the user's picks selected, or only the user's picks. */
    private JsonObject tags(JsonObject u, boolean picked) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String[][]> kind : TAGS.entrySet()) {
            List<String> mine = u.has(kind.getKey()) ? Arrays.asList(u.get(kind.getKey()).getAsString().split(",")) : List.of();
            JsonArray a = new JsonArray();
            for (String[] tag : kind.getValue()) {
                if (!picked || mine.contains(tag[0])) {
                    a.add(obj("id", tag[0], "desc", tag[1], "url", "", "isSelect", mine.contains(tag[0])));
                }
            }
            o.add(kind.getKey(), a);
        }
        return o;
    }

    private String ownRoom(String userId) {
        for (String roomId : rooms.keySet()) {
            if (rooms.get(roomId).get("userId").getAsString().equals(userId)) {
                return roomId;
            }
        }
        return null;
    }

    private JsonObject member(String userId) {
        JsonObject u = users.get(userId);
        return obj("userId", userId, "userName", u.get("nickname"), "avatarUrl", u.get("headImg"), "uid", u.get("id"),
                "appId", u.get("appId"), "gender", u.get("sex"), "age", u.get("age"), "displayId", u.get("displayId").getAsString(),
                "onLine", 1);
    }

    private JsonObject seat(String roomId, int orderNo) {
        String userId = seats.get(roomId)[orderNo];
        // status 2: locked; a free seat holds an empty user, whom an invited member answers for
        JsonObject s = obj("roomId", roomId, "orderNo", orderNo, "status", userId != null ? 1 : seatSet(lockedSeats, roomId).contains(orderNo) ? 2 : 0,
                "mute", seatSet(mutedSeats, roomId).contains(orderNo) ? 1 : 0, "userInfo", new JsonObject());
        if (userId != null) {
            JsonObject m = member(userId);
            for (String k : new String[]{"userId", "userName", "avatarUrl", "uid", "appId", "gender", "age"}) {
                s.add(k, m.get(k));
            }
            s.add("userInfo", m);
            // the frame the user wears, which the seat shows around their avatar
            JsonArray frame = new JsonArray();
            for (JsonElement d : props(users.get(userId), 0).getAsJsonArray("propDetails")) {
                if (d.getAsJsonObject().get("status").getAsInt() == 1) {
                    frame.add(d);
                }
            }
            s.add("propDetails", frame);
            // the seat push (2101) carries its user as JSON text
            s.addProperty("content", m.toString());
        }
        if (rooms.get(roomId).has("type") && rooms.get(roomId).get("type").getAsInt() == 2) {
            // the CP room's seats: 0 the owner's (seat type 3), 1 the boss seat (2); anchors on them are role 3
            s.addProperty("type", orderNo == 0 ? 3 : orderNo == 1 ? 2 : 0);
            s.addProperty("role", userId != null && "3".equals(users.get(userId).get("role").getAsString()) ? 3 : 0);
        }
        return s;
    }

    private Set<Integer> seatSet(Map<String, Set<Integer>> sets, String roomId) {
        return sets.computeIfAbsent(roomId, k -> new LinkedHashSet<>());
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
                a.add(obj("uid", u.get("id"), "vsId", u.get("uid"), "userId", u.get("userId"), "appId", u.get("appId"), "nickName", u.get("nickname"),
                        "userName", u.get("nickname"), "headImg", u.get("headImg"), "cover", "", "imgUrl", "", "gender", u.get("sex"),
                        "age", 25, "role", "3", "status", busy(u.get("userId").getAsString()) ? 1 : 0, "price", "60", "regionName", "US", "level", 1));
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

    private Set<String> joinedClubs(JsonObject u) {
        Set<String> owners = new LinkedHashSet<>();
        for (Map.Entry<String, Map<String, Long>> e : fansClubs.entrySet()) {
            if (e.getValue().containsKey(u.get("userId").getAsString())) {
                owners.add(e.getKey());
            }
        }
        return owners;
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

    /** What a user owns, of one kind (all with a kind below 0); status 1 marks what they wear. */
    private JsonObject props(JsonObject u, long kind) {
        JsonArray details = new JsonArray();
        String userId = u.get("userId").getAsString();
        for (String id : owned.getOrDefault(userId, Set.of())) {
            JsonObject g = goods.get(id);
            if (kind >= 0 && kind(g) != kind) {
                continue;
            }
            details.add(obj("propId", id, "propTitle", g.get("title"), "propUrl", g.get("url"), "propEffect", g.get("effect"),
                    "propNinePatch", g.get("ninePatchUrl"), "category", kind(g), "price", g.get("price"), "num", 1,
                    "status", id.equals(worn.getOrDefault(userId, Map.of()).get(kind(g))) ? 1 : 0));
        }
        JsonArray props = new JsonArray();
        props.add(obj("category", 0, "propDetails", details, "userId", u.get("userId"), "appId", u.get("appId")));
        return obj("uid", u.get("id"), "userId", u.get("userId"), "appId", u.get("appId"), "props", props, "propDetails", details);
    }

    /**
     * A prop's kind, as the owned pages ask for it and a user wears it: 0 frames, 1 themes, 5 entrance
     * effects, 9 bubbles; the store's pages sell the same kinds by sub-category 2, 3, 6 and 9.
     */
    private static int kind(JsonObject g) {
        int sub = g.get("subCategory").getAsInt();
        return sub == 2 ? 0 : sub == 3 ? 1 : sub == 6 ? 5 : sub;
    }

    private JsonArray payWays() {
        JsonArray a = new JsonArray();
        a.add(obj("payType", 1, "payChannel", "googleplay", "icon", "", "presentRate", 0));
        a.add(obj("payType", 2, "payChannel", "upi", "icon", "", "presentRate", 0));
        a.add(obj("payType", 2, "payChannel", "paytm", "icon", "", "presentRate", 0));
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

    /**
     * Serves each picture (avatar.png, ludo.png) as a plain placeholder: a light violet square PNG; a
     * goods' picture (gift/g101.png, gift/coins.png for the gem box's coins) is a disc of a colour of its own.
     */
    static void picture(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        int gift = path.contains("/gift/") ? Color.HSBtoRGB((float) (path.hashCode() * 0.618034 % 1), 0.65f, 0.95f) : 0;
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, gift == 0 ? 0xFFB39DDB : (x - 47.5) * (x - 47.5) + (y - 47.5) * (y - 47.5) < 48 * 48 ? gift : 0);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream os = ex.getResponseBody()) {
            png.writeTo(os);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        for (String kv : q == null ? new String[0] : q.split("&")) {
            String[] p = kv.split("=", 2);
            // the first of a name counts: a page's own parameters come before those the app appends (roomId=0)
            query.putIfAbsent(p[0], p.length > 1 ? java.net.URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        if (ex.getRequestURI().getPath().startsWith("/page/")) {
            byte[] html = page(ex.getRequestURI().getPath().substring("/page/".length()), query);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(html.length > 0 ? 200 : 404, html.length > 0 ? html.length : -1);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(html);
            }
            return;
        }
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String module = ex.getRequestHeaders().getFirst("module"), method = ex.getRequestHeaders().getFirst("method");
        String appId = String.valueOf(ex.getRequestHeaders().getFirst("appId"));
        if (module == null && appId.startsWith("v.v.r.")) {
            // the voice-room calls that carry no module header go to the voice-room module
            module = "vivalive-voice-room";
        }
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

    /**
     * A web page the app opens: "rank" lists by the coins of their gifts the senders of gifts in rooms
     * (rankNo 0), the receivers of gifts (1) or the rooms (2); "roomData" a room's name, the members in it and
     * the coins of the gifts sent in it. Back closes the page through the app's script bridge. Empty for any
     * other page.
     */
    private synchronized byte[] page(String name, Map<String, String> query) {
        StringBuilder html = new StringBuilder("<html><body><a href=\"javascript:android.close()\">Back</a>");
        if (name.equals("rank")) {
            String rankNo = query.getOrDefault("rankNo", "0");
            Map<String, Long> coins = new HashMap<>();
            if (rankNo.equals("1")) {
                coins = receivedCoins();
            } else {
                for (Map.Entry<String, Map<String, Long>> room : roomScores.entrySet()) {
                    for (Map.Entry<String, Long> sender : room.getValue().entrySet()) {
                        coins.merge(rankNo.equals("2") ? room.getKey() : sender.getKey(), sender.getValue(), Long::sum);
                    }
                }
            }
            List<Map.Entry<String, Long>> ranked = new ArrayList<>(coins.entrySet());
            ranked.sort(Map.Entry.<String, Long>comparingByValue().reversed());
            html.append("<ol>");
            for (Map.Entry<String, Long> e : ranked) {
                String title = rankNo.equals("2") ? rooms.get(e.getKey()).get("title").getAsString() : users.get(e.getKey()).get("nickname").getAsString();
                html.append("<li>").append(escape(title)).append(": ").append(e.getValue()).append("</li>");
            }
            html.append("</ol>");
        } else if (name.equals("roomData") && rooms.containsKey(query.get("roomId"))) {
            String roomId = query.get("roomId");
            html.append("<h3>").append(escape(rooms.get(roomId).get("title").getAsString())).append("</h3><p>Members in the room: ")
                    .append(members.get(roomId).size()).append("</p><p>Gift coins: ")
                    .append(roomScores.getOrDefault(roomId, Map.of()).values().stream().mapToLong(Long::longValue).sum()).append("</p>");
        } else {
            return new byte[0];
        }
        return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The coins of the gifts each user has received. */
    private Map<String, Long> receivedCoins() {
        Map<String, Long> coins = new HashMap<>();
        for (Map.Entry<String, Map<String, Long>> to : received.entrySet()) {
            for (Map.Entry<String, Long> gift : to.getValue().entrySet()) {
                coins.merge(to.getKey(), gift.getValue() * goods.get(gift.getKey()).get("price").getAsLong(), Long::sum);
            }
        }
        return coins;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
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
