/*
 * Checks how AppNetManager talks to a loopback HttpServer. The server records each request as
 * method, URI and body, and answers by path. Paths under /user/ get a refusal envelope with code
 * 1002, and every other path gets a success envelope holding one friend. Each test points the
 * manager at this server, or at a closed port, through AppNetManager.SERVER_PROPERTY. The @After
 * method restores the property's earlier value.
 */
package com.example.chemai.data.net;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import com.example.chemai.Harness;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.framwork2.net.Throwable;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The network layer's rules against a small loopback server that records what reaches it. */
@RunWith(RobolectricTestRunner.class)
public class AppNetManagerTest {
    /**
     * The server's handler threads add to this list while the test thread reads it, hence a
     * copy-on-write list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<Object> results = new ArrayList<>();
    private HttpServer server;
    /**
     * The property's value from before the test, restored or cleared in stopServer.
     */
    private String setting;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            // The URI includes the query string, which is how the GET's merged query shows up in
            // the record.
            String uri = ex.getRequestURI().toString();
            requests.add(ex.getRequestMethod() + " " + uri + " " + new String(ex.getRequestBody().readAllBytes(), UTF_8));
            byte[] answer = (uri.startsWith("/user/") ? "{\"code\":\"1002\",\"message\":\"验证码错误\"}"
                    : "{\"code\":\"0\",\"message\":\"\",\"data\":[{\"nickname\":\"老王\",\"rid\":7}]}").getBytes(UTF_8);
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        server.start();
        setting = System.getProperty(AppNetManager.SERVER_PROPERTY);
        // The base URL ends in "/", and the recorded paths show that no double slash results.
        System.setProperty(AppNetManager.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        if (setting == null) System.clearProperty(AppNetManager.SERVER_PROPERTY);
        else System.setProperty(AppNetManager.SERVER_PROPERTY, setting);
    }

    @Test
    public void answersAreParsedIntoTheCallbacksTypeAndSentToTheSetServer() {
        AppNetManager net = AppNetManager.getInstance();
        // As MainPresenter asks for the friend list: the type sits one level up, on HttpCallDBBack.
        net.handPostJson("/relation/friend_list", Collections.singletonMap("uuid", "u1"),
                new HttpCallDBBack<BaseBean<List<FriendListBean>>>() {
                    public void onResponse(BaseBean<List<FriendListBean>> r) { results.add(r.getData().get(0)); }
                    public void onFailed(Throwable e) { results.add(e); }
                    public void onDBResponse() { results.add("db"); }
                });
        // Index 1 is asserted next to hold the refusal. If a success also called onDBResponse,
        // "db" would land there and the test would fail.
        Harness.waitUntil("friend list", () -> results.size() == 1);
        FriendListBean friend = (FriendListBean) results.get(0);
        assertEquals("老王", friend.getNickname());
        assertEquals(7, friend.getRid());

        // A refusal (code not "0") is an answer; a path without "/" and null params are allowed.
        net.handPostJson("user/send_sms_code", null, new HttpCallBack<BaseBean<Object>>() {
            public void onResponse(BaseBean<Object> r) { results.add(r.getCode() + " " + r.getMessage()); }
            public void onFailed(Throwable e) { results.add(e); }
        });
        Harness.waitUntil("refusal", () -> results.size() == 2);
        // A refusal goes to onResponse with its code and message, not to onFailed.
        assertEquals("1002 验证码错误", results.get(1));

        // An absolute URL goes to the set server with its path and query kept.
        net.handGet("https://wx.example.com/sns/userinfo?access_token=t", Collections.singletonMap("openid", "o"),
                new HttpCallBack<BaseBean<Object>>() {
                    public void onResponse(BaseBean<Object> r) { results.add(r.getCode()); }
                    public void onFailed(Throwable e) { results.add(e); }
                });
        Harness.waitUntil("get", () -> results.size() == 3);
        // Null params are sent as "{}". The GET has an empty body, hence the trailing space. The
        // order matches the calls because each call waits for its answer before the next.
        assertEquals(List.of("POST /relation/friend_list {\"uuid\":\"u1\"}", "POST /user/send_sms_code {}",
                "GET /sns/userinfo?access_token=t&openid=o "), requests);
    }

    @Test
    public void aTransportErrorReachesOnFailedThenTheDatabaseFallback() throws Exception {
        // Binding port 0 finds a free port. Closing the socket right away leaves nothing listening
        // there, so the connection is refused.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty(AppNetManager.SERVER_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        }
        AppNetManager.getInstance().handPostJson("/group/list", null, new HttpCallDBBack<BaseBean<Object>>() {
            public void onResponse(BaseBean<Object> r) { results.add(r); }
            public void onFailed(Throwable e) { results.add("failed " + e.getCode()); }
            public void onDBResponse() { results.add("db"); }
        });
        Harness.waitUntil("failure", () -> results.size() == 2);
        // A transport error reaches onFailed with code -1, and only afterwards onDBResponse.
        assertEquals(List.of("failed -1", "db"), results);
    }
}
