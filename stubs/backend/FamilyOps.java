// Part of the stand-in backend (see Backend.java): family trees, creating them and joining them.
// Tables: trees (ZupuList fields: City = the CityID as text, manID = the user who made the tree, as
// text, Password = the admin password, which is also the join code a manager hands out);
// tree_members {ID, ZupuID, UserID, Name, QQ, Mail, Phone, Card, AddTime}.
// Read: users.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class FamilyOps {
    static void register(Backend b) {
        // the trees of a city, CityID 0: all (empty: Data "")
        b.on(6, r -> {
            int city = r.getInt("CityID", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : city == 0 ? b.table("trees") : b.where("trees", "City", city)) out.add(open(t));
            return Backend.ok(Backend.listOrEmpty(out));
        });
        // create a tree
        b.on(39, r -> {
            JsonObject user = b.find("users", "ID", r.get("UserID"));
            if (user == null) return Backend.fail("请先登录");
            if (empty(r.get("Title"))) return Backend.fail("请填写族谱名称");
            if (empty(r.get("Contents"))) return Backend.fail("请填写族谱介绍");
            if (empty(r.get("City"))) return Backend.fail("请选择城市");
            if (empty(r.get("MasterName"))) return Backend.fail("请填写树主名字");
            if (empty(r.get("Password"))) return Backend.fail("请设置管理密码");
            String uid = user.get("ID").getAsString();
            JsonObject t = new JsonObject();
            t.addProperty("ID", b.nextId("trees"));
            t.addProperty("Title", r.get("Title").trim());
            t.addProperty("Contents", r.get("Contents").trim());
            t.addProperty("ImgURL", "");
            t.addProperty("BeginIndex", 0);
            t.addProperty("Orders", 0);
            t.addProperty("IsState", 1);
            t.addProperty("TimeDate", Backend.now());
            t.addProperty("City", r.get("City").trim());
            t.addProperty("MasterName", r.get("MasterName").trim());
            t.addProperty("UpUID", Integer.parseInt(uid));
            t.addProperty("Password", r.get("Password"));
            t.addProperty("AdminId", Integer.parseInt(uid));
            t.addProperty("manID", uid);
            t.addProperty("DNID", 0);
            b.table("trees").add(t);
            return Backend.ok("创建成功", "");
        });
        // the trees I made, with their admin passwords (empty: Data "")
        b.on(41, r -> Backend.ok(Backend.listOrEmpty(b.where("trees", "manID", r.get("UserID")))));
        // one tree (by the user who made it: his first tree) and its members
        b.on(42, r -> {
            JsonObject t = b.find("trees", "manID", r.get("ID"));
            if (t == null) return Backend.fail("族谱不存在");
            JsonObject out = open(t);
            JsonArray members = new JsonArray();
            for (JsonObject m : b.where("tree_members", "ZupuID", t.get("ID").getAsString())) {
                JsonObject row = new JsonObject();
                row.add("UserID", m.get("UserID"));
                row.add("Name", m.get("Name"));
                row.add("AddTime", m.get("AddTime"));
                members.add(row);
            }
            out.add("Members", members);
            return Backend.ok(out);
        });
        // join a tree (manId = the tree's ID) with the join code the manager handed out
        b.on(180, r -> {
            JsonObject t = b.find("trees", "ID", r.get("manId"));
            if (t == null) return Backend.fail("族谱不存在");
            JsonObject user = b.find("users", "ID", r.get("UserID"));
            if (user == null) return Backend.fail("请先登录");
            if (empty(r.get("Name"))) return Backend.fail("请填写姓名");
            if (empty(r.get("Phone"))) return Backend.fail("请填写手机号");
            if (empty(r.get("Code"))) return Backend.fail("请填写族谱管理码");
            if (!r.get("Code").equals(t.get("Password").getAsString())) return Backend.fail("族谱管理码错误");
            String tid = t.get("ID").getAsString(), uid = user.get("ID").getAsString();
            for (JsonObject m : b.where("tree_members", "ZupuID", tid)) {
                if (m.get("UserID").getAsString().equals(uid)) return Backend.fail("您已是此族谱的成员");
            }
            JsonObject m = new JsonObject();
            m.addProperty("ID", b.nextId("tree_members"));
            m.addProperty("ZupuID", Integer.parseInt(tid));
            m.addProperty("UserID", Integer.parseInt(uid));
            for (String key : new String[] {"Name", "QQ", "Mail", "Phone", "Card"}) {
                m.addProperty(key, r.get(key) == null ? "" : r.get(key).trim());
            }
            m.addProperty("AddTime", Backend.now());
            b.table("tree_members").add(m);
            return Backend.ok("加入成功", "");
        });
    }

    /** A tree as everyone may see it: every key, the admin password left out. */
    private static JsonObject open(JsonObject tree) {
        JsonObject t = tree.deepCopy();
        t.addProperty("Password", "");
        return t;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
