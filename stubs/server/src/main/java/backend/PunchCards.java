/* Part of the backend stand-in (see BackendServer): map check-ins, their likes and location messages. */
package backend;

import com.example.chemai.data.entity.ClockDetailBean;
import com.example.chemai.data.entity.ClockMarkerItemBean;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.data.entity.LocationMessageBean;
import com.example.chemai.data.entity.LocationMessageStateBean;
import com.example.chemai.data.entity.PublishClockBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import backend.Store.User;

public class PunchCards {
    static final long WEEK = 7L * 24 * 3600 * 1000;
    static final int PAGE = 20;
    private static final Map<Store, PunchCards> BY_STORE = new WeakHashMap<>();

    /** A check-in: where, what, who, and who liked it when. */
    public static class Card {
        public int id;
        public int author;
        public double lat, lon;
        public String address, content, image;
        public long time = System.currentTimeMillis();
        public final Map<Integer, Long> likes = new LinkedHashMap<>();
    }

    /** A message to a check-in's author (a like), unread until the author lists them. */
    public static class Note {
        public int to;
        public int from;
        public String content;
        public long time = System.currentTimeMillis();
        public boolean read;
    }

    public final List<Card> cards = new ArrayList<>();
    public final List<Note> notes = new ArrayList<>();

    /** The check-in state of a server's store. */
    public static synchronized PunchCards of(Store st) {
        return BY_STORE.computeIfAbsent(st, k -> new PunchCards());
    }

    static void register(BackendServer s) {
        final Store st = s.store;
        final PunchCards c = of(st);
        s.post("/punch_card/release", p -> {
            User u = st.user(p);
            Card k = new Card();
            k.id = st.nextId();
            k.author = u.rid();
            k.content = p.need("content");
            k.image = p.str("imageUrl");
            k.address = p.str("address");
            k.lat = p.real("latitude");
            k.lon = p.real("longitude");
            c.cards.add(k);
            PublishClockBean b = new PublishClockBean();
            b.setId(String.valueOf(k.id));
            return b;
        });
        s.post("/punch_card/rand_list", p -> c.markers(near(p, k -> true)));
        s.post("/punch_card/same_car_model", p -> {
            String model = model(st.user(p));
            return c.markers(near(p, k -> model != null && model.equals(model(st.byRid(k.author)))));
        });
        s.post("/punch_card/rand_data", p -> {
            User u = st.user(p);
            List<Card> found = c.select(near(p, k -> true));
            Collections.shuffle(found);
            return c.details(st, u, found.subList(0, Math.min(1, found.size())));
        });
        s.post("/punch_card/detail", p -> {
            User u = st.user(p);
            List<Card> found = new ArrayList<>();
            for (String id : p.need("ids").split(",")) {
                Card k = c.card(Integer.parseInt(id.trim()));
                if (k != null) found.add(k);
            }
            return c.details(st, u, found);
        });
        s.post("/punch_card/my_list", p -> {
            User u = st.user(p);
            return c.details(st, u, page(c.newest(k -> k.author == u.rid()), p.num("page", 1)));
        });
        s.post("/punch_card/hot_list", p -> c.ranked(st, st.user(p), System.currentTimeMillis() - WEEK));
        s.post("/punch_card/hot_like_list", p -> c.ranked(st, st.user(p), 0));
        s.post("/punch_card/delete", p -> {
            User u = st.user(p);
            Card k = c.card(p.num("id", -1));
            if (k == null || k.author != u.rid()) throw new BackendServer.Refused("40001", "打卡不存在");
            c.cards.remove(k);
            return c.details(st, u, page(c.newest(x -> x.author == u.rid()), 1));
        });
        s.post("/punch_card/give_like", p -> {
            User u = st.user(p);
            Card k = c.card(p.num("id", -1));
            if (k == null) throw new BackendServer.Refused("40001", "打卡不存在");
            if (k.likes.remove(u.rid()) == null) {
                k.likes.put(u.rid(), System.currentTimeMillis());
                if (k.author != u.rid()) {
                    Note n = new Note();
                    n.to = k.author;
                    n.from = u.rid();
                    n.content = "赞了你的打卡：" + k.content;
                    c.notes.add(0, n);
                }
            }
            return null;
        });
        s.post("/punch_card/message_list", p -> {
            User u = st.user(p);
            List<Note> mine = new ArrayList<>();
            for (Note n : c.notes) if (n.to == u.rid()) mine.add(n);
            List<LocationMessageBean> list = new ArrayList<>();
            for (Note n : page(mine, p.num("page", 1))) {
                n.read = true;
                User f = st.byRid(n.from);
                LocationMessageBean b = new LocationMessageBean();
                b.setFrom_user_id(n.from);
                b.setUser_name(f.info.getNickname());
                b.setHead_url(f.info.getHead_url());
                b.setCar_logo(f.info.getCar_logo());
                b.setContent(n.content);
                b.setCreate_time(time(n.time));
                list.add(b);
            }
            return list;
        });
        s.post("/punch_card/msg_is_read", p -> {
            User u = st.user(p);
            LocationMessageStateBean b = new LocationMessageStateBean();
            b.setIs_read(1);
            for (Note n : c.notes) if (n.to == u.rid() && !n.read) b.setIs_read(0);
            return b;
        });
    }

    /** Check-ins within what the map shows around the point at the zoom (about 500 px). */
    static Predicate<Card> near(Params p, Predicate<Card> also) {
        double lat = p.real("latitude"), lon = p.real("longitude");
        double radius = 156543.0 * 500 / Math.pow(2, p.num("zoom", 15));
        return k -> also.test(k) && metres(lat, lon, k.lat, k.lon) <= radius;
    }

    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double x = Math.toRadians(lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return 6371000 * Math.hypot(x, Math.toRadians(lat2 - lat1));
    }

    /** The model of a user's car: the brand of the default car, else of the first. */
    static String model(User u) {
        GarageListBean car = null;
        for (GarageListBean g : u.garage) if (car == null || g.getIs_default() == 1) car = g;
        return car == null ? null : car.getBrand();
    }

    Card card(int id) {
        for (Card k : cards) if (k.id == id) return k;
        return null;
    }

    List<Card> select(Predicate<Card> which) {
        List<Card> out = new ArrayList<>();
        for (Card k : cards) if (which.test(k)) out.add(k);
        return out;
    }

    List<Card> newest(Predicate<Card> which) {
        List<Card> out = select(which);
        Collections.reverse(out);
        return out;
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (Math.max(1, page) - 1) * PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    /** At most 50 markers, a random choice when more lie around. */
    List<ClockMarkerItemBean> markers(Predicate<Card> which) {
        List<Card> found = select(which);
        if (found.size() > 50) {
            Collections.shuffle(found);
            found = found.subList(0, 50);
        }
        List<ClockMarkerItemBean> list = new ArrayList<>();
        for (Card k : found) {
            ClockMarkerItemBean b = new ClockMarkerItemBean();
            b.setId(k.id);
            b.setUser_id(k.author);
            b.setLatitude(k.lat);
            b.setLongitude(k.lon);
            list.add(b);
        }
        return list;
    }

    /** The first page by likes given since the time (0: all likes), newest first among equals. */
    List<ClockDetailBean> ranked(Store st, User u, long since) {
        List<Card> all = newest(k -> true);
        all.sort(Comparator.comparingLong((Card k) -> k.likes.values().stream().filter(t -> t >= since).count()).reversed());
        return details(st, u, page(all, 1));
    }

    List<ClockDetailBean> details(Store st, User viewer, List<Card> found) {
        List<ClockDetailBean> list = new ArrayList<>();
        for (Card k : found) {
            User a = st.byRid(k.author);
            ClockDetailBean b = new ClockDetailBean();
            b.setId(k.id);
            b.setUser_id(k.author);
            b.setUser_name(a.info.getNickname());
            b.setUser_job(a.info.getJob());
            b.setUser_company(a.info.getCompany());
            b.setHead_url(a.info.getHead_url());
            b.setHead_url_artwork(a.info.getHead_url());
            b.setCar_logo(a.info.getCar_logo());
            b.setContent(k.content);
            ClockDetailBean.ResourceBean r = new ClockDetailBean.ResourceBean();
            r.setThumbnail(k.image);
            r.setArtwork(k.image);
            b.setResource(Objects.toString(k.image, "").isEmpty() ? new ArrayList<>() : Collections.singletonList(r));
            b.setAddress(k.address);
            b.setLatitude(String.valueOf(k.lat));
            b.setLongitude(String.valueOf(k.lon));
            b.setLikes(k.likes.size());
            b.setIs_like(k.likes.containsKey(viewer.rid()) ? 1 : 0);
            b.setCreate_time(time(k.time));
            list.add(b);
        }
        return list;
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }
}
