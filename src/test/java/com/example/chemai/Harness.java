package com.example.chemai;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;
import backend.Store;
import butterknife.internal.DebouncingOnClickListener;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.configconstant.SpConstants;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.ui.login.LoginActivity;
import com.example.chemai.ui.login.otherlogin.OtherLoginActivity;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.SPUtils;
import com.example.chemai.widget.im.rongim.IMManager;

/** Starts the backend stand-in once, points the app at it, and drives the app's screens. */
public final class Harness {
    private static BackendServer server;

    private Harness() {
    }

    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = new BackendServer().start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("chemai.server", server.url());
        return server;
    }

    /** A user signed up on the backend stand-in and stored as the app's signed-in account (a warm start). */
    public static AccountInfo account() {
        BackendServer s = server();
        AccountInfo a;
        synchronized (s.store) {
            Store.User u = signedUp();
            u.info.setToken("test:" + u.info.getRid());
            a = BackendServer.GSON.fromJson(BackendServer.GSON.toJson(u.info), AccountInfo.class);
        }
        BaseApplication.getInstance().setmAccountInfo(a);
        newProcess();
        return a;
    }

    /** A new phone number for a user who has signed up before (the first certification done). */
    public static Store.User signedUp() {
        BackendServer s = server();
        synchronized (s.store) {
            Store.User u = s.store.newUser();
            u.info.setPhone("139" + (10000000 + u.rid()));
            u.info.setIs_first_login(0);
            return u;
        }
    }

    /** From the app's start to the login screen, the guide already seen. */
    public static LoginActivity openLogin() {
        SPUtils.put(RuntimeEnvironment.getApplication(), SpConstants.MINE_APP_GUIDE_VIEW, true);
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return follow(LoginActivity.class);
    }

    /** From the app's start to the SMS-code sign-in screen. */
    public static OtherLoginActivity openSmsSignIn() {
        LoginActivity login = openLogin();
        click(login, R.id.login_other_btn);
        return follow(OtherLoginActivity.class);
    }

    /** Asks for a code on the SMS sign-in screen and types the one the stand-in's gateway sent. */
    public static void enterCode(Activity screen, String phone) {
        ((EditText) screen.findViewById(R.id.other_login_phone_edt)).setText(phone);
        server().store.smsCodes.remove(phone);
        click(screen, R.id.other_login_getcode_tv);
        waitUntil("the SMS code", () -> server().store.smsCodes.containsKey(phone));
        ((EditText) screen.findViewById(R.id.other_login_code_edt)).setText(server().store.smsCodes.get(phone));
    }

    /** Signs a user who has signed up before in through the app's start and SMS code; returns the main screen. */
    public static MainActivity signIn(Store.User user) {
        OtherLoginActivity screen = openSmsSignIn();
        enterCode(screen, user.info.getPhone());
        click(screen, R.id.other_login_submit_btn);
        return follow(MainActivity.class);
    }

    public static MainActivity signIn() {
        return signIn(signedUp());
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // A frame's worth of the clock, so layout passes and short timers run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** What a new process of the app starts with, where the app keeps state in statics that outlive a test. */
    private static void newProcess() {
        pending.clear();
        askedForResult.clear();
        running.clear();
        // Answers to an earlier test's requests are dropped, not handed to this run's screens.
        okhttp3.Dispatcher d = dispatcher();
        for (long end = System.currentTimeMillis() + 5000; d.runningCallsCount() > 0 && System.currentTimeMillis() < end; ) {
            Thread.yield();
        }
        ((Handler) field(AppNetManager.getInstance(), "mainHandler")).removeCallbacksAndMessages(null);
        // No database or IM connection left open by an earlier test in this JVM; a new event bus
        // (Robolectric never destroys earlier tests' screens), which the IM kit joins as the
        // application's start has it do; the double-click guards reset (the app's would trip on
        // Robolectric's clock, which starts again in each test, and ButterKnife's re-enabling post is
        // dropped at an earlier test's end).
        BaseApplication.getInstance().clearDaoUtils();
        IMManager.getInstance().logout();
        setStatic(EventBus.class, "defaultInstance", null);
        EventBus.getDefault().register(IMManager.getInstance());
        setStatic(AppUtil.class, "lastClickTime", 0L);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    /** The app's HTTP client's dispatcher, which knows the requests still under way. */
    private static okhttp3.Dispatcher dispatcher() {
        return ((OkHttpClient) field(AppNetManager.getInstance(), "client")).dispatcher();
    }

    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the manifest's MAIN/LAUNCHER intent filter names, as the launcher does. */
    public static Activity launch() {
        server();
        newProcess();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity", launch);
        return start(launch);
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                // The task is cleared: every screen started before is destroyed, as Android does.
                for (ActivityController<? extends Activity> c : running) {
                    if (!c.get().isDestroyed()) c.pause().stop().destroy();
                }
                running.clear();
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
            running.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Activities the app started that the test has not followed yet, oldest first. */
    private static final List<Intent> pending = new ArrayList<>();

    /** Waits for the app to start an activity of the given class and starts it. */
    public static <T extends Activity> T follow(Class<T> type) {
        final Intent[] found = new Intent[1];
        waitUntil("start of " + type.getSimpleName() + " (started: " + pending + ")", () -> {
            List<Intent> fresh = new ArrayList<>();
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) fresh.add(0, i);
            pending.addAll(fresh);
            for (Intent i : pending) {
                // An implicit intent (a rong:// link) goes to the activity that Android resolves it to.
                ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0);
                if (r != null && r.activityInfo.name.equals(type.getName())) {
                    found[0] = i.setClassName(r.activityInfo.packageName, type.getName());
                    pending.remove(i);
                    return true;
                }
            }
            return false;
        });
        T screen = type.cast(start(found[0]));
        settle();
        return screen;
    }

    /** The screens the harness started in this run. */
    private static final List<ActivityController<? extends Activity>> running = new ArrayList<>();

    /** Screens started for a result whose result has not been handed back yet. */
    private static final List<Intent> askedForResult = new ArrayList<>();

    /** The first shown view whose text is exactly this, or null. */
    public static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Waits for the text to show, then clicks it (or the nearest view holding it that takes clicks), as a person does. */
    public static void clickText(View root, String text) {
        settle();
        waitUntil(text, () -> find(root, text) != null);
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    /** Flips a switch as a finger does: pressed while it changes (the app's switches answer only a press). */
    public static void flip(View toggle) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        toggle.setPressed(true);
        toggle.performClick();
        toggle.setPressed(false);
    }

    /** Hands a finished screen's result to the screen that started it for a result, as Android does. */
    public static void returnResult(Activity parent, Activity child) {
        assertTrue(child + " did not finish", child.isFinishing());
        for (ShadowActivity.IntentForResult r; (r = shadowOf(parent).getNextStartedActivityForResult()) != null; ) {
            askedForResult.add(r.intent);
        }
        assertTrue(child + " was started without asking for a result", askedForResult.remove(child.getIntent()));
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** A small picture file, as the camera or the gallery hands one over. */
    public static File picture(String name) {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return f;
    }

    /** The view as it draws (a picture shows under native graphics only). */
    public static Bitmap drawn(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** How many pixels of the colour the view shows when it is drawn. */
    public static int pixels(View v, int color) {
        Bitmap b = drawn(v);
        int[] all = new int[b.getWidth() * b.getHeight()];
        b.getPixels(all, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return (int) java.util.Arrays.stream(all).filter(c -> c == color).count();
    }

    /** Clicks as a person does: a moment after the last click, so the app's double-click guards let it through. */
    public static void click(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("not clickable: " + v, v.performClick());
    }

    /** Waits until the app's requests are answered and their answers shown, as a person waits for a screen to load
     * (done on following a screen and before clicking a text). */
    public static void settle() {
        okhttp3.Dispatcher d = dispatcher();
        do {
            waitUntil("the app's requests", () -> d.runningCallsCount() + d.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (d.runningCallsCount() + d.queuedCallsCount() > 0);
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The texts shown in the view tree, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    public static void assertShows(Activity a, String text) {
        assertTrue(text + " not in " + texts(a.getWindow().getDecorView()),
                String.join("\n", texts(a.getWindow().getDecorView())).contains(text));
    }
}
