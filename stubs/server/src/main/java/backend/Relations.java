/* Part of the backend stand-in (see BackendServer): friends and friend requests. */
package backend;

import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.NewFriendListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store.User;

class Relations {
    static final long THREE_DAYS = 3L * 24 * 3600 * 1000;

    static void register(BackendServer s) {
        final Store st = s.store;
        s.post("/relation/friend_list", p -> {
            User u = st.user(p);
            List<FriendListBean> list = new ArrayList<>();
            for (Map.Entry<Integer, Store.Friend> e : u.friends.entrySet()) {
                User f = st.byRid(e.getKey());
                FriendListBean b = new FriendListBean();
                b.setRid(f.rid());
                b.setUuid(f.info.getUuid());
                b.setNickname(f.info.getNickname());
                b.setHead_url(f.info.getHead_url());
                b.setCar_logo_url(f.info.getCar_logo());
                b.setRemark(e.getValue().remark);
                b.setIs_top(e.getValue().top);
                b.setIs_nodisturb(e.getValue().nodisturb);
                list.add(b);
            }
            return list;
        });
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
    }
}
