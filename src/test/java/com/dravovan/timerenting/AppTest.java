package com.dravovan.timerenting;

import android.content.Context;

import com.talvavel.commonutils.Const;
import com.talvavel.commonutils.utils.SharedPreferencesUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.StandInServer;

/**
 * Base of the tests that run the app against the server stand-in, which the setting
 * "timerenting.server" points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
        System.setProperty("timerenting.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("timerenting.server");
        server.stop();
    }

    /** ButterKnife ignores clicks until a runnable it posts has run; one lost with an earlier test would block them all. */
    @Before
    public void clicksTakeEffect() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    protected static SharedPreferencesUtil prefs() {
        Context context = RuntimeEnvironment.getApplication();
        return new SharedPreferencesUtil(context, Const.SP_NAME);
    }

    /** Signs the person in as the app itself keeps a sign-in, and returns the token. */
    protected static String signIn(String uid) {
        String token = server.tokenFor(uid);
        prefs().putStringValue("token", token);
        prefs().putStringValue("userId", uid);
        return token;
    }
}
