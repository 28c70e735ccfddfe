/*
 * Robolectric tests that drive the app's contacts and friend screens through its real UI. The
 * server's Store and the IMCloud are filled directly with users, friendships, groups and messages
 * before Harness.signIn. Each screen that opens is picked up with Harness.follow. Because the
 * app's results arrive asynchronously, checks wait with Harness.waitUntil before asserting on the
 * screen, on the Store or on the local friend database. The static helpers seed state (user,
 * befriend, group, post) and navigate (contacts, menu, type, chat), and GroupsTest imports them.
 * DeviceContacts serves the static rows a test fills before registering it under
 * ContactsContract.AUTHORITY.
 */
package com.example.chemai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.Store;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.ui.im.chat_rong_ui.ConversationActivity;
import com.example.chemai.ui.im.friend.addfriend.AddFriendActivity;
import com.example.chemai.ui.im.friend.addfriend.AddFriendSendRequestActivity;
import com.example.chemai.ui.im.friend.newfriend.NewFriendActivity;
import com.example.chemai.ui.im.friend.search.FriendSeachActivity;
import com.example.chemai.ui.im.frienddetail.DataSettingActivity;
import com.example.chemai.ui.im.frienddetail.DataSettingRemarkActivity;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.im.mobilecontact.MobileContactActivity;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.ui.main.addressbook.search.SearAllActivity;
import com.example.chemai.widget.EditTextWithGreyDelete;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.rong.imlib.IMCloud;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Contacts and friends, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /** A user who signed up before, under the given nickname. */
    static Store.User user(String nickname) {
        // The nickname is set on the returned user's info object itself, so later reads through
        // info.getNickname() see it.
        Store.User u = Harness.signedUp();
        u.info.setNickname(nickname);
        return u;
    }

    /** Makes the users friends on the server, as an accepted request would. */
    static void befriend(Store.User a, Store.User... others) {
        // Both directions are written, each keyed by the other user's rid, so either side's list
        // shows the other. Map.put replaces an existing entry, so befriending a pair twice swaps
        // in a fresh Store.Friend and drops its remark or phone.
        for (Store.User b : others) {
            a.friends.put(b.rid(), new Store.Friend());
            b.friends.put(a.rid(), new Store.Friend());
        }
    }

    /**
     * The decor view spans the whole window, so searches from it also reach views outside the
     * content view, such as the title bar's right_action.
     */
    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static void waitShows(Activity a, String text) {
        // The label names both the text and the screen, e.g. "我是李四 on NewFriendActivity", so a
        // timed-out wait says what it was waiting for.
        Harness.waitUntil(text + " on " + a.getClass().getSimpleName(), () -> Harness.find(root(a), text) != null);
    }

    /** Follows the conversation screen that RongIM.startConversation opens by its rong:// intent. */
    static ConversationActivity chat() {
        return Harness.follow(ConversationActivity.class);
    }

    static Fragment contacts(MainActivity main) {
        // The tab is clicked on every call, so a waitUntil whose condition calls contacts()
        // selects the tab again on each poll.
        Harness.click(main, R.id.main_tab_contact);
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_1");
    }

    /** Posts to the backend stand-in as another user's device does, and checks it was done. */
    static void post(String path, String... kv) {
        JsonObject body = new JsonObject();
        // The arguments are taken as key, value pairs, so ("a", "1", "b", "2") gives
        // {"a":"1","b":"2"} and every value is a JSON string. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < kv.length; i += 2) body.addProperty(kv[i], kv[i + 1]);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Harness.server().url() + path).openConnection();
            // Enabling output and writing the body makes HttpURLConnection send a POST rather than
            // a GET.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // The body is encoded as UTF-8 because the values include Chinese text such as the
            // request greeting.
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            // A 4xx or 5xx status makes getInputStream throw an IOException, which the catch turns
            // into a failure. A 200 response still fails unless its code field reads "0", and the
            // whole envelope becomes the assertion message.
            JsonObject env = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(env.toString(), "0", env.get("code").getAsString());
        } catch (IOException e) {
            // The checked IOException is rethrown as an AssertionError so that the test fails
            // without every caller declaring throws.
            throw new AssertionError(e);
        }
    }

    /** A group on the server, owned by the first user. */
    static Store.Group group(String name, Store.User owner, Store.User... members) {
        Store st = Harness.server().store;
        Store.Group g = new Store.Group();
        // Each group gets a fresh id from the store, and its uuid is that id prefixed with "g", so
        // id 7 gives "g7".
        g.id = st.nextId();
        g.uuid = "g" + g.id;
        g.name = name;
        g.owner = owner.rid();
        // Members are a map from rid to an empty string, so listing the owner again among the
        // members adds nothing.
        g.members.put(owner.rid(), "");
        for (Store.User m : members) g.members.put(m.rid(), "");
        // Every member, the owner included, joins the IM group under the numeric id as a string,
        // not the uuid. The tests compare the chat intents' targetId with String.valueOf(g.id) for
        // this reason.
        for (int rid : g.members.keySet()) IMCloud.joinGroup(String.valueOf(g.id), String.valueOf(rid));
        st.groups.add(g);
        return g;
    }

    /** Picks a row of the chats tab's "+" menu. */
    static void menu(MainActivity main, String row) {
        Harness.click(main.findViewById(R.id.right_action));
        // The "+" menu is read as the application's latest PopupWindow, so the click must have
        // opened it before this lookup; the row is then chosen by its visible text.
        Harness.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), row);
    }

    /**
     * Setting the text fires the widget's TextWatchers but no IME action, so the search tests
     * click a button afterwards to run the search.
     */
    static void type(Activity a, int id, String text) {
        ((EditTextWithGreyDelete) a.findViewById(id)).getEditTextView().setText(text);
    }

    @Test
    public void friendsShowInIndexOrderAndStayInTheLocalDb() {
        Store.User me = Harness.signedUp();
        befriend(me, user("王五"), user("Alice"));
        MainActivity main = Harness.signIn(me);
        View tab = contacts(main).getView();
        Harness.waitUntil("friends", () -> Harness.find(tab, "王五") != null);
        // retainAll keeps the listed texts in their on-screen order and drops every other text.
        // The check therefore covers only relative order: the search, new-friends and group rows
        // come first, then "Alice" before "王五", which sorts under W.
        List<String> rows = new ArrayList<>(Harness.texts(tab));
        rows.retainAll(List.of("搜索", "新的车友", "群聊", "Alice", "王五"));
        assertEquals(List.of("搜索", "新的车友", "群聊", "Alice", "王五"), rows);
        List<String> stored = new ArrayList<>();
        // The friend DAO reads the app's local database, so the nicknames have to have been stored
        // there and not only shown. containsAll ignores order and any other rows.
        for (FriendListItemDBBean f : BaseApplication.getInstance().getFriendDaoUtil().queryAll()) stored.add(f.getNickName());
        assertTrue(stored.containsAll(List.of("王五", "Alice")));
    }

    @Test
    public void aFriendRequestIsAccepted() {
        Store.User me = Harness.signedUp(), li = user("李四");
        post("/relation/add_friend_apply", "user_uuid", li.info.getUuid(), "friend_uuid", me.info.getUuid(), "content", "我是李四");
        MainActivity main = Harness.signIn(me);
        Harness.clickText(contacts(main).getView(), "新的车友");
        NewFriendActivity requests = Harness.follow(NewFriendActivity.class);
        waitShows(requests, "我是李四");
        Harness.clickText(root(requests), "通过");
        // The row's button text turns into "已通过" once the acceptance is done. The friendship on
        // both sides is then checked in the Store.
        waitShows(requests, "已通过");
        assertTrue(me.friends.containsKey(li.rid()) && li.friends.containsKey(me.rid()));
        Harness.waitUntil("the new friend in the contacts", () -> Harness.find(contacts(main).getView(), "李四") != null);
    }

    @Test
    public void aUserFoundByPhoneIsAskedWithAGreeting() {
        Store.User me = Harness.signedUp(), zhou = user("周一");
        MainActivity main = Harness.signIn(me);
        menu(main, "添加朋友");
        AddFriendActivity add = Harness.follow(AddFriendActivity.class);
        Harness.click(add, R.id.add_friend_search_layout);
        FriendSeachActivity search = Harness.follow(FriendSeachActivity.class);
        // The search is by 周一's phone number, not by nickname.
        type(search, R.id.search_friend_edit, zhou.info.getPhone());
        Harness.click(search, R.id.search_friend_search_layout);
        FriendDetailActivity page = Harness.follow(FriendDetailActivity.class);
        waitShows(page, "周一");
        Harness.clickText(root(page), "添加到通讯录");
        AddFriendSendRequestActivity ask = Harness.follow(AddFriendSendRequestActivity.class);
        ((EditText) ask.findViewById(R.id.add_friend_request_edit)).setText("一起自驾");
        Harness.clickText(root(ask), "完成");
        // Only the request screen closing marks the request as sent, so the wait relies on the
        // screen finishing.
        Harness.waitUntil("the request", () -> ask.isFinishing());
        // The newest apply in the store is taken, which is the one this test just made as long as
        // nothing else has added an apply since.
        Store.Apply a = Harness.server().store.applies.get(Harness.server().store.applies.size() - 1);
        assertEquals(List.of(me.rid(), zhou.rid(), "一起自驾"), List.of(a.from, a.to, a.content));
    }

    @Test
    public void aFriendsPageSendsRenamesBlocksAndDeletes() {
        Store.User me = Harness.signedUp(), zhao = user("赵六");
        befriend(me, zhao);
        // 赵六 gets one post with an image served by the test server, and the friend page lists it
        // as a single thumbnail.
        PostsTest.post(zhao, "洗完车", Harness.server().url() + "/chemai/16/car.png");
        MainActivity main = Harness.signIn(me);
        Harness.clickText(contacts(main).getView(), "赵六");
        FriendDetailActivity page = Harness.follow(FriendDetailActivity.class);
        RecyclerView posts = page.findViewById(R.id.firend_detail_dynamic_rl);
        Harness.waitUntil("the post thumbnail", () -> posts.getAdapter().getItemCount() == 1);
        Harness.clickText(root(page), "发消息");
        // "发消息" opens a private conversation whose targetId query parameter is 赵六's rid.
        assertEquals(zhao.info.getRid(), chat().getIntent().getData().getQueryParameter("targetId"));

        Harness.click(page, R.id.friend_detail_remark_cl);
        DataSettingRemarkActivity remark = Harness.follow(DataSettingRemarkActivity.class);
        ((EditText) remark.findViewById(R.id.friend_data_setting_edit)).setText("老赵");
        RecyclerView phones = remark.findViewById(R.id.friend_data_setting_phone_rc);
        for (String phone : new String[]{"13900000001", "13900000002"}) {
            // The last row of the phone list holds the add button, so its position is count - 1.
            // The new editable row is then looked for at that same position.
            int add = phones.getAdapter().getItemCount() - 1;
            Harness.click(phones.findViewHolderForAdapterPosition(add).itemView.findViewById(R.id.item_phone_btn));
            // The row is laid out after the click, not during it, so the view holder is waited for
            // before it is filled. Each iteration captures its own add value.
            Harness.waitUntil("a new phone row", () -> phones.findViewHolderForAdapterPosition(add) != null);
            ((EditText) phones.findViewHolderForAdapterPosition(add).itemView.findViewById(R.id.item_phone_edit)).setText(phone);
        }
        // Position 0 holds the first number typed. The save is expected to keep only 13900000002,
        // so this button takes that row out.
        Harness.click(phones.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_phone_btn));
        Harness.clickText(root(remark), "保存");
        Harness.waitUntil("the remark and the phones", () -> "老赵".equals(me.friends.get(zhao.rid()).remark)
                && "13900000002".equals(me.friends.get(zhao.rid()).phone));
        // Going back alone delivers no result, so Harness.returnResult hands the remark screen's
        // result to the friend page. Only after that does the page show the remark, with the
        // nickname under the "昵称：" label and the saved phone.
        remark.onBackPressed();
        Harness.returnResult(page, remark);
        waitShows(page, "昵称：赵六");
        waitShows(page, "13900000002");

        Harness.click(page.findViewById(R.id.right_action));
        // The title bar's right action opens a dialog, which is read as the latest shown dialog,
        // and "资料设置" is chosen from it.
        Harness.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "资料设置");
        DataSettingActivity settings = Harness.follow(DataSettingActivity.class);
        Switch block = settings.findViewById(R.id.data_setting_on_back_switch);
        // The switch is flipped twice, first to blocked and then back. Each wait requires the
        // store's black list to match that step before the next flip.
        for (boolean blocked : new boolean[]{true, false}) {
            Harness.flip(block);
            Harness.waitUntil("the black list", () -> me.blocked.contains(zhao.rid()) == blocked);
        }
        Harness.click(settings, R.id.data_setting_delete_tv);
        // Deleting the friend also closes the friend page underneath, and the wait requires both
        // that and the Store entry being gone.
        Harness.waitUntil("the deletion", () -> page.isFinishing() && !me.friends.containsKey(zhao.rid()));
    }

    /** The device's contacts, as the contacts provider serves them. */
    public static class DeviceContacts extends ContentProvider {
        /**
         * The rows are static so a test can fill them before Robolectric creates the provider
         * instance.
         */
        static final List<String[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are whatever the caller projects, and each row is laid onto them by
            // position. A stored row of {name, phone} therefore assumes the app projects exactly
            // two columns in that order, since MatrixCursor.addRow throws IllegalArgumentException
            // when the lengths differ. The uri, selection and order are ignored, so every query
            // returns all rows.
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] r : rows) c.addRow(r);
            return c;
        }

        /**
         * Apart from query, these provider methods only return fixed values (true, null or 0) and
         * leave the rows as they are.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void phoneContactsAreUploadedAndMatchedWithUsers() {
        Store.User me = Harness.signedUp(), sun = user("孙七"), qian = user("钱八");
        befriend(me, qian);
        // 孙七 is a user but no friend, 钱八 is a friend, and 吴九's number, written with dashes,
        // belongs to no user.
        DeviceContacts.rows.addAll(List.of(new String[]{"孙七", sun.info.getPhone()}, new String[]{"钱八", qian.info.getPhone()},
                new String[]{"吴九", "137-0000-0009"}));
        // Registering under the contacts authority sends the app's contact queries to
        // DeviceContacts. This has to happen before the contact screen asks for them.
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        MainActivity main = Harness.signIn(me);
        menu(main, "添加朋友");
        AddFriendActivity add = Harness.follow(AddFriendActivity.class);
        Harness.click(add, R.id.friend_add_phone_linkman_cl);
        MobileContactActivity phone = Harness.follow(MobileContactActivity.class);
        waitShows(phone, "吴九");
        List<String> rows = Harness.texts(root(phone));
        // The text right after a name is that row's button: "添加" for a user who is not a friend
        // yet, "邀请" for a number with no user. A missing name gives indexOf -1, and subList then
        // throws.
        assertEquals(List.of("孙七", "添加"), rows.subList(rows.indexOf("孙七"), rows.indexOf("孙七") + 2));
        assertEquals(List.of("吴九", "邀请"), rows.subList(rows.indexOf("吴九"), rows.indexOf("吴九") + 2));
        Harness.clickText(root(phone), "孙七");
        // 孙七 is not yet a friend, so their page offers "添加到通讯录".
        waitShows(Harness.follow(FriendDetailActivity.class), "添加到通讯录");
    }

    @Test
    public void searchAllFindsAFriendAGroupAndAChatRecord() {
        Store.User me = Harness.signedUp(), wang = user("自驾老王"), far = user("老王和他的车友们一起去西藏看雪山和大草原吧");
        befriend(me, wang, far);
        // The group holds only me, so it is shown as "自驾群(1)".
        Store.Group g = group("自驾群", me);
        // This one message from 自驾老王 containing "自驾" is what produces "1条相关聊天记录".
        IMCloud.deliver(wang.info.getRid(), Conversation.ConversationType.PRIVATE, me.info.getRid(), ChatsTest.text("周末去自驾吗"));
        MainActivity main = Harness.signIn(me);
        Harness.clickText(contacts(main).getView(), "搜索");
        SearAllActivity search = Harness.follow(SearAllActivity.class);
        type(search, R.id.search_all_edit, "自驾");
        // The search runs once the cancel button is clicked after typing.
        Harness.click(search, R.id.search_all_cancel_btn);
        waitShows(search, "1条相关聊天记录");
        List<String> rows = Harness.texts(root(search));
        assertTrue(rows.toString(), rows.containsAll(List.of("联系人", "自驾老王", "车脉群", "自驾群(1)", "聊天记录")));
        // getSpans(0, 2) asks for colour spans over the first two characters, "自驾", of the matched
        // name. Exactly one is expected.
        assertEquals("the match highlighted", 1, new SpannableString(Harness.find(root(search), "自驾老王").getText()).getSpans(0, 2, ForegroundColorSpan.class).length);
        Harness.clickText(root(search), "自驾群(1)");
        assertEquals(String.valueOf(g.id), chat().getIntent().getData().getQueryParameter("targetId"));
        // A long name searched whole is cut to 20 characters; the highlight stays within them.
        type(search, R.id.search_all_edit, far.info.getNickname());
        Harness.click(search, R.id.search_all_cancel_btn);
        // The long nickname has 21 characters, so the shown text is its first 20 followed by
        // "...".
        waitShows(search, far.info.getNickname().substring(0, 20) + "...");
    }
}
