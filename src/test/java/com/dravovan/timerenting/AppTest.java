package com.dravovan.timerenting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dravovan.timerenting.wxapi.WXPayEntryActivity;
import com.talvavel.commonutils.Const;
import com.talvavel.commonutils.utils.SharedPreferencesUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetSocketAddress;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the server stand-in, which the setting
 * "timerenting.server" points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * One server per test class, shared by all its tests; data a test changes stays changed unless
     * that test puts it back.
     */
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
        // ImageFactory.initOSS reads the property each time it builds a client, so this covers
        // every client made in the class.
        System.setProperty("timerenting.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared so code run after this class falls back to its own endpoint.
        System.clearProperty("timerenting.server");
        server.stop();
    }

    /** ButterKnife ignores clicks until a runnable it posts has run; one lost with an earlier test would block them all. */
    @Before
    public void clicksTakeEffect() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    protected static SharedPreferencesUtil prefs() {
        return new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), Const.SP_NAME);
    }

    /** The response the WeChat app sends back to the app, through the SDK's own channel. */
    protected static WXPayEntryActivity wechatAnswers(int errCode) {
        Context app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        // Robolectric only records the started intent and does not launch it, so the activity is
        // built by hand below.
        MMessageActV2.send(app, args);
        // This takes the earliest intent not yet read, so any unread intent from earlier steps
        // would be returned instead.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }

    /** Runs the steps with the app pointed at a server that answers every request with this HTTP status. */
    protected static void refusing(int status, Runnable steps) throws IOException {
        // Port 0 lets the system pick a free port; the port actually used is read back below.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            // -1 means no body. Every path and method gets this same status.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        refusing.start();
        try {
            System.setProperty("timerenting.server", "http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
            steps.run();
        } finally {
            refusing.stop(0);
            // Restored in finally, so a failing step still leaves the class pointed at the shared
            // server.
            System.setProperty("timerenting.server", server.url());
        }
    }

    /** Signs the person in as the app itself keeps a sign-in, and returns the token. */
    protected static String signIn(String uid) {
        // The token comes from the server, so it accepts requests made with it. "token" and
        // "userId" are the keys the app reads for a sign-in.
        String token = server.tokenFor(uid);
        prefs().putStringValue("token", token);
        prefs().putStringValue("userId", uid);
        return token;
    }
}
