// Part of the stand-in backend (see Backend.java): friends, friend requests and notices, the home
// page's access check and visits, the friends' dynamics, the time axis and nearby users.
// Tables: friends {ID, User_Id, Friend_Id, Limit} one row per direction; Limit 1 on the row of
// User_Id means that user keeps his health data and time axis from that friend.
// sysmessages (SystemMessage fields): H_UserId = whose list it is in (for a request: the one asked),
// UID = the other user (for a request: the one asking); MesContent "请求加为好友" marks a request.
// visits {ID, UserID = visited, VisitID = visitor, AddTime}, the latest last (one row a pair).
// Read: users (Xaxi/Yaxi = longitude/latitude), logs, photos, health_records.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class FriendOps {
    static final String REQUEST = "请求加为好友";
    static final int PAGE = 10;

    static void register(Backend b) {
        // my friends
        b.on(19, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : b.where("friends", "User_Id", r.get("UserID"))) {
                JsonObject friend = b.find("users", "ID", f.get("Friend_Id").getAsString());
                if (friend == null) continue;
                JsonObject row = new JsonObject();
                row.add("ID", f.get("ID"));
                row.add("User_Id", f.get("User_Id"));
                row.add("Friend_Id", f.get("Friend_Id"));
                row.add("NickName", friend.get("NickName"));
                row.add("HeadImg", friend.get("ImgURL"));
                out.add(row);
            }
            return Backend.ok(Backend.array(out));
        });
        // find a user by nickname: 1 addable, 2 myself, 3 already a friend, 4 none found
        b.on(21, r -> {
            JsonObject me = b.find("users", "ID", r.get("UserID"));
            if (me == null) return Backend.fail("请先登录");
            JsonObject user = b.find("users", "NickName", r.get("NickName") == null ? "" : r.get("NickName").trim());
            if (user == null) return Backend.answer(4, "没有找到该用户", "");
            if (user.get("ID").getAsString().equals(me.get("ID").getAsString())) return Backend.answer(2, "这是您自己", "");
            boolean friend = friendship(b, me.get("ID").getAsString(), user.get("ID").getAsString()) != null;
            return Backend.answer(friend ? 3 : 1, friend ? "你们已经是好友" : "成功", findFriend(user));
        });
        // ask to become friends
        b.on(22, r -> {
            JsonObject me = b.find("users", "ID", r.get("UserID"));
            JsonObject to = b.find("users", "ID", r.get("FriendID"));
            if (me == null || to == null) return Backend.fail("用户不存在");
            String my = me.get("ID").getAsString(), his = to.get("ID").getAsString();
            if (my.equals(his)) return Backend.fail("不能添加自己为好友");
            if (friendship(b, my, his) != null) return Backend.fail("你们已经是好友");
            for (JsonObject m : b.where("sysmessages", "H_UserId", his)) {
                if (REQUEST.equals(m.get("MesContent").getAsString()) && m.get("UID").getAsString().equals(my)) {
                    return Backend.fail("已发送过好友申请，请等待对方回复");
                }
            }
            message(b, me, to, REQUEST);
            return Backend.ok("申请添加好友信息已发送，请等待对方回复", "");
        });
        // my requests and notices, the latest first
        b.on(23, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : b.where("sysmessages", "H_UserId", r.get("UserID"))) out.add(0, m);
            return Backend.ok(Backend.array(out));
        });
        // accept (24) or reject (25) request ID: UserID asked FriendID
        b.on(24, r -> answerRequest(b, r, true));
        b.on(25, r -> answerRequest(b, r, false));
        // delete a message
        b.on(26, r -> {
            JsonObject m = b.find("sysmessages", "ID", r.get("ID"));
            if (m == null) return Backend.fail("消息不存在");
            b.table("sysmessages").remove(m);
            return Backend.ok("删除成功", "");
        });
        // the dynamics of my friends, the latest first
        b.on(31, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : b.where("friends", "User_Id", r.get("MyID"))) {
                JsonObject user = b.find("users", "ID", f.get("Friend_Id").getAsString());
                if (user == null) continue;
                for (JsonObject log : b.where("logs", "UserID", user.get("ID").getAsString())) {
                    JsonObject row = log.deepCopy();
                    row.add("NickName", user.get("NickName"));
                    row.add("HeadImg", user.get("ImgURL"));
                    out.add(row);
                }
            }
            out.sort(Comparator.comparingLong((JsonObject row) -> ms(row.get("AddTime").getAsString())).reversed());
            return Backend.ok(Backend.listOrEmpty(out));
        });
        // other users, the nearest first, with the distance in metres
        b.on(32, r -> {
            JsonObject me = b.find("users", "ID", r.get("UserID"));
            if (me == null || !me.has("Xaxi") || !me.has("Yaxi")) return Backend.fail("没有您的位置");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : b.table("users")) {
                if (u.get("ID").equals(me.get("ID")) || !u.has("Xaxi") || !u.has("Yaxi")) continue;
                JsonObject row = new JsonObject();
                row.add("ID", u.get("ID"));
                row.add("NickName", u.get("NickName"));
                row.add("HeadImg", u.get("ImgURL"));
                row.addProperty("Juli", Math.round(metres(me, u)));
                out.add(row);
            }
            out.sort(Comparator.comparingLong(row -> row.get("Juli").getAsLong()));
            return Backend.ok(Backend.array(out));
        });
        // may UserID see VisitID's home page: 1 it is himself, 2 a friend, 3 a friend kept from the
        // health data and time axis, 4 not a friend; a visit to another's page is recorded
        b.on(76, r -> {
            JsonObject to = b.find("users", "ID", r.get("VisitID"));
            if (to == null) return Backend.fail("用户不存在");
            JsonObject me = b.find("users", "ID", r.get("UserID"));
            if (me == null) return Backend.answer(4, "不是好友", "");
            String my = me.get("ID").getAsString(), his = to.get("ID").getAsString();
            if (my.equals(his)) return Backend.answer(1, "自己", "");
            List<JsonObject> visits = b.table("visits");
            for (JsonObject v : b.where("visits", "UserID", his)) {
                if (v.get("VisitID").getAsString().equals(my)) visits.remove(v);
            }
            JsonObject visit = new JsonObject();
            visit.addProperty("ID", b.nextId("visits"));
            visit.add("UserID", to.get("ID"));
            visit.add("VisitID", me.get("ID"));
            visit.addProperty("AddTime", Backend.now());
            visits.add(visit);
            JsonObject kept = friendship(b, his, my);
            if (kept == null) return Backend.answer(4, "不是好友", "");
            if (kept.has("Limit") && kept.get("Limit").getAsInt() == 1) return Backend.answer(3, "好友", "");
            return Backend.answer(2, "好友", "");
        });
        // a user's time axis, the latest first, page pageindex (from 1)
        b.on(181, r -> {
            String user = r.get("UserID");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject log : b.where("logs", "UserID", user)) {
                boolean video = !log.get("VideoUrl").getAsString().isEmpty();
                if (video || log.get("Type").getAsInt() == 1) all.add(entry(log.get("AddTime").getAsString(), video ? 3 : 1, log.get("Title").getAsString()));
            }
            for (JsonObject photo : b.where("photos", "UId", user)) {
                all.add(entry(photo.get("AddTime").getAsString(), 2, photo.get("Title").getAsString()));
            }
            for (JsonObject rec : b.where("health_records", "CC_UserId", user)) {
                all.add(entry(rec.get("CC_Time").getAsString(), rec.get("CC_Type").getAsInt() == 1 ? 4 : 5, rec.get("CC_Title").getAsString()));
            }
            all.sort(Comparator.comparingLong((JsonObject e) -> ms(e.get("AddTime").getAsString())).reversed());
            int from = (Math.max(r.getInt("pageindex", 1), 1) - 1) * PAGE;
            List<JsonObject> page = from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + PAGE, all.size()));
            return Backend.ok(Backend.listOrEmpty(page));
        });
    }

    /** The friends row of a with b, or null. */
    private static JsonObject friendship(Backend b, String a, String other) {
        for (JsonObject f : b.where("friends", "User_Id", a)) {
            if (f.get("Friend_Id").getAsString().equals(other)) return f;
        }
        return null;
    }

    /** Puts a message from "from" into the list of "to". */
    private static void message(Backend b, JsonObject from, JsonObject to, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("ID", b.nextId("sysmessages"));
        m.add("UID", from.get("ID"));
        m.add("H_UserId", to.get("ID"));
        m.add("NickName", from.get("NickName"));
        m.add("UserName", from.get("UserName"));
        m.add("HeadImg", from.get("ImgURL"));
        m.addProperty("MesContent", text);
        m.addProperty("MesTime", Backend.now());
        m.addProperty("Com_Id", 0);
        m.addProperty("Reply_Id", 0);
        m.addProperty("IsReader", 0);
        b.table("sysmessages").add(m);
    }

    /** Accepts or rejects the request: it becomes a notice in the list of the one asked, and the one asking is told. */
    private static JsonObject answerRequest(Backend b, Request r, boolean accept) {
        JsonObject m = b.find("sysmessages", "ID", r.get("ID"));
        if (m == null || !REQUEST.equals(m.get("MesContent").getAsString())
                || !m.get("UID").getAsString().equals(r.get("UserID")) || !m.get("H_UserId").getAsString().equals(r.get("FriendID"))) {
            return Backend.fail("该好友申请不存在");
        }
        JsonObject asking = b.find("users", "ID", r.get("UserID"));
        JsonObject asked = b.find("users", "ID", r.get("FriendID"));
        if (asking == null || asked == null) return Backend.fail("用户不存在");
        if (accept && friendship(b, r.get("UserID"), r.get("FriendID")) == null) {
            befriend(b, asking, asked);
            befriend(b, asked, asking);
        }
        String did = accept ? "同意" : "拒绝";
        m.addProperty("MesContent", "已" + did + asking.get("NickName").getAsString() + "的好友申请");
        message(b, asked, asking, asked.get("NickName").getAsString() + did + "了您的好友申请");
        return Backend.ok(accept ? "已添加为好友" : "已拒绝好友申请", "");
    }

    private static void befriend(Backend b, JsonObject user, JsonObject friend) {
        JsonObject f = new JsonObject();
        f.addProperty("ID", b.nextId("friends"));
        f.add("User_Id", user.get("ID"));
        f.add("Friend_Id", friend.get("ID"));
        f.addProperty("Limit", 0);
        b.table("friends").add(f);
    }

    /** The user as FindFriend reads it: every key it reads, "" or 0 where the user has none. */
    private static JsonObject findFriend(JsonObject user) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"ID", "Orders", "IsState", "FamilyID", "Sex", "CIndex", "Parent", "IsMaster", "IsDelete",
                "IsRegister", "IsEmail", "IsHeBing", "AdminId", "IsColor", "IsAdoptive", "DNID", "Money", "Xaxi", "Yaxi"}) {
            o.add(k, user.has(k) ? user.get(k) : new JsonPrimitive(0));
        }
        for (String k : new String[]{"ManName", "ImgURL", "Contents", "TimeDate", "WordName", "Spouse", "Children", "City",
                "BeginTime", "EndTime", "UserName", "Mail", "BloodType", "QQ", "Phone", "NickName", "CardId", "IsFather",
                "IsMother", "YCode", "ChatId"}) {
            o.add(k, user.has(k) ? user.get(k) : new JsonPrimitive(""));
        }
        o.addProperty("UserPwd", "");
        return o;
    }

    private static JsonObject entry(String addTime, int type, String title) {
        JsonObject e = new JsonObject();
        e.addProperty("AddTime", addTime);
        e.addProperty("Type", type);
        e.addProperty("Title", title);
        return e;
    }

    /** The milliseconds of "/Date(ms)/". */
    private static long ms(String date) {
        return Long.parseLong(date.substring(6, date.indexOf(')')));
    }

    /** The great-circle distance between two users' coordinates. */
    private static double metres(JsonObject a, JsonObject c) {
        double lat1 = Math.toRadians(a.get("Yaxi").getAsDouble()), lat2 = Math.toRadians(c.get("Yaxi").getAsDouble());
        double dLat = lat2 - lat1, dLon = Math.toRadians(c.get("Xaxi").getAsDouble() - a.get("Xaxi").getAsDouble());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
