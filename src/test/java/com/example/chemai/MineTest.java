package com.example.chemai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.ui.im.chat.ChatActivity;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.ui.main.mine.MineFragment;
import com.example.chemai.ui.main.mine.capture.CaptureActivity;
import com.example.chemai.ui.main.mine.card.MyCardActivity;
import com.example.chemai.ui.main.mine.mycarlist.MyCarDetailActivity;
import com.example.chemai.ui.main.mine.mycarlist.MyCarListActivity;
import com.example.chemai.ui.main.mine.setting.helpfeedback.FeedBackActivity;
import com.example.chemai.ui.main.mine.setting.realname.RealNameActivity;
import com.example.chemai.ui.main.mine.userdetail.HeaderDetailActivity;
import com.example.chemai.ui.main.mine.userdetail.IndustryActivity;
import com.example.chemai.ui.main.mine.userdetail.UpdateEditActivity;
import com.example.chemai.ui.main.mine.userdetail.UserDetailInfoActivity;
import com.example.chemai.widget.PhotoViewActivity;
import com.example.chemai.widget.PictureDetailActivity;
import com.example.chemai.widget.adapter.MyCarListAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import io.rong.imlib.IMCloud;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

/** The me tab, the profile, the garage, the card and the picture viewers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileImageDecoder.class)
public class MineTest {
    /** Opens the me tab and waits for the profile the server sent. */
    static MineFragment mine(MainActivity main) {
        Harness.click(main, R.id.main_tab_mine);
        MineFragment f = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_4");
        // The profile counts as loaded once the fragment has a view and one shown text equals the
        // fixed prefix followed by the signed-in user's rid.
        Harness.waitUntil("the profile", () -> f.getView() != null && Harness.texts(f.getView()).contains("车友" + me().info.getRid()));
        return f;
    }

    /** The signed-in user on the server. */
    static Store.User me() {
        // Looks the user up by the uuid of the app's current account, so after any sign-in it
        // returns that account's record in the store, whose fields the tests watch.
        return Harness.server().store.byUuid(BaseApplication.getInstance().getmAccountInfo().getUuid());
    }

    static GarageListBean car(Store.User u, String plate, String brand) {
        GarageListBean g = new GarageListBean();
        g.setId(Harness.server().store.nextId());
        g.setPlate_name(plate);
        g.setBrand(brand);
        g.setStatus(1);
        g.setIs_true_auth(1);
        // Only the first car added to a user becomes the default. With cars a, b and c added in
        // that order, a has 1 and b and c have 0.
        g.setIs_default(u.garage.isEmpty() ? 1 : 0);
        g.setSurface_plot("");
        g.setCar_logo_url("");
        // The car object itself goes into the user's garage in the store, so the test can later
        // read the same object to see the app's changes.
        u.garage.add(g);
        return g;
    }

    /** Clicks the view of the dialog on screen. */
    static void inDialog(int id) {
        // Always takes the dialog shown most recently, so this must come after the click that
        // opens that dialog.
        Harness.click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** A small PNG in the cache whose text chunks carry the key/value pairs (what the OCR stand-in reads). */
    static File png(String name, String... text) {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            // The eight-byte PNG signature that every PNG file starts with.
            b.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(b, "IHDR", new byte[]{0, 0, 0, 2, 0, 0, 0, 2, 8, 0, 0, 0, 0});
            // Key and value arguments are taken in pairs. The five zero bytes end the keyword and
            // leave the compression flag, the method, the language tag and the translated keyword
            // empty, so the value follows as plain UTF-8 text. For example, png("x.png", "k", "v")
            // writes one chunk holding k, five zeros, then v.
            for (int i = 0; i < text.length; i += 2) chunk(b, "iTXt", (text[i] + "\0\0\0\0\0" + text[i + 1]).getBytes(StandardCharsets.UTF_8));
            // Compresses a short run of zero bytes as the image data. deflate fills the 64-byte
            // buffer and returns how many bytes it wrote, and copyOf trims the buffer to that
            // count.
            Deflater d = new Deflater();
            d.setInput(new byte[6]);
            d.finish();
            byte[] z = new byte[64];
            chunk(b, "IDAT", Arrays.copyOf(z, d.deflate(z)));
            // An IEND chunk with no data ends the file.
            chunk(b, "IEND", new byte[0]);
            // The file is named in the app's cache directory, so a second call with the same name
            // rewrites identical bytes. The profile test relies on this to compare the avatar's
            // size.
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.writeTo(out);
            }
            return f;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void chunk(ByteArrayOutputStream b, String type, byte[] data) throws IOException {
        // The length counts only the data bytes and is written in ByteBuffer's default big-endian
        // order.
        b.write(ByteBuffer.allocate(4).putInt(data.length).array());
        CRC32 crc = new CRC32();
        // The checksum covers the type and the data but not the length, as PNG requires; the next
        // line writes the four type bytes.
        crc.update(type.getBytes(StandardCharsets.ISO_8859_1));
        crc.update(data);
        b.write(type.getBytes(StandardCharsets.ISO_8859_1));
        b.write(data);
        // Writes the low 32 bits of the CRC as four big-endian bytes.
        b.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Confirms the dialog that asks. */
    static void confirm() {
        // All three conditions are waited for because the question may show only some time after
        // the click that causes it.
        Harness.waitUntil("the question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm) != null);
        inDialog(R.id.bt_confirm);
    }

    /** Waits for the screen to show the text. */
    static void shows(Activity a, String text) {
        // Matches a whole visible text exactly, unlike Harness.assertShows, which accepts the text
        // as a substring of all texts joined.
        Harness.waitUntil(text, () -> Harness.texts(a.getWindow().getDecorView()).contains(text));
    }

    /** The view showing the text. */
    static View withText(View v, String text) {
        // A depth-first search like Harness.find, but without the isShown check, so it also finds
        // views that are not marked as shown.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** What the server serves at the URL. */
    static byte[] fetch(String url) {
        // Reads the URL with the JDK's own client rather than the app's, so the bytes come
        // straight from what the server stores. An I/O failure fails the test.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Plays the gallery: hands the screen's latest request for pictures the files. */
    static void pick(Activity screen, File... files) {
        // Idles first so that the request made by the preceding click has been recorded.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult asked = null;
        // Drains every recorded request, so a later pick sees none of them, and keeps the first
        // one drained whose request code is not negative.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            if (asked == null && r.requestCode >= 0) asked = r;
        }
        Intent result;
        // A GET_CONTENT request gets only the first file as a plain file Uri. Any other request is
        // answered in PictureSelector's result format, with one entry per file.
        if (Intent.ACTION_GET_CONTENT.equals(asked.intent.getAction())) {
            result = new Intent().setData(Uri.fromFile(files[0]));
        } else {
            List<LocalMedia> list = new ArrayList<>();
            for (File f : files) {
                LocalMedia m = new LocalMedia();
                m.setPath(f.getPath());
                // Each entry is marked compressed, with its compress path set to the original
                // path, so the original and the compressed path name the same file.
                m.setCompressed(true);
                m.setCompressPath(f.getPath());
                m.setMimeType("image/png");
                list.add(m);
            }
            result = PictureSelector.putIntentResult(list);
        }
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, result);
        try {
            // PictureSelector ignores a second request within 800 ms of real time.
            Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // Zero places the last request at the epoch, so the next request passes the 800 ms
            // check.
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The row of the list at the position, once laid out. */
    static View row(RecyclerView list, int position) {
        // The loop body runs at least once, since i == 0 always enters. It then tries up to 50
        // times, scrolling and running 100 ms of looper clock, until the row's holder exists. A
        // row that is already laid out costs one pass.
        for (int i = 0; i == 0 || i < 50 && list.findViewHolderForAdapterPosition(position) == null; i++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("no row " + position, list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Finishes a child screen and hands its result to the parent, as Android does. */
    static void back(Activity child, Activity parent) {
        // Finishing comes first because returnResult asserts that the child is finishing and that
        // it was started for a result.
        child.finish();
        Harness.returnResult(parent, child);
    }

    @Test
    public void meShowsTheProfileAndTheGaragePager() {
        Store.User u = Harness.signedUp();
        // The car code is made from the rid, so the expected text differs for each user seeded in
        // the JVM.
        u.info.setCar_code("cm" + u.rid());
        car(u, "京A12345", "特斯拉");
        car(u, "京B67890", "宝马");
        MineFragment f = mine(Harness.signIn(u));
        View v = f.getView();
        // The pager gets an adapter only once the garage answer has arrived, so the assertions
        // below wait for it.
        Harness.waitUntil("the garage", () -> ((ViewPager) v.findViewById(R.id.mine_noScrollViewPager)).getAdapter() != null);
        assertEquals("cm" + u.rid(), ((TextView) v.findViewById(R.id.mine_user_code_tv)).getText().toString());
        assertEquals("我的车库", ((TextView) v.findViewById(R.id.mine_wner_title_status_tv)).getText().toString());
        // The two seeded cars give two pager pages.
        assertEquals(2, ((ViewPager) v.findViewById(R.id.mine_noScrollViewPager)).getAdapter().getCount());
        assertTrue(Harness.texts(v).contains("京A12345"));
    }

    @Test
    public void profileEditsReachTheServerAndTheScreen() {
        MineFragment f = mine(Harness.signIn());
        Store.User u = me();
        Harness.click(f.getView().findViewById(R.id.cl_user_info_layout));
        UserDetailInfoActivity detail = Harness.follow(UserDetailInfoActivity.class);

        Harness.click(detail, R.id.user_detail_name_cl);
        UpdateEditActivity edit = Harness.follow(UpdateEditActivity.class);
        ((EditText) edit.findViewById(R.id.user_detail_update_info_edit)).setText("新昵称");
        // right_title saves the edit. back then hands the edit screen's result to the detail
        // screen, which shows the new name.
        Harness.click(edit, R.id.right_title);
        back(edit, detail);
        shows(detail, "新昵称");
        // The store's user object holds the name, which shows that the edit reached the server and
        // did not only change the screen.
        assertEquals("新昵称", u.info.getNickname());
        Harness.click(detail, R.id.user_detail_car_code_cl);
        edit = Harness.follow(UpdateEditActivity.class);
        ((EditText) edit.findViewById(R.id.user_detail_update_car_edit)).setText("cm" + (10000000 + u.rid()));
        Harness.click(edit, R.id.right_title);
        back(edit, detail);
        // The new code, 10000000 plus the rid, differs from any code seeded before. It is waited
        // for because the server's update arrives asynchronously.
        Harness.waitUntil("the car code", () -> ("cm" + (10000000 + u.rid())).equals(u.info.getCar_code()));
        shows(detail, u.info.getCar_code());

        Harness.click(detail, R.id.user_detail_sex_cl);
        inDialog(R.id.dialog_select_man);
        // dialog_select_man must set the store's sex field to 1.
        Harness.waitUntil("the sex", () -> u.info.getSex() == 1);

        Harness.click(detail, R.id.user_detail_industry_cl);
        IndustryActivity industry = Harness.follow(IndustryActivity.class);
        RecyclerView list = industry.findViewById(R.id.industry_rc);
        // Rows 2 and 3 are both selected. The result extra must hold their texts joined by a
        // space, which the next line checks against the exact string.
        Harness.click(row(list, 2));
        Harness.click(row(list, 3));
        Harness.click(industry, R.id.right_title);
        assertEquals("汽车 整车制造", shadowOf(industry).getResultIntent().getStringExtra("select_text"));
        back(industry, detail);
        Harness.waitUntil("the industry", () -> "汽车 整车制造".equals(u.info.getIndustry()));
        shows(detail, "汽车 整车制造");

        Harness.click(detail, R.id.user_detail_region_cl);
        // Confirms the region dialog without moving its wheels, so the address saved is the
        // dialog's initial selection, which the next line names.
        Harness.click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        Harness.waitUntil("the region", () -> "北京市 北京市 东城区".equals(u.info.getAddress()));
        shows(detail, "北京市 北京市 东城区");

        Harness.click(detail, R.id.user_detail_header_cl);
        HeaderDetailActivity header = Harness.follow(HeaderDetailActivity.class);
        // right_action opens the picture dialog, whose picture entry leads to a gallery request
        // that pick answers.
        Harness.click(header, R.id.right_action);
        inDialog(R.id.dialog_picture);
        pick(header, png("face.png"));
        Harness.waitUntil("the avatar", () -> u.info.getHead_url() != null && u.info.getHead_url().endsWith(".png"));
        // A new png with the same name has the same length, so the size served at the avatar URL
        // must match the uploaded file's size.
        assertEquals(png("face.png").length(), fetch(u.info.getHead_url()).length);
    }

    @Test
    public void myCarsSetTheDefaultDeleteTakeACoverAndOpenTheDetail() {
        Store.User u = Harness.signedUp();
        GarageListBean a = car(u, "京A11111", "特斯拉"), b = car(u, "京B22222", "宝马"), c = car(u, "京C33333", "奥迪");
        MineFragment f = mine(Harness.signIn(u));
        Harness.click(f.getView().findViewById(R.id.mine_my_car_layout));
        MyCarListActivity cars = Harness.follow(MyCarListActivity.class);
        RecyclerView list = cars.findViewById(R.id.my_car_rc);
        // Row 1 is car b. dialog_setting makes it the default, and the wait checks that both flags
        // flipped on the store's objects.
        Harness.click(row(list, 1).findViewById(R.id.item_my_car_setting_tv));
        inDialog(R.id.dialog_setting);
        Harness.waitUntil("the default", () -> b.getIs_default() == 1 && a.getIs_default() == 0);
        Harness.click(row(list, 2).findViewById(R.id.item_my_car_setting_tv));
        // Row 2 is car c. After deletion, the store and the list must both hold only the two
        // remaining cars.
        inDialog(R.id.dialog_delete);
        Harness.waitUntil("the deletion", () -> !u.garage.contains(c) && list.getAdapter().getItemCount() == 2);
        Harness.click(row(list, 0).findViewById(R.id.item_my_car_setting_tv));
        inDialog(R.id.dialog_setting_top);
        inDialog(R.id.dialog_picture);
        // The cover is taken from the gallery for row 0, car a. The wait reads the list's data,
        // not the store, because the adapter shows the new cover URL.
        pick(cars, png("cover.png"));
        Harness.waitUntil("the cover", () -> ((MyCarListAdapter) list.getAdapter()).getData().get(0).getSurface_plot().endsWith(".png"));
        Harness.click(row(list, 0).findViewById(R.id.item_my_car_setting_tv));
        inDialog(R.id.dialog_setting_top);
        inDialog(R.id.dialog_takingPicture);
        ShadowActivity.PermissionsRequest camera = shadowOf(cars).getLastRequestedPermission();
        // Robolectric shows no permission dialog, so the test grants the camera on the shadow
        // application and calls the screen's callback itself with the recorded request code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        cars.onRequestPermissionsResult(camera.requestCode, camera.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult capture = shadowOf(cars).getNextStartedActivityForResult();
        // The capture intent is compared by action. A missing request becomes null, which fails
        // with the message instead of a null pointer.
        assertEquals("the capture after the grant", MediaStore.ACTION_IMAGE_CAPTURE, capture == null ? null : capture.intent.getAction());
        Harness.click(row(list, 0));
        MyCarDetailActivity detail = Harness.follow(MyCarDetailActivity.class);
        shows(detail, "京A11111");
        Harness.assertShows(detail, "认证成功");
        // On car a's detail screen, this button must make a the default again and clear b's flag.
        Harness.click(detail, R.id.my_car_detial_btn);
        Harness.waitUntil("the default", () -> a.getIs_default() == 1 && b.getIs_default() == 0);
        Harness.click(detail, R.id.right_action);
        assertEquals("解除绑定", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_setting)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myCardCarriesACodeThatTheScannerOpens() throws IOException {
        MainActivity main = Harness.signIn();
        MineFragment f = mine(main);
        // Settles before the click so that the card opens with none of the me tab's requests still
        // running.
        Harness.settle();
        Harness.click(f.getView().findViewById(R.id.mine_tab_addressbook));
        MyCardActivity card = Harness.follow(MyCardActivity.class);
        Harness.assertShows(card, me().info.getNickname());
        Harness.assertShows(card, "加我车脉好友");
        // No shown text may contain the word null, which would appear if a missing field were put
        // into a text.
        assertFalse(Harness.texts(card.getWindow().getDecorView()).toString().contains("null"));
        SimpleDraweeView qr = card.findViewById(R.id.my_card_qr_code_csd);
        Harness.waitUntil("the code", () -> qr.getHierarchy().hasImage());
        // The first frame drawn after the code arrives starts Fresco's fade-in; the next frames show it.
        Harness.drawn(qr);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Counts pure black pixels of the drawn code. This needs native graphics, which the test's
        // annotation turns on.
        assertTrue("the code draws blank", Harness.pixels(qr, Color.BLACK) > 0);
        File code = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        // The code the server made for the card is saved as a file, so the scanner can be handed
        // it as a gallery picture.
        java.nio.file.Files.write(code.toPath(), fetch(me().info.getQr_code()));
        Harness.click(main, R.id.main_tab_chat);
        Harness.click(main.getSupportFragmentManager().findFragmentByTag("main_tab_0").getView().findViewById(R.id.right_action));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The chat tab's right_action opens a popup menu, whose third row, position 2, opens the
        // scanner.
        Harness.click(row((RecyclerView) menu.getContentView(), 2));
        CaptureActivity scan = Harness.follow(CaptureActivity.class);
        Harness.click(scan, R.id.capture_scan_btn);
        inDialog(R.id.dialog_picture);
        pick(scan, code);
        // Scanning one's own card must open the friend detail for the signed-in user's uuid.
        assertEquals(me().info.getUuid(), Harness.follow(FriendDetailActivity.class).getIntent().getStringExtra("circel_UserId"));
    }

    @Test
    public void viewersOpenFromTheScreensThatUseThem() {
        Store.User u = Harness.signedUp(), friend = Harness.signedUp();
        // Friendship is seeded on both sides, so the friend can message u and the conversation
        // list shows it.
        u.friends.put(friend.rid(), new Store.Friend());
        friend.friends.put(u.rid(), new Store.Friend());
        MainActivity main = Harness.signIn(u);
        // Right after sign-in a dialog with dialog_certification shows; its button leads to
        // RealNameActivity.
        Harness.waitUntil("the owner prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_certification) != null);
        inDialog(R.id.dialog_certification);
        Harness.follow(RealNameActivity.class);

        IMCloud.deliver(friend.info.getRid(), Conversation.ConversationType.PRIVATE, u.info.getRid(),
                ImageMessage.obtain(Uri.fromFile(png("thumb.png")), Uri.fromFile(png("photo.png"))));
        // Row 0 is the friend's conversation, the only one that the delivered picture message
        // creates.
        Harness.click(row(main.findViewById(R.id.conversation_list), 0).findViewById(R.id.conversation_content_layout));
        ChatActivity chat = Harness.follow(ChatActivity.class);
        Harness.waitUntil("the picture", () -> chat.findViewById(R.id.content_image_iv) != null);
        Harness.click(chat, R.id.content_image_iv);
        // The viewer gets the large picture's path, not the thumbnail's.
        assertTrue(Harness.follow(PhotoViewActivity.class).getIntent().getStringExtra("image_data").endsWith("photo.png"));

        MineFragment f = mine(main);
        Harness.click(f.getView().findViewById(R.id.mine_bottom_problem_back_text));
        FeedBackActivity feedback = Harness.follow(FeedBackActivity.class);
        RecyclerView grid = feedback.findViewById(R.id.feedback_rc_view);
        // Row 0 starts as the add cell. After the pick, row 0 is the picture, so the click finds
        // item_image there.
        Harness.click(row(grid, 0).findViewById(R.id.item_add_rl));
        inDialog(R.id.dialog_picture);
        pick(feedback, png("a.png"));
        Harness.click(row(grid, 0).findViewById(R.id.item_image));
        PictureDetailActivity viewer = Harness.follow(PictureDetailActivity.class);
        Harness.click(viewer, R.id.right_action);
        back(viewer, feedback);
        // After the deletion, one cell is left, which ends the wait.
        Harness.waitUntil("the picture gone", () -> grid.getAdapter().getItemCount() == 1);

        // The owner prompt comes once a week at most: the next start within the week shows none.
        int shown = ShadowDialog.getShownDialogs().size();
        // A new launch resets the statics the way a new process would. Dialogs shown before it are
        // skipped by starting the sublist at the earlier count, so only this start's dialogs are
        // checked.
        Harness.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Harness.follow(MainActivity.class);
        Harness.settle();
        for (Dialog d : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
            assertNull(d.findViewById(R.id.dialog_certification));
        }
    }
}
