/* Part of the backend stand-in (see BackendServer): the in-memory state that the paths share. */
package backend;

import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.GarageListBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {
    public final Files files = new Files();
    public final Circles circles = new Circles();
    /** The last code the SMS gateway sent to each phone. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    public final List<User> users = new ArrayList<>();
    public final List<Group> groups = new ArrayList<>();
    private int nextId = 10000;

    /** A signed-up user: the profile as the app reads it, and the relations the server keeps. */
    public static class User {
        public final AccountInfo info = new AccountInfo();
        public String openId;
        /** Friends by rid, with what this user set for each. */
        public final Map<Integer, Friend> friends = new LinkedHashMap<>();
        public final Set<Integer> blocked = new LinkedHashSet<>();
        public final List<GarageListBean> garage = new ArrayList<>();

        public int rid() {
            return Integer.parseInt(info.getRid());
        }
    }

    public static class Friend {
        public String remark = "";
        public String phone = "";
        public int top;
        public int nodisturb;
    }

    /** A friend request: from asks to, with a message and the remark from gives to. */
    public static class Apply {
        public int id;
        public int from;
        public int to;
        public String content;
        public String remark;
        /** As the app reads it: 2 waiting, 1 accepted, 3 refused. */
        public int status = 2;
        public long time = System.currentTimeMillis();
    }

    public final List<Apply> applies = new ArrayList<>();

    public static class Group {
        public int id;
        public String uuid;
        public String name;
        public String logo = "";
        public String notice = "";
        public int type = 1;
        public int owner;
        public int verify;
        public final Set<Integer> admins = new LinkedHashSet<>();
        /** Members by rid, with their nickname in the group. */
        public final Map<Integer, String> members = new LinkedHashMap<>();
        public final Set<Integer> top = new LinkedHashSet<>();
        public final Set<Integer> nodisturb = new LinkedHashSet<>();
        public long created = System.currentTimeMillis();
    }

    public int nextId() {
        return ++nextId;
    }

    public User newUser() {
        User u = new User();
        int rid = nextId();
        u.info.setRid(String.valueOf(rid));
        u.info.setUuid(UUID.randomUUID().toString().replace("-", ""));
        u.info.setNickname("车友" + rid);
        u.info.setHead_url("");
        // Unset profile texts are empty, as the screens show them.
        u.info.setCar_code("");
        u.info.setCompany("");
        u.info.setJob("");
        u.info.setPerson_sign("");
        u.info.setIs_first_login(1);
        users.add(u);
        return u;
    }

    public User byUuid(String uuid) {
        for (User u : users) if (u.info.getUuid().equals(uuid)) return u;
        return null;
    }

    public User byRid(int rid) {
        for (User u : users) if (u.rid() == rid) return u;
        return null;
    }

    public User byPhone(String phone) {
        for (User u : users) if (phone.equals(u.info.getPhone())) return u;
        return null;
    }

    public User byOpenId(String openId) {
        for (User u : users) if (openId.equals(u.openId)) return u;
        return null;
    }

    /** The user a request names by uuid (user_uuid, uuid) or rid (user_id): refused when unknown. */
    public User user(Params p) {
        User u = null;
        if (p.has("user_uuid")) u = byUuid(p.str("user_uuid"));
        else if (p.has("uuid")) u = byUuid(p.str("uuid"));
        else if (p.has("user_id")) u = byRid(p.num("user_id", -1));
        if (u == null) throw new BackendServer.Refused("20001", "用户不存在");
        return u;
    }

    public Group group(int id) {
        for (Group g : groups) if (g.id == id) return g;
        return null;
    }

    /** The group a request names by group_uuid (or, as the chat screens send it, its id) or group_id: refused when unknown. */
    public Group group(Params p) {
        for (Group g : groups) {
            String id = String.valueOf(g.id);
            if (g.uuid.equals(p.str("group_uuid")) || id.equals(p.str("group_uuid")) || id.equals(p.str("group_id"))) return g;
        }
        throw new BackendServer.Refused("30001", "群组不存在");
    }
}
