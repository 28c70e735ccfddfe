/* Part of the backend stand-in (see BackendServer): chat history, forwarding and the chat settings. */
package backend;

import com.example.chemai.data.entity.CreatGroupQrCodeBean;
import com.example.chemai.data.entity.DisTurbingBean;
import com.example.chemai.data.entity.SearchRecordsBean;
import com.example.chemai.data.entity.SetTopBean;
import com.example.chemai.data.entity.UpdataGroupNameBean;
import com.example.chemai.widget.im.message.CustomMergeTranspondMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import backend.Store.Group;
import backend.Store.User;
import io.rong.imlib.IMCloud;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

class Chats {
    static void register(BackendServer s) {
        final Store st = s.store;
        // The time before which each user cleared a conversation's history: "rid|about_type|about_id".
        final Map<String, Long> cleared = new HashMap<>();
        s.post("/relation/set_top", p -> {
            friend(st, p).top ^= 1;
            return null;
        });
        s.post("/relation/set_nodisturb", p -> {
            friend(st, p).nodisturb ^= 1;
            return null;
        });
        s.post("/group/set_top", p -> {
            SetTopBean b = new SetTopBean();
            b.setIs_top(flip(member(st, p).top, st.user(p).rid()) ? 1 : 0);
            return b;
        });
        s.post("/group/set_no_disturb", p -> {
            DisTurbingBean b = new DisTurbingBean();
            b.setStatus(flip(member(st, p).nodisturb, st.user(p).rid()) ? 0 : 1);
            return b;
        });
        s.post("/group/is_in_group", p -> member(st, p).id);
        s.post("/group/update_notice", p -> {
            member(st, p).notice = p.str("group_notice");
            return null;
        });
        s.post("/group/update_name", p -> {
            member(st, p).name = p.need("group_name");
            return new UpdataGroupNameBean();
        });
        s.post("/group/set_group_nickname", p -> {
            member(st, p).members.put(st.user(p).rid(), p.str("nickname"));
            return null;
        });
        s.post("/group/generate_qrcode", p -> {
            Group g = member(st, p);
            String path = "/qrcode/" + g.uuid + ".png";
            BitMatrix m = new QRCodeWriter().encode("chemai://open?groupid=" + g.uuid, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_BYTE_BINARY);
            for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            st.files.objects.put(path, png.toByteArray());
            CreatGroupQrCodeBean b = new CreatGroupQrCodeBean();
            b.setGroup_qrcode(s.url() + path);
            return b;
        });
        s.post("/group/quit_group", p -> {
            Group g = member(st, p);
            int rid = st.user(p).rid();
            g.members.remove(rid);
            g.admins.remove(rid);
            if (g.owner == rid && !g.members.isEmpty()) g.owner = g.members.keySet().iterator().next();
            if (g.members.isEmpty()) st.groups.remove(g);
            return null;
        });
        s.post("/chat/clear_msg", p -> {
            User u = st.byUuid(p.str("user_id"));
            if (u == null) u = st.user(p);
            cleared.put(u.rid() + "|" + p.need("about_type") + "|" + p.need("about_id"), (long) p.real("timestamp"));
            return null;
        });
        s.post("/search/user_chat", p -> {
            User u = st.user(p), f = st.byUuid(p.str("friend_uuid"));
            if (f == null) throw new BackendServer.Refused("20001", "用户不存在");
            return search(st, u, ConversationType.PRIVATE, f.info.getRid(), cleared.get(u.rid() + "|1|" + f.rid()), p.need("search_key"));
        });
        s.post("/search/group_chat", p -> {
            User u = st.user(p);
            String id = String.valueOf(member(st, p).id);
            return search(st, u, ConversationType.GROUP, id, cleared.get(u.rid() + "|2|" + id), p.need("search_key"));
        });
        // Sends the messages again as the sender to each target: one by one ("2") or merged into one ("1").
        s.post("/message/message_transpond", p -> {
            String sender = p.need("senderId");
            List<Message> messages = new ArrayList<>();
            for (String uid : p.need("msg_uids").split(",")) {
                Message m = IMCloud.byUid(uid);
                if (m == null) throw new BackendServer.Refused("40001", "消息不存在");
                messages.add(m);
            }
            StringBuilder merged = new StringBuilder("[聊天记录]");
            for (Message m : messages) {
                User from = st.byRid(Integer.parseInt(m.getSenderUserId()));
                merged.append('\n').append(from.info.getNickname()).append(": ").append(text(m));
            }
            JsonObject json = new JsonObject();
            json.addProperty("content", URLEncoder.encode(merged.toString(), "UTF-8"));
            for (JsonElement e : JsonParser.parseString(p.need("target_object")).getAsJsonArray()) {
                JsonObject t = e.getAsJsonObject();
                ConversationType type = "2".equals(t.get("target_type").getAsString()) ? ConversationType.GROUP : ConversationType.PRIVATE;
                String target = t.get("targetId").getAsString();
                if ("1".equals(p.str("transpond_type"))) {
                    IMCloud.deliver(sender, type, target, new CustomMergeTranspondMessage(json.toString().getBytes(StandardCharsets.UTF_8)));
                } else {
                    for (Message m : messages) IMCloud.deliver(sender, type, target, m.getContent());
                }
            }
            return null;
        });
    }

    /** The caller's friend entry for friend_uuid: refused when they are not friends. */
    static Store.Friend friend(Store st, Params p) {
        User f = st.byUuid(p.str("friend_uuid"));
        Store.Friend e = f == null ? null : st.user(p).friends.get(f.rid());
        if (e == null) throw new BackendServer.Refused("20002", "对方不是你的好友");
        return e;
    }

    /** The group the request names, with the caller in it: refused otherwise. */
    static Group member(Store st, Params p) {
        Group g = st.group(p);
        if (!g.members.containsKey(st.user(p).rid())) throw new BackendServer.Refused("30002", "您当前不在此群组");
        return g;
    }

    static boolean flip(Set<Integer> set, int rid) {
        return set.add(rid) || !set.remove(rid);
    }

    static String text(Message m) {
        if (!(m.getContent() instanceof TextMessage)) return "[消息]";
        try {
            return URLDecoder.decode(((TextMessage) m.getContent()).getContent(), "UTF-8");
        } catch (Exception e) {
            return ((TextMessage) m.getContent()).getContent();
        }
    }

    /** The user's texts in the conversation after the clear time that contain the key, newest first. */
    static List<SearchRecordsBean> search(Store st, User u, ConversationType type, String target, Long after, String key) {
        List<SearchRecordsBean> out = new ArrayList<>();
        for (Message m : IMCloud.history(u.info.getRid(), type, target, -1, Integer.MAX_VALUE)) {
            if ((after != null && m.getSentTime() <= after) || !(m.getContent() instanceof TextMessage) || !text(m).contains(key)) continue;
            User from = st.byRid(Integer.parseInt(m.getSenderUserId()));
            SearchRecordsBean b = new SearchRecordsBean();
            b.setMessage(text(m));
            b.setMsgTimestamp(String.valueOf(m.getSentTime()));
            b.setFromUserId(from.info.getRid());
            b.setFrom_user_uuid(from.info.getUuid());
            b.setFrom_user_nickname(from.info.getNickname());
            b.setFrom_user_logo(from.info.getHead_url());
            out.add(b);
        }
        return out;
    }
}
