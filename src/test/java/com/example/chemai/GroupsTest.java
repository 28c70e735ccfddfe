package com.example.chemai;

import static com.example.chemai.ContactsTest.befriend;
import static com.example.chemai.ContactsTest.chat;
import static com.example.chemai.ContactsTest.clickText;
import static com.example.chemai.ContactsTest.group;
import static com.example.chemai.ContactsTest.post;
import static com.example.chemai.ContactsTest.root;
import static com.example.chemai.ContactsTest.user;
import static com.example.chemai.ContactsTest.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;
import com.example.chemai.ui.firstlogin.FirstCertificationActivity;
import com.example.chemai.ui.firstlogin.carbrand.CarBreandActivity;
import com.example.chemai.ui.im.chat.ChatActivity;
import com.example.chemai.ui.im.chat_rong_ui.ConversationActivity;
import com.example.chemai.ui.im.groupchat.creat.CreateGrouopActivity;
import com.example.chemai.ui.im.groupchat.groupgzhinotice.GroupNoticeListActivity;
import com.example.chemai.ui.im.groupchat.groupinvite.GroupInviteActivity;
import com.example.chemai.ui.im.groupchat.grouplist.GroupListActivity;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.ui.main.mine.carclub.CarClubActivity;
import com.example.chemai.widget.im.message.CustomGroupInviteMessage;

import io.rong.imlib.IMCloud;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** G1-G7: groups and car clubs, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    static Store.Group last() {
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
        clickText(root(pick), "阿明");
        clickText(root(pick), "阿华");
        clickText(root(pick), "完成");
        ConversationActivity chat = chat();
        Store.Group g = last();
        assertEquals(me.rid(), g.owner);
        assertEquals(Set.of(me.rid(), ming.rid(), hua.rid()), g.members.keySet());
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
        waitShows(chat, "周末车友群(2)");
    }

    @Test
    public void theOwnerApprovesAMembersInvitation() {
        Store.User me = Harness.signedUp(), bo = user("小博"), chen = user("小陈");
        Store.Group g = group("审核群", me, bo);
        g.verify = 1;
        MainActivity main = Harness.signIn(me);
        post("/group/invite", "user_uuid", bo.info.getUuid(), "group_uuid", g.uuid, "group_member_uuids", chen.info.getUuid());
        clickText(root(main), "群通知");
        GroupNoticeListActivity notices = Harness.follow(GroupNoticeListActivity.class);
        waitShows(notices, "小陈");
        clickText(root(notices), "同意");
        Harness.waitUntil("the invitation", () -> !IMCloud.history(chen.info.getRid(), Conversation.ConversationType.PRIVATE,
                bo.info.getRid(), 0, 1).isEmpty());
        assertTrue(IMCloud.history(chen.info.getRid(), Conversation.ConversationType.PRIVATE, bo.info.getRid(), 0, 1)
                .get(0).getContent() instanceof CustomGroupInviteMessage);
        Harness.waitUntil("the approved row", () -> ContactsTest.find(root(notices), "同意") == null);
    }

    @Test
    public void anInvitationMessageIsAccepted() {
        Store.User me = Harness.signedUp(), bo = user("小博");
        befriend(me, bo);
        Store.Group g = group("邀请群", bo);
        post("/group/invite", "user_uuid", bo.info.getUuid(), "group_uuid", g.uuid, "group_member_uuids", me.info.getUuid());
        MainActivity main = Harness.signIn(me);
        clickText(root(main), "小博");
        clickText(root(Harness.follow(ChatActivity.class)), "邀请你加入群聊");
        GroupInviteActivity invite = Harness.follow(GroupInviteActivity.class);
        waitShows(invite, "邀请群");
        clickText(root(invite), "加入群聊");
        assertEquals(String.valueOf(g.id), chat().getIntent().getData().getQueryParameter("targetId"));
        assertTrue(g.members.containsKey(me.rid()));
    }

    @Test
    public void carClubsAreJoinedAppliedForAndFollowTheHomeRegions() {
        Store.User me = Harness.signedUp();
        me.info.setIs_first_login(1);
        me.info.setHead_url("http://127.0.0.1/head.png");
        Harness.signIn(me);
        FirstCertificationActivity cert = Harness.follow(FirstCertificationActivity.class);
        Harness.click(cert, R.id.first_certification_wner_man);
        ((EditText) cert.findViewById(R.id.first_certification_name_edit)).setText("老王");
        Harness.click(cert, R.id.first_certification_car_layout);
        CarBreandActivity brands = Harness.follow(CarBreandActivity.class);
        RecyclerView list = brands.findViewById(R.id.car_brand_rc);
        Harness.waitUntil("the brands", () -> list.getChildCount() > 0);
        Harness.click(list.getChildAt(0).findViewById(R.id.selectable_contact_item));
        Harness.returnResult(cert, brands);
        Harness.click(cert, R.id.first_certification_register_btn);
        CarClubActivity clubs = Harness.follow(CarClubActivity.class);

        clickText(root(clubs), "加入");
        chat();
        assertTrue(last().members.containsKey(me.rid()));
        waitShows(clubs, "进入群聊");
        clickText(root(clubs), "修改");
        Harness.click(clubs, R.id.setting_permanent_select_one_btn);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Harness.click(clubs, R.id.setting_permanent_select_confirm_btn);
        waitShows(clubs, "您的常住地为（北京市）");
        clickText(root(clubs), "申请加入");
        assertEquals(String.valueOf(last().id), chat().getIntent().getData().getQueryParameter("targetId"));
        assertEquals("北京市" + me.garage.get(0).getBrand() + "车友群", last().name);
        assertTrue(last().members.containsKey(me.rid()));
    }
}
