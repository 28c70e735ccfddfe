/*
 * Drives the check-in map end to end under Robolectric. Each test sets the device's location with
 * device and seeds cards, likes or images on the backend over HTTP. It then signs a user in and
 * works the map tab, its list dialogs and the screens they open. Results are read back from the UI
 * and from the server's store through PunchCards, with Harness.waitUntil polls, so helpers such as
 * clusters and row re-read the views on every try. Activity results are handed back to the calling
 * screen by hand with receiveResult.
 */
package com.example.chemai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.example.chemai.data.configconstant.PathConstants;
import com.example.chemai.data.entity.ChargingPillListBean;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.ui.im.chat.ChatActivity;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.ui.main.clock.ClockFragment;
import com.example.chemai.ui.main.clock.clockdialog.BottomClockPublishDialog;
import com.example.chemai.ui.main.clock.clockdialog.PictureActivity;
import com.example.chemai.ui.main.clock.poisearch.PoiSearchActivity;
import com.example.chemai.ui.main.dynamic.publish.PublishActivity;
import com.example.chemai.utils.ImageUtil;
import com.example.chemai.utils.NavigationMapUtils;
import com.example.chemai.widget.im.chat.base.ChatInfo;
import com.example.chemai.widget.location.MapLocationActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.IMCloud;
import io.rong.imlib.model.Conversation;
import io.rong.message.LocationMessage;

import backend.PunchCards;
import backend.Store;

/** Map check-ins, from the app's start and the map tab; the device's fix is set per test. */
@RunWith(RobolectricTestRunner.class)
public class ClockTest {
    /** People's Square, Shanghai; the museum lies 440 m south. */
    static final double LAT = 31.232363, LON = 121.475283;

    /** The device's fix, with the location permission granted (each test at its own place). */
    static void device(double lat, double lon) {
        // Grants fine location first, then stores a GPS fix as that provider's last known
        // location, stamped with the current time; a later call replaces the earlier fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** Posts to the backend stand-in as the user, as that user's app would; returns the envelope's data. */
    static JsonObject post(Store.User u, String path, Object... kv) {
        // Every value is sent as a string through String.valueOf, so release sends latitude
        // 31.232363 as "31.232363"; a key in kv named user_uuid would overwrite the one set here.
        JsonObject o = new JsonObject();
        o.addProperty("user_uuid", u.info.getUuid());
        // kv holds key, value pairs; an odd length throws ArrayIndexOutOfBoundsException from this
        // loop, which runs outside the try.
        for (int i = 0; i < kv.length; i += 2) o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        try {
            HttpRequest r = HttpRequest.newBuilder(URI.create(Harness.server().url() + path))
                    .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(o.toString())).build();
            // The whole reply is parsed as a JSON envelope; its code must be "0" or the assertion
            // fails with the full envelope as its message.
            JsonObject env = JsonParser.parseString(HttpClient.newHttpClient().send(r, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
            // AssertionError is an Error, so a failed check passes the catch below untouched; only
            // exceptions such as an IOException or a parse failure get wrapped there.
            assertEquals(env.toString(), "0", env.get("code").getAsString());
            // A data field that is not an object yields null, which release would then dereference
            // when it reads the id.
            return env.get("data").isJsonObject() ? env.getAsJsonObject("data") : null;
        } catch (Exception e) {
            // Wrapping in AssertionError lets tests call post without declaring checked
            // exceptions.
            throw new AssertionError(e);
        }
    }

    static int release(Store.User u, String content, double lat, double lon) {
        // Releases a card with empty image and address at the given point and returns the id the
        // server assigned to it.
        return post(u, "/punch_card/release", "content", content, "imageUrl", "", "address", "",
                "latitude", lat, "longitude", lon).get("id").getAsInt();
    }

    static Store.User driver(String brand) {
        // Gives a new user one default car of the given brand and sets the car-auth flag to 1; in
        // the first test me and other share a brand and third differs, which the car filter's
        // expected cluster sizes depend on.
        Store.User u = Harness.signedUp();
        GarageListBean car = new GarageListBean();
        car.setBrand(brand);
        car.setIs_default(1);
        u.garage.add(car);
        u.info.setIs_car_auth(1);
        return u;
    }

    static ClockFragment openMap(MainActivity main) {
        // Clicks the map tab and looks up its fragment under the tag main_tab_2; the result is
        // null if no fragment holds that tag.
        Harness.click(main, R.id.main_tab_clock);
        return (ClockFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_2");
    }

    /** Sizes of the clusters on the map, waiting until there are n of them. */
    static List<List<?>> clusters(ClockFragment clock, int n) {
        List<List<?>> out = new ArrayList<>();
        Harness.waitUntil(n + " clusters", () -> {
            // Cleared on each poll so markers seen in an earlier try do not pile up; the list
            // returned is the one from the poll that succeeded.
            out.clear();
            // Only markers whose attached object is a List count as clusters; any other marker is
            // skipped.
            for (Marker m : markers(clock)) if (m.getObject() instanceof List) out.add((List<?>) m.getObject());
            return out.size() == n;
        });
        return out;
    }

    static List<Marker> markers(ClockFragment clock) {
        // Only the markers the map reports as on screen are returned, so cards outside the visible
        // area are not counted by clusters.
        return ((MapView) clock.getView().findViewById(R.id.clock_mapview)).getMap().getMapScreenMarkers();
    }

    static RecyclerView rc(ClockFragment clock, String tag) {
        // Each list dialog is a DialogFragment under a tag in the fragment's child manager; null
        // comes back until it is added and has a view, which the polling callers treat as not
        // ready. The tag clock_list selects the card list, any other tag the message list.
        DialogFragment d = (DialogFragment) clock.getChildFragmentManager().findFragmentByTag(tag);
        return d == null || d.getView() == null ? null : d.getView().findViewById(
                tag.equals("clock_list") ? R.id.dialog_clock_list_rc : R.id.dialog_location_message_list_rc);
    }

    static View row(RecyclerView rc, int i) {
        // Scrolls, then measures and lays out the list at its current size so the holder for
        // position i is bound; without this pass findViewHolderForAdapterPosition can return null
        // and the itemView access throws.
        rc.scrollToPosition(i);
        rc.measure(View.MeasureSpec.makeMeasureSpec(rc.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rc.getHeight(), View.MeasureSpec.EXACTLY));
        rc.layout(rc.getLeft(), rc.getTop(), rc.getRight(), rc.getBottom());
        return rc.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The row of the dialog's list that shows the text, waiting for it. */
    static View row(ClockFragment clock, String tag, String text) {
        // A one-slot array holds the match because the lambda can assign only through an
        // effectively final reference; the scan ends at the first row whose texts include the
        // text, or at once while rc is null.
        View[] row = new View[1];
        Harness.waitUntil(tag + " showing " + text, () -> {
            RecyclerView rc = rc(clock, tag);
            for (int i = 0; rc != null && i < rc.getAdapter().getItemCount() && row[0] == null; i++) {
                if (Harness.texts(row(rc, i)).contains(text)) row[0] = row(rc, i);
            }
            return row[0] != null;
        });
        return row[0];
    }

    static void click(ClockFragment clock, int id) {
        Harness.click(clock.getView().findViewById(id));
    }

    @Test
    public void mapShowsClusteredCheckInsFiltersLikeAndDelete() {
        // The device stands at the square; two cards lie about 11 m apart there (0.0001 degrees of
        // latitude), one at the museum, one far away and one of mine elsewhere in the city.
        device(LAT, LON);
        Store.User me = driver("宝马"), other = driver("宝马"), third = driver("奥迪");
        int square = release(other, "广场打卡", LAT, LON);
        release(other, "广场再打卡", LAT + 0.0001, LON);
        release(third, "博物馆打卡", 31.228426, 121.475648);
        release(other, "北京打卡", 39.983424, 116.316031);
        int mine = release(me, "外滩打卡", 31.240018, 121.490317);
        PunchCards cards = PunchCards.of(Harness.server().store);

        ClockFragment clock = openMap(Harness.signIn(me));
        // Three clusters are expected, and the two square cards form the one of size 2 that the
        // loop below clicks open.
        clusters(clock, 3);
        for (Marker m : markers(clock)) if (m.getObject() instanceof List && ((List<?>) m.getObject()).size() == 2) m.performClick();
        // Waiting for both square cards first makes sure the cluster's list holds the pair before
        // the like is clicked.
        row(clock, "clock_list", "广场再打卡");
        View row = row(clock, "clock_list", "广场打卡");
        Harness.click(row.findViewById(R.id.adapter_clock_detail_like_img));
        // The like is checked in the server's store, keyed by my rid, and then in the UI as a
        // count of 1 in the first row.
        Harness.waitUntil("the like", () -> cards.cards.stream().anyMatch(k -> k.id == square && k.likes.containsKey(me.rid())));
        Harness.waitUntil("1 like shown", () -> Harness.texts(row(rc(clock, "clock_list"), 0)).contains("1"));

        // Both the hot and the lick filters are expected to list cards beyond the clicked cluster,
        // the far one included, with the liked square card in the first row.
        for (int filter : new int[]{R.id.clock_hot_layout, R.id.clock_lick_layout}) {
            click(clock, filter);
            row(clock, "clock_list", "北京打卡");
            assertTrue(Harness.texts(row(rc(clock, "clock_list"), 0)).contains("广场打卡"));
        }
        click(clock, R.id.clock_location_random_button);
        // The random button is expected to narrow the list to a single card.
        Harness.waitUntil("one at random", () -> rc(clock, "clock_list").getAdapter().getItemCount() == 1);
        click(clock, R.id.clock_car_layout);
        // Under the car filter the expected two clusters hold three cards in all: the square pair
        // and my card.
        assertEquals(3, clusters(clock, 2).stream().mapToInt(List::size).sum());
        click(clock, R.id.clock_publisher_layout);
        // The publisher filter leaves only my card, which is then deleted from its row.
        Harness.waitUntil("mine only", () -> rc(clock, "clock_list").getAdapter().getItemCount() == 1);
        row = row(clock, "clock_list", "外滩打卡");
        Harness.click(row.findViewById(R.id.adapter_clock_detail_delete_text));
        // The delete is confirmed on the server: no card with my card's id remains.
        Harness.waitUntil("the delete", () -> cards.cards.stream().noneMatch(k -> k.id == mine));
    }

    /** Plays the camera: hands the main screen a picture for the capture the app asked for. */
    static void takePicture(MainActivity main) {
        // Waits for the next activity the main screen starts for a result, then answers that
        // request with RESULT_OK and one PNG LocalMedia packed by PictureSelector.putIntentResult;
        // passing the request intent back matches the result to it.
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        Harness.waitUntil("the camera", () -> (asked[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        File png = Harness.picture("shot.png");
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        media.setMimeType("image/png");
        shadowOf(main).receiveResult(asked[0].intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
    }

    static BottomClockPublishDialog publishDialog(ClockFragment clock) {
        BottomClockPublishDialog[] d = new BottomClockPublishDialog[1];
        Harness.waitUntil("the publish dialog", () -> {
            // There is no break, so if several publish dialogs with views are attached, the last
            // in the manager's list wins; one without a view is skipped because it cannot be
            // filled in yet.
            for (Fragment f : clock.getChildFragmentManager().getFragments()) {
                if (f instanceof BottomClockPublishDialog && f.getView() != null) d[0] = (BottomClockPublishDialog) f;
            }
            return d[0] != null;
        });
        return d[0];
    }

    @Test
    public void publishACheckInWithAPictureAndMoveALongTextToAPost() throws Exception {
        device(39.903182, 116.397755);
        Store.User me = Harness.signedUp();
        MainActivity main = Harness.signIn(me);
        ClockFragment clock = openMap(main);
        // A marker on the map is taken as the sign that the fix has arrived before publishing
        // starts.
        Harness.waitUntil("the fix", () -> !markers(clock).isEmpty());
        click(clock, R.id.clock_location_publish_btn);
        takePicture(main);
        View dialog = publishDialog(clock).getView();
        ((EditText) dialog.findViewById(R.id.dialog_clock_publish_edit)).setText("到此一游");
        Harness.click(dialog.findViewById(R.id.dialog_clock_publish_text));
        PunchCards cards = PunchCards.of(Harness.server().store);
        // Cards are matched to me by author rid; the first match is checked for its text, the
        // place name derived from the fix and its image.
        Harness.waitUntil("the check-in", () -> cards.cards.stream().anyMatch(k -> k.author == me.rid()));
        PunchCards.Card card = cards.cards.stream().filter(k -> k.author == me.rid()).findFirst().get();
        assertEquals("到此一游", card.content);
        assertEquals("天安门广场", card.address);
        // The image URL must answer 200, showing the picture was stored where the card points.
        assertEquals(card.image, 200, HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(card.image)).build(),
                HttpResponse.BodyHandlers.discarding()).statusCode());
        // The new card shows as one cluster of size 1.
        assertEquals(1, clusters(clock, 1).get(0).size());

        Thread.sleep(800); // PictureSelector opens the camera once in 800 ms
        click(clock, R.id.clock_location_publish_btn);
        takePicture(main);
        dialog = publishDialog(clock).getView();
        // With this longer text the publish click leads to a confirming dialog, whose confirm
        // opens PublishActivity carrying the text and the place name.
        String text = "今天天气很好，我们一家人开车来到了人民广场，看了看博物馆，又去外滩走了一圈，晚上吃了本帮菜。";
        ((EditText) dialog.findViewById(R.id.dialog_clock_publish_edit)).setText(text);
        Harness.click(dialog.findViewById(R.id.dialog_clock_publish_text));
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm));
        PublishActivity post = Harness.follow(PublishActivity.class);
        Harness.assertShows(post, text);
        Harness.assertShows(post, "天安门广场");
    }

    @Test
    public void placeSearchMovesTheMapToThePlace() {
        device(31.239703, 121.499763);
        // Another user's card sits where the search leads, so after the move the map shows it as a
        // single cluster.
        release(Harness.signedUp(), "静安寺打卡", 31.2233, 121.4456);
        MainActivity main = Harness.signIn();
        ClockFragment clock = openMap(main);
        Harness.waitUntil("the fix", () -> !markers(clock).isEmpty());
        click(clock, R.id.clock_location_search_text);
        PoiSearchActivity search = Harness.follow(PoiSearchActivity.class);
        ((EditText) search.findViewById(R.id.clock_poi_search_edit)).setText("静安");
        Harness.click(search, R.id.clock_poi_search_confirm_text);
        RecyclerView rc = search.findViewById(R.id.clock_poi_search_rc);
        Harness.waitUntil("the places", () -> rc.getChildCount() > 0);
        Harness.assertShows(search, "南京西路1686号");
        // Clicking the first place finishes the search screen; its result is then handed to the
        // main screen by hand.
        Harness.click(rc.getChildAt(0));
        assertTrue(search.isFinishing());
        shadowOf(main).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals(1, clusters(clock, 1).get(0).size());
        LatLng at = ((MapView) clock.getView().findViewById(R.id.clock_mapview)).getMap().getCameraPosition().target;
        // A tolerance of 0.001 degrees is about 111 m of latitude around the card's position.
        assertEquals(31.2233, at.latitude, 0.001);
        assertEquals(121.4456, at.longitude, 0.001);
    }

    @Test
    public void likesArriveAsLocationMessagesAndAreMarkedRead() {
        device(40.079879, 116.603118);
        Store.User me = Harness.signedUp(), fan = Harness.signedUp();
        post(fan, "/punch_card/give_like", "id", release(me, "机场打卡", 40.079879, 116.603118));
        MainActivity main = Harness.signIn(me);
        View badge = main.findViewById(R.id.main_tab_clock).findViewById(R.id.main_tab_badge);
        Harness.waitUntil("the unread badge", () -> badge.getVisibility() == View.VISIBLE);
        ClockFragment clock = openMap(main);
        assertEquals(View.VISIBLE, clock.getView().findViewById(R.id.clock_location_unreader_img).getVisibility());
        click(clock, R.id.clock_location_message_layout);
        View row = row(clock, "message_list", fan.info.getNickname());
        assertTrue(Harness.texts(row).contains("赞了你的打卡：机场打卡"));
        // All notes addressed to me must be read once the message list was opened; allMatch is
        // true on no notes, so the badge and row above show that one existed.
        assertTrue(PunchCards.of(Harness.server().store).notes.stream().filter(n -> n.to == me.rid()).allMatch(n -> n.read));
    }

    @Test
    public void aCheckInsPictureOpensAndSaves() throws Exception {
        device(39.999982, 116.275475);
        Store.User other = Harness.signedUp();
        String url = Harness.server().url() + "/chemai/15/square.png";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A new TYPE_INT_RGB image is all zero, so an 8 by 8 black PNG is uploaded with PUT to the
        // URL the card then uses as imageUrl.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).PUT(HttpRequest.BodyPublishers.ofByteArray(png.toByteArray())).build(),
                HttpResponse.BodyHandlers.discarding());
        post(other, "/punch_card/release", "content", "广场打卡", "imageUrl", url, "address", "颐和园", "latitude", 39.999982, "longitude", 116.275475);
        ClockFragment clock = openMap(Harness.signIn());
        clusters(clock, 1);
        markers(clock).stream().filter(m -> m.getObject() instanceof List).findFirst().get().performClick();
        Harness.click(row(clock, "clock_list", "广场打卡").findViewById(R.id.adapter_clock_detail_content_img));
        PictureActivity picture = Harness.follow(PictureActivity.class);
        View watcher = picture.findViewById(R.id.imageWatcher);
        assertEquals(View.VISIBLE, watcher.getVisibility());
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent and the main looper is idled for a second, holding the press
        // past the platform's long-press timeout before the save dialog is read.
        watcher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_save));
        Harness.waitUntil("the saved picture", () -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // listFiles returns null if the gallery directory does not exist, which would throw here
        // instead of failing the assertion.
        assertTrue(ImageUtil.getGalleryDir().listFiles().length > 0);
    }

    @Test
    public void theChatsLocationButtonSendsAPlaceFromTheMap() {
        device(31.2233, 121.4456);
        Store.User me = Harness.signedUp(), friend = Harness.signedUp();
        // Friendship is recorded on both users' entries in the store.
        me.friends.put(friend.rid(), new Store.Friend());
        friend.friends.put(me.rid(), new Store.Friend());
        MainActivity main = Harness.signIn(me);
        ChatInfo info = new ChatInfo();
        info.setId(friend.info.getRid());
        // Chat type 1 with the friend's rid as id; the same rid is the private conversation's
        // target when the history is read below.
        info.setType(1);
        info.setChatName(friend.info.getNickname());
        ChatActivity chat = (ChatActivity) Harness.start(new Intent(main, ChatActivity.class).putExtra("chatInfo", info));
        Harness.click(chat, R.id.input_more_btn);
        Harness.click(chat, R.id.input_more_location);
        MapLocationActivity map = Harness.follow(MapLocationActivity.class);
        Harness.waitUntil("the places nearby", () -> Harness.texts(map.findViewById(R.id.location_rc)).contains("静安寺"));
        // The image directory is created before confirming; the wait after the click is for the
        // map screen to finish.
        new File(PathConstants.IMAGE_BASE_DIR).mkdirs();
        Harness.click(map, R.id.location_confirm_tv);
        Harness.waitUntil("the snapshot", map::isFinishing);
        // The map screen's result goes back to the chat by hand; the location message is then
        // sought in the private conversation's history and matched by its place name.
        shadowOf(chat).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        Harness.waitUntil("the location message", () -> IMCloud.history(me.info.getRid(), Conversation.ConversationType.PRIVATE,
                friend.info.getRid(), 0, 5).stream().anyMatch(m -> m.getContent() instanceof LocationMessage
                && "静安寺".equals(((LocationMessage) m.getContent()).getPoi())));
    }

    @Test
    public void navigationHandsTheDestinationToAnInstalledMapAppOrSaysThereIsNone() {
        // A plain Activity is enough to host the sheet; with no map package installed the expected
        // outcome is a toast.
        Activity screen = Robolectric.setupActivity(Activity.class);
        ChargingPillListBean.Location to = new ChargingPillListBean.Location();
        to.setLat(31.2233);
        to.setLon(121.4456);
        NavigationMapUtils.showMapList(screen, to, "静安寺");
        assertEquals("未安装第三方地图软件", ShadowToast.getTextOfLatestToast());

        PackageInfo amap = new PackageInfo();
        amap.packageName = NavigationMapUtils.AUTONAVI_PACKAGENAME;
        // Once the package named by AUTONAVI_PACKAGENAME is installed, a sheet appears with its
        // top entry hidden, and dialog_setting starts navigation.
        shadowOf(screen.getPackageManager()).installPackage(amap);
        NavigationMapUtils.showMapList(screen, to, "静安寺");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, sheet.findViewById(R.id.dialog_setting_top).getVisibility());
        Harness.click(sheet.findViewById(R.id.dialog_setting));
        Intent go = shadowOf(screen).getNextStartedActivity();
        assertEquals(NavigationMapUtils.AUTONAVI_PACKAGENAME, go.getPackage());
        // The started intent targets that package and carries the destination as dlat, dlon and
        // dname in its data string, with the coordinates as they were set.
        assertTrue(go.getDataString(), go.getDataString().contains("dlat=31.2233&dlon=121.4456&dname=静安寺"));
    }
}
