/*
 * Runs the chat features end to end under Robolectric, from sign-in, against the test server's
 * store and IMCloud, which the tests both feed and read. The helpers write friendships and groups
 * straight into the store and deliver messages as another user. got then reads back what a user's
 * IM history holds, so a test checks both the screen and what was really sent. Waiting is done by
 * polling, with until advancing the main looper so that lists lay out their rows. The static
 * conversation list is cleared before each test.
 */
package com.example.chemai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.ui.im.chat.ChatActivity;
import com.example.chemai.ui.im.chat.SelectTransmitActivity;
import com.example.chemai.ui.im.chat.searchchat.SearchChatActivity;
import com.example.chemai.ui.im.chat_rong_ui.ConversationActivity;
import com.example.chemai.ui.im.chatdetail.ChatDetailActivity;
import com.example.chemai.ui.im.chatdetail.PersonChatDetailActivity;
import com.example.chemai.ui.im.groupchat.creat.CreateGrouopActivity;
import com.example.chemai.ui.im.groupchat.grouplist.GroupListActivity;
import com.example.chemai.ui.im.friend.addfriend.AddFriendActivity;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.ui.main.mine.capture.CaptureActivity;
import com.example.chemai.ui.main.mine.userdetail.UpdateEditActivity;
import com.example.chemai.widget.EditTextWithGreyDelete;
import com.example.chemai.widget.im.conversation.ConversationManagerKit;
import com.example.chemai.widget.im.message.CustomCardMessage;
import com.example.chemai.widget.im.message.CustomTelphoneMessage;
import com.example.chemai.widget.im.rongim.IMManager;
import com.example.chemai.widget.location.entity.MapNearbyInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.rong.imlib.IMCloud;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The chats, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ChatsTest {
    /** The conversation list is kept in a static, as a new process would not have it. */
    @Before
    public void freshList() {
        // Without this, conversations from an earlier test would still be listed, because the list
        // outlives any single activity.
        ConversationManagerKit.getInstance().destroyConversation();
    }

    /** A user who is a friend of me on the server. */
    static Store.User friendOf(Store.User me) {
        Store.User f = Harness.signedUp();
        // Both sides of the friendship are written under the store's lock, so no request running
        // meanwhile sees only one side.
        synchronized (Harness.server().store) {
            // The nickname is made from the rid, so each user's is unique and rows or merged
            // forwards can be found by it.
            me.info.setNickname("我" + me.rid());
            me.friends.put(f.rid(), new Store.Friend());
            f.friends.put(me.rid(), new Store.Friend());
        }
        return f;
    }

    /** A group on the server, as its owner made it earlier, and in the IM cloud. */
    static Store.Group group(Store.User owner, Store.User... others) {
        Store st = Harness.server().store;
        synchronized (st) {
            Store.Group g = new Store.Group();
            // The id comes from the store's counter, and the uuid and name are built from it; for
            // example, id 7 gives uuid g7 and name 车友群7.
            g.id = st.nextId();
            g.uuid = "g" + g.id;
            g.name = "车友群" + g.id;
            g.owner = owner.rid();
            // Members map a rid to that member's nickname in the group, which stays empty until
            // one is set. Each member is also joined in IMCloud, so group messages reach them.
            g.members.put(owner.rid(), "");
            IMCloud.joinGroup(String.valueOf(g.id), owner.info.getRid());
            for (Store.User u : others) {
                g.members.put(u.rid(), "");
                IMCloud.joinGroup(String.valueOf(g.id), u.info.getRid());
            }
            st.groups.add(g);
            return g;
        }
    }

    /** Signs me in and waits until my friends are in the local database. */
    static MainActivity signIn(Store.User me, Store.User friend) {
        MainActivity main = Harness.signIn(me);
        // Sign-in alone is not enough for the chat tests, so this polls the local friend DAO until
        // the friend's rid is found there.
        Harness.waitUntil("the friend list", () ->
                BaseApplication.getInstance().getFriendDaoUtil().queryUserInfo(friend.info.getRid()) != null);
        return main;
    }

    /** A text as the app sends it (URL-encoded). */
    static TextMessage text(String text) {
        // Texts are URL-encoded the way the app sends them, so a delivered text looks like one the
        // app sent itself; got decodes them again.
        return TextMessage.obtain(Uri.encode(text));
    }

    static void say(Store.User from, Store.User to, String text) {
        // The message goes straight into IMCloud as a private message from one user to the other,
        // bypassing the sender's app.
        IMCloud.deliver(from.info.getRid(), Conversation.ConversationType.PRIVATE, to.info.getRid(), text(text));
    }

    /** Waits as Harness.waitUntil does, letting a frame pass each time so that lists lay out their rows. */
    static void until(String what, java.util.function.BooleanSupplier condition) {
        Harness.waitUntil(what, () -> {
            // Each poll advances the main looper by 20 ms, so posted layout and adapter updates
            // have run before the condition is checked.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    static View row(RecyclerView list, int i, int id) {
        // Only positions that are laid out have a view; for a row off screen findViewByPosition
        // gives null and the lookup throws.
        return list.getLayoutManager().findViewByPosition(i).findViewById(id);
    }

    /** The friend tells me something; I open our chat from the chats tab. */
    static ChatActivity openChat(MainActivity main, Store.User me, Store.User friend, String text) {
        say(friend, me, text);
        return openChat(main, text);
    }

    /** Opens the chat whose last message is the text from the chats tab. */
    static ChatActivity openChat(MainActivity main, String text) {
        RecyclerView list = main.findViewById(R.id.conversation_list);
        // The conversation row appears only after the pushed message is handled, so the list is
        // polled for its text before the click.
        until("the row", () -> Harness.texts(list).contains(text));
        Harness.click(rowWith(list, text).findViewById(R.id.conversation_content_layout));
        return Harness.follow(ChatActivity.class);
    }

    /** The kinds and contents of the messages in who's chat with from, oldest first, as the IM cloud keeps them. */
    static String got(Store.User who, Store.User from) {
        return got(who, Conversation.ConversationType.PRIVATE, from.info.getRid());
    }

    static String got(Store.User who, Conversation.ConversationType type, String target) {
        StringBuilder out = new StringBuilder();
        // History arrives newest first and is reversed, so the result reads oldest first, one line
        // per message: the object name, a space, then the encoded content, e.g. RC:TxtMsg
        // {"content":"第一条"...}.
        List<Message> all = IMCloud.history(who.info.getRid(), type, target, -1, 100);
        Collections.reverse(all);
        for (Message m : all) {
            MessageContent c = m.getContent();
            // The encoded content is turned from UTF-8 into a string. Pluses become spaces before
            // URL-decoding, so form-style and percent-style encodings decode alike.
            out.append(m.getObjectName()).append(' ').append(Uri.decode(new String(c.encode(), StandardCharsets.UTF_8).replace('+', ' '))).append('\n');
        }
        return out.toString();
    }

    /** The row of a message list that shows the text. */
    static View rowWith(RecyclerView list, String text) {
        // Rows are searched from the last position back. Each is scrolled into place and given a
        // frame, because a RecyclerView only has views for rows on screen, so the newest matching
        // row is the one returned.
        for (int i = list.getAdapter().getItemCount() - 1; i >= 0; i--) {
            list.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            View row = list.getLayoutManager().findViewByPosition(i);
            // All the texts in the row are joined with '|' and searched as one string, so the text
            // can be in any child view of the row.
            if (row != null && String.join("|", Harness.texts(row)).contains(text)) return row;
        }
        throw new AssertionError(text + " not in the list");
    }

    /** Types into the chat's input box, the cursor after the text. */
    static void type(Activity chat, String text) {
        EditText edit = chat.findViewById(R.id.input_chat_edit);
        edit.setText(text);
        // The cursor is placed at the end, as typing would leave it, so an emoji inserted next
        // goes after the text rather than before it.
        edit.setSelection(text.length());
    }

    /** Hands the screen the result of the last screen it started for a result, as Android would. */
    static void answer(Activity a, int resultCode, Intent data) {
        // The screen's last start-for-result request is taken and the answer is fed back to it.
        // The request is consumed by this, so each answer needs a start of its own before it.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, resultCode, data);
    }

    static String png(Activity a) {
        // The name comes from nanoTime, so pictures made by successive calls do not overwrite each
        // other.
        return Harness.picture("p" + System.nanoTime() + ".png").getPath();
    }

    static List<View> all(View v) {
        List<View> out = new java.util.ArrayList<>(Collections.singletonList(v));
        // Depth first, each parent before its children, so the list holds the view itself and
        // every view below it.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Ticks the messages in the chat and forwards them to the chat with the user to, one by one or merged. */
    static void forward(ChatActivity chat, String how, Store.User to, String... texts) {
        RecyclerView msgs = chat.findViewById(R.id.chat_message_layout);
        // Multi-select from the first message's menu starts selection mode; each further message
        // is then ticked by its own checkbox.
        menu(msgs, texts[0], "多选");
        for (int i = 1; i < texts.length; i++) Harness.click(rowWith(msgs, texts[i]).findViewById(R.id.select_checkbox));
        Harness.click(chat, R.id.chat_transmit_btn);
        // The button text in the dialog chooses between forwarding one by one and forwarding
        // merged.
        dialogButton(how);
        SelectTransmitActivity pick = Harness.follow(SelectTransmitActivity.class);
        RecyclerView chats = pick.findViewById(R.id.select_transmit_chat_rc);
        until("the chats", () -> chats.getChildCount() > 0);
        Harness.click(rowWith(chats, to.info.getNickname()));
        // The picker finishes by itself once the forward is done. The success code is then handed
        // to the chat by hand, which the chat needs in order to leave selection mode.
        Harness.clickText(pick.getWindow().getDecorView(), "完成");
        until("the forward", pick::isFinishing);
        answer(chat, SelectTransmitActivity.TRANSMIT_MESSAGE_SUCCES, null);
    }

    /** Opens the editor from the settings row, types the text, saves it and hands the result back. */
    static void edit(Activity screen, int row, int field, String text) {
        Harness.click(screen, row);
        UpdateEditActivity e = Harness.follow(UpdateEditActivity.class);
        ((EditText) e.findViewById(field)).setText(text);
        Harness.clickText(e.getWindow().getDecorView(), "保存");
        // The editor's own result code and intent are passed back, so the detail screen shows
        // whatever the editor actually saved.
        shadowOf(screen).receiveResult(e.getIntent(), shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
    }

    static void dialogButton(String text) {
        // Uses the most recent dialog, so it must be called right after the dialog in question has
        // opened.
        Harness.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Whether the text in the view stands out from what is drawn right behind it (at its corner, clear of the letters) by WCAG's 4.5:1. */
    static boolean readable(View in, String text) {
        // The whole root view is drawn into a bitmap, and the pixel one step inside the text
        // view's top-left corner stands for the background.
        Bitmap b = Harness.drawn(in.getRootView());
        TextView t = Harness.find(in, text);
        int[] at = new int[2];
        t.getLocationInWindow(at);
        // The contrast is (lighter + 0.05) / (darker + 0.05); for example, black on white gives
        // 1.05 / 0.05 = 21, well above the 4.5 required.
        float back = Color.luminance(b.getPixel(at[0] + 1, at[1] + 1)) + 0.05f, front = Color.luminance(t.getCurrentTextColor()) + 0.05f;
        return Math.max(back, front) / Math.min(back, front) >= 4.5f;
    }

    /** Picks the item of the message's long-press menu. */
    static void menu(RecyclerView list, String text, String item) {
        // Long-pressing the content area opens a PopupMenu. The item is chosen by its title and
        // passed straight to the popup's listener; if no title matches, the call fails.
        rowWith(list, text).findViewById(R.id.msg_content_fl).performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (item.equals(popup.getMenu().getItem(i).getTitle().toString())) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    @Test
    public void conversationListShowsUnreadAndPinsOpensDeletes() {
        Store.User me = Harness.signedUp(), friend = friendOf(me);
        MainActivity main = signIn(me, friend);
        say(friend, me, "hello");
        RecyclerView list = main.findViewById(R.id.conversation_list);
        until("the row", () -> Harness.texts(list).contains("hello"));
        // The row must show the friend's nickname and an unread count of 1 for the single message
        // delivered.
        assertTrue(Harness.texts(list).toString(), Harness.texts(list).containsAll(Arrays.asList(friend.info.getNickname(), "1")));

        row(list, 0, R.id.conversation_content_layout).performLongClick();
        // Pinning is checked on the server's friend entry. The menu is then opened again to see
        // its pin item change to the unpin label.
        Harness.click(row(list, 0, R.id.conversation_top_btn));
        Harness.waitUntil("the pin", () -> me.friends.get(friend.rid()).top == 1);
        row(list, 0, R.id.conversation_content_layout).performLongClick();
        // The menu is read through until, because the adapter rebinds the row only after the pin
        // result arrives.
        until("the pinned row", () -> Harness.texts(list).contains("取消置顶"));

        Harness.click(row(list, 0, R.id.conversation_content_layout));
        ChatActivity chat = Harness.follow(ChatActivity.class);
        Harness.assertShows(chat, "hello");
        // The chat is closed so the conversation list is in front again for the delete that
        // follows.
        chat.finish();

        row(list, 0, R.id.conversation_content_layout).performLongClick();
        Harness.click(row(list, 0, R.id.conversation_delete_btn));
        until("the row gone", () -> list.getAdapter().getItemCount() == 0);

        Class<?>[] screens = {AddFriendActivity.class, CreateGrouopActivity.class, CaptureActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Harness.click(main, R.id.right_action);
            // Each item of the right-action popup is tried in turn. The popup content is measured
            // and laid out by hand so its children have bounds to click, and item i must open
            // screens[i].
            ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            menu.measure(0, 0);
            menu.layout(0, 0, 400, 400);
            Harness.click(menu.getChildAt(i));
            Harness.follow(screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReceivedPictureShowsInTheChat() {
        Store.User me = Harness.signedUp(), friend = friendOf(me);
        MainActivity main = signIn(me, friend);
        Uri picture = Uri.fromFile(Harness.picture("photo.png"));
        // The same file serves for both URIs that obtain takes, so whichever one the chat loads
        // shows the picture.
        IMCloud.deliver(friend.info.getRid(), Conversation.ConversationType.PRIVATE, me.info.getRid(), ImageMessage.obtain(picture, picture));
        ChatActivity chat = openChat(main, "[图片]");
        until("the picture", () -> chat.findViewById(R.id.content_image_iv) != null
                && ((ImageView) chat.findViewById(R.id.content_image_iv)).getDrawable() != null);
        // Native graphics mode makes the image view really draw, and the check requires at least
        // one pixel of that colour so a blank view fails.
        assertTrue("the picture draws blank", Harness.pixels(chat.findViewById(R.id.content_image_iv), 0xFF3366CC) > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chatSendsEveryKindRecallsDeletesAndResends() throws Exception {
        Store.User me = Harness.signedUp(), friend = friendOf(me);
        MainActivity main = signIn(me, friend);
        ChatActivity chat = openChat(main, me, friend, "在吗");
        RecyclerView msgs = chat.findViewById(R.id.chat_message_layout);
        type(chat, "你好 ");
        Harness.click(chat, R.id.input_face_btn);
        // The emoji panel fills in later, so the test waits for it; the click then goes to the
        // first cell of the panel's first page by its child index.
        until("the emoji", () -> Harness.texts(chat.findViewById(R.id.input_face_layout)).contains("\uD83D\uDE00"));
        Harness.click(((ViewGroup) ((ViewGroup) ((ViewGroup) chat.findViewById(R.id.input_face_layout)).getChildAt(0)).getChildAt(0)).getChildAt(0));
        Harness.click(chat, R.id.input_send_btn);
        // The send counts only once it shows on both sides: in the friend's IM history and as a
        // row in my own list.
        until("the text", () -> got(friend, me).contains("你好 \uD83D\uDE00") && Harness.texts(msgs).contains("你好 \uD83D\uDE00"));

        Harness.click(chat, R.id.input_more_btn);
        Harness.click(chat, R.id.input_more_picture);
        LocalMedia media = new LocalMedia();
        media.setRealPath(png(chat));
        media.setMimeType("image/png");
        // The picked picture is wrapped with PictureSelector.putIntentResult, so the chat reads it
        // as a real selection.
        answer(chat, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(media))));
        Harness.click(chat, R.id.input_more_location);
        MapNearbyInfo place = new MapNearbyInfo();
        place.setLatitude(39.9087);
        place.setLongitude(116.3975);
        place.setPoi("天安门");
        place.setAddress("北京市东城区");
        // The chat takes the place and a picture path from these extras under result code 10001;
        // the card further on comes back with 10005.
        answer(chat, 10001, new Intent().putExtra("MapNearbyInfo", place).putExtra("imagelocaPath", png(chat)));
        Harness.click(chat, R.id.input_more_card);
        FriendListBean card = new FriendListBean();
        card.setRid(friend.rid());
        card.setNickname(friend.info.getNickname());
        answer(chat, 10005, new Intent().putExtra("friend", card));
        Harness.click(chat, R.id.input_more_phone);
        // A single regex checks that the picture, place, card and phone request were all sent, in
        // that order. The card must carry the friend's rid, and the phone message must carry my
        // number with extra "1"; (?s) lets .* cross the newlines between messages.
        until("the picture, place, card and phone request", () -> got(friend, me).matches("(?s).*RC:ImgMsg.*RC:LBSMsg.*天安门.*CM:CardMsg \\{\"content\":\"" + friend.rid() + "\".*rid\\W+" + friend.rid()
                + ".*CM:TelMsg.*" + me.info.getPhone() + ".*\"extra\":\"1\".*"));
        until("the request shown", () -> Harness.texts(msgs).contains("您已向对方发送请求交换手机号"));

        // A phone message with extra "1" is a request; the consent reply further on goes out with
        // "0".
        IMCloud.deliver(friend.info.getRid(), Conversation.ConversationType.PRIVATE, me.info.getRid(), CustomTelphoneMessage.obtain(friend.info.getPhone(), "1"));
        until("the friend's request", () -> Harness.texts(msgs).contains("对方想要和您交换手机号"));
        // Every text checked here, whether mine or the friend's, must meet the 4.5:1 contrast
        // against its row's background.
        assertTrue("texts hard to read", Stream.of("在吗", "你好 \uD83D\uDE00", "天安门", friend.info.getNickname(), "对方想要和您交换手机号").allMatch(t -> readable(rowWith(msgs, t), t)));
        Harness.click(rowWith(msgs, "对方想要和您交换手机号").findViewById(R.id.item_phone_consent_btn));
        until("my number sent", () -> got(friend, me).matches("(?s).*CM:TelMsg.*" + me.info.getPhone() + ".*\"extra\":\"0\".*"));
        until("my number's row", () -> Harness.texts(msgs).toString().contains("的手机号:"));
        // Earlier started activities are drained, so the next one read after the tap below is the
        // dial intent.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        Harness.click(rowWith(msgs, "的手机号:").findViewById(R.id.item_phone_consent_btn));
        assertEquals("the friend's number dialled", "tel:" + friend.info.getPhone(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // A recall must reach the friend as an RC:RcNtf message and replace my row with a recall
        // notice.
        menu(msgs, "你好", "撤回");
        until("the recall", () -> got(friend, me).contains("RC:RcNtf") && Harness.texts(msgs).toString().contains("你撤回一条消息"));

        // The first message and the recall notice are the two ticked rows, so the count must drop
        // by exactly two.
        int rows = msgs.getAdapter().getItemCount();
        menu(msgs, "在吗", "多选");
        Harness.click(rowWith(msgs, "你撤回一条消息").findViewById(R.id.select_checkbox));
        Harness.click(chat, R.id.chat_delete_btn);
        until("two rows deleted", () -> msgs.getAdapter().getItemCount() == rows - 2 && !Harness.texts(msgs).contains("在吗"));

        // While disconnected the send fails and shows the status icon. After reconnecting with the
        // stored token, tapping that icon resends the message and hides the icon again.
        RongIMClient.getInstance().disconnect();
        type(chat, "再发一次");
        Harness.click(chat, R.id.input_send_btn);
        until("the failed send", () -> rowWith(msgs, "再发一次").findViewById(R.id.message_status_iv).getVisibility() == View.VISIBLE);
        IMManager.getInstance().connectIM(BaseApplication.getInstance().getmAccountInfo().getToken(), true, null);
        Harness.click(rowWith(msgs, "再发一次").findViewById(R.id.message_status_iv));
        until("the resend", () -> got(friend, me).contains("再发一次")
                && rowWith(msgs, "再发一次").findViewById(R.id.message_status_iv).getVisibility() == View.GONE);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Harness.click(chat, R.id.input_voice_btn);
        View record = chat.findViewById(R.id.input_record_btn);
        // A press held for three looper seconds between down and up records a voice message whose
        // row reads 3''.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 1, 1, 0));
        // The friend's five-second voice message must read 5'', so both directions of voice rows
        // are checked.
        IMCloud.deliver(friend.info.getRid(), Conversation.ConversationType.PRIVATE, me.info.getRid(), HQVoiceMessage.obtain(Uri.parse("file:///v.m4a"), 5));
        until("the voice rows laid out", () -> got(friend, me).contains("RC:HQVCMsg") && Harness.texts(msgs).containsAll(Arrays.asList("3''", "5''")));
    }

    @Test
    public void forwardsOneByOneAndMerged() {
        Store.User me = Harness.signedUp(), friend = friendOf(me), other = friendOf(me);
        // signIn waits for other, who also gets a message first so there is a chat with other to
        // choose in the forward picker.
        MainActivity main = signIn(me, other);
        say(other, me, "我也在");
        ChatActivity chat = openChat(main, me, friend, "第一条");
        type(chat, "第二条");
        Harness.click(chat, R.id.input_send_btn);
        forward(chat, "逐条转发", other, "第一条");
        // Forwarding one by one sends the original text unchanged, as a plain text message.
        until("the message forwarded", () -> got(other, me).contains("RC:TxtMsg {\"content\":\"第一条\""));
        forward(chat, "合并转发", other, "第一条", "第二条");
        // Merged forwarding sends one CM:MergeTranspond message whose content lists each sender's
        // nickname and text, oldest first.
        until("the messages merged", () -> got(other, me).contains("CM:MergeTranspond {\"content\":\"[聊天记录]\n"
                + friend.info.getNickname() + ": 第一条\n" + me.info.getNickname() + ": 第二条\"}"));
        // After a forward the chat leaves selection mode, so its forward bar is no longer shown.
        assertFalse(chat.findViewById(R.id.chat_transmit_layout).isShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imKitGroupChatSendsTextAndCardDrawsMessagesAndOpensSettings() {
        Store.User me = Harness.signedUp(), friend = friendOf(me);
        Store.Group g = group(friend, me);
        String gid = String.valueOf(g.id);
        IMCloud.deliver(friend.info.getRid(), Conversation.ConversationType.GROUP, gid, text("大家好 +1"));
        IMCloud.deliver(friend.info.getRid(), Conversation.ConversationType.GROUP, gid,
                CustomCardMessage.obtain(friend.info.getRid(), "{\"user_name\":\"名片上的人\"}"));
        MainActivity main = signIn(me, friend);
        Harness.click(main, R.id.main_tab_contact);
        until("the contacts", () -> Harness.texts(main.findViewById(R.id.main_container)).contains("群聊"));
        Harness.clickText(main.findViewById(R.id.main_container), "群聊");
        GroupListActivity groups = Harness.follow(GroupListActivity.class);
        RecyclerView rc = groups.findViewById(R.id.group_list_rc);
        until("the groups", () -> rc.getChildCount() > 0);
        Harness.click(rowWith(rc, g.name));
        ConversationActivity conv = Harness.follow(ConversationActivity.class);
        View list = conv.findViewById(R.id.rc_list), ext = conv.findViewById(R.id.rc_extension);
        // The title shows the group name with the member count, e.g. 车友群7(2) for an owner and one
        // member.
        until("the title and the messages", () -> Harness.texts(conv.getWindow().getDecorView()).contains(g.name + "(2)")
                && Harness.texts(list).containsAll(Arrays.asList("大家好 +1", "名片上的人")));

        // The input box is found by its type among the extension's views rather than by an id.
        for (View v : all(ext)) if (v instanceof EditText) ((EditText) v).setText("收到 +1");
        Harness.clickText(ext, "发送");
        until("the text", () -> got(friend, Conversation.ConversationType.GROUP, gid).contains("{\"content\":\"收到 +1\"")
                && Harness.texts(list).contains("收到 +1"));
        assertTrue("texts hard to read", Stream.of("大家好 +1", "收到 +1", "名片上的人").allMatch(t -> readable(list, t)));
        // The + button opens the extension's plugin panel. The card plugin is answered with my own
        // card under result code 10005.
        Harness.clickText(ext, "+");
        Harness.clickText(ext, "名片");
        FriendListBean card = new FriendListBean();
        card.setRid(me.rid());
        card.setNickname(me.info.getNickname());
        answer(conv, 10005, new Intent().putExtra("friend", card));
        until("the card", () -> got(friend, Conversation.ConversationType.GROUP, gid).contains("CM:CardMsg {\"content\":\"" + me.rid())
                && Harness.texts(list).contains(me.info.getNickname()));

        // The right action of the group conversation must lead to the group's settings screen.
        Harness.click(conv, R.id.right_action);
        Harness.follow(ChatDetailActivity.class);
    }

    @Test
    public void personChatSettingsMutePinAndClearHistory() {
        Store.User me = Harness.signedUp(), friend = friendOf(me);
        MainActivity main = signIn(me, friend);
        ChatActivity chat = openChat(main, me, friend, "旧消息");
        Harness.click(chat, R.id.right_action);
        PersonChatDetailActivity detail = Harness.follow(PersonChatDetailActivity.class);
        // Each switch must reach both the server's friend entry and the local friend record before
        // the next one is flipped.
        Harness.flip(detail.findViewById(R.id.person_chat_detail_distrubing_switch));
        until("the mute", () -> me.friends.get(friend.rid()).nodisturb == 1
                && BaseApplication.getInstance().getFriendDaoUtil().queryUserInfo(friend.info.getRid()).getNo_disturbing());
        Harness.flip(detail.findViewById(R.id.person_chat_detail_top_chat_switch));
        until("the pin", () -> me.friends.get(friend.rid()).top == 1
                && BaseApplication.getInstance().getFriendDaoUtil().queryUserInfo(friend.info.getRid()).getIs_top());
        Harness.click(detail, R.id.person_person_chat_detail_clear_message_cl);
        dialogButton("清空聊天信息");
        // Clearing must empty my side of the IMCloud history and remove the old row from the chat
        // that is still open.
        until("the history cleared", () -> got(me, friend).isEmpty()
                && !Harness.texts(chat.findViewById(R.id.chat_message_layout)).contains("旧消息"));
    }

    @Test
    public void groupChatSettingsEditMembersMuteClearAndQuit() {
        Store.User me = Harness.signedUp(), friend = friendOf(me), third = friendOf(me);
        Store.Group g = group(me, friend);
        String gid = String.valueOf(g.id);
        IMCloud.deliver(friend.info.getRid(), Conversation.ConversationType.GROUP, gid, text("群消息"));
        MainActivity main = signIn(me, third);
        // The chat is opened only after the group is in the local DAO, which happens after
        // sign-in.
        Harness.waitUntil("the groups", () -> BaseApplication.getInstance().getDaoUtil().queryGroupRid(gid) != null);
        ChatActivity chat = openChat(main, "群消息");
        Harness.click(chat, R.id.right_action);
        ChatDetailActivity d = Harness.follow(ChatDetailActivity.class);
        until("the group", () -> Harness.texts(d.getWindow().getDecorView()).contains(g.name));
        // Each row opens UpdateEditActivity. The saved value must land in the store and also show
        // on the detail screen.
        edit(d, R.id.chat_detail_name_cl, R.id.user_detail_update_info_edit, "周末自驾群");
        edit(d, R.id.chat_detail_notic_cl, R.id.updata_group_notic_edit, "周六早八点出发");
        edit(d, R.id.chat_detail_self_name_cl, R.id.user_detail_update_info_edit, "老王");
        until("the edits", () -> g.name.equals("周末自驾群") && g.notice.equals("周六早八点出发") && "老王".equals(g.members.get(me.rid()))
                && Harness.texts(d.getWindow().getDecorView()).containsAll(Arrays.asList("周末自驾群", "周六早八点出发", "老王")));

        RecyclerView grid = d.findViewById(R.id.chat_detail_rc);
        // Position 3 of the grid opens the member picker. Its mode is checked from the intent's
        // type extra: adding the first time, and removing once a third member has joined.
        Harness.click(grid.getLayoutManager().findViewByPosition(3));
        CreateGrouopActivity picker = Harness.follow(CreateGrouopActivity.class);
        assertEquals(CreateGrouopActivity.INTENT_TYPE_ADD_MEMBER, picker.getIntent().getIntExtra("type", 0));
        // The picker's own invite request is played here by the server's state.
        synchronized (Harness.server().store) {
            g.members.put(third.rid(), "");
        }
        // The picker's success code is handed back as its result, and the grid must then show the
        // member list from the store.
        shadowOf(d).receiveResult(picker.getIntent(), CreateGrouopActivity.INTENT_TYPE_ADD_SUCCESS, null);
        until("the new member", () -> Harness.texts(grid).contains(third.info.getNickname()));
        Harness.click(grid.getLayoutManager().findViewByPosition(3));
        picker = Harness.follow(CreateGrouopActivity.class);
        assertEquals(CreateGrouopActivity.INTENT_TYPE_DELETE_MEMBER, picker.getIntent().getIntExtra("type", 0));
        synchronized (Harness.server().store) {
            g.members.remove(third.rid());
        }
        shadowOf(d).receiveResult(picker.getIntent(), CreateGrouopActivity.INTENT_TYPE_DELETE_SUCCESS, null);
        until("the member gone", () -> !Harness.texts(grid).contains(third.info.getNickname()));

        Harness.flip(d.findViewById(R.id.chat_detail_distrubing_switch));
        AtomicReference<Conversation.ConversationNotificationStatus> status = new AtomicReference<>();
        until("the mute", () -> {
            // The IM client is asked for the status on each poll, and its callback fills status,
            // so the check may pass only on a later poll. The mute must show both in the store's
            // no-disturb set and in the IM client.
            RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, gid,
                    new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus s) {
                            status.set(s);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                        }
                    });
            // Both sources must agree within the same poll before the mute counts as done.
            return g.nodisturb.contains(me.rid()) && status.get() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        });
        Harness.flip(d.findViewById(R.id.chat_detail_top_chat_switch));
        until("the pin", () -> g.top.contains(me.rid()) && BaseApplication.getInstance().getDaoUtil().queryGroupRid(gid).getIs_top());
        Harness.click(d, R.id.chat_detail_clear_record_btn);
        dialogButton("清空聊天信息");
        until("the history cleared", () -> got(me, Conversation.ConversationType.GROUP, gid).isEmpty());
        Harness.click(d, R.id.chat_detail_delete_out_btn);
        dialogButton("退出该群");
        // When the owner quits, ownership must pass to the remaining member and the detail screen
        // must close.
        until("the quit", () -> !g.members.containsKey(me.rid()) && g.owner == friend.rid() && d.isFinishing());
    }

    @Test
    public void searchFindsASentMessageAndJumpsToIt() {
        Store.User me = Harness.signedUp(), friend = friendOf(me);
        MainActivity main = signIn(me, friend);
        ChatActivity chat = openChat(main, me, friend, "在吗");
        type(chat, "明天去加油");
        Harness.click(chat, R.id.input_send_btn);
        until("the text", () -> got(friend, me).contains("明天去加油"));
        // Ten more messages, one looper second apart, are pushed after the searched text, so the
        // hit lies well above the newest messages.
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            say(friend, me, "消息" + i);
        }
        IMCloud.deliver(friend.info.getRid(), Conversation.ConversationType.PRIVATE, me.info.getRid(), CustomTelphoneMessage.obtain(friend.info.getPhone(), "1"));
        Harness.click(chat, R.id.right_action);
        Harness.click(Harness.follow(PersonChatDetailActivity.class), R.id.person_chat_detail_find_record_cl);
        SearchChatActivity search = Harness.follow(SearchChatActivity.class);
        ((EditTextWithGreyDelete) search.findViewById(R.id.search_cha_edit)).getEditTextView().setText("加油");
        // This button starts the search once the text is set.
        Harness.click(search, R.id.search_cha_cancel_btn);
        RecyclerView hits = search.findViewById(R.id.search_chat_rc);
        until("the hit", () -> Harness.texts(hits).containsAll(Arrays.asList(me.info.getNickname(), "明天去加油")));
        Harness.click(rowWith(hits, "明天去加油"));
        ListView list = Harness.follow(ConversationActivity.class).findViewById(R.id.rc_list);
        until("the message", () -> Harness.texts(list).contains("明天去加油"));
        // The jump opens the history around the hit, so the newest message, the phone request,
        // shows only after the list is scrolled to its end.
        assertFalse(Harness.texts(list).contains("对方想要和您交换手机号"));
        list.setSelection(list.getCount() - 1);
        until("the phone request drawn", () -> Harness.texts(list).contains("对方想要和您交换手机号"));
    }
}
