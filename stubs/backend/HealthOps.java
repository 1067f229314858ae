// Part of the stand-in backend (see Backend.java): health records and basic health data.
// Tables: check_kinds (1st-level check categories {ID, AdminId, Orders, Title}), check_items (2nd level
// {ID, CheckID = its 1st level, Title, Orders, AdminId}), case_kinds (1st-level case categories {ID,
// Orders, AdminId, Name}), case_items (2nd level, Erjibingli fields {ID, Dep_Id, Name, AdminId}),
// health_records (GradeThreeCases fields: CC_Type 1 = check data, 2 = case data, CC_CheckId = the
// 2nd-level category, CC_UserId = the owner; plus ImgList [{Img: url}]), basic_items (BasicData fields:
// ParentId 0 = a top-level item, else a sub-field of that item), basic_entries ({ID, U_Id = the user,
// Type = the top-level item, Describe "label：value unit" joined by "/", AddTime, StateTime, EndTime}).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HealthOps {
    /** records a page of por 12 holds */
    static final int PAGE = 10;

    static void register(Backend b) {
        // check categories: 1st level, 2nd level of one 1st-level (CheckID)
        b.on(7, r -> Backend.ok(Backend.array(byOrders(b.table("check_kinds")))));
        b.on(8, r -> Backend.ok(Backend.array(byOrders(b.where("check_items", "CheckID", r.get("CheckID"))))));
        // case categories: 1st level, 2nd level of one 1st-level (DepID), all on one page
        b.on(10, r -> Backend.ok(Backend.array(byOrders(b.table("case_kinds")))));
        b.on(11, r -> {
            JsonObject out = Backend.ok(Backend.array(b.where("case_items", "Dep_Id", r.get("DepID"))));
            out.addProperty("PageCount", 1);
            return out;
        });
        // upload a record; the pictures come as Base64 body fields Img1..Img9
        b.on(9, r -> {
            if (b.find("users", "ID", r.get("UserID")) == null) return Backend.fail("用户不存在");
            JsonObject row = new JsonObject();
            row.addProperty("ID", b.nextId("health_records"));
            row.addProperty("CC_CheckId", r.getInt("ChDepID", 0));
            row.addProperty("CC_UserId", r.getInt("UserID", 0));
            row.addProperty("CC_Type", r.getInt("Type", 0));
            row.addProperty("CC_Time", Backend.now());
            row.addProperty("CC_Content", text(r.get("Contents")));
            row.addProperty("CC_Title", text(r.get("Title")));
            row.addProperty("AdminId", 0);
            JsonArray imgs = new JsonArray();
            for (int i = 1; i <= 9; i++) {
                if (text(r.get("Img" + i)).isEmpty()) continue;
                JsonObject img = new JsonObject();
                img.addProperty("Img", b.savePicture(r, r.get("Img" + i)));
                imgs.add(img);
            }
            row.add("ImgList", imgs);
            b.table("health_records").add(row);
            return Backend.ok("上传成功", "");
        });
        // a user's records of one type in one 2nd-level category, newest first, PAGE a page
        b.on(12, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rec : b.where("health_records", "CC_UserId", r.get("UserID"))) {
                if (rec.get("CC_Type").getAsString().equals(r.get("Type"))
                        && rec.get("CC_CheckId").getAsString().equals(r.get("ChDepID"))) {
                    JsonObject row = rec.deepCopy();
                    row.remove("ImgList");
                    rows.add(0, row);
                }
            }
            int pages = Math.max(1, (rows.size() + PAGE - 1) / PAGE);
            int from = (r.getInt("pageIndex", 1) - 1) * PAGE;
            List<JsonObject> page = from < 0 || from >= rows.size() ? new ArrayList<>()
                    : rows.subList(from, Math.min(from + PAGE, rows.size()));
            JsonObject out = page.isEmpty() ? Backend.answer(0, "暂无数据", "") : Backend.ok(Backend.array(page));
            out.addProperty("PageCount", pages);
            return out;
        });
        // one record (its id comes as ChDepID)
        b.on(13, r -> {
            JsonObject rec = b.find("health_records", "ID", r.get("ChDepID"));
            return rec == null ? Backend.fail("记录不存在") : Backend.ok(rec);
        });
        b.on(15, r -> {
            JsonObject rec = b.find("health_records", "ID", r.get("ID"));
            if (rec == null) return Backend.fail("记录不存在");
            b.table("health_records").remove(rec);
            return Backend.ok("删除成功", "");
        });
        // basic data: the sub-fields of an item (ID 0: the top-level items), "" when it has none
        b.on(185, r -> Backend.ok(Backend.listOrEmpty(byOrders(b.where("basic_items", "ParentId", r.get("ID"))))));
        // a user's entries of one item, newest first
        b.on(183, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : b.where("basic_entries", "U_Id", r.get("UserID"))) {
                if (e.get("Type").getAsString().equals(r.get("ID"))) out.add(0, e);
            }
            return Backend.ok(Backend.array(out));
        });
        // add an entry: Describe must hold one "/"-part for each field of the item
        b.on(186, r -> {
            JsonObject item = b.find("basic_items", "ID", r.get("ID"));
            if (item == null || b.find("users", "ID", r.get("UserID")) == null) return Backend.fail("添加失败");
            int fields = Math.max(1, b.where("basic_items", "ParentId", r.get("ID")).size());
            String describe = text(r.get("Describe"));
            if (describe.isEmpty() || "null".equals(describe) || describe.split("/").length != fields) return Backend.fail("资料不完整");
            JsonObject row = new JsonObject();
            row.addProperty("ID", b.nextId("basic_entries"));
            row.addProperty("U_Id", r.getInt("UserID", 0));
            row.addProperty("Type", item.get("ID").getAsInt());
            row.addProperty("Describe", describe);
            row.addProperty("AddTime", text(r.get("AddTime")).isEmpty() ? Backend.now() : r.get("AddTime"));
            row.addProperty("StateTime", text(r.get("StartTime")));
            row.addProperty("EndTime", text(r.get("EndTime")));
            b.table("basic_entries").add(row);
            return Backend.ok("添加成功", "");
        });
    }

    private static List<JsonObject> byOrders(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingInt(o -> o.get("Orders").getAsInt()));
        return out;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
