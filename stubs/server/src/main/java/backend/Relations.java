/* Part of the backend stand-in (see BackendServer): friends, friend requests, the black list, phone books, search. */
package backend;

import com.example.chemai.data.entity.AddFriendBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.NewFriendListBean;
import com.example.chemai.data.entity.SearchFriendDetialBean;
import com.example.chemai.data.entity.db.PhoneBookDbBean;
import com.example.chemai.ui.main.addressbook.search.entity.SearchAllResponseBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store.Group;
import backend.Store.User;
import io.rong.imlib.IMCloud;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

class Relations {
    static final long THREE_DAYS = 3L * 24 * 3600 * 1000;

    static void register(BackendServer s) {
        final Store st = s.store;
        final Map<Integer, List<String[]>> phoneBooks = new HashMap<>();
        s.post("/relation/friend_list", p -> friends(st, st.user(p), false));
        s.post("/relation/black_friend_list", p -> friends(st, st.user(p), true));
        s.post("/relation/friend_apply_list", p -> {
            User u = st.user(p);
            NewFriendListBean r = new NewFriendListBean();
            r.setNow(new ArrayList<NewFriendListBean.newFriendItembean>());
            r.setAgo(new ArrayList<NewFriendListBean.newFriendItembean>());
            for (int i = st.applies.size() - 1; i >= 0; i--) {
                Store.Apply a = st.applies.get(i);
                if (a.to != u.rid()) continue;
                User from = st.byRid(a.from);
                NewFriendListBean.newFriendItembean b = new NewFriendListBean.newFriendItembean();
                b.setId(a.id);
                b.setFriend_uuid(from.info.getUuid());
                b.setNickname(from.info.getNickname());
                b.setHead_url(from.info.getHead_url());
                b.setRemark(a.content);
                b.setStatus(a.status);
                (System.currentTimeMillis() - a.time < THREE_DAYS ? r.getNow() : r.getAgo()).add(b);
            }
            return r;
        });
        s.post("/relation/add_friend_apply", p -> {
            User u = st.user(p), f = other(st, p);
            if (f == u) throw new BackendServer.Refused("20003", "不能添加自己");
            if (u.friends.containsKey(f.rid())) throw new BackendServer.Refused("20004", "已经是好友");
            if (f.blocked.contains(u.rid())) throw new BackendServer.Refused("20005", "对方拒绝添加");
            Store.Apply a = new Store.Apply();
            a.id = st.nextId();
            a.from = u.rid();
            a.to = f.rid();
            a.content = p.str("content");
            a.remark = p.str("remark");
            st.applies.add(a);
            return new AddFriendBean();
        });
        s.post("/relation/deal_friend_apply", p -> {
            User u = st.user(p);
            Store.Apply a = null;
            for (Store.Apply x : st.applies) if (x.id == p.num("id", -1) && x.to == u.rid()) a = x;
            if (a == null) throw new BackendServer.Refused("20006", "申请不存在");
            a.status = p.num("status", 1);
            if (a.status == 1) {
                User from = st.byRid(a.from);
                u.friends.putIfAbsent(from.rid(), new Store.Friend());
                Store.Friend mine = new Store.Friend();
                mine.remark = a.remark == null ? "" : a.remark;
                from.friends.putIfAbsent(u.rid(), mine);
            }
            return null;
        });
        s.post("/relation/select_friend_outer", p -> {
            User u = st.user(p);
            String c = p.need("condition");
            for (User x : st.users) {
                if (c.equals(x.info.getPhone()) || c.equals(x.info.getCar_code()) || c.equals(x.info.getRid())) return detail(st, u, x);
            }
            throw new BackendServer.Refused("20001", "用户不存在");
        });
        s.post("/relation/home_page", p -> {
            User u = p.has("user_uuid") ? st.byUuid(p.str("user_uuid")) : st.byRid(p.num("user_id", -1));
            if (u == null) throw new BackendServer.Refused("20001", "用户不存在");
            return detail(st, u, other(st, p));
        });
        s.post("/relation/set_friend_remark", p -> {
            friend(st, p).remark = p.str("remark");
            return null;
        });
        s.post("/relation/set_friend_phone", p -> {
            friend(st, p).phone = p.str("phone");
            return detail(st, st.user(p), other(st, p));
        });
        s.post("/relation/add_black_list", p -> {
            User u = st.user(p), f = other(st, p);
            if (!u.blocked.remove(f.rid())) u.blocked.add(f.rid());
            return detail(st, u, f);
        });
        s.post("/relation/del_friend", p -> {
            User u = st.user(p), f = other(st, p);
            u.friends.remove(f.rid());
            f.friends.remove(u.rid());
            return null;
        });
        s.post("/address_book/upload", p -> {
            List<String[]> book = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(p.need("data")).getAsJsonArray()) {
                book.add(new String[]{e.getAsJsonObject().get("name").getAsString(), e.getAsJsonObject().get("phone").getAsString()});
            }
            phoneBooks.put(st.user(p).rid(), book);
            return null;
        });
        s.post("/address_book/get_address_book", p -> {
            User u = st.user(p);
            List<PhoneBookDbBean> list = new ArrayList<>();
            for (String[] c : phoneBooks.getOrDefault(u.rid(), new ArrayList<>())) {
                User x = st.byPhone(c[1]);
                PhoneBookDbBean b = new PhoneBookDbBean();
                b.setName(c[0]);
                b.setPhone(c[1]);
                b.setUuid(x == null ? "" : x.info.getUuid());
                b.setHead_url(x == null ? "" : x.info.getHead_url());
                b.setStatus(x == null ? 3 : u.friends.containsKey(x.rid()) ? 1 : 2);
                list.add(b);
            }
            return list;
        });
        s.post("/search/search", p -> search(st, st.user(p), p.need("search_key")));
    }

    static User other(Store st, Params p) {
        User f = p.has("friend_uuid") ? st.byUuid(p.str("friend_uuid")) : st.byRid(p.num("friend_id", -1));
        if (f == null) throw new BackendServer.Refused("20001", "用户不存在");
        return f;
    }

    static Store.Friend friend(Store st, Params p) {
        Store.Friend f = st.user(p).friends.get(other(st, p).rid());
        if (f == null) throw new BackendServer.Refused("20007", "对方不是你的好友");
        return f;
    }

    static List<FriendListBean> friends(Store st, User u, boolean blocked) {
        List<FriendListBean> list = new ArrayList<>();
        for (User f : st.users) {
            Store.Friend e = u.friends.get(f.rid());
            if (u.blocked.contains(f.rid()) != blocked || (e == null && !blocked)) continue;
            FriendListBean b = new FriendListBean();
            b.setRid(f.rid());
            b.setUuid(f.info.getUuid());
            b.setNickname(f.info.getNickname());
            b.setHead_url(f.info.getHead_url());
            b.setCar_logo_url(f.info.getCar_logo());
            b.setRemark(e == null ? "" : e.remark);
            if (e != null) {
                b.setIs_top(e.top);
                b.setIs_nodisturb(e.nodisturb);
            }
            list.add(b);
        }
        return list;
    }

    /** Another user's page as u sees it: 0 a stranger, 1 a friend, 2 blocked, 3 asked u to be friends; the first picture of each of their picture posts that u may see. */
    static SearchFriendDetialBean detail(Store st, User u, User f) {
        SearchFriendDetialBean b = new SearchFriendDetialBean();
        b.setUuid(f.info.getUuid());
        b.setFriend_id(f.rid());
        b.setNickname(f.info.getNickname());
        b.setHead_url(f.info.getHead_url());
        b.setSex(f.info.getSex());
        b.setCar_code(f.info.getCar_code());
        b.setCar_logo(f.info.getCar_logo());
        b.setCar_logo_url(f.info.getCar_logo());
        b.setCompany(f.info.getCompany());
        b.setJob(f.info.getJob());
        b.setIndustry(f.info.getIndustry());
        b.setAddress(f.info.getAddress());
        b.setPerson_sign(f.info.getPerson_sign());
        Store.Friend e = u.friends.get(f.rid());
        b.setRemark(e == null ? "" : e.remark);
        b.setPhone(e == null ? "" : e.phone);
        StringBuilder thumbnails = new StringBuilder();
        for (Circles.Post x : st.circles.posts) {
            if (x.author == f.rid() && x.type == 2 && st.circles.visible(x, u)) thumbnails.append(x.resource.split(",")[0]).append(';');
        }
        b.setMy_dynamic(thumbnails.toString());
        b.setFriend_status(u.blocked.contains(f.rid()) ? 2 : e != null ? 1 : 0);
        for (Store.Apply a : st.applies) {
            if (e == null && a.from == f.rid() && a.to == u.rid() && a.status == 2) {
                b.setFriend_status(3);
                b.setApply_id(String.valueOf(a.id));
            }
        }
        return b;
    }

    /** Friends and groups whose names hold the key, and the text messages of u's chats that hold it. */
    static SearchAllResponseBean search(Store st, User u, String key) {
        SearchAllResponseBean r = new SearchAllResponseBean();
        r.setUser(new ArrayList<>());
        r.setGroup(new ArrayList<>());
        r.setChat(new ArrayList<>());
        for (FriendListBean f : friends(st, u, false)) {
            String name = f.getRemark() == null || f.getRemark().isEmpty() ? f.getNickname() : f.getRemark();
            SearchAllResponseBean.ChatBean chat = chat(st, u, Conversation.ConversationType.PRIVATE, String.valueOf(f.getRid()), key);
            chat.setUuid(f.getUuid());
            chat.setName(name);
            chat.setLogo(f.getHead_url());
            if (!chat.getChat_message().isEmpty()) r.getChat().add(chat);
            if (!name.contains(key)) continue;
            SearchAllResponseBean.UserBean b = new SearchAllResponseBean.UserBean();
            b.setId(f.getRid());
            b.setUuid(f.getUuid());
            b.setName(name);
            b.setLogo(f.getHead_url());
            r.getUser().add(b);
        }
        for (Group g : st.groups) {
            if (!g.members.containsKey(u.rid())) continue;
            SearchAllResponseBean.ChatBean chat = chat(st, u, Conversation.ConversationType.GROUP, String.valueOf(g.id), key);
            chat.setUuid(g.uuid);
            chat.setName(g.name);
            chat.setLogo(g.logo);
            if (!chat.getChat_message().isEmpty()) r.getChat().add(chat);
            if (!g.name.contains(key)) continue;
            SearchAllResponseBean.GroupBean b = new SearchAllResponseBean.GroupBean();
            b.setId(g.id);
            b.setUuid(g.uuid);
            b.setName(g.name);
            b.setLogo(g.logo);
            b.setNum(g.members.size());
            r.getGroup().add(b);
        }
        return r;
    }

    static SearchAllResponseBean.ChatBean chat(Store st, User u, Conversation.ConversationType type, String target, String key) {
        SearchAllResponseBean.ChatBean c = new SearchAllResponseBean.ChatBean();
        c.setId(Integer.parseInt(target));
        c.setType(type == Conversation.ConversationType.GROUP ? 2 : 1);
        c.setChat_message(new ArrayList<>());
        for (Message m : IMCloud.history(u.info.getRid(), type, target, 0, Integer.MAX_VALUE)) {
            if (!(m.getContent() instanceof TextMessage) || !Chats.text(m).contains(key)) continue;
            User from = st.byRid(Integer.parseInt(m.getSenderUserId()));
            SearchAllResponseBean.ChatBean.ChatMessageBean b = new SearchAllResponseBean.ChatBean.ChatMessageBean();
            b.setMessage(Chats.text(m));
            b.setMsgTimestamp(String.valueOf(m.getSentTime()));
            if (from != null) {
                b.setFrom_user_uuid(from.info.getUuid());
                b.setFrom_user_nickname(from.info.getNickname());
                b.setFrom_user_logo(from.info.getHead_url());
            }
            c.getChat_message().add(b);
        }
        c.setChat_num(c.getChat_message().size());
        return c;
    }
}
