/* Stand-in for the app's backend, not served here: accounts of BackendServer. SMS codes per mobile
 * and purpose (1 register, 2 find password, 3 change mobile, 4 change password, printed to standard
 * output), register with an inviter's code, login, passwords, mobile, profile, uploads, the user's
 * info, privacy switches, feedback, invite figures, teams and the WeChat / Alipay binding. */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Accounts {

    private Accounts() {
    }

    static void add(BackendServer s, Map<String, Core.Api> a) {
        List<String> feedback = new ArrayList<>();
        String p = "/App/Index/";

        a.put(p + "sms", r -> {
            String mobile = r.s("mobile");
            int type = r.i("type", 0);
            if (!mobile.matches("1\\d{10}")) throw new Core.Fail("请输入正确的手机号");
            User u = byMobile(s, mobile);
            if ((type == 1 || type == 3) && u != null) throw new Core.Fail(type == 1 ? "该手机号已注册" : "该手机号已被使用");
            if ((type == 2 || type == 4) && u == null) throw new Core.Fail("该手机号未注册");
            if (type < 1 || type > 4) throw new Core.Fail("验证码类型错误");
            String code = String.format("%06d", s.rnd.nextInt(1000000));
            s.codes.put(mobile + "#" + type, code);
            System.out.println("[backend] SMS to " + mobile + " (type " + type + "): " + code);
            return Core.ok("验证码已发送", null);
        });

        a.put(p + "regist", r -> {
            String mobile = r.s("mobile");
            if (byMobile(s, mobile) != null) throw new Core.Fail("该手机号已注册");
            checkCode(s, mobile, 1, r.s("code"));
            if (r.s("pass").isEmpty()) throw new Core.Fail("请输入密码");
            if (r.s("nickname").isEmpty()) throw new Core.Fail("请输入昵称");
            User parent = null;
            if (!r.s("uid").isEmpty()) {
                for (User o : s.users.values()) if (o.code.equalsIgnoreCase(r.s("uid")) || o.id.equals(r.s("uid"))) parent = o;
                if (parent == null) throw new Core.Fail("邀请码不存在");
            }
            s.codes.remove(mobile + "#1");
            User u = new User();
            u.id = String.valueOf(10001 + s.users.size());
            u.code = newCode(s);
            u.mobile = mobile;
            u.pass = r.s("pass");
            u.nickname = r.s("nickname");
            u.headimg = s.url() + "/img/face.png";
            u.addtime = s.now();
            s.users.put(u.id, u);
            s.foods(u, s.farm("newFoods"), "新用户注册");
            if (parent != null) {
                u.parent = parent.id;
                s.money(parent, Core.fen(s.text("inviteMoney")), 3, "邀请好友" + u.nickname);
            }
            return Core.ok("注册成功", null);
        });

        a.put(p + "login", r -> {
            User u = byMobile(s, r.s("mobile"));
            if (u == null || !u.pass.equals(r.s("pass"))) throw new Core.Fail("手机号或密码错误");
            u.imei = r.s("imei");
            return Core.ok("登录成功", info(s, u));
        });

        a.put(p + "findpass", r -> {
            User u = byMobile(s, r.s("mobile"));
            if (u == null) throw new Core.Fail("该手机号未注册");
            checkCode(s, u.mobile, 2, r.s("code"));
            if (r.s("pass").isEmpty()) throw new Core.Fail("请输入新密码");
            s.codes.remove(u.mobile + "#2");
            u.pass = r.s("pass");
            return Core.ok("密码已重置，请登录", null);
        });

        a.put(p + "updatePass", r -> {
            User u = s.user(r);
            if (!u.mobile.equals(r.s("mobile"))) throw new Core.Fail("手机号与当前账号不符");
            checkCode(s, u.mobile, 4, r.s("code"));
            if (r.s("pass").isEmpty()) throw new Core.Fail("请输入密码");
            s.codes.remove(u.mobile + "#4");
            u.pass = r.s("pass");
            return Core.ok("密码修改成功", null);
        });

        a.put(p + "updateMobile", r -> {
            User u = s.user(r);
            String mobile = r.s("mobile");
            if (byMobile(s, mobile) != null) throw new Core.Fail("该手机号已被使用");
            checkCode(s, mobile, 3, r.s("code"));
            s.codes.remove(mobile + "#3");
            u.mobile = mobile;
            return Core.ok("手机号修改成功", null);
        });

        a.put(p + "profile", r -> {
            User u = s.user(r);
            if (r.s("nickname").isEmpty()) throw new Core.Fail("请输入昵称！");
            u.nickname = r.s("nickname");
            if (!r.s("sex").isEmpty()) u.sex = r.s("sex");
            if (!r.s("headimg").isEmpty()) u.headimg = r.s("headimg");
            return Core.ok("修改成功", null);
        });

        a.put(p + "uploadOneImg", r -> {
            if (r.file == null || r.file.length == 0) throw new Core.Fail("请选择图片");
            String name = r.s("filename");
            String file = "f" + (s.uploads.size() + 1) + (name.toLowerCase().endsWith(".png") ? ".png" : ".jpg");
            s.uploads.put(file, r.file);
            return Core.ok("上传成功", Core.m("file", s.url() + "/upload/" + file));
        });

        a.put(p + "getUserInfo", r -> {
            User u = s.user(r);
            Map<String, Object> body = info(s, u);
            if (!u.imei.isEmpty() && !r.s("imei").isEmpty() && !u.imei.equals(r.s("imei"))) body.put("logout", 1);
            Map<String, Object> m = Core.ok(body);
            m.put("banner", s.data.get("userBanner"));
            return m;
        });

        a.put(p + "secretSet", r -> {
            User u = s.user(r);
            if (r.s("type").equals("2")) u.parentSee = u.parentSee.equals("1") ? "0" : "1";
            else if (r.s("type").equals("1")) u.sonSee = u.sonSee.equals("1") ? "0" : "1";
            else throw new Core.Fail("设置类型错误");
            return Core.ok("设置成功", null);
        });

        a.put(p + "feedback", r -> {
            User u = s.user(r);
            if (r.s("content").isEmpty()) throw new Core.Fail("请输入反馈内容！");
            feedback.add(u.id + ": " + r.s("content"));
            return Core.ok("提交成功，感谢您的反馈", null);
        });

        a.put(p + "invite", r -> {
            User u = s.user(r);
            List<User> sons = s.sons(u);
            int todaySons = 0, todayH = 0, h = 0;
            for (User o : sons) {
                boolean today = Core.day(o.addtime).equals(s.today());
                if (today) todaySons++;
                if (!o.lastSign.isEmpty()) {
                    h++;
                    if (today) todayH++;
                }
            }
            int team = sons.size();
            for (User o : sons) team += s.sons(o).size();
            return Core.ok(Core.m("code", u.code, "sons", String.valueOf(sons.size()), "foods", String.valueOf(u.foods),
                    "today_sons", String.valueOf(todaySons), "today_h_sons", String.valueOf(todayH),
                    "today_money", Core.yuan(u.earned(s.today(), 3)), "total_sons", String.valueOf(sons.size()),
                    "total_h_sons", String.valueOf(h), "total_money", Core.yuan(u.earned(null, 3)), "teams", String.valueOf(team),
                    "qrcode", s.url() + "/img/qrcode.png", "qrcodeBg", s.url() + "/img/banner.png",
                    "desc", s.text("inviteDesc"), "qrcodeDesc", s.text("qrcodeDesc")));
        });

        a.put(p + "teams", r -> {
            User u = s.user(r);
            List<User> sons = s.sons(u), team = new ArrayList<>();
            for (User o : sons) team.addAll(s.sons(o));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (User o : Core.page(r.s("type").equals("2") ? team : sons, r))
                rows.add(Core.m("id", o.id, "nickname", o.nickname, "headimg", o.headimg,
                        "mobile", o.parentSee.equals("1") ? o.mobile : Core.mask(o.mobile), "devote", o.devote,
                        "sons", String.valueOf(s.sons(o).size()), "addtime", String.valueOf(o.addtime / 1000)));
            return Core.ok(Core.m("count1", String.valueOf(sons.size()), "count2", String.valueOf(team.size()), "list", rows));
        });

        a.put(p + "wechatAuth", r -> {
            User u = s.user(r);
            String openid = r.s("openid").isEmpty() ? r.s("code") : r.s("openid");
            if (openid.isEmpty()) throw new Core.Fail("微信授权失败");
            for (User o : s.users.values())
                if (o != u && o.openid.equals(openid)) throw new Core.Fail("该微信已绑定其他账号");
            u.openid = openid;
            u.wechatAuth = "1";
            return Core.ok("绑定成功", null);
        });

        a.put(p + "aopAuth", r -> {
            User u = s.user(r);
            if (r.s("code").isEmpty()) throw new Core.Fail("支付宝授权失败");
            u.aopAuth = "1";
            return Core.ok("绑定成功", null);
        });
    }

    /** The user as LoginSuccessBean.body (UserInfoBean) reads it. */
    static Map<String, Object> info(BackendServer s, User u) {
        User parent = s.users.get(u.parent);
        JsonObject level = s.data.getAsJsonArray("levels").get(u.level - 1).getAsJsonObject();
        JsonObject share = s.data.getAsJsonObject("share").deepCopy();
        share.addProperty("shareDesc", String.format(share.get("shareDesc").getAsString(), u.code));
        share.addProperty("shareUrl", String.format(share.get("shareUrl").getAsString(), u.code));
        int eggFoods = s.farm("eggFoods");
        long feed = Math.max(0, (u.feedUntil - s.now() + 999) / 1000);
        return Core.m("id", u.id, "code", u.code, "parent", u.parent, "mobile", u.mobile, "nickname", u.nickname,
                "headimg", u.headimg, "sex", u.sex, "status", 1, "logout", 0, "islogin", "1",
                "addtime", String.valueOf(u.addtime / 1000),
                "parent_nickname", parent == null ? "" : parent.nickname,
                "parent_mobile", parent == null ? "" : parent.sonSee.equals("1") ? parent.mobile : Core.mask(parent.mobile),
                "foods", String.valueOf(u.foods), "money", Core.yuan(u.money), "eggs", String.valueOf(u.eggs),
                "eggs_total", String.valueOf(u.eggsTotal), "level", String.valueOf(u.level),
                "total_level", String.valueOf(s.data.getAsJsonArray("levels").size()),
                "user_level_eggs", String.valueOf(u.levelEggs), "level_eggs_total", level.get("eggs").getAsString(),
                "level_per", String.valueOf(Math.min(1f, u.levelEggs / level.get("eggs").getAsFloat())),
                "feed_foods", String.valueOf(u.feedFoods), "total_foods", String.valueOf(eggFoods),
                "foods_per", String.valueOf(u.feedFoods / (float) eggFoods),
                "feed_time", String.valueOf(feed), "one_feed_time", String.valueOf(s.farm("mealSeconds")),
                "feed_type", u.autoFeed ? 2 : 1, "skin", String.valueOf(u.skin), "levelRedpack", level.get("redpack").getAsString(),
                "secret_parent_see", u.parentSee, "secret_son_see", u.sonSee,
                "wechat_auth", u.wechatAuth, "aop_auth", u.aopAuth, "share", share,
                "sons", String.valueOf(s.sons(u).size()), "devote", u.devote, "istparent", s.sons(u).isEmpty() ? 0 : 1,
                "isRedPack", u.redPackTaken ? 0 : 1, "yestoday_money", u.earned(Core.dayBefore(s.today(), 1), 2, 3) / 100f,
                "newslUrl", s.text("newsUrl"), "novelUrl", s.text("novelUrl"));
    }

    static User byMobile(BackendServer s, String mobile) {
        for (User u : s.users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private static void checkCode(BackendServer s, String mobile, int type, String code) {
        if (code.isEmpty()) throw new Core.Fail("请输入验证码");
        if (!code.equals(s.codes.get(mobile + "#" + type))) throw new Core.Fail("验证码错误");
    }

    private static String newCode(BackendServer s) {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) b.append(abc.charAt(s.rnd.nextInt(abc.length())));
            boolean used = false;
            for (User o : s.users.values()) used |= o.code.equals(b.toString());
            if (!used) return b.toString();
        }
    }
}
