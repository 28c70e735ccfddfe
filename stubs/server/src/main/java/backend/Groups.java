/* Part of the backend stand-in (see BackendServer): groups, their members and the IM cloud's group membership. */
package backend;

import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.EnterGroupBean;
import com.example.chemai.data.entity.GroupListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store.Group;
import backend.Store.User;
import io.rong.imlib.IMCloud;

class Groups {
    static void register(BackendServer s) {
        final Store st = s.store;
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
        s.post("/group/enter_group", p -> {
            Group g = st.group(p);
            for (String uuid : p.need("group_member_uuids").split(",")) {
                User u = st.byUuid(uuid.trim());
                if (u == null) throw new BackendServer.Refused("20001", "用户不存在");
                join(g, u);
            }
            EnterGroupBean b = new EnterGroupBean();
            b.setGroup_id(g.id);
            b.setGroup_name(g.name);
            return b;
        });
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
            mb.setType(m.rid() == g.owner ? 3 : g.admins.contains(m.rid()) ? 2 : 1);
            members.add(mb);
        }
        b.setMember(members);
        return b;
    }
}
