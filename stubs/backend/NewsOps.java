// Part of the stand-in backend (see Backend.java): log-in, news and cities.
package backend;

import com.google.gson.JsonObject;

import java.util.List;

final class NewsOps {
    /** news items a page (por 3) */
    static final int PAGE_SIZE = 10;

    static void register(Backend b) {
        // log-in (LoginActivity)
        b.on(1, r -> {
            JsonObject user = b.find("users", "UserName", r.get("UserName"));
            if (user == null || r.get("UserPwd") == null || !r.get("UserPwd").equals(user.get("UserPwd").getAsString())) {
                return Backend.fail("用户名或密码错误");
            }
            JsonObject data = new JsonObject();
            data.add("ID", user.get("ID"));
            data.add("NickName", user.get("NickName"));
            data.add("ImgURL", user.get("ImgURL"));
            return Backend.ok("登录成功", data);
        });
        // one news item (XinWenXiangQingActivity)
        b.on(2, r -> {
            JsonObject news = b.find("news", "ID", r.get("ID"));
            return news == null ? Backend.fail("没有这条新闻") : Backend.ok(news);
        });
        // a page of the news, newest first (fragment xinwen); pageIndex counts from 1
        b.on(3, r -> {
            List<JsonObject> news = b.table("news");
            int page = Math.max(1, r.getInt("pageIndex", 1));
            int from = Math.min(news.size(), (page - 1) * PAGE_SIZE);
            JsonObject out = Backend.ok(Backend.array(news.subList(from, Math.min(news.size(), from + PAGE_SIZE))));
            out.addProperty("PageCount", (news.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            return out;
        });
        // the cities (App)
        b.on(5, r -> Backend.ok(Backend.array(b.table("cities"))));
    }
}
