/* Part of the backend stand-in (see BackendServer): posts ("circle"), comments, likes, reports and shields, post messages, topics. */
package backend;

import com.example.chemai.data.entity.CircelDetailBean;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.CircelItemBean.DynamicListBean;
import com.example.chemai.data.entity.CircelMessageItemBean;
import com.example.chemai.data.entity.CircelUnreaderMessageItemBean;
import com.example.chemai.data.entity.CommentChildItemBean;
import com.example.chemai.data.entity.CommentItemBean;
import com.example.chemai.data.entity.DynamicBannerDataBean;
import com.example.chemai.data.entity.GambitDetailBean;
import com.example.chemai.data.entity.GambitFocusBean;
import com.example.chemai.data.entity.GambitListBean;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.data.entity.InterationBean;
import com.example.chemai.data.entity.MyCircelBean;
import com.example.chemai.data.entity.ShareBigPictrueBean;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import backend.Store.User;

public class Circles {
    static final String[][] TOPICS = {{"自驾游", "说走就走，分享路上的风景"}, {"改装", "晒出你的爱车改装"}, {"用车心得", "养车用车的经验"}};

    public static class Post {
        public int id, author, type, topic, showType;
        public String content, resource, video = "", width = "0", height = "0", position;
        public final Set<Integer> likes = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
        final long time = System.currentTimeMillis();
    }

    /** A comment (parent 0) or a reply under the top comment parent, answering the reply answers (0: the comment). */
    public static class Comment {
        public int id, author, parent, answers, to;
        public String content;
        public final Set<Integer> likes = new LinkedHashSet<>();
        final long time = System.currentTimeMillis();
    }

    public static class Topic {
        public int id;
        public String name, intro;
        public final Set<Integer> followers = new LinkedHashSet<>();
    }

    /** A note to a user about their post or comment (a like or a comment), unread until read. */
    public static class Note {
        public int to, from, post;
        public String message;
        public boolean read;
        final long time = System.currentTimeMillis();
    }

    /** Newest first. */
    public final List<Post> posts = new ArrayList<>();
    public final List<Topic> topics = new ArrayList<>();
    public final List<Note> notes = new ArrayList<>();
    /** Reports as {post, reporter, type}. */
    public final List<int[]> reports = new ArrayList<>();
    /** Posts each user shielded or reported, by rid. */
    public final Map<Integer, Set<Integer>> hidden = new HashMap<>();

    Circles() {
        for (String[] t : TOPICS) {
            Topic x = new Topic();
            x.id = topics.size() + 1;
            x.name = t[0];
            x.intro = t[1];
            topics.add(x);
        }
    }

    static void register(BackendServer s) {
        final Store st = s.store;
        final Circles c = st.circles;
        s.post("/circle/get_noread_count", p -> {
            User u = st.user(p);
            CircelUnreaderMessageItemBean b = new CircelUnreaderMessageItemBean();
            for (Note n : c.notes) {
                if (n.to != u.rid() || n.read) continue;
                b.setNum(b.getNum() + 1);
                b.setHead_url(st.byRid(n.from).info.getHead_url());
            }
            return b;
        });
        for (String kind : new String[]{"near", "car_friend", "friend"}) {
            s.post("/circle/" + kind + "_dynamics_list", p -> {
                User me = st.user(p);
                // Nearby: every post the caller may see (the app sends no position); car friends: authors
                // sharing a car brand with the caller; friends: the caller's friends. Own posts in each.
                Predicate<Post> in = x -> x.author == me.rid() || kind.equals("near")
                        || (kind.equals("friend") ? me.friends.containsKey(x.author) : !brands(me).isEmpty()
                        && !Collections.disjoint(brands(me), brands(st.byRid(x.author))));
                CircelItemBean r = new CircelItemBean();
                r.setDynamic_list(c.list(st, me, p.num("page", 1), 10, in));
                r.setTopic_list(new ArrayList<>());
                for (Topic t : c.topics) if (t.followers.contains(me.rid())) r.setIs_attention(1);
                for (Topic t : c.topics) {
                    if (r.getIs_attention() == 1 && !t.followers.contains(me.rid())) continue;
                    CircelItemBean.TopicListBean b = new CircelItemBean.TopicListBean();
                    b.setId(t.id);
                    b.setName(t.name);
                    b.setLogo("");
                    r.getTopic_list().add(b);
                }
                return r;
            });
        }
        s.post("/circle/person_dynamics_list", p -> {
            User whose = st.byUuid(p.need("user_uuid"));
            User me = st.byUuid(p.need("look_user_uuid"));
            if (whose == null || me == null) throw new BackendServer.Refused("20001", "用户不存在");
            List<MyCircelBean> r = new ArrayList<>();
            for (DynamicListBean b : c.list(st, me, p.num("page", 1), 15, x -> x.author == whose.rid())) r.add(as(b, MyCircelBean.class));
            return r;
        });
        s.post("/circle/video_dynamics_list", p -> {
            int after = p.num("dynamic_id", Integer.MAX_VALUE);
            return c.list(st, st.user(p), 1, 10, x -> x.type == 3 && x.id < after);
        });
        s.post("/circle/search_dynamic", p -> {
            String key = p.need("search_key");
            return c.list(st, st.user(p), p.num("page", 1), 15, x -> (x.content + c.topicName(x) + st.byRid(x.author).info.getNickname()).contains(key));
        });
        s.post("/topic/dynamic_list", p -> {
            int topic = p.num("topic_id", 0);
            List<Post> order = new ArrayList<>(c.posts);
            if ("likes".equals(p.str("order_field"))) order.sort((a, b) -> b.likes.size() - a.likes.size());
            return c.list(st, st.user(p), order, p.num("page", 1), 10, x -> x.topic == topic);
        });
        s.post("/circle/detail", p -> {
            User me = st.user(p);
            Post x = c.post(st, me, p);
            CircelDetailBean b = as(c.item(st, me, x), CircelDetailBean.class);
            Store.Friend f = me.friends.get(x.author);
            b.setRemark(f == null ? "" : f.remark);
            return b;
        });
        s.post("/circle/like_dynamic", p -> {
            User me = st.user(p);
            Post x = c.post(st, me, p);
            if (!x.likes.remove(me.rid())) {
                x.likes.add(me.rid());
                c.note(x.author, me.rid(), x.id, "赞了你的动态");
            }
            return null;
        });
        s.post("/circle/like_dynamic_users", p -> {
            User me = st.user(p);
            List<InterationBean> r = new ArrayList<>();
            for (int rid : c.post(st, me, p).likes) {
                User u = st.byRid(rid);
                InterationBean b = new InterationBean();
                b.setUser_uuid(u.info.getUuid());
                b.setNickname(u.info.getNickname());
                b.setHead_url(u.info.getHead_url());
                b.setCar_logo_url(u.info.getCar_logo());
                b.setCompany(u.info.getCompany());
                b.setJob(u.info.getJob());
                b.setFriend_status(rid == me.rid() || me.friends.containsKey(rid) ? 1 : 0);
                r.add(b);
            }
            return r;
        });
        s.post("/circle/delete_dynamic", p -> {
            User me = st.user(p);
            Post x = c.post(st, me, p);
            if (x.author != me.rid()) throw new BackendServer.Refused("600025", "只能删除自己的动态");
            c.posts.remove(x);
            return null;
        });
        s.post("/circle/dynamic_shield", p -> {
            User me = st.user(p);
            c.hidden.computeIfAbsent(me.rid(), k -> new LinkedHashSet<>()).add(c.post(st, me, p).id);
            return null;
        });
        s.post("/circle/dynamic_report", p -> {
            User me = st.user(p);
            Post x = c.post(st, me, p);
            c.reports.add(new int[]{x.id, me.rid(), Integer.parseInt(p.need("type"))});
            c.hidden.computeIfAbsent(me.rid(), k -> new LinkedHashSet<>()).add(x.id);
            return null;
        });
        s.post("/circle/comment_list", p -> {
            User me = st.user(p);
            List<CommentItemBean> r = new ArrayList<>();
            Post x = c.post(st, me, p);
            for (Comment m : x.comments) {
                if (m.parent != 0) continue;
                User u = st.byRid(m.author);
                CommentItemBean b = new CommentItemBean();
                b.setComment_id(m.id);
                b.setUser_uuid(u.info.getUuid());
                b.setUser_nickname(u.info.getNickname());
                b.setUser_head_url(u.info.getHead_url());
                b.setCar_logo_url(u.info.getCar_logo());
                b.setContent(m.content);
                b.setCreate_time(time(m.time));
                b.setLikes(m.likes.size());
                b.setIs_like(m.likes.contains(me.rid()) ? 1 : 0);
                b.setComments(0);
                for (Comment a : x.comments) {
                    if (a.parent != m.id) continue;
                    if (b.getComments() == 0) {
                        b.setReply(new CommentItemBean.ReplyBean());
                        b.getReply().setUser_nickname(st.byRid(a.author).info.getNickname());
                        b.getReply().setContent(a.content);
                    }
                    b.setComments(b.getComments() + 1);
                }
                r.add(0, b);
            }
            return r;
        });
        s.post("/circle/comment_dynamic", p -> {
            User me = st.user(p);
            Post x = c.post(st, me, p);
            Comment m = new Comment();
            m.id = st.nextId();
            m.author = me.rid();
            m.content = p.need("comment_content");
            m.parent = p.num("comment_id", 0);
            m.answers = p.num("p_comment_id", 0);
            m.to = m.answers != 0 ? c.comment(x, m.answers).author : m.parent != 0 ? c.comment(x, m.parent).author : x.author;
            x.comments.add(m);
            c.note(m.to, me.rid(), x.id, m.content);
            return null;
        });
        s.post("/circle/reply_comment_list", p -> {
            User me = st.user(p);
            Post x = c.post(st, me, p);
            int parent = c.comment(x, p.num("comment_id", 0)).id;
            List<CommentChildItemBean> r = new ArrayList<>();
            for (Comment m : x.comments) {
                if (m.parent != parent) continue;
                User u = st.byRid(m.author);
                CommentChildItemBean b = new CommentChildItemBean();
                b.setComment_id(m.id);
                b.setReply_comment_id(m.id);
                b.setP_comment_id(m.answers);
                b.setUser_uuid(u.info.getUuid());
                b.setUser_nickname(u.info.getNickname());
                b.setUser_head_url(u.info.getHead_url());
                b.setCar_logo_url(u.info.getCar_logo());
                b.setTo_user_nickname(st.byRid(m.to).info.getNickname());
                b.setContent(m.content);
                b.setCreate_time(time(m.time));
                b.setLikes(m.likes.size());
                b.setIs_like(m.likes.contains(me.rid()) ? 1 : 0);
                r.add(b);
            }
            return r;
        });
        s.post("/circle/like_comment_dynamic", p -> {
            User me = st.user(p);
            Comment m = c.comment(c.post(st, me, p), p.num("comment_id", 0));
            if (!m.likes.remove(me.rid())) m.likes.add(me.rid());
            return null;
        });
        s.post("/circle/delete_comment_dynamic", p -> {
            User me = st.user(p);
            Post x = c.post(st, me, p);
            Comment m = c.comment(x, p.num("comment_id", 0));
            if (m.author != me.rid() && x.author != me.rid()) throw new BackendServer.Refused("600027", "只能删除自己的评论");
            x.comments.removeIf(a -> a == m || a.parent == m.id);
            return null;
        });
        s.post("/circle/published_dynamic", p -> {
            User me = st.user(p);
            Post x = new Post();
            x.content = p.str("content");
            x.resource = p.str("resource");
            if (x.content.isEmpty() && x.resource.isEmpty()) throw new BackendServer.Refused("600028", "当前没有内容，请先输入内容");
            x.topic = p.num("topic_id", 0);
            if (x.topic != 0 && c.topic(x.topic) == null) throw new BackendServer.Refused("600029", "话题不存在");
            x.id = st.nextId();
            x.author = me.rid();
            x.type = p.num("dynamic_type", 1);
            x.showType = p.num("show_type", 1);
            x.position = p.str("position");
            if (x.type == 3) {
                // The cover is the video's own URL (no frame grabber here).
                x.video = x.resource;
            } else if (x.type == 2) {
                BufferedImage first = image(st, x.resource.split(",")[0]);
                if (first != null) {
                    x.width = String.valueOf(first.getWidth());
                    x.height = String.valueOf(first.getHeight());
                }
            }
            c.posts.add(0, x);
            return null;
        });
        s.post("/circle/message_list", p -> {
            User me = st.user(p);
            List<CircelMessageItemBean> all = new ArrayList<>();
            for (Note n : c.notes) {
                if (n.to != me.rid()) continue;
                User from = st.byRid(n.from);
                Post x = c.find(n.post);
                CircelMessageItemBean b = new CircelMessageItemBean();
                b.setDynamic_id(n.post);
                b.setDynamic_content(x == null ? "" : x.content);
                b.setResource(x == null ? "" : x.resource);
                b.setVideo(x == null ? "" : x.video);
                b.setMessage(n.message);
                b.setSender_uuid(from.info.getUuid());
                b.setSender_nickname(from.info.getNickname());
                b.setSender_head_url(from.info.getHead_url());
                b.setCar_logo_url(from.info.getCar_logo());
                b.setIs_read(n.read ? 1 : 0);
                b.setCreate_time(time(n.time));
                all.add(0, b);
            }
            return page(all, p.num("page", 1), 10);
        });
        s.post("/circle/set_message_read", p -> {
            User me = st.user(p);
            for (Note n : c.notes) if (n.to == me.rid()) n.read = true;
            return null;
        });
        s.post("/circle/clear_message", p -> {
            User me = st.user(p);
            c.notes.removeIf(n -> n.to == me.rid());
            return null;
        });
        s.post("/circle/banner", p -> {
            // The three most liked public picture posts.
            List<Post> hot = new ArrayList<>();
            for (Post x : c.posts) if (x.type == 2 && x.showType == 1 && !x.likes.isEmpty()) hot.add(x);
            hot.sort((a, b) -> b.likes.size() - a.likes.size());
            DynamicBannerDataBean r = new DynamicBannerDataBean();
            r.setResource(new ArrayList<>());
            for (Post x : hot.subList(0, Math.min(3, hot.size()))) {
                DynamicBannerDataBean.ResourceBean b = new DynamicBannerDataBean.ResourceBean();
                b.setImg(x.resource.split(",")[0]);
                b.setUrl(s.url() + "/share/dynamic?d_id=" + x.id);
                r.getResource().add(b);
            }
            r.setCount(r.getResource().size());
            return r;
        });
        s.post("/circle/share", p -> {
            // The post drawn as one picture: a card holding its pictures (or its cover) in a grid.
            User me = st.user(p);
            Post x = c.post(st, me, p);
            BufferedImage card = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = card.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 600, 800);
            g.setColor(new Color(0xD12233));
            g.fillRect(0, 0, 600, 80);
            String[] pics = x.type == 2 ? x.resource.split(",") : new String[0];
            for (int i = 0; i < pics.length; i++) {
                BufferedImage pic = image(st, pics[i]);
                if (pic != null) g.drawImage(pic, 20 + i % 3 * 190, 100 + i / 3 * 190, 180, 180, null);
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(card, "png", out);
            String path = "/share/" + x.id + "-" + me.rid() + ".png";
            st.files.objects.put(path, out.toByteArray());
            ShareBigPictrueBean b = new ShareBigPictrueBean();
            b.setImg(s.url() + path);
            return b;
        });
        s.post("/topic/list", p -> {
            User me = st.user(p);
            GambitListBean r = new GambitListBean();
            r.setList(new ArrayList<>());
            for (Topic t : c.topics) r.getList().add(c.topicBean(t, me));
            return r;
        });
        s.post("/topic/get", p -> {
            Topic t = c.topic(p.num("id", 0));
            if (t == null) throw new BackendServer.Refused("600029", "话题不存在");
            GambitDetailBean b = as(c.topicBean(t, st.user(p)), GambitDetailBean.class);
            b.setIntro(t.intro);
            return b;
        });
        s.post("/topic/attention", p -> {
            User me = st.user(p);
            Topic t = c.topic(p.num("topic_id", 0));
            if (t == null) throw new BackendServer.Refused("600029", "话题不存在");
            if (!t.followers.remove(me.rid())) t.followers.add(me.rid());
            GambitFocusBean b = new GambitFocusBean();
            b.setIs_concern(t.followers.contains(me.rid()) ? 1 : 0);
            return b;
        });
    }

    private GambitListBean.ListBean topicBean(Topic t, User me) {
        GambitListBean.ListBean b = new GambitListBean.ListBean();
        b.setId(t.id);
        b.setName(t.name);
        b.setLogo("");
        b.setNum(t.followers.size());
        b.setIs_concern(t.followers.contains(me.rid()) ? 1 : 0);
        return b;
    }

    private List<DynamicListBean> list(Store st, User me, int page, int size, Predicate<Post> which) {
        return list(st, me, posts, page, size, which);
    }

    private List<DynamicListBean> list(Store st, User me, List<Post> order, int page, int size, Predicate<Post> which) {
        List<DynamicListBean> all = new ArrayList<>();
        for (Post x : order) if (visible(x, me) && which.test(x)) all.add(item(st, me, x));
        return page(all, page, size);
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    /** Own posts always; others' when public, not shielded or reported by me, their author not blocked by me. */
    boolean visible(Post x, User me) {
        return x.author == me.rid() || x.showType == 1 && !hidden.getOrDefault(me.rid(), new LinkedHashSet<>()).contains(x.id)
                && !me.blocked.contains(x.author);
    }

    public Post find(int id) {
        for (Post x : posts) if (x.id == id) return x;
        return null;
    }

    /** The post a request names by dynamic_id, refused when gone or another's private post. */
    private Post post(Store st, User me, Params p) {
        Post x = find(p.num("dynamic_id", 0));
        if (x == null || x.author != me.rid() && x.showType != 1) {
            throw new BackendServer.Refused("600024", "该内容已不可见");
        }
        return x;
    }

    private Comment comment(Post x, int id) {
        for (Comment m : x.comments) if (m.id == id) return m;
        throw new BackendServer.Refused("600026", "评论不存在");
    }

    private Topic topic(int id) {
        for (Topic t : topics) if (t.id == id) return t;
        return null;
    }

    private String topicName(Post x) {
        Topic t = topic(x.topic);
        return t == null ? "" : t.name;
    }

    private void note(int to, int from, int post, String message) {
        if (to == from) return;
        Note n = new Note();
        n.to = to;
        n.from = from;
        n.post = post;
        n.message = message;
        notes.add(n);
    }

    private DynamicListBean item(Store st, User me, Post x) {
        User a = st.byRid(x.author);
        DynamicListBean b = new DynamicListBean();
        b.setId(x.id);
        b.setUser_uuid(a.info.getUuid());
        b.setNickname(a.info.getNickname());
        b.setHead_url(a.info.getHead_url());
        b.setCar_logo_url(a.info.getCar_logo());
        b.setIdentity(a.info.getIdentity());
        b.setReputation(a.info.getReputation());
        b.setContent(x.content);
        b.setTopic_id(x.topic);
        b.setTopic_name(topicName(x));
        b.setType(x.type);
        b.setResource(x.resource);
        b.setVideo(x.video);
        b.setWidth(x.width);
        b.setHeight(x.height);
        b.setPosition(x.position);
        b.setComments(x.comments.size());
        b.setLikes(x.likes.size());
        b.setIs_like(x.likes.contains(me.rid()) ? 1 : 0);
        b.setCreate_time(time(x.time));
        return b;
    }

    private static Set<String> brands(User u) {
        Set<String> r = new LinkedHashSet<>();
        for (GarageListBean g : u.garage) r.add(g.getBrand());
        return r;
    }

    /** An uploaded picture, read back from the object store by its URL. */
    private static BufferedImage image(Store st, String url) throws Exception {
        byte[] bytes = st.files.objects.get(URI.create(url).getPath());
        return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
    }

    private static <T> T as(Object bean, Class<T> type) {
        return BackendServer.GSON.fromJson(BackendServer.GSON.toJsonTree(bean), type);
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }
}
