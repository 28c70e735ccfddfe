package com.example.chemai;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import backend.Store;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.dbmanager.DaoManager;
import com.example.chemai.data.entity.AccountInfo;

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
            Store.User u = s.store.newUser();
            u.info.setPhone("139" + (10000000 + u.rid()));
            u.info.setIs_first_login(0);
            u.info.setToken("test:" + u.info.getRid());
            a = BackendServer.GSON.fromJson(BackendServer.GSON.toJson(u.info), AccountInfo.class);
        }
        BaseApplication.getInstance().setmAccountInfo(a);
        // DaoManager's database is static: drop an earlier test's, so this account opens its own.
        BaseApplication.getInstance().clearDaoUtils();
        DaoManager.getInstance().getDaoMaster(a.getRid());
        return a;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity that the manifest's MAIN/LAUNCHER intent filter names, as the launcher does. */
    public static Activity launch() {
        server();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity", launch);
        return start(launch);
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to start an activity of the given class and starts it. */
    public static <T extends Activity> T follow(Class<T> type) {
        final Intent[] found = new Intent[1];
        waitUntil("start of " + type.getSimpleName(), () -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return type.cast(start(found[0]));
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
