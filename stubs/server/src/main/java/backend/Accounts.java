/*
 * Part of the backend stand-in (see BackendServer): sign-in (SMS code, one-tap token, WeChat), the
 * SMS gateway, agreements, car brands, the profile, the app version, uploads and WeChat's own paths.
 */
package backend;

import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.AgrementBean;
import com.example.chemai.data.entity.AppUpdateBean;
import com.example.chemai.data.entity.CarBrandItemBean;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.data.entity.LoginBtnVisibleBean;
import com.example.chemai.data.entity.RegisterBean;
import com.example.chemai.data.entity.UploadPictureBean;
import com.example.chemai.data.entity.WxTokenBean;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Store.User;

public class Accounts {
    static final String[] BRANDS = {"特斯拉", "宝马", "奔驰", "奥迪", "比亚迪", "蔚来", "理想", "小鹏", "大众", "丰田"};
    static final String[] PROTOCOLS = {"", "用户协议：使用本应用即表示同意遵守社区规范，文明发言，尊重他人。",
            "隐私政策：我们仅为提供服务收集必要的信息，不会向第三方出售您的个人信息。"};
    /** The version the server offers; a test or the harness may raise it. */
    public static AppUpdateBean version = new AppUpdateBean();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Access tokens WeChat's stand-in handed out, with the open id each names. */
    private static final Map<String, String> wxTokens = new LinkedHashMap<>();

    static void register(final BackendServer s) {
        final Store st = s.store;
        version.setStatus(0);
        version.setVersion_name("1.0");
        version.setUpdate_explain("");
        version.setUrl("");
        s.post("/send_sms_code", p -> {
            String phone = p.need("phone");
            if (!phone.matches("1\\d{10}")) throw new BackendServer.Refused("10003", "手机号格式不正确");
            String code = String.format("%04d", RANDOM.nextInt(10000));
            st.smsCodes.put(phone, code);
            System.out.println("SMS gateway: code " + code + " sent to " + phone);
            return null;
        });
        s.post("/login", p -> login(s, p));
        s.post("/protocol/get", p -> {
            int id = p.num("protocol_id", 1);
            if (id < 1 || id >= PROTOCOLS.length) throw new BackendServer.Refused("10004", "协议不存在");
            AgrementBean a = new AgrementBean();
            a.setContent(PROTOCOLS[id]);
            return a;
        });
        s.post("/config/allow_apple_login", p -> {
            LoginBtnVisibleBean b = new LoginBtnVisibleBean();
            b.setAllow_apple_login("0");
            return b;
        });
        s.post("/basic/car_logo_list", p -> {
            List<CarBrandItemBean> list = new ArrayList<>();
            for (int i = 0; i < BRANDS.length; i++) {
                CarBrandItemBean b = new CarBrandItemBean();
                b.setId(i + 1);
                b.setBrand_name(BRANDS[i]);
                b.setImage_url("");
                list.add(b);
            }
            return list;
        });
        s.post("/user/perfect_info", p -> {
            User u = st.user(p);
            int brand = p.num("brand_id", 0);
            if (brand < 1 || brand > BRANDS.length) throw new BackendServer.Refused("10005", "请选择车辆品牌");
            u.info.setNickname(p.need("nickname"));
            u.info.setSex(p.num("sex", 0));
            u.info.setIs_first_login(0);
            GarageListBean car = new GarageListBean();
            car.setId(st.nextId());
            car.setBrand(BRANDS[brand - 1]);
            car.setIs_default(1);
            car.setIs_select(1);
            car.setPlate_name("");
            car.setCar_photo_url("");
            car.setSurface_plot("");
            car.setCar_logo_url("");
            car.setCreate_time(String.valueOf(System.currentTimeMillis() / 1000));
            u.garage.add(car);
            RegisterBean r = new RegisterBean();
            r.setGarage_id(String.valueOf(car.getId()));
            return r;
        });
        s.post("/user/update_info", p -> {
            User u = st.user(p);
            AccountInfo a = u.info;
            if (p.has("head_url")) a.setHead_url(p.str("head_url"));
            if (p.has("nickname")) a.setNickname(p.str("nickname"));
            if (p.has("sex")) a.setSex(p.num("sex", 0));
            if (p.has("car_code")) a.setCar_code(p.str("car_code"));
            if (p.has("company")) a.setCompany(p.str("company"));
            if (p.has("job")) a.setJob(p.str("job"));
            if (p.has("person_sign")) a.setPerson_sign(p.str("person_sign"));
            if (p.has("industry_first_id")) {
                a.setIndustry_first_id(p.num("industry_first_id", 0));
                a.setIndustry_second_id(p.num("industry_second_id", 0));
                a.setIndustry(p.has("industry") ? p.str("industry")
                        : Mine.names("industry.json", a.getIndustry_first_id(), a.getIndustry_second_id()));
            }
            if (p.has("region")) a.setAddress(p.str("region"));
            if (p.has("region_id")) a.setAddress(Mine.names("region.json", p.num("province_id", 0), p.num("city_id", 0), p.num("region_id", 0)));
            return profile(u);
        });
        s.post("/user/get_info", p -> {
            User u = null;
            if (p.has("uuid")) u = st.byUuid(p.str("uuid"));
            if (u == null && p.has("phone")) u = st.byPhone(p.str("phone"));
            if (u == null && p.has("open_id")) u = st.byOpenId(p.str("open_id"));
            if (u == null && p.has("car_code")) {
                for (User x : st.users) if (p.str("car_code").equals(x.info.getCar_code())) u = x;
            }
            if (u == null) throw new BackendServer.Refused("20001", "用户不存在");
            if (u.info.getQr_code() == null) u.info.setQr_code(Mine.qr(s, "chemai://open?uuid=" + u.info.getUuid()));
            return profile(u);
        });
        s.post("/app_version/get", p -> version);
        s.post("/upload_file", p -> {
            UploadPictureBean b = new UploadPictureBean();
            b.setUrl(s.url() + st.files.keepUpload(p));
            return b;
        });
        // Unlike WeChat's OAuth endpoint, which also checks appid, secret and grant_type, this
        // stub reads only code. It derives the open id from the code's hash, so the same code
        // always gives the same open id. It sets no refresh_token or scope.
        s.raw("/sns/oauth2/access_token", p -> {
            WxTokenBean t = new WxTokenBean();
            t.setOpenid("wx" + Integer.toHexString(p.need("code").hashCode()));
            t.setAccess_token(hex(16));
            t.setExpires_in(7200);
            wxTokens.put(t.getAccess_token(), t.getOpenid());
            return t;
        });
        // WeChat's userinfo also returns fields such as sex, province, city, country and
        // privilege. This stub answers only openid, a nickname and an empty headimgurl. Its tokens
        // are never dropped, although expires_in says 7200.
        s.raw("/sns/userinfo", p -> {
            String openId = wxTokens.get(p.str("access_token"));
            if (openId == null || !openId.equals(p.str("openid"))) {
                Map<String, Object> err = new LinkedHashMap<>();
                err.put("errcode", 40001);
                err.put("errmsg", "invalid credential");
                return err;
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("openid", openId);
            info.put("nickname", "微信用户" + openId.substring(openId.length() - 4));
            info.put("headimgurl", "");
            return info;
        });
    }

    /** type 1: one-tap token (the SIM's number); 2: phone and SMS code; 3: WeChat open id, bound to a phone given either way. */
    private static AccountInfo login(BackendServer s, Params p) {
        Store st = s.store;
        String type = p.need("type");
        String phone = null;
        if (p.has("token")) {
            phone = p.str("token");
            if (!phone.matches("\\+?\\d{5,}")) throw new BackendServer.Refused("10006", "一键登录失败");
        } else if (p.has("code")) {
            phone = p.need("phone");
            if (!p.str("code").equals(st.smsCodes.get(phone))) throw new BackendServer.Refused("10007", "验证码错误");
            st.smsCodes.remove(phone);
        } else if (!"3".equals(type)) {
            throw new BackendServer.Refused("10001", "缺少参数 code");
        }
        User u;
        if ("3".equals(type)) {
            String openId = p.need("open_id");
            u = st.byOpenId(openId);
            if (u == null && phone == null) {
                // Not yet bound to a phone: no session; the app asks for one.
                AccountInfo a = new AccountInfo();
                a.setToken("");
                a.setOpenid(openId);
                a.setNickname(p.str("nickname"));
                a.setHeadimgurl(p.str("headimgurl"));
                return a;
            }
            if (u == null) {
                u = st.byPhone(phone);
                if (u == null) u = signUp(st, phone);
                u.openId = openId;
                u.info.setIs_bind_wechat(1);
                u.info.setWechat_nickname(p.str("nickname"));
                if (u.info.getIs_first_login() == 1 && p.has("nickname")) u.info.setNickname(p.str("nickname"));
            }
        } else {
            u = st.byPhone(phone);
            if (u == null) u = signUp(st, phone);
        }
        u.info.setToken(hex(16) + ":" + u.info.getRid());
        return u.info;
    }

    private static User signUp(Store st, String phone) {
        User u = st.newUser();
        u.info.setPhone(phone);
        return u;
    }

    /** The user's profile as a profile answer carries it: without the session token, which only sign-in hands out. */
    static AccountInfo profile(User u) {
        AccountInfo a = BackendServer.GSON.fromJson(BackendServer.GSON.toJson(u.info), AccountInfo.class);
        a.setToken(null);
        return a;
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
