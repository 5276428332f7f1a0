/*
 * Covers the sign-in gate on the home tab's follow icon, sign-in results from social platforms,
 * feedback and logout in settings, and sharing a feed row. start() gives the location service a
 * GPS fix before building MainActivity, and tap runs the main looper after each click. Sign-in
 * state is read from prefs (token and userId) and compared with the server's token map.
 */
package com.dravovan.timerenting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravovan.timerenting.ui.activity.MainActivity;
import com.dravovan.timerenting.ui.activity.mine.FansActivity;
import com.dravovan.timerenting.ui.activity.mine.SettingActivity;
import com.dravovan.timerenting.ui.view.LoginDialog;
import com.talvavel.commonutils.Const;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in and its gate, settings (feedback and logout), and sharing. */
public class SignInTest extends AppTest {

    private static MainActivity start() {
        // A fixed position with the current time, so the fix counts as fresh; the provider is
        // enabled before the fix is simulated.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(120.155);
        here.setLatitude(30.274);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A tap, then the main thread runs on (ButterKnife takes no second tap before that). */
    private static void tap(View view) {
        view.performClick();
        // Idling the main looper runs the posted work, including the debounce reset, so the next
        // tap is accepted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the home tab's follow icon, gated by sign-in; returns the LoginDialog if one opened. */
    private static LoginDialog tapGated(MainActivity main) {
        // Compared with the dialog that was latest before the tap, so a LoginDialog left from an
        // earlier step does not count; null means no new showing LoginDialog.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(main.findViewById(R.id.iv_attention));
        Dialog d = ShadowDialog.getLatestDialog();
        return d != before && d instanceof LoginDialog && d.isShowing() ? (LoginDialog) d : null;
    }

    @Test
    public void gatedTapAsksToSignInThenGoesThrough() {
        MainActivity main = start();
        final LoginDialog login = tapGated(main);
        assertTrue(login != null);
        assertNull(shadowOf(main).getNextStartedActivity());

        // a refused sign-in (no account authorised) shows the server's message and keeps the dialog
        login.onComplete(ShareSDK.getPlatform(main, QQ.NAME), Platform.ACTION_AUTHORIZING, null);
        Ui.waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.isShowing());
        assertEquals("", prefs().getStringValue("token", ""));

        // Signing in by the wechat view must close the dialog, store a token that the server maps
        // to the stored userId, and give the person a login id prefixed by the platform name and
        // an underscore.
        tap(login.findViewById(R.id.tv_wechat));
        Ui.waitFor(() -> !login.isShowing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        String token = prefs().getStringValue("token", "");
        String uid = prefs().getStringValue("userId", "");
        assertEquals(uid, server.state.tokens.get(token));
        assertTrue(server.state.person(uid).loginId.startsWith(Wechat.NAME + "_"));

        // Once signed in, the gated tap opens no dialog and starts the fans screen.
        assertNull(tapGated(main));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FansActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void settingsSendsFeedbackAndLogsOut() {
        // signIn returns the token so the test can later check that the server dropped it on
        // logout.
        String token = signIn("1002");
        MainActivity main = start();
        tap(Ui.find(main, "我的"));
        tap(Ui.find(main, "设置"));
        Intent next = shadowOf(main).getNextStartedActivity();
        final SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        assertEquals("设置", ((TextView) setting.findViewById(R.id.tv_title)).getText().toString());

        ((EditText) setting.findViewById(R.id.et_feedback)).setText("希望增加更多城市");
        tap(Ui.find(setting, "提交反馈"));
        Ui.waitFor(() -> server.state.lastFeedback() != null);
        assertEquals("1002", server.state.lastFeedback().get("uid"));
        assertEquals("希望增加更多城市", server.state.lastFeedback().get("feedback"));
        Ui.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        // Logging out must finish settings, remove the token from the server and empty both token
        // and userId in prefs; the home tab's gate then asks to sign in again.
        tap(Ui.find(setting, "退出登录"));
        Ui.waitFor(setting::isFinishing);
        assertFalse(server.state.tokens.containsKey(token));
        assertEquals("", prefs().getStringValue("token", ""));
        assertEquals("", prefs().getStringValue("userId", ""));

        tap(Ui.find(main, "首页"));
        assertTrue(tapGated(main) != null);
    }

    @Test
    public void feedRowSharesThePersonsPage() {
        final MainActivity main = start();
        final RecyclerView feed = main.findViewById(R.id.rv_home);
        // Waits for more than two rows and scrolls to row 1, so that a row with a share view is
        // bound.
        Ui.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 2);
        feed.scrollToPosition(1);
        Ui.waitFor(() -> main.findViewById(R.id.tv_item_share) != null);
        View share = main.findViewById(R.id.tv_item_share);
        View row = share;
        // Climbs from the share view to the direct child of the RecyclerView, which is the row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        String name = ((TextView) row.findViewById(R.id.tv_item_name)).getText().toString();
        State.Person person = null;
        // Finds the row's person by nickname; the last match wins, and no match leaves null and
        // fails below.
        for (State.Person p : server.state.people) {
            if (p.nickName.equals(name)) {
                person = p;
            }
        }

        // Clicks directly without idling, so the popup must show and close synchronously.
        share.performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.tv_wechat).performClick();
        assertFalse(pop.isShowing());
        OnekeyShare oks = OnekeyShare.last;
        assertEquals(Wechat.NAME, oks.platform);
        assertEquals(Const.SHARE_URL + person.uid, oks.url);
        assertTrue(oks.title.contains(name));
        // The shared image is the server's base url joined with the path of the person's first
        // photo.
        assertEquals(server.url() + person.photos.get(0).url, oks.imageUrl);
        Ui.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        // A second share by QQ, which carries the page link in titleUrl instead of url.
        share.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_qq).performClick();
        assertEquals(QQ.NAME, OnekeyShare.last.platform);
        assertEquals(Const.SHARE_URL + person.uid, OnekeyShare.last.titleUrl);
    }
}
