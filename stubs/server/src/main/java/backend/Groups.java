/* Part of the backend stand-in (see BackendServer): groups, their members, roles, invitations and join
 * requests, the car clubs of each brand and region, and the IM cloud's group membership. */
package backend;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.example.chemai.data.entity.CarClubItemNewBean;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.EnterGroupBean;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.data.entity.GroupApplyItemBean;
import com.example.chemai.data.entity.GroupListBean;
import com.example.chemai.widget.im.message.CustomGroupInviteMessage;
import com.example.chemai.widget.im.message.CustomSystemNoticeMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import backend.Store.Group;
import backend.Store.User;
import io.rong.imlib.IMCloud;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * Registers the group handlers, which share the store and three lists and maps local to register:
 * the invitations, the car clubs keyed by brand and province, and each user's chosen provinces. An
 * invitation starts at status 3 when the group verifies and the inviter is a plain member, and the
 * owner and admins are then sent a notice. Otherwise it starts at 2 and the invitee gets the
 * group-invite message at once. deal_group_apply moves a 3 to 2 and sends that message, and
 * agree_add_group, called by the invitee, sets 1 and joins. role ranks callers from 3 (owner) to
 * 0, and managed uses that rank to refuse callers. join adds a member only once, but it passes
 * every call on to the IM cloud's group membership. exclusive_group/list creates a club group the
 * first time a brand, or a brand and province, is asked for, and it reuses that group after that.
 */
class Groups {
    /** An invitation into a group: 3 waits for the owner or an admin, 2 waits for the invitee, 1 joined. */
    static class Approval {
        int id, group, user, inviter, status;
        long time = System.currentTimeMillis();
    }

    static void register(BackendServer s) {
        final Store st = s.store;
        final List<Approval> approvals = new ArrayList<>();
        final Map<String, Integer> clubs = new HashMap<>();
        final Map<Integer, List<Integer>> often = new HashMap<>();
        s.post("/group/list", p -> {
            User u = st.user(p);
            List<GroupListBean> list = new ArrayList<>();
            for (Group g : st.groups) {
                if (!g.members.containsKey(u.rid())) continue;
                GroupListBean b = new GroupListBean();
                b.setGroup_id(g.id);
                b.setGroup_uuid(g.uuid);
                b.setGroup_name(g.name);
                b.setGroup_logo(g.logo);
                b.setGroup_notice(g.notice);
                b.setGroup_num(g.members.size());
                b.setIs_top(g.top.contains(u.rid()) ? 1 : 0);
                b.setStatus(g.nodisturb.contains(u.rid()) ? 0 : 1);
                list.add(b);
            }
            return list;
        });
        s.post("/group/info", p -> info(st, st.group(p), st.user(p)));
        s.post("/group/create", p -> {
            User u = st.user(p);
            Group g = newGroup(st, p.num("group_type", 2), "");
            g.owner = u.rid();
            StringBuilder name = new StringBuilder();
            for (User m : users(st, p)) {
                join(g, m);
                if (name.length() < 12) name.append(name.length() > 0 ? "、" : "").append(m.info.getNickname());
            }
            join(g, u);
            g.name = name.toString();
            return info(st, g, u);
        });
        s.post("/group/enter_group", p -> {
            Group g = st.group(p);
            for (User u : users(st, p)) join(g, u);
            EnterGroupBean b = new EnterGroupBean();
            b.setGroup_id(g.id);
            b.setGroup_name(g.name);
            return b;
        });
        s.post("/group/invite", p -> {
            User u = st.user(p);
            Group g = st.group(p);
            if (!g.members.containsKey(u.rid())) throw new BackendServer.Refused("30002", "您当前不在此群组");
            boolean ask = g.verify == 1 && role(g, u) == 1;
            for (User m : users(st, p)) {
                if (g.members.containsKey(m.rid())) continue;
                Approval a = new Approval();
                a.id = st.nextId();
                a.group = g.id;
                a.user = m.rid();
                a.inviter = u.rid();
                approvals.add(a);
                a.status = ask ? 3 : 2;
                if (!ask) invite(st, g, a);
            }
            if (ask) {
                for (int rid : g.members.keySet()) {
                    if (role(g, st.byRid(rid)) > 1) IMCloud.deliver("1", Conversation.ConversationType.PRIVATE, String.valueOf(rid),
                            CustomSystemNoticeMessage.obtain(u.info.getNickname() + "邀请好友加入" + g.name + "，等待审核", ""));
                }
            }
            return null;
        });
        s.post("/group/remove_group_member", p -> {
            Group g = managed(st, p, 2);
            for (User m : users(st, p)) {
                if (m.rid() == g.owner) throw new BackendServer.Refused("30004", "不能移除群主");
                g.members.remove(m.rid());
                g.admins.remove(m.rid());
            }
            return null;
        });
        s.post("/group/invite_confirm", p -> {
            Group g = managed(st, p, 3);
            g.verify = 1 - g.verify;
            return null;
        });
        s.post("/group/add_manager", p -> {
            Group g = managed(st, p, 3);
            User m = member(st, g, p);
            if (g.admins.size() >= 5) throw new BackendServer.Refused("30005", "管理员最多5人");
            if (m.rid() != g.owner) g.admins.add(m.rid());
            return null;
        });
        s.post("/group/remove_manager", p -> {
            Group g = managed(st, p, 3);
            g.admins.remove(member(st, g, p).rid());
            return null;
        });
        s.post("/group/owner_assignment", p -> {
            Group g = managed(st, p, 3);
            User m = member(st, g, p);
            g.admins.remove(m.rid());
            g.owner = m.rid();
            return null;
        });
        s.post("/group/approve_list", p -> {
            User u = st.user(p);
            List<GroupApplyItemBean> list = new ArrayList<>();
            for (int i = approvals.size() - 1; i >= 0; i--) {
                Approval a = approvals.get(i);
                Group g = st.group(a.group);
                if (role(g, u) < 2) continue;
                User m = st.byRid(a.user), by = st.byRid(a.inviter);
                GroupApplyItemBean b = new GroupApplyItemBean();
                b.setId(a.id);
                b.setStatus(a.status);
                b.setGroup_uuid(g.uuid);
                b.setGroup_name(g.name);
                b.setUser_uuid(m.info.getUuid());
                b.setUser_nickname(m.info.getNickname());
                b.setUser_job(m.info.getJob());
                b.setUser_company(m.info.getCompany());
                b.setUser_head_url(m.info.getHead_url());
                b.setCar_logo_url(m.info.getCar_logo());
                b.setInviter_uuid(by.info.getUuid());
                b.setInviter_nickname(by.info.getNickname());
                b.setCreate_time(String.valueOf(a.time / 1000));
                list.add(b);
            }
            return list;
        });
        s.post("/group/deal_group_apply", p -> {
            Group g = managed(st, p, 2);
            Approval a = approval(approvals, p, g);
            if (a.status == 3) {
                a.status = 2;
                invite(st, g, a);
            }
            return null;
        });
        s.post("/group/agree_add_group", p -> {
            User u = st.user(p);
            Group g = st.group(p);
            Approval a = approval(approvals, p, g);
            if (a.user != u.rid()) throw new BackendServer.Refused("30006", "邀请不存在");
            if (a.status == 3) throw new BackendServer.Refused("30007", "等待群主或管理员确认");
            a.status = 1;
            join(g, u);
            return null;
        });
        s.post("/group/update_logo", p -> {
            managed(st, p, 2).logo = p.need("group_logo");
            return null;
        });
        s.post("/often_address/set_address", p -> {
            List<Integer> ids = new ArrayList<>();
            for (String id : p.str("province_id").split(",")) if (!id.trim().isEmpty()) ids.add(Integer.parseInt(id.trim()));
            often.put(st.user(p).rid(), ids);
            return null;
        });
        s.post("/exclusive_group/list", p -> {
            User u = st.user(p);
            GarageListBean car = null;
            for (GarageListBean c : u.garage) if (String.valueOf(c.getId()).equals(p.str("garage_id"))) car = c;
            CarClubItemNewBean r = new CarClubItemNewBean();
            r.setTotal_group(new ArrayList<>());
            r.setChildren(new ArrayList<>());
            r.setOften_address(new ArrayList<>());
            if (car != null) r.getTotal_group().add(club(st, clubs, u, car.getBrand(), 0, car.getBrand() + "车友总群"));
            List<Integer> mine = often.getOrDefault(u.rid(), new ArrayList<>());
            for (int id : mine) {
                CarClubItemNewBean.Often_address a = new CarClubItemNewBean.Often_address();
                a.setProvince_id(id);
                a.setProvince_name(province(id));
                r.getOften_address().add(a);
                if (car != null) r.getChildren().add(club(st, clubs, u, car.getBrand(), id, province(id) + car.getBrand() + "车友群"));
            }
            r.setIs_set_address(mine.isEmpty() ? 0 : 1);
            return r;
        });
        s.post("/exclusive_group/apply_arrange_group", p -> {
            join(st.group(p), st.user(p));
            return null;
        });
    }

    static Group newGroup(Store st, int type, String name) {
        Group g = new Group();
        g.id = st.nextId();
        g.uuid = UUID.randomUUID().toString().replace("-", "");
        g.type = type;
        g.name = name;
        st.groups.add(g);
        return g;
    }

    /** The car club of a brand in a province (0: the brand's whole club) as u sees it; made when first asked for. */
    static CarClubItemNewBean.TotalGroupBean club(Store st, Map<String, Integer> clubs, User u, String brand, int province, String name) {
        Integer id = clubs.get(brand + "|" + province);
        Group g = id == null ? newGroup(st, 1, name) : st.group(id);
        clubs.put(brand + "|" + province, g.id);
        boolean in = g.members.containsKey(u.rid());
        CarClubItemNewBean.TotalGroupBean b = new CarClubItemNewBean.TotalGroupBean();
        b.setGroup_id(g.id);
        b.setGroup_uuid(g.uuid);
        b.setGroup_name(g.name);
        b.setGroup_logo(g.logo);
        b.setGroup_status(1);
        b.setMessage(String.valueOf(g.members.size()));
        b.setButton_type(in ? 3 : province == 0 ? 5 : 4);
        b.setButton_value(in ? "进入群聊" : province == 0 ? "加入" : "申请加入");
        return b;
    }

    static String province(int id) {
        try {
            for (JsonElement e : JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(
                    Paths.get("src/main/assets/region.json")), "UTF-8")).getAsJsonArray()) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().get("name").getAsString();
            }
        } catch (Exception e) {
            // the region file is the app's; without it the id stands for the name
        }
        return String.valueOf(id);
    }

    /** Sends the invitee the group-invite message that the invitation is accepted from, with the inviter's info as the app's sends carry it. */
    static void invite(Store st, Group g, Approval a) {
        JSONObject extra = new JSONObject();
        extra.put("group_name", g.name);
        extra.put("group_logo", g.logo);
        extra.put("group_id", g.id);
        extra.put("group_uuid", g.uuid);
        extra.put("apply_id", a.id);
        CustomGroupInviteMessage m = CustomGroupInviteMessage.obtain(String.valueOf(g.id), extra.toJSONString());
        User by = st.byRid(a.inviter);
        m.setUserInfo(new UserInfo(by.info.getRid(), by.info.getNickname(), Uri.parse(by.info.getHead_url())));
        IMCloud.deliver(String.valueOf(a.inviter), Conversation.ConversationType.PRIVATE, String.valueOf(a.user), m);
    }

    static Approval approval(List<Approval> approvals, Params p, Group g) {
        for (Approval a : approvals) if (a.id == p.num("approval_id", -1) && a.group == g.id) return a;
        throw new BackendServer.Refused("30006", "邀请不存在");
    }

    /** The users a request names in group_member_uuids. */
    static List<User> users(Store st, Params p) {
        List<User> list = new ArrayList<>();
        for (String uuid : p.need("group_member_uuids").split(",")) {
            User u = st.byUuid(uuid.trim());
            if (u == null) throw new BackendServer.Refused("20001", "用户不存在");
            list.add(u);
        }
        return list;
    }

    /** The group, when the caller holds at least the given role in it (3 owner, 2 admin). */
    static Group managed(Store st, Params p, int least) {
        Group g = st.group(p);
        if (role(g, st.user(p)) < least) throw new BackendServer.Refused("30003", "没有权限");
        return g;
    }

    static User member(Store st, Group g, Params p) {
        User m = st.byUuid(p.str("other_user_uuid"));
        if (m == null || !g.members.containsKey(m.rid())) throw new BackendServer.Refused("30002", "该用户不在此群组");
        return m;
    }

    /** As the app reads a member's type: 3 owner, 2 admin, 1 member, 0 not in the group. */
    static int role(Group g, User u) {
        return u.rid() == g.owner ? 3 : g.admins.contains(u.rid()) ? 2 : g.members.containsKey(u.rid()) ? 1 : 0;
    }

    static void join(Group g, User u) {
        if (!g.members.containsKey(u.rid())) g.members.put(u.rid(), "");
        IMCloud.joinGroup(String.valueOf(g.id), u.info.getRid());
    }

    /** The group as the app reads it, seen by user u. */
    static CreateGroupBean info(Store st, Group g, User u) {
        CreateGroupBean b = new CreateGroupBean();
        b.setGroup_id(g.id);
        b.setGroup_uuid(g.uuid);
        b.setGroup_name(g.name);
        b.setGroup_logo(g.logo);
        b.setGroup_notice(g.notice);
        b.setGroup_type(g.type);
        b.setGroup_num(g.members.size());
        b.setIs_verify(g.verify);
        b.setIs_exist(g.members.containsKey(u.rid()) ? 1 : 0);
        b.setIs_top(g.top.contains(u.rid()) ? 1 : 0);
        b.setStatus(g.nodisturb.contains(u.rid()) ? 0 : 1);
        b.setCreate_time(String.valueOf(g.created / 1000));
        b.setShare_url("chemai://open?groupid=" + g.uuid);
        List<CreateGroupBean.MemberBean> members = new ArrayList<>();
        for (Map.Entry<Integer, String> e : g.members.entrySet()) {
            User m = st.byRid(e.getKey());
            CreateGroupBean.MemberBean mb = new CreateGroupBean.MemberBean();
            mb.setRid(m.rid());
            mb.setUser_uuid(m.info.getUuid());
            mb.setName(m.info.getNickname());
            mb.setNickname(m.info.getNickname());
            mb.setHead_url(m.info.getHead_url());
            mb.setCar_logo_url(m.info.getCar_logo());
            mb.setGroup_in_nickname(e.getValue());
            mb.setType(role(g, m));
            members.add(mb);
        }
        b.setMember(members);
        return b;
    }
}
