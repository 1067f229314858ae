// Part of the stand-in backend (see Backend.java): message boards.
// Table "messages": {ID, UID = the board owner / the one replied to (MesUserID), H_UserId = the writer (UserID),
// MesContent, MesTime, Reply_Id = the message replied to (0 for a message on a board), Com_Id, IsReader}.
// Answers add the writer's UserName, NickName and HeadImg from "users".
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MessageOps {
    static void register(Backend b) {
        // the messages on a board, newest first
        b.on(27, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : b.where("messages", "UID", r.get("MesUserID"))) {
                if (m.get("Reply_Id").getAsInt() == 0) out.add(0, withWriter(b, m));
            }
            return Backend.ok(Backend.array(out));
        });
        // the replies to one message, oldest first; "" when there are none
        b.on(28, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : b.where("messages", "Reply_Id", r.get("MesID"))) out.add(withWriter(b, m));
            return Backend.ok(Backend.listOrEmpty(out));
        });
        // leave a message (MesID 0) or reply to message MesID
        b.on(30, r -> {
            if (b.find("users", "ID", r.get("UserID")) == null) return Backend.fail("请先登录");
            int mesId = r.getInt("MesID", 0);
            JsonObject m = new JsonObject();
            m.addProperty("ID", b.nextId("messages"));
            m.addProperty("UID", r.getInt("MesUserID", 0));
            m.addProperty("H_UserId", r.getInt("UserID", 0));
            m.addProperty("MesContent", r.get("Message") == null ? "" : r.get("Message"));
            m.addProperty("MesTime", Backend.now());
            m.addProperty("Reply_Id", mesId);
            m.addProperty("Com_Id", 0);
            m.addProperty("IsReader", 0);
            b.table("messages").add(m);
            return Backend.ok(mesId == 0 ? "留言成功" : "回复留言成功", "");
        });
    }

    private static JsonObject withWriter(Backend b, JsonObject m) {
        JsonObject row = m.deepCopy();
        JsonObject u = b.find("users", "ID", m.get("H_UserId").getAsString());
        row.addProperty("UserName", u == null ? "" : u.get("UserName").getAsString());
        row.addProperty("NickName", u == null ? "" : u.get("NickName").getAsString());
        row.addProperty("HeadImg", u == null ? "" : u.get("ImgURL").getAsString());
        return row;
    }
}
