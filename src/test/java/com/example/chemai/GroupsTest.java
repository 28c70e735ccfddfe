/*
 * Robolectric tests that drive group and car-club screens through the UI. They reuse
 * ContactsTest's helpers to seed users, friendships, groups and invitations in the Store, and to
 * navigate. opened and last read back which Store.Group a screen opened or the UI created, so
 * assertions can check owner, members, admins and verify directly. details seeds a member's
 * message so the group shows in the chats tab before sign-in. back pairs onBackPressed with
 * Harness.returnResult so a parent screen receives its child's result.
 */
package com.example.chemai;

import static com.example.chemai.ContactsTest.befriend;
import static com.example.chemai.ContactsTest.chat;
import static com.example.chemai.Harness.clickText;
import static com.example.chemai.ContactsTest.group;
import static com.example.chemai.ContactsTest.post;
import static com.example.chemai.ContactsTest.root;
import static com.example.chemai.ContactsTest.user;
import static com.example.chemai.ContactsTest.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;
import com.example.chemai.ui.firstlogin.FirstCertificationActivity;
import com.example.chemai.ui.im.chat.ChatActivity;
import com.example.chemai.ui.im.chat_rong_ui.ConversationActivity;
import com.example.chemai.ui.im.chatdetail.ChatDetailActivity;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.im.groupchat.groupmaneger.GroupManegerActivity;
import com.example.chemai.ui.im.groupchat.groupmaneger.groupadmin.SeetingGroupAdminActivity;
import com.example.chemai.ui.im.groupchat.groupmaneger.groupwner.SeetingGroupWnerActivity;
import com.example.chemai.ui.im.groupchat.groupsearch.GroupAllSearchActivity;
import com.example.chemai.ui.im.groupchat.groupsearch.GroupAllSearchStartActivity;
import com.example.chemai.ui.im.groupchat.creat.CreateGrouopActivity;
import com.example.chemai.ui.im.groupchat.groupgzhinotice.GroupNoticeListActivity;
import com.example.chemai.ui.im.groupchat.groupinvite.GroupInviteActivity;
import com.example.chemai.ui.im.groupchat.grouplist.GroupListActivity;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.ui.main.mine.carclub.CarClubActivity;
import com.example.chemai.widget.LoadingPrograssDialog;
import com.example.chemai.widget.im.message.CustomGroupInviteMessage;

import io.rong.imlib.IMCloud;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Groups and car clubs, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    /** The group whose chat the screen opened. */
    static Store.Group opened(ConversationActivity chat) {
        // Group chats carry the group's numeric id as targetId, so it is parsed as an int and
        // looked up in the Store. A non-numeric target throws NumberFormatException.
        return Harness.server().store.group(Integer.parseInt(chat.getIntent().getData().getQueryParameter("targetId")));
    }

    static Store.Group last() {
        // Groups the UI creates are appended to store.groups, so the last entry is the newest
        // group. An empty list throws IndexOutOfBoundsException.
        List<Store.Group> groups = Harness.server().store.groups;
        return groups.get(groups.size() - 1);
    }

    @Test
    public void aGroupIsCreatedFromPickedFriendsAndItsChatOpens() {
        Store.User me = Harness.signedUp(), ming = user("阿明"), hua = user("阿华");
        befriend(me, ming, hua);
        MainActivity main = Harness.signIn(me);
        ContactsTest.menu(main, "创建群聊");
        CreateGrouopActivity pick = Harness.follow(CreateGrouopActivity.class);
        // The message is shown only if "完成" can be clicked while nothing is picked.
        assertFalse("完成 takes taps before anyone is picked", Harness.find(root(pick), "完成").isClickable());
        clickText(root(pick), "阿明");
        clickText(root(pick), "阿华");
        clickText(root(pick), "完成");
        ConversationActivity chat = chat();
        Store.Group g = last();
        assertEquals(me.rid(), g.owner);
        assertEquals(Set.of(me.rid(), ming.rid(), hua.rid()), g.members.keySet());
        // The count in the title includes the owner: me plus two friends gives "(3)".
        waitShows(chat, g.name + "(3)");
    }

    @Test
    public void theGroupListOpensAGroupChat() {
        Store.User me = Harness.signedUp();
        Store.Group g = group("周末车友群", user("老陈"), me);
        MainActivity main = Harness.signIn(me);
        clickText(ContactsTest.contacts(main).getView(), "群聊");
        clickText(root(Harness.follow(GroupListActivity.class)), "周末车友群");
        ConversationActivity chat = chat();
        assertEquals(String.valueOf(g.id), chat.getIntent().getData().getQueryParameter("targetId"));
        // The owner 老陈 plus me gives "(2)".
        waitShows(chat, "周末车友群(2)");
    }

    @Test
    public void theOwnerApprovesAMembersInvitation() {
        Store.User me = Harness.signedUp(), bo = user("小博"), chen = user("小陈");
        Store.Group g = group("审核群", me, bo);
        // verify is set straight in the Store after creation, so invitations into this group wait
        // for the owner's approval.
        g.verify = 1;
        MainActivity main = Harness.signIn(me);
        post("/group/invite", "user_uuid", bo.info.getUuid(), "group_uuid", g.uuid, "group_member_uuids", chen.info.getUuid());
        clickText(root(main), "群通知");
        GroupNoticeListActivity notices = Harness.follow(GroupNoticeListActivity.class);
        waitShows(notices, "小陈");
        clickText(root(notices), "同意");
        // After approval the newest message in 小陈's private conversation with 小博 is expected to be
        // a group invitation, and the wait watches for that message to arrive.
        Harness.waitUntil("the invitation", () -> !IMCloud.history(chen.info.getRid(), Conversation.ConversationType.PRIVATE,
                bo.info.getRid(), 0, 1).isEmpty());
        assertTrue(IMCloud.history(chen.info.getRid(), Conversation.ConversationType.PRIVATE, bo.info.getRid(), 0, 1)
                .get(0).getContent() instanceof CustomGroupInviteMessage);
        // The approved row no longer shows its "同意" button.
        Harness.waitUntil("the approved row", () -> Harness.find(root(notices), "同意") == null);
    }

    @Test
    public void anInvitationMessageIsAccepted() {
        Store.User me = Harness.signedUp(), bo = user("小博");
        befriend(me, bo);
        Store.Group g = group("邀请群", bo);
        post("/group/invite", "user_uuid", bo.info.getUuid(), "group_uuid", g.uuid, "group_member_uuids", me.info.getUuid());
        MainActivity main = Harness.signIn(me);
        // The invitation sits in 小博's private chat, which the chats tab lists under 小博's name.
        clickText(root(main), "小博");
        ChatActivity chat = Harness.follow(ChatActivity.class);
        waitShows(chat, "“小博”邀请你加入群聊");
        clickText(root(chat), "邀请你加入群聊");
        GroupInviteActivity invite = Harness.follow(GroupInviteActivity.class);
        waitShows(invite, "邀请群");
        clickText(root(invite), "加入群聊");
        assertEquals(String.valueOf(g.id), chat().getIntent().getData().getQueryParameter("targetId"));
        assertTrue(g.members.containsKey(me.rid()));
    }

    @Test
    public void carClubsAreJoinedAppliedForAndFollowTheHomeRegions() {
        Store.User me = Harness.signedUp();
        // A first-login flag and a head image make sign-in continue to FirstCertificationActivity,
        // and SignInTest.certify finishes that screen on the car-club screen.
        me.info.setIs_first_login(1);
        me.info.setHead_url("http://127.0.0.1/head.png");
        Harness.signIn(me);
        CarClubActivity clubs = SignInTest.certify(Harness.follow(FirstCertificationActivity.class));

        clickText(root(clubs), "加入");
        // The first "加入" opens a group chat, and that group's members must now include me.
        assertTrue(opened(chat()).members.containsKey(me.rid()));
        waitShows(clubs, "进入群聊");
        clickText(root(clubs), "修改");
        // The region is changed through a dialog confirmed with "确定", then the change is saved,
        // and the screen shows 北京市 as the home region.
        Harness.click(clubs, R.id.setting_permanent_select_one_btn);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Harness.click(clubs, R.id.setting_permanent_select_confirm_btn);
        waitShows(clubs, "您的常住地为（北京市）");
        clickText(root(clubs), "申请加入");
        Store.Group region = opened(chat());
        // The regional club's name is the city plus the brand of my first car plus "车友群", e.g.
        // "北京市" + brand + "车友群".
        assertEquals("北京市" + me.garage.get(0).getBrand() + "车友群", region.name);
        assertTrue(region.members.containsKey(me.rid()));
    }

    /** Signs in, opens the group's chat from the chats tab (a member's message lists it) and its details. */
    static ChatDetailActivity details(Store.User me, Store.Group g, Store.User from) {
        // A group message delivered before sign-in makes the chats tab list the group under its
        // name, which is then clicked.
        IMCloud.deliver(from.info.getRid(), Conversation.ConversationType.GROUP, String.valueOf(g.id), TextMessage.obtain("大家好"));
        MainActivity main = Harness.signIn(me);
        clickText(root(main), g.name);
        Harness.click(Harness.follow(ChatActivity.class).findViewById(R.id.right_action));
        return Harness.follow(ChatDetailActivity.class);
    }

    /** Back from a screen the parent waits on; Android hands a result only to a screen that asked for one. */
    static void back(Activity parent, Activity child) {
        child.onBackPressed();
        Harness.returnResult(parent, child);
    }

    static View removeIcon(SeetingGroupAdminActivity a, String name) {
        // The loop climbs from the matched text to the row view whose parent is the RecyclerView,
        // then finds that row's icon. Text outside the list climbs past the decor view, where the
        // cast fails.
        View row = Harness.find(root(a), name);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row.findViewById(R.id.item_group_admin_add_img);
    }

    @Test
    public void theOwnerSetsInviteConfirmationAdminsAndANewOwner() {
        Store.User me = Harness.signedUp(), ming = user("阿明"), hua = user("阿华");
        Store.Group g = group("管理群", me, ming, hua);
        ChatDetailActivity detail = details(me, g, ming);
        clickText(root(detail), "群管理");
        GroupManegerActivity manage = Harness.follow(GroupManegerActivity.class);
        Harness.flip(manage.findViewById(R.id.group_maneger_switch));
        // Turning the switch on must set the group's verify to 1 on the server.
        Harness.waitUntil("invite confirmation", () -> g.verify == 1);

        Harness.click(manage, R.id.group_maneger_groupmaneger_cl);
        SeetingGroupAdminActivity admins = Harness.follow(SeetingGroupAdminActivity.class);
        clickText(root(admins), "编辑");
        clickText(root(admins), "添加管理员");
        // Adding an admin reuses the friend picker screen, and Harness.returnResult brings the
        // pick back to the admin screen.
        CreateGrouopActivity pick = Harness.follow(CreateGrouopActivity.class);
        clickText(root(pick), "阿明");
        Harness.returnResult(admins, pick);
        // The "1/5" count and the store's admins set both have to show 阿明 alone.
        waitShows(admins, "管理员（1/5)");
        assertEquals(Set.of(ming.rid()), g.admins);
        back(manage, admins);
        // Back on the management screen, a loading dialog shows while the group reloads. Clicking
        // before it closes would act on stale data.
        Harness.waitUntil("the group reloaded", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof LoadingPrograssDialog && d.isShowing()));

        Harness.click(manage, R.id.group_maneger_groupmaneger_cl);
        SeetingGroupAdminActivity again = Harness.follow(SeetingGroupAdminActivity.class);
        waitShows(again, "管理员（1/5)");
        clickText(root(again), "编辑");
        // The remove icon is found again on every poll, and isShown requires it and all its
        // parents to be visible, which only holds after "编辑".
        Harness.waitUntil("the remove icon", () -> removeIcon(again, "阿明").isShown());
        Harness.click(removeIcon(again, "阿明"));
        waitShows(again, "管理员（0/5)");
        assertTrue(g.admins.isEmpty());
        back(manage, again);

        Harness.click(manage, R.id.group_maneger_transfer_cl);
        SeetingGroupWnerActivity owner = Harness.follow(SeetingGroupWnerActivity.class);
        clickText(root(owner), "阿华");
        clickText(root(owner), "完成");
        // The ownership transfer must move owner to 阿华 in the Store and close the picker screen.
        Harness.waitUntil("the new owner", () -> g.owner == hua.rid() && owner.isFinishing());
    }

    @Test
    public void membersAreListedAndSearched() {
        Store.User me = Harness.signedUp(), ming = user("阿明"), hua = user("阿华"), chen = user("老陈");
        Store.Group g = group("成员群", chen, me, ming, hua);
        ChatDetailActivity detail = details(me, g, chen);
        Harness.click(detail, R.id.chat_detail_check_all_member_layout);
        GroupAllSearchActivity all = Harness.follow(GroupAllSearchActivity.class);
        waitShows(all, "老陈");
        Harness.click(all, R.id.item_newfriend_selecable_search_layout);
        GroupAllSearchStartActivity search = Harness.follow(GroupAllSearchStartActivity.class);
        // "阿" matches 阿明 and 阿华 but not 老陈.
        ContactsTest.type(search, R.id.group_search_all_edit, "阿");
        waitShows(search, "阿华");
        List<String> rows = Harness.texts(root(search));
        assertTrue(rows.contains("阿明") && !rows.contains("老陈"));
        // Clearing the query brings the full member list back, so 老陈 can be clicked.
        ContactsTest.type(search, R.id.group_search_all_edit, "");
        clickText(root(search), "老陈");
        FriendDetailActivity page = Harness.follow(FriendDetailActivity.class);
        waitShows(page, "老陈");
    }
}
