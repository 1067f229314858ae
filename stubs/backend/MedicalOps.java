// Part of the stand-in backend (see Backend.java): the medical library and the doctors (tables
// departments, diseases, drugs, healthnews, doctors, follows, questions).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class MedicalOps {
    static void register(Backend b) {
        // the departments (find a doctor, disease library)
        b.on(103, r -> Backend.ok(Backend.array(b.table("departments"))));
        // the diseases of one department
        b.on(111, r -> Backend.ok(Backend.array(b.where("diseases", "SID", r.get("SID")))));
        // one disease
        b.on(82, r -> {
            JsonObject d = b.find("diseases", "ID", r.get("ID"));
            return d == null ? Backend.fail("没有该疾病") : Backend.ok(d);
        });
        // the drug library; the screen always sends PinYin "a", read here as "all drugs"
        b.on(115, r -> Backend.ok(Backend.array(b.table("drugs"))));
        // one drug
        b.on(81, r -> {
            JsonObject d = b.find("drugs", "ID", r.get("ID"));
            return d == null ? Backend.fail("没有该药品") : Backend.ok(d);
        });
        // health news of one kind (Type) and tab (TocId), in their order
        b.on(172, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : b.where("healthnews", "NT_Type", r.get("Type"))) {
                if (n.get("NT_ID").getAsString().equals(r.get("TocId"))) out.add(n);
            }
            out.sort(Comparator.comparingInt(n -> n.get("Orders").getAsInt()));
            return Backend.ok(Backend.array(out));
        });
        // the doctors of one department, and one doctor's page
        b.on(14, r -> Backend.ok(Backend.array(b.where("doctors", "Sect_ID", r.get("DepID")))));
        b.on(177, r -> {
            JsonObject d = b.find("doctors", "ID", r.get("DocId"));
            return d == null ? Backend.fail("没有该医生") : Backend.ok(d);
        });
        // follow state (Code 1 following, 2 not), follow, unfollow
        b.on(87, r -> follow(b, r) != null ? Backend.answer(1, "已关注", "") : Backend.answer(2, "未关注", ""));
        b.on(88, r -> {
            if (follow(b, r) == null) {
                JsonObject f = new JsonObject();
                f.addProperty("ID", b.nextId("follows"));
                f.addProperty("MyID", r.get("MyID"));
                f.addProperty("YouID", r.get("YouID"));
                f.addProperty("UserType", r.get("UserType"));
                b.table("follows").add(f);
            }
            return Backend.ok("关注成功", "");
        });
        b.on(89, r -> {
            b.table("follows").remove(follow(b, r));
            return Backend.ok("取消关注成功", "");
        });
        // a question to a department (SID), and a user's questions, the latest first
        b.on(117, r -> {
            JsonObject q = new JsonObject();
            q.addProperty("ID", b.nextId("questions"));
            q.addProperty("UserID", r.getInt("UserID", 0));
            q.addProperty("DoctorID", "");
            q.addProperty("S_ID", r.get("SID"));
            q.addProperty("Dis_ID", 0);
            q.addProperty("Question", r.get("Question"));
            q.addProperty("SolveState", 0);
            q.addProperty("CommentState", 0);
            q.addProperty("CommentScore", 0);
            q.addProperty("CommentCon", "");
            q.addProperty("FeeType", 0);
            q.addProperty("Price", 0);
            q.addProperty("ClickNum", 0);
            q.addProperty("AddTime", Backend.now());
            q.addProperty("EndTime", "");
            b.table("questions").add(q);
            return Backend.ok("提交成功", "");
        });
        b.on(20, r -> {
            List<JsonObject> out = b.where("questions", "UserID", r.get("UserID"));
            Collections.reverse(out);
            return Backend.ok(Backend.array(out));
        });
    }

    /** The follow of MyID to YouID (as UserType), or null. */
    private static JsonObject follow(Backend b, Request r) {
        for (JsonObject f : b.where("follows", "MyID", r.get("MyID"))) {
            if (f.get("YouID").getAsString().equals(r.get("YouID"))
                    && f.get("UserType").getAsString().equals(r.get("UserType"))) return f;
        }
        return null;
    }
}
