// Part of the stand-in backend (see Backend.java): logs, albums and photos, their comments and
// replies, likes and collections.
// Tables: logs (RiZhiList fields, ListImg "" or [{ImgID, ImgUrl}]; Type 1 = a log, other types are
// other dynamics), albums {ID, Title, ImgUrl, UserID, AddTime}, photos (Xiangpian fields, Describe =
// the picture URL, PhotoAlbumId = the album), comments (RiZhiPl fields without the user's names, plus
// Log_Id = the log or photo; H_UserId = whom it is addressed to), likes {ID, UserID, LogID, AddTime},
// collections (MyCollection fields: User_Id collected Work_Id of Author_Id).
// The app sends one "LogID" for a log or a photo alike (likes, comments, collecting), so log and
// photo ids are one space here: the seed keeps photos at 101 and up.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class LogOps {
    static void register(Backend b) {
        // a user's dynamics: Type "1" = the logs only, "0" = all
        b.on(80, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject log : b.where("logs", "UserID", r.get("UserID"))) {
                if ("1".equals(r.get("Type")) && log.get("Type").getAsInt() != 1) continue;
                JsonObject row = log.deepCopy();
                JsonObject user = b.find("users", "ID", log.get("UserID").getAsString());
                row.addProperty("NickName", user == null ? "" : user.get("NickName").getAsString());
                row.addProperty("HeadImg", user == null ? "" : user.get("ImgURL").getAsString());
                out.add(0, row);
            }
            return Backend.ok(Backend.listOrEmpty(out));
        });
        // one log
        b.on(99, r -> {
            JsonObject log = b.find("logs", "ID", r.get("ID"));
            if (log == null) return Backend.fail("日志不存在");
            JsonObject data = new JsonObject();
            data.addProperty("ID", log.get("ID").getAsInt());
            data.addProperty("Title", log.get("Title").getAsString());
            data.addProperty("Describe", log.get("LogContent").getAsString());
            data.addProperty("PraNum", log.get("PraNum").getAsInt());
            JsonArray imgs = new JsonArray();
            if (log.get("ListImg").isJsonArray()) {
                for (JsonElement e : log.getAsJsonArray("ListImg")) {
                    JsonObject img = new JsonObject();
                    img.addProperty("Img", e.getAsJsonObject().get("ImgUrl").getAsString());
                    imgs.add(img);
                }
            }
            data.add("ImgList", imgs);
            return Backend.ok(data);
        });
        // comments of a log (34, comId) or of a photo (33, logId)
        b.on(34, r -> Backend.ok(Backend.listOrEmpty(comments(b, r.get("comId")))));
        b.on(33, r -> Backend.ok(Backend.listOrEmpty(comments(b, r.get("logId")))));
        // comment on a log or photo: UserID = me, ComUserID = its owner
        b.on(36, r -> {
            JsonObject work = work(b, r.get("LogID"));
            if (work == null) return Backend.fail("内容不存在");
            b.table("comments").add(comment(b, r.getInt("LogID", 0), r.getInt("UserID", 0), r.getInt("ComUserID", 0), r.get("MesContent"), 0, 0));
            if (work.has("CommentNum")) work.addProperty("CommentNum", work.get("CommentNum").getAsInt() + 1);
            return Backend.ok("评论成功", "");
        });
        // reply to a comment: UserID = me, ComID = the comment
        b.on(35, r -> {
            JsonObject to = b.find("comments", "ID", r.get("ComID"));
            if (to == null) return Backend.fail("评论不存在");
            b.table("comments").add(comment(b, to.get("Log_Id").getAsInt(), r.getInt("UserID", 0), to.get("UID").getAsInt(),
                    r.get("MesContent"), 1, to.get("ID").getAsInt()));
            return Backend.ok("回复评论成功", "");
        });
        // collect a log or photo: UserID = me, ColUserID = its owner
        b.on(37, r -> {
            if (work(b, r.get("LogID")) == null) return Backend.fail("内容不存在");
            for (JsonObject c : b.where("collections", "User_Id", r.get("UserID"))) {
                if (c.get("Work_Id").getAsString().equals(r.get("LogID"))) return Backend.fail("已经收藏过了");
            }
            JsonObject c = new JsonObject();
            c.addProperty("ID", b.nextId("collections"));
            c.addProperty("User_Id", r.getInt("UserID", 0));
            c.addProperty("Author_Id", r.getInt("ColUserID", 0));
            c.addProperty("Work_Id", r.getInt("LogID", 0));
            c.addProperty("CollTime", Backend.now());
            b.table("collections").add(c);
            return Backend.ok("收藏成功", "");
        });
        // like a log or photo
        b.on(38, r -> {
            JsonObject work = work(b, r.get("LogID"));
            if (work == null) return Backend.fail("内容不存在");
            JsonObject like = new JsonObject();
            like.addProperty("ID", b.nextId("likes"));
            like.addProperty("UserID", r.getInt("UserID", 0));
            like.addProperty("LogID", r.getInt("LogID", 0));
            like.addProperty("AddTime", Backend.now());
            b.table("likes").add(like);
            String count = work.has("PraNum") ? "PraNum" : "PraCount";
            work.addProperty(count, work.get(count).getAsInt() + 1);
            return Backend.ok("");
        });
        // my collections, with the author's name and picture (TouxiangMingzi)
        b.on(29, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : b.where("collections", "User_Id", r.get("UserID"))) {
                JsonObject row = c.deepCopy();
                JsonObject author = b.find("users", "ID", c.get("Author_Id").getAsString());
                row.addProperty("NickName", author == null ? "" : author.get("NickName").getAsString());
                row.addProperty("HeadImg", author == null ? "" : author.get("ImgURL").getAsString());
                out.add(0, row);
            }
            return Backend.ok(Backend.listOrEmpty(out));
        });
        // one collected work as a dynamic: a log as it is, a photo as Type 2 with its picture in LogContent
        b.on(40, r -> {
            JsonObject log = b.find("logs", "ID", r.get("LogID"));
            JsonObject row = new JsonObject();
            if (log != null) {
                for (String k : new String[]{"ID", "Title", "LogContent", "VideoUrl", "VideoImgUrl", "BrowseNum", "PraNum",
                        "CommentNum", "AddTime", "UserID", "Type"}) row.add(k, log.get(k));
            } else {
                JsonObject photo = b.find("photos", "ID", r.get("LogID"));
                if (photo == null) return Backend.fail("内容不存在");
                row.add("ID", photo.get("ID"));
                row.add("Title", photo.get("Title"));
                row.add("LogContent", photo.get("Describe"));
                row.addProperty("VideoUrl", "");
                row.addProperty("VideoImgUrl", "");
                row.add("BrowseNum", photo.get("BrowCount"));
                row.add("PraNum", photo.get("PraCount"));
                row.addProperty("CommentNum", b.where("comments", "Log_Id", photo.get("ID").getAsString()).size());
                row.add("AddTime", photo.get("AddTime"));
                row.add("UserID", photo.get("UId"));
                row.addProperty("Type", 2);
            }
            List<JsonObject> out = new ArrayList<>();
            out.add(row);
            return Backend.ok(Backend.array(out));
        });
        // a user's albums
        b.on(43, r -> Backend.ok(Backend.listOrEmpty(b.where("albums", "UserID", r.get("UserID")))));
        // the photos of an album (the parameter PhotoID holds the album's id); one page
        b.on(47, r -> {
            List<JsonObject> photos = b.where("photos", "PhotoAlbumId", r.get("PhotoID"));
            JsonObject out = Backend.ok(Backend.listOrEmpty(photos));
            out.addProperty("PageCount", photos.isEmpty() ? 0 : 1);
            return out;
        });
        // one photo
        b.on(48, r -> {
            JsonObject photo = b.find("photos", "ID", r.get("ImgID"));
            if (photo == null) return Backend.fail("照片不存在");
            List<JsonObject> out = new ArrayList<>();
            out.add(photo);
            return Backend.ok(Backend.array(out));
        });
    }

    /** A log or a photo with that id. */
    private static JsonObject work(Backend b, String id) {
        JsonObject log = b.find("logs", "ID", id);
        return log != null ? log : b.find("photos", "ID", id);
    }

    private static JsonObject comment(Backend b, int work, int from, int to, String text, int reply, int comId) {
        JsonObject c = new JsonObject();
        c.addProperty("ID", b.nextId("comments"));
        c.addProperty("Log_Id", work);
        c.addProperty("UID", from);
        c.addProperty("H_UserId", to);
        c.addProperty("MesContent", text == null ? "" : text);
        c.addProperty("MesTime", Backend.now());
        c.addProperty("IsReply", reply);
        c.addProperty("Com_Id", comId);
        c.addProperty("Reply_Id", 0);
        c.addProperty("IsReader", 0);
        return c;
    }

    /** The comments and replies on a log or photo, oldest first, with the writer's names and picture (RiZhiPl). */
    private static List<JsonObject> comments(Backend b, String work) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : b.where("comments", "Log_Id", work)) {
            JsonObject row = c.deepCopy();
            JsonObject user = b.find("users", "ID", c.get("UID").getAsString());
            row.addProperty("NickName", user == null ? "" : user.get("NickName").getAsString());
            row.addProperty("UserName", user == null ? "" : user.get("UserName").getAsString());
            row.addProperty("HeadImg", user == null ? "" : user.get("ImgURL").getAsString());
            out.add(row);
        }
        return out;
    }
}
