/*
 * Drives the app under Robolectric from sign-in through the posts tab and its screens, checking
 * each user action against the data held by the in-process server that Harness.server() exposes.
 * Helpers seed posts straight into the server's circles store under its lock, build PNG bytes and
 * gallery picks, and walk the UI: feed opens the tab and a page and waits for data, row and at
 * scroll a RecyclerView to a position and return its item view, and publish goes from the tab's
 * button to the picker's result. Waits go through Harness.waitUntil, and settle advances the main
 * looper by 100 ms so network answers and posted UI work can run. The tests then assert on what
 * the screens show and on what the store holds.
 */
package com.example.chemai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.data.entity.CircelItemBean.DynamicListBean;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.ui.gambit.gambitdetail.GambitDetailActivity;
import com.example.chemai.ui.gambit.gambitlist.GambitListActivity;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.ui.main.dynamic.adapter.DynamicAdapter;
import com.example.chemai.ui.main.dynamic.detail.DynamicDetailActivity;
import com.example.chemai.ui.main.dynamic.detail.DynamicInteractionActivity;
import com.example.chemai.ui.main.dynamic.publish.DynamicLocationActivity;
import com.example.chemai.ui.main.dynamic.publish.PublishActivity;
import com.example.chemai.ui.main.dynamic.publish.SelectLimitsActivity;
import com.example.chemai.ui.main.dynamic.publish.gambit.GambitSelectListActivity;
import com.example.chemai.ui.main.dynamic.search.SearchDynamicActivity;
import com.example.chemai.ui.main.dynamic.sharepic.SharePictureActivity;
import com.example.chemai.ui.main.mine.mydynamic.MyDynamicActivity;
import com.example.chemai.ui.main.mine.mydynamic.messagelist.MessageListActivity;
import com.example.chemai.utils.ActivityCollector;
import com.example.chemai.widget.EditTextWithGreyDelete;
import com.example.chemai.widget.dkplay.slideup.SlideUpActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import backend.Circles;
import backend.Store;
import xyz.doikki.videoplayer.player.VideoView;

/** Posts and topics, from the app's start through the posts tab. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {
    /**
     * Gives direct access to the server's posts, comments, topics, reports and notes, so tests can
     * seed and check state without going through HTTP.
     */
    private static Circles circles() {
        return Harness.server().store.circles;
    }

    /** A public text post (or, with a resource, a picture post) that a user published earlier. */
    static Circles.Post post(Store.User author, String content, String... pictures) {
        // Holding the store's monitor keeps nextId and the insertion at the head of the list
        // atomic with respect to any other code that locks the same store.
        synchronized (Harness.server().store) {
            Circles.Post p = new Circles.Post();
            p.id = Harness.server().store.nextId();
            p.author = author.rid();
            // Type 2 when at least one picture URL is given, otherwise 1: post(u, "x", url) gets 2
            // and post(u, "x") gets 1. The publishing tests expect 2 for pictures and 3 for a
            // video.
            p.type = pictures.length > 0 ? 2 : 1;
            // The visibility choice "only me" in the publish test yields showType 2, so 1 is the
            // value for everyone.
            p.showType = 1;
            p.content = content;
            // Pictures are joined by commas, so no pictures gives an empty resource string and two
            // give "a,b"; the publish test splits the same field on commas.
            p.resource = String.join(",", pictures);
            p.position = "";
            // Inserting at index 0 keeps the newest post first, which is why a loop of seeds shows
            // in reverse creation order and why published() reads posts.get(0).
            circles().posts.add(0, p);
            return p;
        }
    }

    /** Sends a request to the backend stand-in as another user's app would; returns the answer. */
    private static String http(String method, String path, String type, byte[] body) throws Exception {
        // Talks to the server directly, bypassing the app, so a test can act as a different user
        // or upload a file under a chosen path.
        HttpURLConnection c = (HttpURLConnection) new URL(Harness.server().url() + path).openConnection();
        c.setRequestMethod(method);
        // With a null body no output stream is opened and no Content-Type is set; the GET calls
        // pass null for both.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            // Closing the output stream completes the request body before the response is read
            // below.
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        // ISO-8859-1 maps each byte to exactly one char, so the string's length is the byte count
        // and getBytes with the same charset restores the exact bytes; the video size check and
        // the share card's decoding both depend on this. An error status makes getInputStream
        // throw, which the share-card wait treats as not ready.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
    }

    /**
     * Builds a solid single-color image and encodes it as PNG in memory; its width and height are
     * what the publish test expects back in the post, as in 8x6.
     */
    private static byte[] png(int width, int height, Color color) throws Exception {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A file picked in the gallery. */
    private static LocalMedia media(String name, byte[] bytes, String mime) throws Exception {
        // Writes the bytes into the app's cache directory so the pick points at a real file the
        // publish screen can read and upload; reusing a name overwrites the earlier file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setRealPath(f.getPath());
        m.setFileName(name);
        // The MIME type, together with the choose model the video test sets, tells the publish
        // screen whether the pick is a picture or a video.
        m.setMimeType(mime);
        return m;
    }

    /**
     * Runs the main looper's due tasks and moves its clock on by 100 ms, so posted and delayed
     * work such as layout after a scroll is done before a view is inspected.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Joins the texts Harness.texts collects from the window's view tree with newlines and looks
     * for a substring, so the text must sit within one view to be found.
     */
    private static boolean shows(Activity a, String text) {
        settle();
        return String.join("\n", Harness.texts(a.getWindow().getDecorView())).contains(text);
    }

    /** The posts tab, on the given feed page (0 nearby, 1 car friends, 2 friends), loaded. */
    private static RecyclerView feed(MainActivity main, int page) {
        // Selecting the found tab is what makes the posts fragment exist for the tag lookup below.
        Harness.click(main, R.id.main_tab_found);
        Fragment found = main.getSupportFragmentManager().findFragmentByTag("main_tab_3");
        // The array index is the page argument: 0 is the recommend (nearby) tab, 1 the club (car
        // friends) tab, 2 the friend tab.
        int[] tabs = {R.id.dynamic_nacigation_recommend_view, R.id.dynamic_nacigation_club_view, R.id.dynamic_nacigation_friend_view};
        Harness.click(found.getView().findViewById(tabs[page]));
        // Picks the child fragment at the same index, so the child fragment manager must list the
        // three pages in tab order.
        RecyclerView rc = found.getChildFragmentManager().getFragments().get(page).getView().findViewById(R.id.nearby_rc);
        // Loaded means any data row or any footer, so a page with a single post or only a footer
        // also ends the wait.
        Harness.waitUntil("the feed", () -> adapter(rc).getData().size() + adapter(rc).getFooterLayoutCount() > 0);
        return rc;
    }

    private static DynamicAdapter adapter(RecyclerView rc) {
        return (DynamicAdapter) rc.getAdapter();
    }

    /**
     * Post contents in adapter data order; headers are not counted, so an index here is offset
     * from the RecyclerView position by the header count.
     */
    private static List<String> contents(RecyclerView rc) {
        List<String> out = new ArrayList<>();
        for (DynamicListBean b : adapter(rc).getData()) out.add(b.getContent());
        return out;
    }

    /** The row of the post with this content, scrolled into view. */
    private static View row(RecyclerView rc, String content) {
        // Adds the header count to turn a data index into an adapter position: with one header,
        // the third post (index 2) is at position 3.
        return at(rc, contents(rc).indexOf(content) + adapter(rc).getHeaderLayoutCount());
    }

    private static View at(RecyclerView rc, int position) {
        // Scrolling and then settling lets the layout bind a holder for the position; rows off
        // screen have no holder, so findViewHolderForAdapterPosition would return null.
        rc.scrollToPosition(position);
        settle();
        RecyclerView.ViewHolder h = rc.findViewHolderForAdapterPosition(position);
        // The failure message carries the height, child count, item count and attachment and
        // layout state to show why no row was bound.
        assertNotNull("no row " + position + ": " + rc.getHeight() + " " + rc.getChildCount() + " " + rc.getAdapter().getItemCount() + " " + rc.isAttachedToWindow() + rc.isLaidOut(), h);
        return h.itemView;
    }

    /**
     * Depth-first search returning the first view, root first and then children in order, that is
     * an instance of the type, or null when none is.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        // The loop condition checks for ViewGroup, so for a leaf view the loop ends without
        // running.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }

    private static View dialog() {
        // Reads the most recently shown dialog, so each call must follow the click that opened the
        // wanted dialog and come before any later one appears.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** From the posts tab's button to a published post, with the media picked in the gallery. */
    private static PublishActivity publish(MainActivity main, String text, LocalMedia... picked) {
        // Uses the posts fragment found by tag, so feed must have opened the posts tab before this
        // is called, as both publishing tests do.
        Harness.click(main.getSupportFragmentManager().findFragmentByTag("main_tab_3").getView().findViewById(R.id.found_ticket_layout));
        PublishActivity pub = Harness.follow(PublishActivity.class);
        ((EditText) pub.findViewById(R.id.publish_edit)).setText(text);
        // With nothing picked yet, position 0 of the picture grid is the add tile; tapping its
        // image opens the choice dialog.
        Harness.click(at(pub.findViewById(R.id.publish_rc), 0).findViewById(R.id.fiv));
        Harness.clickText(dialog(), "从相册选择");
        // Hands the prepared files to the picker library's static result listener, as a finished
        // gallery choice would, instead of driving the gallery screen.
        PictureSelectionConfig.listener.onResult(new ArrayList<>(Arrays.asList(picked)));
        // Returns the screen without submitting, so callers can still choose a topic, place or
        // visibility before tapping 完成.
        return pub;
    }

    private static Circles.Post published(String content) {
        // Relies on a newly published post landing at the head of the store's list; the wait ends
        // when the head post has this content.
        Harness.waitUntil("the post " + content, () -> circles().posts.size() > 0 && content.equals(circles().posts.get(0).content));
        return circles().posts.get(0);
    }

    @Test
    public void feedsListLoadMoreLikeShieldReportDeleteAndShare() {
        // Three accounts: me, who signs in, a friend recorded in my friends map, and a stranger
        // whose posts fill the nearby feed.
        Store.User me = Harness.signedUp(), friend = Harness.signedUp(), other = Harness.signedUp();
        me.friends.put(friend.rid(), new Store.Friend());
        // Me and other each get a car of the same brand; with this setup other's posts appear on
        // the car-friends page checked at the end.
        for (Store.User u : new Store.User[]{me, other}) {
            GarageListBean car = new GarageListBean();
            car.setBrand("特斯拉");
            u.garage.add(car);
        }
        // The oldest post, with a picture on the server and a like from the friend; ten more of
        // other's posts and then two more are seeded after it.
        post(other, "路上1", Harness.server().url() + "/chemai/13/road.png").likes.add(friend.rid());
        // After seeding there are 13 posts, newest first: 我的动态, 好友的动态, 路上11 down to 路上2, then 路上1.
        for (int i = 2; i <= 11; i++) post(other, "路上" + i);
        Circles.Post friends = post(friend, "好友的动态");
        Circles.Post mine = post(me, "我的动态");
        MainActivity main = Harness.signIn(me);

        RecyclerView rc = feed(main, 0);
        // The first page has ten rows: 我的动态, 好友的动态 and 路上11 down to 路上4.
        assertEquals(10, adapter(rc).getData().size());
        // Scrolling to the last adapter position triggers loading the next page, which brings 路上3,
        // 路上2 and 路上1.
        at(rc, adapter(rc).getItemCount() - 1);
        Harness.waitUntil("the next page", () -> contents(rc).contains("路上1"));
        // Position 0 is the header row, not a post, and its banner must have been laid out with a
        // nonzero height.
        assertTrue("the banner", at(rc, 0).findViewById(R.id.dynamic_banner_viewpager).getHeight() > 0);

        // The like on the friend's post must show as count 1 in the row and add my id to that
        // post's likes in the store.
        Harness.click(row(rc, "好友的动态").findViewById(R.id.cricel_item_like_layout));
        Harness.waitUntil("the like", () -> "1".equals(((TextView) row(rc, "好友的动态").findViewById(R.id.cricel_item_like_text)).getText().toString()));
        assertTrue(friends.likes.contains(me.rid()));

        // Shielding from the row menu drops 路上11 from the list.
        Harness.click(row(rc, "路上11").findViewById(R.id.cricel_item_img_menu));
        Harness.clickText(dialog(), "屏蔽");
        Harness.waitUntil("the shield", () -> !contents(rc).contains("路上11"));
        Harness.click(row(rc, "路上10").findViewById(R.id.cricel_item_img_menu));
        // Reporting with a reason drops the row too; the newest stored report keeps my id at
        // element 1 and the reason code 2 at element 2.
        Harness.clickText(dialog(), "举报");
        Harness.clickText(dialog(), "违法违禁");
        Harness.waitUntil("the report", () -> !contents(rc).contains("路上10"));
        int[] report = circles().reports.get(circles().reports.size() - 1);
        assertEquals(me.rid() + ",2", report[1] + "," + report[2]);

        // Long-pressing my own post offers the delete option, and deleting it removes it from the
        // store, so find returns null.
        row(rc, "我的动态").performLongClick();
        Harness.clickText(dialog(), "删除");
        Harness.waitUntil("the delete", () -> !contents(rc).contains("我的动态"));
        assertNull(circles().find(mine.id));

        // The share button opens a dialog that includes the option for a picture card.
        Harness.click(row(rc, "路上9").findViewById(R.id.cricel_item_share_layout));
        assertTrue(Harness.texts(dialog()).contains("生成大图"));

        // The car-friends page starts with 路上9 and 路上8, as 路上11 and 路上10 were shielded and
        // reported from the nearby page.
        assertEquals(Arrays.asList("路上9", "路上8"), contents(feed(main, 1)).subList(0, 2));
        // The friends page holds only the friend's post; my own post was deleted earlier.
        assertEquals(Arrays.asList("好友的动态"), contents(feed(main, 2)));
    }

    @Test
    public void detailCommentsRepliesLikesEmojiAndWhoLiked() {
        Store.User me = Harness.signedUp(), other = Harness.signedUp();
        Circles.Post p = post(other, "去露营");
        MainActivity main = Harness.signIn(me);
        // Counts notes before commenting so exactly one new note can be expected for the comment.
        int notes = circles().notes.size();
        Harness.click(row(feed(main, 0), "去露营"));
        DynamicDetailActivity d = Harness.follow(DynamicDetailActivity.class);
        Harness.waitUntil("the post", () -> shows(d, "去露营"));

        EditText edit = d.findViewById(R.id.cricel_detail_message_edit);
        edit.setText("好地方");
        // The cursor goes after the three typed characters, so the emoji is inserted at the end;
        // the stored comment is the text followed by that emoji character.
        edit.setSelection(3);
        Harness.click(d, R.id.cricel_detail_face_btn);
        ViewGroup panel = d.findViewById(R.id.cricel_detail_more_groups);
        Harness.waitUntil("the emoji panel", () -> panel.getChildCount() > 0);
        // The panel's first child is a container whose first child is the emoji grid; its first
        // cell supplies the emoji.
        Harness.click(at((RecyclerView) ((ViewGroup) panel.getChildAt(0)).getChildAt(0), 0));
        Harness.click(d, R.id.cricel_detail_send_btn);
        RecyclerView comments = d.findViewById(R.id.cricel_detail_comment_rc);
        Harness.waitUntil("the comment", () -> comments.getAdapter().getItemCount() == 1);
        // The post had no comments, so the new comment is at index 0 of its list.
        Circles.Comment c = p.comments.get(0);
        assertEquals("好地方\uD83D\uDE00", c.content);
        assertEquals(notes + 1, circles().notes.size());

        Harness.click(at(comments, 0).findViewById(R.id.item_comment_like_layout));
        Harness.waitUntil("the comment's like", () -> c.likes.contains(me.rid()));
        // Tapping the comment opens the reply sheet; the reply is stored after the comment and
        // carries its id as parent.
        Harness.click(at(comments, 0));
        Harness.waitUntil("the replies", () -> d.findViewById(R.id.cricel_detail_dialog_back_view).isShown());
        ((EditText) d.findViewById(R.id.dailog_comment_message_edit)).setText("同去");
        Harness.click(d, R.id.dailog_comment_send_btn);
        RecyclerView replies = d.findViewById(R.id.dailog_comment_rc);
        Harness.waitUntil("the reply", () -> replies.getAdapter().getItemCount() == 1);
        Circles.Comment r = p.comments.get(1);
        assertEquals(c.id, r.parent);
        Harness.click(at(replies, 0).findViewById(R.id.item_comment_like_layout));
        Harness.waitUntil("the reply's like", () -> r.likes.contains(me.rid()));
        // The sheet is closed before long-pressing, so the press reaches the top-level comment
        // list.
        Harness.click(d, R.id.dailog_comment_close_layout);
        at(comments, 0).performLongClick();
        Harness.clickText(dialog(), "删除");
        Harness.waitUntil("the delete", () -> comments.getAdapter().getItemCount() == 0);
        // Deleting the parent comment leaves the post with no comments at all, its reply included.
        assertTrue(p.comments.isEmpty());

        Harness.click(d, R.id.cricel_item_like_layout);
        TextView likes = d.findViewById(R.id.cricel_item_like_text);
        Harness.waitUntil("the post's like", () -> "1".equals(likes.getText().toString()));
        // Tapping the like count opens the list of users who liked the post, which must show my
        // nickname.
        Harness.click(likes);
        DynamicInteractionActivity who = Harness.follow(DynamicInteractionActivity.class);
        Harness.waitUntil("who liked", () -> shows(who, me.info.getNickname()));
    }

    @Test
    public void publishPicturesWithTopicPlaceAndVisibility() throws Exception {
        MainActivity main = Harness.signIn();
        RecyclerView rc = feed(main, 0);
        PublishActivity pub = publish(main, "第一次发动态", media("a.png", png(8, 6, Color.RED), "image/png"),
                media("b.png", png(8, 6, Color.BLUE), "image/png"));

        Harness.click(pub, R.id.publish_gambit_layout);
        GambitSelectListActivity topics = Harness.follow(GambitSelectListActivity.class);
        RecyclerView list = topics.findViewById(R.id.gambit_select_rc);
        // The topic list offers three topics; choosing the first gives the post topic 1 below.
        Harness.waitUntil("the topics", () -> list.getAdapter().getItemCount() == 3);
        Harness.click(at(list, 0));
        Harness.returnResult(pub, topics);

        Context app = RuntimeEnvironment.getApplication();
        // Grants fine location and pushes a fixed GPS fix, so the place screen has a location to
        // list nearby places for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9032);
        here.setLongitude(116.3977);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Harness.click(pub, R.id.publish_location_cl);
        DynamicLocationActivity places = Harness.follow(DynamicLocationActivity.class);
        RecyclerView near = places.findViewById(R.id.dynamic_location_rc);
        Harness.waitUntil("the places", () -> near.getAdapter().getItemCount() > 0);
        Harness.click(at(near, 0));
        Harness.returnResult(pub, places);

        Harness.click(pub, R.id.publish_limits_cl);
        SelectLimitsActivity limits = Harness.follow(SelectLimitsActivity.class);
        // The "self" choice is shown as 自己可见 and is stored as showType 2.
        Harness.click(limits, R.id.selelct_limits_self);
        Harness.clickText(limits.getWindow().getDecorView(), "完成");
        Harness.returnResult(pub, limits);
        assertTrue(shows(pub, "自己可见"));

        Harness.clickText(pub.getWindow().getDecorView(), "完成");
        Circles.Post p = published("第一次发动态");
        // Expected: type 2 for a picture post, topic 1 from the first row, showType 2 for the
        // self-only choice, and 8x6 from the picked images' size.
        assertEquals("2 1 2 8x6", p.type + " " + p.topic + " " + p.showType + " " + p.width + "x" + p.height);
        // The stored position must equal the place text the publish screen shows.
        assertEquals(((TextView) pub.findViewById(R.id.publish_location_text)).getText().toString(), p.position);
        Set<Integer> colors = new HashSet<>();
        // Downloads each uploaded picture and reads its top-left pixel; a set ignores upload order
        // but needs both colors present.
        for (String url : p.resource.split(",")) colors.add(ImageIO.read(new URL(url).openStream()).getRGB(0, 0));
        assertEquals(new HashSet<>(Arrays.asList(Color.RED.getRGB(), Color.BLUE.getRGB())), colors);
        // The feed opened before publishing must pick up the new post.
        Harness.waitUntil("the post in the feed", () -> contents(rc).contains("第一次发动态"));
    }

    @Test
    public void topicsListFollowAndATopicsNewAndHotPosts() {
        Store.User me = Harness.signedUp(), other = Harness.signedUp();
        // Both posts are in topic 2; 热帖 has one like while 新帖 is newer, so the new and hot orders
        // differ.
        Circles.Post hot = post(other, "热帖");
        hot.topic = 2;
        hot.likes.add(other.rid());
        post(other, "新帖").topic = 2;
        MainActivity main = Harness.signIn(me);
        // The header row at position 0 holds the link to the topic square.
        Harness.click(at(feed(main, 0), 0).findViewById(R.id.item_gambit_square_text));
        GambitListActivity square = Harness.follow(GambitListActivity.class);
        RecyclerView list = square.findViewById(R.id.gambit_list_rc);
        Harness.waitUntil("the topics", () -> list.getAdapter().getItemCount() == 3);
        // Tapping the count text of the second topic follows it; that topic is index 1 in the
        // store's topic list.
        Harness.click(at(list, 1).findViewById(R.id.item_gambit_item_num_text));
        Harness.waitUntil("the follow", () -> shows(square, "已关注"));
        assertTrue(circles().topics.get(1).followers.contains(me.rid()));

        Harness.click(at(list, 1));
        GambitDetailActivity topic = Harness.follow(GambitDetailActivity.class);
        Harness.waitUntil("the topic", () -> shows(topic, "晒出你的爱车改装") && shows(topic, "已关注"));
        List<Fragment> tabs = topic.getSupportFragmentManager().getFragments();
        RecyclerView fresh = tabs.get(0).getView().findViewById(R.id.nearby_rc);
        // The first tab orders by time, newest first, so 新帖 comes before 热帖.
        Harness.waitUntil("the new posts", () -> contents(fresh).equals(Arrays.asList("新帖", "热帖")));
        Harness.click(topic, R.id.rl_navigation_hot);
        RecyclerView hottest = tabs.get(1).getView().findViewById(R.id.nearby_rc);
        // The hot tab puts the post with a like first, so 热帖 leads.
        Harness.waitUntil("the hot posts", () -> contents(hottest).equals(Arrays.asList("热帖", "新帖")));
    }

    @Test
    public void searchPostsKeepsAndClearsTheHistory() {
        Store.User me = Harness.signedUp(), other = Harness.signedUp();
        // Two posts contain 钓鱼 and one does not; mine is the newest, so it is first in the
        // results.
        post(other, "周末钓鱼去");
        post(other, "洗车");
        Circles.Post mine = post(me, "钓鱼装备清单");
        MainActivity main = Harness.signIn(me);
        // The first child of the header row is the search entry that opens the search screen.
        Harness.click(((ViewGroup) at(feed(main, 0), 0)).getChildAt(0));
        SearchDynamicActivity search = Harness.follow(SearchDynamicActivity.class);
        EditText key = ((EditTextWithGreyDelete) search.findViewById(R.id.search_dynamic_edit)).getEditTextView();
        key.setText("钓鱼");
        // Results appear after clicking the button with this id while the box holds the keyword.
        Harness.click(search, R.id.search_dynamic_cancel_btn);
        RecyclerView found = search.findViewById(R.id.search_dynamic_rc);
        Harness.waitUntil("the results", () -> contents(found).equals(Arrays.asList("钓鱼装备清单", "周末钓鱼去")));
        row(found, "钓鱼装备清单").performLongClick();
        Harness.clickText(dialog(), "删除");
        Harness.waitUntil("the delete", () -> contents(found).equals(Arrays.asList("周末钓鱼去")));
        assertNull(circles().find(mine.id));

        // Emptying the box shows the history, which kept the keyword; the clear button removes it
        // from the view.
        key.setText("");
        View history = search.findViewById(R.id.search_dynamic_record_view);
        assertTrue(history.isShown() && Harness.find(history, "钓鱼") != null);
        Harness.click(search, R.id.search_dynamic_clear_btn);
        assertNull(Harness.find(history, "钓鱼"));
    }

    @Test
    public void aPublishedVideoPlaysInTheSlideUpPlayer() throws Exception {
        MainActivity main = Harness.signIn();
        RecyclerView rc = feed(main, 0);
        // A 3000-byte file of zeros; the server must hand back the same length after upload.
        LocalMedia video = media("v.mp4", new byte[3000], "video/mp4");
        // The choose model marks the pick as a video.
        video.setChooseModel(PictureMimeType.ofVideo());
        PublishActivity pub = publish(main, "车队出发", video);
        // In the screen rebuilt (as on a rotation), a deleted video gives its cell back to the add tile.
        pub.recreate();
        settle();
        // The old instance was replaced by recreate, so the current one is read from
        // ActivityCollector.
        pub = (PublishActivity) ActivityCollector.getActivity(PublishActivity.class);
        RecyclerView grid = pub.findViewById(R.id.publish_rc);
        // Deleting the only video leaves the grid with one child, the add tile.
        Harness.click(at(grid, 0).findViewById(R.id.iv_del));
        Harness.waitUntil("the add tile", () -> grid.getChildCount() == 1 && grid.getChildAt(0).findViewById(R.id.fiv).isShown());
        // A person takes longer than the picker's guard against a double tap (800 ms of real time).
        Thread.sleep(800);
        Harness.click(grid.getChildAt(0).findViewById(R.id.fiv));
        Harness.clickText(dialog(), "从相册选择");
        // Picks the same video again in the rebuilt screen.
        PictureSelectionConfig.listener.onResult(new ArrayList<>(Arrays.asList(video)));
        Harness.clickText(pub.getWindow().getDecorView(), "完成");
        Circles.Post p = published("车队出发");
        // A video post has type 3, and its file downloads as 3000 chars, that is 3000 bytes given
        // the byte-per-char decoding.
        assertEquals(3, p.type);
        assertEquals(3000, http("GET", new URL(p.video).getPath(), null, null).length());
        // The device's player: it plays the URL or the cached copy it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Harness.waitUntil("the video in the feed", () -> contents(rc).contains("车队出发"));
        // Tapping the row's player area opens the slide-up player; each poll settles the looper
        // and looks up the VideoView in that screen.
        Harness.click(row(rc, "车队出发").findViewById(R.id.player_container));
        SlideUpActivity player = Harness.follow(SlideUpActivity.class);
        Harness.waitUntil("the video playing", () -> {
            settle();
            View v = find(player.getWindow().getDecorView(), VideoView.class);
            return v != null && ((VideoView) v).isPlaying();
        });
    }

    @Test
    public void sharePostAsAPicture() throws Exception {
        Store.User me = Harness.signedUp(), other = Harness.signedUp();
        // Uploads a green 10x10 PNG under a path the seeded post then references as its picture.
        http("PUT", "/chemai/13/car.png", "image/png", png(10, 10, Color.GREEN));
        Circles.Post p = post(other, "晒车", Harness.server().url() + "/chemai/13/car.png");
        MainActivity main = Harness.signIn(me);
        Harness.click(row(feed(main, 0), "晒车").findViewById(R.id.cricel_item_share_layout));
        Harness.clickText(dialog(), "生成大图");
        SharePictureActivity share = Harness.follow(SharePictureActivity.class);
        // The card's path is built from the post id and my id.
        String card = "/share/" + p.id + "-" + me.rid() + ".png";
        // Until the card exists, a failed or empty GET counts as not ready, so the wait keeps
        // polling instead of failing.
        Harness.waitUntil("the picture", () -> {
            try {
                return http("GET", card, null, null).length() > 0;
            } catch (Exception e) {
                return false;
            }
        });
        // Turns the answer back into bytes with the same charset and decodes the card image.
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(http("GET", card, null, null).getBytes(StandardCharsets.ISO_8859_1)));
        // The card must show the post's green picture at pixel (100, 180).
        assertEquals(Color.GREEN.getRGB(), img.getRGB(100, 180));
        assertTrue(share.findViewById(R.id.share_picture_img).isShown());
    }

    @Test
    public void postMessagesListedReadAndClearedAndMyPosts() throws Exception {
        Store.User me = Harness.signedUp(), other = Harness.signedUp();
        Circles.Post mine = post(me, "新车到手");
        // JSON prefix with the other user's uuid and my post's id; the like and the comment sent
        // with it each create a note for me.
        String as = "{\"user_uuid\":\"" + other.info.getUuid() + "\",\"dynamic_id\":" + mine.id;
        http("POST", "/circle/like_dynamic", "application/json", (as + "}").getBytes(StandardCharsets.UTF_8));
        http("POST", "/circle/comment_dynamic", "application/json", (as + ",\"comment_content\":\"恭喜\"}").getBytes(StandardCharsets.UTF_8));
        MainActivity main = Harness.signIn(me);
        RecyclerView rc = feed(main, 0);
        TextView badge = main.findViewById(R.id.main_tab_found).findViewById(R.id.main_tab_badge);
        // Two unread notes give badge count 2, and the feed shows the matching message line.
        Harness.waitUntil("the badge", () -> "2".equals(badge.getText().toString()));
        Harness.waitUntil("the unread messages", () -> shows(main, "2条新消息"));
        Harness.clickText(rc, "2条新消息");
        MessageListActivity messages = Harness.follow(MessageListActivity.class);
        Harness.waitUntil("the messages", () -> shows(messages, "恭喜") && shows(messages, "赞了你的动态"));
        // Opening the message list marks all my notes as read.
        Harness.waitUntil("read", () -> circles().notes.stream().noneMatch(n -> n.to == me.rid() && !n.read));
        // Clearing needs the screen's button and then the confirmation in the dialog; after it no
        // notes addressed to me remain.
        Harness.clickText(messages.getWindow().getDecorView(), "清空");
        Harness.clickText(dialog(), "清空");
        Harness.waitUntil("cleared", () -> !shows(messages, "恭喜"));
        assertTrue(circles().notes.stream().noneMatch(n -> n.to == me.rid()));

        // The mine tab must be shown before its my-posts entry can be clicked.
        Harness.click(main, R.id.main_tab_mine);
        Harness.click(main, R.id.mine_tab_dynamic);
        MyDynamicActivity my = Harness.follow(MyDynamicActivity.class);
        Harness.waitUntil("my posts", () -> shows(my, "新车到手"));
    }
}
