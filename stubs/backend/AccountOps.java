// Part of the stand-in backend (see Backend.java): my profile and account (table users, read of visits).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class AccountOps {
    /** por 17's parameter names and the users' fields they are stored in (read back by por 16/57). */
    private static final String[][] FIELDS = {
            {"NickName", "NickName"}, {"Sex", "Sex"}, {"BirthDate", "BeginTime"}, {"endTime", "EndTime"},
            {"Email", "Mail"}, {"QQ", "QQ"}, {"Phone", "Phone"}, {"Describe", "Contents"},
            {"ManName", "ManName"}, {"CardId", "CardId"}, {"ChatId", "ChatId"}};

    static void register(Backend b) {
        // a user's profile, as one object (por 57) or as a list of one (por 16)
        b.on(57, r -> {
            JsonObject user = b.find("users", "ID", r.get("UserID"));
            return user == null ? Backend.fail("用户不存在") : Backend.ok(profile(user));
        });
        b.on(16, r -> {
            JsonObject user = b.find("users", "ID", r.get("UserID"));
            if (user == null) return Backend.fail("用户不存在");
            List<JsonObject> one = new ArrayList<>();
            one.add(profile(user));
            return Backend.ok(Backend.array(one));
        });
        // saves the fields sent with a value; a bare name keeps the field, and so does the empty
        // endTime/HeadImg that the editors send along with every save
        b.on(17, r -> {
            JsonObject user = b.find("users", "ID", r.get("UserID"));
            if (user == null) return Backend.fail("用户不存在");
            for (String[] f : FIELDS) {
                String v = r.get(f[0]);
                if (v == null || (v.isEmpty() && f[0].equals("endTime"))) continue;
                if (f[0].equals("Sex")) user.addProperty("Sex", Integer.parseInt(v.trim()));
                else user.addProperty(f[1], v);
            }
            String head = r.get("HeadImg");
            if (head != null && !head.isEmpty()) user.addProperty("ImgURL", b.savePicture(r, head));
            return Backend.ok("修改成功", "");
        });
        // change password: old one must match, new and confirm must agree
        b.on(18, r -> {
            JsonObject user = b.find("users", "ID", r.get("UserID"));
            if (user == null) return Backend.fail("用户不存在");
            if (!String.valueOf(r.get("ypass")).equals(user.get("UserPwd").getAsString())) return Backend.fail("原密码错误");
            if (!String.valueOf(r.get("xpass")).equals(r.get("qpass"))) return Backend.fail("两次输入的新密码不一致");
            user.addProperty("UserPwd", r.get("xpass"));
            return Backend.ok("修改成功", "");
        });
        // who visited the user's home page, the latest first (visits are written by por 76)
        b.on(4, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : b.where("visits", "UserID", r.get("UserID"))) {
                JsonObject visitor = b.find("users", "ID", v.get("VisitID").getAsString());
                if (visitor == null) continue;
                JsonObject row = new JsonObject();
                row.add("VisitID", v.get("VisitID"));
                row.add("NickName", visitor.get("NickName"));
                row.add("HeadImg", visitor.get("ImgURL"));
                row.add("AddTime", v.get("AddTime"));
                out.add(0, row);
            }
            return Backend.ok(Backend.listOrEmpty(out));
        });
    }

    /** The user's row as the profile readers see it: every field but the password. */
    private static JsonObject profile(JsonObject user) {
        JsonObject p = user.deepCopy();
        p.remove("UserPwd");
        return p;
    }
}
