/*
 * Part of the backend stand-in (see BackendServer): the garage, profile choices, owner and real-name
 * authentication, the Tesla car, settings, help and feedback. OCR stand-in: it reads the text a picture
 * carries in its PNG text chunks (keyed by the field names) and returns the fields it can't read empty.
 * Tesla stand-in: a car whose state the commands change.
 */
package backend;

import com.example.chemai.data.entity.AddMethoeListBean;
import com.example.chemai.data.entity.CarDetailDataBean;
import com.example.chemai.data.entity.DealWnerPersonDetailBean;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.data.entity.HelpListBean;
import com.example.chemai.data.entity.OCRAuthencationBean;
import com.example.chemai.data.entity.TeslaAcountInfo;
import com.example.chemai.data.entity.TeslaDetailBean;
import com.example.chemai.data.entity.WnerCompanyDetailBean;
import com.example.chemai.data.entity.WnerPersonDetailBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Store.User;

/**
 * Registers the garage, authentication, Tesla, help and settings handlers, all of which find the
 * caller's car by garage_id. Its maps are static, so every BackendServer in the JVM shares them.
 * Owner authentication takes two steps, and the first step requires real-name authentication. That
 * step keeps the request in pending and answers the OCR fields of its pictures. deal_car_auth then
 * files the car through ownerCar with status 1. If the plate belongs to another user's
 * authenticated car, it instead answers status 2, keeps pending and changes no garage, and
 * auth_owner can then file the car for review. A Tesla account is created by its first login, and
 * later logins must give the same password. Each Tesla command goes through tesla, which changes
 * the shared car and then rebuilds its charger lists from the car's position. asset reads the
 * app's JSON tables relative to the working directory and gives an empty array if the read fails.
 */
public class Mine {
    /** A Tesla account's car: its state as the app reads it, and the light flashes and horn blasts it gave. */
    public static class Tesla {
        String password;
        public final TeslaDetailBean car = new TeslaDetailBean();
        public int flashes;
        public int honks;
    }

    public static final Map<String, Tesla> teslaAccounts = new HashMap<>();
    public static final Map<User, Tesla> teslas = new HashMap<>();
    /** Feedback and reports as they were sent. */
    public static final List<JsonObject> feedback = new ArrayList<>();
    public static final Map<User, AddMethoeListBean> addMethods = new HashMap<>();
    /** The pictures (and garage) of an owner authentication between its two steps. */
    private static final Map<User, Params> pending = new HashMap<>();
    private static final String[][] HELP = {
            {"如何认证车主？", "在“我的”页面点击车主认证，完成实名认证后上传行驶证和车辆照片，核对信息后提交。"},
            {"如何绑定特斯拉？", "在爱车认证页面点击右上角“特斯拉”，登录特斯拉账号后即可在“我的”页面控制车辆。"},
            {"如何更换绑定手机号？", "设置 - 账号与安全 - 手机号，输入新手机号和验证码后完成。"}};
    /** Charging stations: name, latitude, longitude, supercharger stalls (0: a destination charger). */
    private static final Object[][] STATIONS = {
            {"国贸特斯拉超级充电站", 39.9093, 116.4603, 8}, {"望京特斯拉超级充电站", 39.9964, 116.4700, 12},
            {"王府井目的地充电", 39.9149, 116.4110, 0}};

    static void register(final BackendServer s) {
        final Store st = s.store;
        s.post("/garage/get_garage_list", p -> {
            List<GarageListBean> list = new ArrayList<>();
            for (GarageListBean g : st.user(p).garage) if (!p.has("status") || g.getStatus() == p.num("status", 0)) list.add(g);
            return list;
        });
        s.post("/garage/detail", p -> detail(car(st.user(p), p)));
        s.post("/garage/set_default", p -> {
            User u = st.user(p);
            GarageListBean car = car(u, p);
            for (GarageListBean g : u.garage) g.setIs_default(g == car ? 1 : 0);
            return null;
        });
        s.post("/garage/set_show_car_logo", p -> {
            User u = st.user(p);
            GarageListBean car = car(u, p);
            car.setShow_car_logo(1 - car.getShow_car_logo());
            carLogos(u);
            return null;
        });
        s.post("/garage/set_car_is_select", p -> {
            GarageListBean car = car(st.user(p), p);
            car.setIs_select(1 - car.getIs_select());
            return null;
        });
        s.post("/garage/del_car", p -> {
            User u = st.user(p);
            GarageListBean car = car(u, p);
            u.garage.remove(car);
            if (car.getIs_default() == 1 && !u.garage.isEmpty()) u.garage.get(0).setIs_default(1);
            carLogos(u);
            return detail(car);
        });
        s.post("/garage/update_surface_plot", p -> {
            car(st.user(p), p).setSurface_plot(p.need("surface_plot"));
            return null;
        });
        s.post("/basic/get_update_industry", p -> asset("industry.json"));
        s.post("/auth/ocr_id_card", p -> {
            st.user(p);
            return ocr(st, OCRAuthencationBean.class, p.need("id_card_face"), p.need("id_card_back"));
        });
        s.post("/auth/authentication", p -> {
            User u = st.user(p);
            String num = p.need("num");
            p.need("name");
            for (User x : st.users) {
                if (x != u && num.equals(x.info.getId_card())) throw new BackendServer.Refused("40001", "该身份证已被认证");
            }
            u.info.setRealname(p.str("name"));
            u.info.setId_card(num);
            u.info.setIs_auth(1);
            return Accounts.profile(u);
        });
        s.post("/auth/car_auth_person", p -> carAuth(st, p, WnerPersonDetailBean.class, p.need("driving_license_url"), p.need("car_photo_url")));
        s.post("/auth/car_auth_company", p -> carAuth(st, p, WnerCompanyDetailBean.class, p.need("driving_license_url"), p.need("car_photo_url"), p.need("business_license")));
        s.post("/auth/deal_car_auth_person", p -> dealCarAuth(st, p, 1));
        s.post("/auth/deal_car_auth_company", p -> {
            p.need("company_name");
            p.need("reg_num");
            return dealCarAuth(st, p, 2);
        });
        s.post("/auth/auth_owner", p -> {
            User u = st.user(p);
            GarageListBean car = ownerCar(st, u, p, 2);
            car.setCar_logo_url(p.str("car_logo_url"));
            return deal(car, 1);
        });
        s.post("/tesla/login", p -> {
            User u = st.user(p);
            String account = p.need("account");
            Tesla t = teslaAccounts.get(account);
            if (t == null) {
                teslaAccounts.put(account, t = newTesla(account, p.need("password")));
            } else if (!t.password.equals(p.str("password"))) {
                throw new BackendServer.Refused("50001", "特斯拉账号或密码错误");
            }
            teslas.put(u, t);
            u.info.setIs_bind_tesla(1);
            return new TeslaAcountInfo();
        });
        s.post("/tesla/get_basic_info", p -> tesla(st, p, c -> { }));
        s.post("/tesla/lock", p -> tesla(st, p, c -> c.setLocked(1)));
        s.post("/tesla/unlock", p -> tesla(st, p, c -> c.setLocked(0)));
        s.post("/tesla/open_sentry", p -> tesla(st, p, c -> c.setSentry_state(1)));
        s.post("/tesla/close_sentry", p -> tesla(st, p, c -> c.setSentry_state(0)));
        s.post("/tesla/open_ventilate", p -> tesla(st, p, c -> c.setVentilate_state(1)));
        s.post("/tesla/close_ventilate", p -> tesla(st, p, c -> c.setVentilate_state(0)));
        s.post("/tesla/open_havc", p -> tesla(st, p, c -> c.setIs_auto_conditioning_on(1)));
        s.post("/tesla/close_havc", p -> tesla(st, p, c -> c.setIs_auto_conditioning_on(0)));
        s.post("/tesla/open_trunk", p -> tesla(st, p, c -> trunk(c, p, 1)));
        s.post("/tesla/close_trunk", p -> tesla(st, p, c -> trunk(c, p, 0)));
        s.post("/tesla/set_temperature", p -> tesla(st, p, c -> {
            float t = (float) p.real("temperature");
            if (t < 15 || t > 28) throw new BackendServer.Refused("50003", "温度超出范围");
            c.setDriver_temp_setting(t);
        }));
        s.post("/tesla/flashing_light", p -> {
            TeslaDetailBean c = tesla(st, p, x -> { });
            teslas.get(st.user(p)).flashes++;
            return c;
        });
        s.post("/tesla/whistle", p -> {
            TeslaDetailBean c = tesla(st, p, x -> { });
            teslas.get(st.user(p)).honks++;
            return c;
        });
        s.post("/help/get_help_list", p -> {
            List<HelpListBean> list = new ArrayList<>();
            for (int i = 0; i < HELP.length; i++) {
                HelpListBean h = new HelpListBean();
                h.setId(i + 1);
                h.setIssue(HELP[i][0]);
                h.setContent(HELP[i][1]);
                list.add(h);
            }
            return list;
        });
        s.post("/help/add_feedback", p -> {
            st.user(p);
            p.need("content");
            feedback.add(p.json);
            return null;
        });
        s.post("/user/bind_wechat", p -> {
            User u = st.user(p);
            boolean bind = p.num("status", 0) == 1;
            if (bind) {
                User other = st.byOpenId(p.need("open_id"));
                if (other != null && other != u) throw new BackendServer.Refused("20003", "该微信已绑定其他账号");
            }
            u.openId = bind ? p.str("open_id") : null;
            u.info.setIs_bind_wechat(bind ? 1 : 0);
            u.info.setWechat_nickname(bind ? p.str("wechat_nickname") : "");
            return Accounts.profile(u);
        });
        s.post("/user/get_add_method", p -> addMethod(st.user(p)));
        s.post("/user/set_add_method", p -> {
            AddMethoeListBean m = addMethod(st.user(p));
            int on = p.num("status", 0) == 1 ? 1 : 0;
            switch (p.num("type", 0)) {
                case 1: m.setIs_phone(on); break;
                case 2: m.setIs_card(on); break;
                case 3: m.setIs_number_plate(on); break;
                case 4: m.setIs_group_chat(on); break;
                default: throw new BackendServer.Refused("10009", "未知的添加方式");
            }
            return null;
        });
        s.post("/user/update_phone", p -> {
            User u = st.user(p);
            String phone = p.need("phone");
            if (!p.str("old_phone").equals(u.info.getPhone())) throw new BackendServer.Refused("20004", "原手机号不正确");
            if (!p.str("code").equals(st.smsCodes.get(phone))) throw new BackendServer.Refused("10007", "验证码错误");
            if (st.byPhone(phone) != null) throw new BackendServer.Refused("20005", "该手机号已注册");
            st.smsCodes.remove(phone);
            u.info.setPhone(phone);
            return null;
        });
    }

    static GarageListBean car(User u, Params p) {
        for (GarageListBean g : u.garage) if (g.getId() == p.num("garage_id", -1)) return g;
        throw new BackendServer.Refused("30002", "车辆不存在");
    }

    static CarDetailDataBean detail(GarageListBean g) {
        CarDetailDataBean d = new CarDetailDataBean();
        d.setId(g.getId());
        d.setBrand(g.getBrand());
        d.setPlate_name(g.getPlate_name());
        d.setSurface_plot(g.getSurface_plot());
        d.setStatus(g.getStatus());
        return d;
    }

    /** The profile's car logos: those of the cars the user shows, comma-joined. */
    static void carLogos(User u) {
        StringBuilder sb = new StringBuilder();
        for (GarageListBean g : u.garage) {
            if (g.getShow_car_logo() == 1 && g.getCar_logo_url() != null && !g.getCar_logo_url().isEmpty()) {
                sb.append(sb.length() > 0 ? "," : "").append(g.getCar_logo_url());
            }
        }
        u.info.setCar_logo(sb.toString());
    }

    /** Reads the pictures and keeps them (and the garage) for the second step. */
    static Object carAuth(Store st, Params p, Class<?> type, String... pictures) {
        User u = st.user(p);
        if (u.info.getIs_auth() != 1) throw new BackendServer.Refused("40002", "请先完成实名认证");
        pending.put(u, p);
        return ocr(st, type, pictures);
    }

    /** Authenticates the car at once, unless its plate is another owner's: then it asks to go to review (status 2). */
    static DealWnerPersonDetailBean dealCarAuth(Store st, Params p, int type) {
        User u = st.user(p);
        String plate = p.need("plate_num");
        p.need("vin");
        p.need("brand");
        if (!pending.containsKey(u)) throw new BackendServer.Refused("40003", "请先上传行驶证和车辆照片");
        for (User x : st.users) {
            for (GarageListBean g : x.garage) {
                if (x != u && plate.equals(g.getPlate_name()) && g.getStatus() == 1) {
                    DealWnerPersonDetailBean d = deal(null, type);
                    d.setStatus(2);
                    d.setPlate_num(plate);
                    d.setVin(p.str("vin"));
                    d.setBrand(p.str("brand"));
                    d.setCar_logo_url(g.getCar_logo_url());
                    return d;
                }
            }
        }
        return deal(ownerCar(st, u, p, 1), type);
    }

    /** The car of an owner authentication, in the garage named at its first step or a new one, with status 1 (done) or 2 (in review). */
    static GarageListBean ownerCar(Store st, User u, Params p, int status) {
        Params first = pending.remove(u);
        if (first == null) throw new BackendServer.Refused("40003", "请先上传行驶证和车辆照片");
        GarageListBean car = null;
        for (GarageListBean g : u.garage) {
            if (g.getId() == first.num("garage_id", -1) || p.str("plate_num").equals(g.getPlate_name())) car = g;
        }
        if (car == null) {
            u.garage.add(car = new GarageListBean());
            car.setId(st.nextId());
            car.setIs_default(u.garage.size() == 1 ? 1 : 0);
            car.setSurface_plot("");
            car.setCar_logo_url("");
            car.setCreate_time(String.valueOf(System.currentTimeMillis() / 1000));
        }
        car.setPlate_name(p.str("plate_num"));
        car.setBrand(p.str("brand"));
        car.setCar_photo_url(first.str("car_photo_url"));
        car.setStatus(status);
        car.setIs_true_auth(status == 1 ? 1 : 0);
        u.info.setIs_car_auth(status == 1 ? 1 : u.info.getIs_car_auth());
        return car;
    }

    static DealWnerPersonDetailBean deal(GarageListBean car, int type) {
        DealWnerPersonDetailBean d = new DealWnerPersonDetailBean();
        d.setType(type);
        if (car != null) {
            d.setStatus(car.getStatus());
            d.setPlate_num(car.getPlate_name());
            d.setBrand(car.getBrand());
            d.setCar_logo_url(car.getCar_logo_url());
        }
        return d;
    }

    /** The bean with each of its text fields read from the pictures' text chunks, "" where none has it. */
    static Object ocr(Store st, Class<?> type, String... urls) {
        Map<String, String> read = new HashMap<>();
        for (String url : urls) {
            byte[] b = st.files.objects.get(URI.create(url).getPath());
            for (int i = 8; b != null && i + 12 <= b.length; ) {
                int len = ((b[i] & 255) << 24) | ((b[i + 1] & 255) << 16) | ((b[i + 2] & 255) << 8) | (b[i + 3] & 255);
                String chunk = new String(b, i + 4, 4, StandardCharsets.ISO_8859_1);
                if (chunk.equals("tEXt") || chunk.equals("iTXt")) {
                    String[] parts = new String(b, i + 8, len, StandardCharsets.UTF_8).split("\0");
                    if (parts.length > 1) read.put(parts[0], parts[parts.length - 1]);
                }
                i += len + 12;
            }
        }
        JsonObject o = new JsonObject();
        for (Field f : type.getDeclaredFields()) {
            if (f.getType() == String.class) o.addProperty(f.getName(), read.getOrDefault(f.getName(), ""));
        }
        return BackendServer.GSON.fromJson(o, type);
    }

    static AddMethoeListBean addMethod(User u) {
        AddMethoeListBean m = addMethods.get(u);
        if (m == null) {
            addMethods.put(u, m = new AddMethoeListBean());
            m.setId(u.rid());
            m.setIs_phone(1);
            m.setIs_card(1);
            m.setIs_number_plate(1);
            m.setIs_group_chat(1);
        }
        return m;
    }

    static Tesla newTesla(String account, String password) {
        Tesla t = new Tesla();
        t.password = password;
        TeslaDetailBean c = t.car;
        c.setDisplay_name(account.contains("@") ? account.substring(0, account.indexOf('@')) : account);
        c.setBattery_level(80);
        c.setBattery_range(400);
        c.setInside_temp(24);
        c.setOutside_temp(18);
        c.setOdometer(12680);
        c.setLocked(1);
        c.setDriver_temp_setting(20);
        c.setLatitude("39.9087");
        c.setLongitude("116.3975");
        TeslaDetailBean.Recent r = new TeslaDetailBean.Recent();
        r.setRemainkon("0");
        r.setHour("0");
        r.setMinute("0");
        r.setEnergy_consumption("0");
        c.setRecent(r);
        return t;
    }

    interface Command {
        void apply(TeslaDetailBean car);
    }

    /** Applies a command to the caller's car and answers its state, with the charging stations nearest first. */
    static TeslaDetailBean tesla(Store st, Params p, Command command) {
        Tesla t = teslas.get(st.user(p));
        if (t == null) throw new BackendServer.Refused("50002", "请先登录特斯拉账号");
        TeslaDetailBean c = t.car;
        command.apply(c);
        c.setSuperchargers(new ArrayList<TeslaDetailBean.Superchargers>());
        c.setDestination_charging(new ArrayList<TeslaDetailBean.Destination_Charging>());
        double lat = Double.parseDouble(c.getLatitude()), lon = Double.parseDouble(c.getLongitude());
        for (Object[] s : STATIONS) {
            TeslaDetailBean.Destination_Charging.LocationBean at = new TeslaDetailBean.Destination_Charging.LocationBean();
            at.setLat((Double) s[1]);
            at.setLongX((Double) s[2]);
            if ((Integer) s[3] > 0) {
                TeslaDetailBean.Superchargers sc = new TeslaDetailBean.Superchargers();
                sc.setName((String) s[0]);
                sc.setLocation(at);
                sc.setTotal_stalls((Integer) s[3]);
                sc.setAvailable_stalls((Integer) s[3] / 2);
                double dy = (at.getLat() - lat) * 69.1, dx = (at.getLongX() - lon) * 69.1 * Math.cos(Math.toRadians(lat));
                sc.setDistance_miles(Math.round(Math.sqrt(dx * dx + dy * dy) * 10) / 10.0);
                c.getSuperchargers().add(sc);
            } else {
                TeslaDetailBean.Destination_Charging d = new TeslaDetailBean.Destination_Charging();
                d.setName((String) s[0]);
                d.setLocation(at);
                c.getDestination_charging().add(d);
            }
        }
        c.getSuperchargers().sort((a, b) -> Double.compare(a.getDistance_miles(), b.getDistance_miles()));
        return c;
    }

    static void trunk(TeslaDetailBean c, Params p, int open) {
        String which = p.need("type");
        if (which.equals("front")) c.setFront_trunk_state(open);
        else if (which.equals("rear")) c.setRear_trunk_state(open);
        else throw new BackendServer.Refused("50004", "未知的后备箱");
    }

    /** The names along a path of ids in one of the app's trees of {id, name, children_ids}, space-joined. */
    static String names(String asset, int... ids) {
        JsonArray level = asset(asset);
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            JsonObject found = null;
            for (JsonElement e : level) if (e.getAsJsonObject().get("id").getAsInt() == id) found = e.getAsJsonObject();
            if (found == null) throw new BackendServer.Refused("10008", "选项不存在");
            sb.append(sb.length() > 0 ? " " : "").append(found.get("name").getAsString());
            level = found.has("children_ids") ? found.getAsJsonArray("children_ids") : new JsonArray();
        }
        return sb.toString();
    }

    /** The industries and regions: the same tables the app ships in its assets. */
    static JsonArray asset(String name) {
        try {
            byte[] b = java.nio.file.Files.readAllBytes(Paths.get("src/main/assets", name));
            return JsonParser.parseString(new String(b, StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (java.io.IOException e) {
            return new JsonArray();
        }
    }

    /** A QR code of the text as a PNG in the object store; its URL. */
    static String qr(BackendServer s, String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            String path = "/qr/" + Integer.toHexString(text.hashCode()) + ".png";
            s.store.files.objects.put(path, out.toByteArray());
            return s.url() + path;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
