/*
 * Tests the screens reached from the 我的 tab under Robolectric. Each test signs in as a server
 * user, taps an entry, builds the started activity from its intent, drives its views and dialogs,
 * and then checks both the server state and the screen. The helpers fall into four groups:
 * navigation (fromMine, next, result, pick), view search plus clicks that idle the main looper,
 * dialog lookup and picker input, and step for replies that must be run one task at a time. The
 * started field links next or pick to result, so result pairs with whichever of those calls ran
 * last.
 */
package com.dravovan.timerenting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dravovan.timerenting.ui.activity.MainActivity;
import com.dravovan.timerenting.ui.activity.home.UserDetailActivity;
import com.dravovan.timerenting.ui.activity.mine.AlbumActivity;
import com.dravovan.timerenting.ui.activity.mine.BindAccountActivity;
import com.dravovan.timerenting.ui.activity.mine.BindMobileActivity;
import com.dravovan.timerenting.ui.activity.mine.DefriendsActivity;
import com.dravovan.timerenting.ui.activity.mine.FansActivity;
import com.dravovan.timerenting.ui.activity.mine.HomePageEditActivity;
import com.dravovan.timerenting.ui.activity.mine.MyAccountActivity;
import com.dravovan.timerenting.ui.activity.mine.PersonSetNameActivity;
import com.dravovan.timerenting.ui.activity.mine.PersonSetSignatureActivity;
import com.dravovan.timerenting.ui.activity.mine.RechargeActivity;
import com.dravovan.timerenting.ui.activity.mine.SkillsActivity;
import com.dravovan.timerenting.ui.activity.mine.TagsActivity;
import com.dravovan.timerenting.ui.activity.mine.VideoAuthActivity;
import com.dravovan.timerenting.ui.activity.mine.WechatActivity;
import com.dravovan.timerenting.ui.view.LoginDialog;
import com.dravovan.timerenting.wxapi.WXPayEntryActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 我的 tab's own screens, opened from its entries as a signed-in person does, against the stand-in.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineTest extends AppTest {
    /**
     * The intent last read by next or pick; result and pick hand answers back against it, so
     * another start in between would mismatch them.
     */
    private Intent started;

    /** Starts the app, opens 我的 and taps the entry; the screen it starts. */
    private <T extends Activity> ActivityController<T> fromMine(String entry, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.find(main, "我的").performClick();
        Ui.find(main, entry).performClick();
        return next(main, screen);
    }

    /** The screen the activity started last, built from its Intent. */
    private <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        started = shadowOf(from).getNextStartedActivity();
        // Fails at once if the tap started another screen. If it started nothing, started is null
        // and this line throws.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup();
    }

    /** Hands the finished child's result to the screen that started it. */
    private void result(Activity parent, Activity child) {
        // Only once the child is finishing are its result code and intent the ones it set.
        Ui.waitFor(child::isFinishing);
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Answers the pick the screen started last with the file. */
    private void pick(Activity screen, File file) {
        started = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * For .png names it writes a real 60x40 PNG, so decoding and cropping have pixels. Other names
     * get only the fixed eight bytes. Files live in the app cache directory and are overwritten on
     * reuse.
     */
    private static File file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            if (name.endsWith(".png")) {
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
            }
        }
        return f;
    }

    private static View find(View v, String text) {
        // A non-visible view ends the search for its whole subtree, so text under a hidden parent
        // is never found.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        // The loop condition repeats the ViewGroup check, so leaves are never cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View tap(View root, String text) {
        View v = find(root, text);
        // On failure the message lists the texts that were under root instead.
        assertNotNull("no \"" + text + "\" in " + Ui.texts(root), v);
        click(v);
        return v;
    }

    /** A click, then the frame ends (ButterKnife takes one click a frame). */
    private static void click(View v) {
        v.performClick();
        // Idling runs what the click posted before the next click, so two taps in a row both take
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static View tap(Activity a, String text) {
        return tap(a.getWindow().getDecorView(), text);
    }

    private static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    private static View dialog() {
        // No check that this latest dialog is still showing.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The dialog that shows views of the type, once the screen has shown it. */
    private static <T extends View> View dialog(final Class<T> type) {
        final View[] shown = new View[1];
        Ui.waitFor(() -> {
            List<android.app.Dialog> dialogs = ShadowDialog.getShownDialogs();
            // Searches newest first and stops at the first showing dialog with a view of the type,
            // so a newer dialog wins over an older one still up.
            for (int i = dialogs.size() - 1; i >= 0 && shown[0] == null; i--) {
                View v = dialogs.get(i).getWindow().getDecorView();
                if (dialogs.get(i).isShowing() && !all(v, type, new ArrayList<>()).isEmpty()) {
                    shown[0] = v;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /**
     * Pre-order walk, parent before children. The order of pickers in turn and of columns in
     * choose follows this tree order.
     */
    private static <T extends View> List<T> all(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    /** Turns the dialog's NumberPickers to the values, as a person's swipe does. */
    private static void turn(int... values) {
        List<NumberPicker> pickers = all(dialog(NumberPicker.class), NumberPicker.class, new ArrayList<NumberPicker>());
        for (int i = 0; i < values.length; i++) {
            // setValueInternal is a private NumberPicker method reached by reflection. With notify
            // true it fires any OnValueChangeListener, which setValue does not. values[i] goes to
            // the i-th picker, so there must be at least as many pickers as values.
            ReflectionHelpers.callInstanceMethod(pickers.get(i), "setValueInternal",
                    ClassParameter.from(int.class, values[i]), ClassParameter.from(boolean.class, true));
        }
    }

    /** Waits until the stand-in holds the change and the screen has had its reply (修改成功). */
    private static void saved(Ui.Condition stored) {
        Ui.waitFor(() -> stored.holds() && "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts keeps the next saved call from passing on this call's 修改成功.
        ShadowToast.reset();
    }

    /** Chooses a row in each column of the option picker and confirms. */
    private static void choose(int... rows) {
        View picker = dialog(ListView.class);
        List<ListView> columns = all(picker, ListView.class, new ArrayList<ListView>());
        for (int i = 0; i < rows.length; i++) {
            // With a null view, the row index is passed as both position and id; rows[i] goes to
            // the i-th ListView in tree order.
            columns.get(i).performItemClick(null, rows[i], rows[i]);
        }
        tap(picker, "确定");
    }

    /** The list row that holds the view. */
    private static View row(View v) {
        // Climbs until the parent is a RecyclerView; throws if no ancestor is one.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Runs the main looper's tasks one at a time until the condition holds; later replies stay queued. */
    private static void step(Ui.Condition condition) throws InterruptedException {
        // The ten-second limit is checked before each task. runOneTask runs only the next queued
        // task, unlike idle, so a test can act between two replies that idle would run together.
        for (long end = System.currentTimeMillis() + 10000; !condition.holds(); Thread.sleep(1)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    private static int mipmap(View v) {
        // The resource id the background was created from, which is how the followed and
        // not-followed icons are told apart.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void followingAndFansListsFollowUnfollowAndOpenThePerson() {
        signIn("1008");
        final FansActivity none = fromMine("我的关注", FansActivity.class).get();
        // 1008 follows nobody, so the empty view must show.
        Ui.waitFor(() -> none.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        // The 300 ms pause gives any further page request time to happen; afterwards pageNum, a
        // private field read by reflection, must still be 1, and no dialog owned by this screen
        // may be showing.
        final long later = System.currentTimeMillis() + 300;
        Ui.waitFor(() -> System.currentTimeMillis() > later);
        assertEquals(1, (int) ReflectionHelpers.getField(none, "pageNum"));
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.getOwnerActivity() == none && d.isShowing());
        }

        signIn("1001");
        final FansActivity following = fromMine("我的关注", FansActivity.class).get();
        Ui.waitFor(() -> shows(following, "王思琪") && shows(following, "周晓晓"));
        // The empty page 2 ends the list: no more pages are asked for.
        final long ended = System.currentTimeMillis() + 300;
        Ui.waitFor(() -> System.currentTimeMillis() > ended);
        assertEquals(2, (int) ReflectionHelpers.getField(following, "pageNum"));
        assertEquals("关注列表", ((TextView) following.findViewById(R.id.tv_title)).getText().toString());
        final View focus = row(Ui.find(following, "王思琪")).findViewById(R.id.tv_focus);
        // icon_attentioned marks a followed row. Confirming 是 must drop 1003 from 1001's follows
        // and turn the icon into icon_attention.
        assertEquals(R.mipmap.icon_attentioned, mipmap(focus));
        focus.performClick();
        assertTrue(Ui.texts(dialog()).contains("确定取消关注？"));
        tap(dialog(), "是");
        Ui.waitFor(() -> !server.state.following("1001").contains("1003"));
        // The row is looked up again instead of reused, since the list may rebind or replace its
        // views after the change.
        Ui.waitFor(() -> mipmap(row(Ui.find(following, "王思琪")).findViewById(R.id.tv_focus)) == R.mipmap.icon_attention);
        row(Ui.find(following, "周晓晓")).performClick();
        Intent person = shadowOf(following).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("1007", person.getStringExtra("userId"));

        final FansActivity fans = fromMine("我的粉丝", FansActivity.class).get();
        Ui.waitFor(() -> shows(fans, "陈浩") && shows(fans, "王思琪"));
        assertEquals("粉丝列表", ((TextView) fans.findViewById(R.id.tv_title)).getText().toString());
        // In the fans list the same button follows back with no confirmation tapped: 1002 joins
        // 1001's follows and the icon becomes the followed one.
        row(Ui.find(fans, "陈浩")).findViewById(R.id.tv_focus).performClick();
        Ui.waitFor(() -> server.state.following("1001").contains("1002"));
        Ui.waitFor(() -> mipmap(row(Ui.find(fans, "陈浩")).findViewById(R.id.tv_focus)) == R.mipmap.icon_attentioned);
    }

    @Test
    public void mineTabAsksToSignInThenShowsThePersonAndTheirEntryAndReloadsWhenShownAgain() {
        // Starts signed out: ll_user opens a LoginDialog whose tv_wechat button signs in. The uid
        // is then read through prefs() and the person is looked up on the server.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        click(Ui.find(main, "我的"));
        assertTrue(shows(main, "点击登录"));
        click(main, R.id.ll_user);
        final LoginDialog login = (LoginDialog) ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        click(login.findViewById(R.id.tv_wechat));
        Ui.waitFor(() -> !login.isShowing());
        final String uid = prefs().getStringValue("userId", "");
        final State.Person me = server.state.person(uid);
        Ui.waitFor(() -> shows(main, me.nickName) && shows(main, "ID：" + uid) && shows(main, "未入驻"));

        // The server's person is changed directly and the screen cycled through pause and resume,
        // so the new name and 已入驻 show only if the tab reloads on resume.
        me.nickName = "新名字";
        me.entered = true;
        controller.pause().resume();
        Ui.waitFor(() -> shows(main, "新名字") && shows(main, "已入驻"));
    }

    @Test
    public void theWechatNumberIsShownAndSavedAndAnEmptyOneIsRefused() {
        signIn("1009");
        server.state.person("1009").wechat = "zk_1990";
        final WechatActivity wechat = fromMine("微信号", WechatActivity.class).get();
        final EditText field = wechat.findViewById(R.id.et_content);
        Ui.waitFor(() -> field.getText().toString().equals("zk_1990"));
        // An empty field must give a toast and keep the screen open. Text is saved to the server
        // and then the screen finishes.
        field.setText("");
        tap(wechat, "保存");
        Ui.waitFor(() -> "请输入微信号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wechat.isFinishing());
        field.setText("zhengkai88");
        tap(wechat, "保存");
        Ui.waitFor(wechat::isFinishing);
        assertEquals("zhengkai88", server.state.person("1009").wechat);
    }

    @Test
    public void unblockingRemovesThePersonFromTheBlacklist() throws Exception {
        signIn("1004");
        // The blacklist entry is put straight into server state before the screen loads.
        server.state.blacklist("1004").add("1002");
        final DefriendsActivity blacklist = fromMine("黑名单", DefriendsActivity.class).get();
        Ui.waitFor(() -> shows(blacklist, "陈浩"));
        // stale keeps the old row view so it can be tapped again after the removal.
        View stale = row(Ui.find(blacklist, "陈浩"));
        stale.performClick();
        assertTrue(Ui.texts(dialog()).contains("确认将该用户从黑名单中移除？"));
        find(dialog(), "确认").performClick();
        // step runs queued tasks only until the removal toast appears, so the reload reply is
        // still queued when stale is tapped again; the list must still end up empty.
        step(() -> "已取消拉黑".equals(ShadowToast.getTextOfLatestToast()));
        stale.performClick(); // a tap before the list has reloaded
        Ui.waitFor(() -> shows(blacklist, "黑名单里还没有人"));
        assertFalse(shows(blacklist, "陈浩"));
        assertTrue(server.state.blacklist("1004").isEmpty());
    }

    @Test
    public void profileFieldsAreSavedAndShownAgain() {
        signIn("1008");
        final HomePageEditActivity edit = fromMine("编辑个人资料", HomePageEditActivity.class).get();
        Ui.waitFor(() -> shows(edit, "吴子涵") && shows(edit, "杭州市"));
        final State.Person me = server.state.person("1008");

        click(edit, R.id.ll_name);
        // Name and signature are edited in child screens. The server must hold the new value
        // before result hands the child's answer back to edit, which then shows the new name.
        PersonSetNameActivity name = next(edit, PersonSetNameActivity.class).get();
        assertEquals("吴子涵", ((EditText) name.findViewById(R.id.et_content)).getText().toString());
        ((EditText) name.findViewById(R.id.et_content)).setText("子涵");
        tap(name, "保存");
        Ui.waitFor(() -> "子涵".equals(me.nickName));
        result(edit, name);
        assertTrue(shows(edit, "子涵"));

        click(edit, R.id.rl_signature);
        PersonSetSignatureActivity sign = next(edit, PersonSetSignatureActivity.class).get();
        ((EditText) sign.findViewById(R.id.et_content)).setText("爱拍照的人");
        tap(sign, "保存");
        Ui.waitFor(() -> "爱拍照的人".equals(me.signature));
        result(edit, sign);

        // Toasts from the child screens are cleared, so saved only sees each picker step's own
        // 修改成功.
        ShadowToast.reset();
        click(edit, R.id.ll_sex);
        // One column: row 1 is picked, and the server's sex must become 1.
        choose(1);
        saved(() -> me.sex == 1);
        click(edit, R.id.ll_age);
        // A single picker for age, turned to 31.
        turn(31);
        tap(dialog(NumberPicker.class), "确定");
        saved(() -> me.age == 31);
        click(edit, R.id.ll_size);
        // Three pickers in tree order; the server stores them as the list 90, 70, 92.
        turn(90, 70, 92);
        tap(dialog(NumberPicker.class), "确定");
        saved(() -> me.measurements.equals(java.util.Arrays.asList(90, 70, 92)));
        click(edit, R.id.ll_location);
        // Two columns: row 1 of the first and row 0 of the second; the server's city must match.
        choose(1, 0);
        saved(() -> me.city == 310100);

        // A fresh screen built without an intent must show every saved value, loaded again from
        // the server.
        final HomePageEditActivity again = Robolectric.buildActivity(HomePageEditActivity.class).setup().get();
        Ui.waitFor(() -> shows(again, "子涵"));
        for (String text : new String[]{"爱拍照的人", "男", "31岁", "90/70/92cm", "上海市"}) {
            assertTrue(text, shows(again, text));
        }
    }

    @Test
    public void anAvatarIsCroppedUploadedAndNamedInTheProfile() throws Exception {
        signIn("1005");
        final HomePageEditActivity edit = fromMine("编辑个人资料", HomePageEditActivity.class).get();
        Ui.waitFor(() -> shows(edit, "刘欣怡"));
        click(edit, R.id.ll_head);
        // ll_head opens a popup window rather than a dialog, so 相册 is found through the
        // application's latest popup.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "相册");
        // Answering the gallery request makes edit start UCropActivity. Confirming the crop and
        // returning its result must upload the image, which the server stores under a key starting
        // image/ with non-empty bytes.
        pick(edit, file("head.png"));
        UCropActivity crop = next(edit, UCropActivity.class).get();
        tap(crop, "确定");
        result(edit, crop);
        Ui.waitFor(() -> server.state.person("1005").headimg.startsWith("image/"));
        String key = server.state.person("1005").headimg;
        assertTrue(server.state.objects.get(key).length > 0);
    }

    @Test
    public void albumTagsAndSkillsAreSavedAndReloadOnReturn() throws Exception {
        signIn("1006");
        ActivityController<HomePageEditActivity> controller = fromMine("编辑个人资料", HomePageEditActivity.class);
        final HomePageEditActivity edit = controller.get();
        Ui.waitFor(() -> shows(edit, "孙博文"));
        final State.Person me = server.state.person("1006");
        // The count before adding, so the new photo sits at index photos and its url must be a
        // stored object key.
        final int photos = me.photos.size();

        click(edit, R.id.ll_album);
        AlbumActivity album = next(edit, AlbumActivity.class).get();
        tap(album, "添加");
        pick(album, file("photo.png"));
        Ui.waitFor(() -> me.photos.size() == photos + 1);
        assertTrue(server.state.objects.containsKey(me.photos.get(photos).url));

        click(edit, R.id.ll_tags);
        final TagsActivity tags = next(edit, TagsActivity.class).get();
        Ui.waitFor(() -> shows(tags, "吃货"));
        // Saving must both store 7 in the server's tags and finish the screen.
        row(Ui.find(tags, "吃货")).performClick();
        tap(tags, "保存");
        Ui.waitFor(() -> me.tags.contains(7) && tags.isFinishing());

        click(edit, R.id.ll_skill);
        final SkillsActivity skills = next(edit, SkillsActivity.class).get();
        Ui.waitFor(() -> shows(skills, "摄影"));
        row(Ui.find(skills, "摄影")).performClick();
        tap(skills, "保存");
        Ui.waitFor(() -> me.categories.contains(10) && skills.isFinishing());

        // Resume makes edit reload: the album grid must count the new photo, and rv_tags must hold
        // one item per stored category.
        controller.pause().resume();
        final RecyclerView grid = edit.findViewById(R.id.rv_album), cats = edit.findViewById(R.id.rv_tags);
        Ui.waitFor(() -> shows(edit, "吃货") && grid.getAdapter().getItemCount() == photos + 1
                && cats.getAdapter().getItemCount() == me.categories.size());
    }

    @Test
    public void accountShowsBalanceAndRecordsAndARechargeStaysUnpaidUntilPaid() {
        String uid = "1011";
        signIn(uid);
        // Eleven wallet records with amounts 1 to 11, all stamped with the current time; the first
        // page shows 10, and 加载更多 brings the eleventh.
        for (int i = 1; i <= 11; i++) {
            State.Record r = new State.Record();
            r.uid = uid;
            r.title = "订单收入" + i;
            r.amount = i;
            r.time = System.currentTimeMillis();
            server.state.wallet.add(r);
        }
        ActivityController<MyAccountActivity> controller = fromMine("我的账户", MyAccountActivity.class);
        final MyAccountActivity account = controller.get();
        final RecyclerView records = account.findViewById(R.id.rv_records);
        Ui.waitFor(() -> shows(account, "¥250.00") && shows(account, "订单收入11"));
        assertEquals(10, records.getAdapter().getItemCount());
        tap(account, "加载更多");
        Ui.waitFor(() -> records.getAdapter().getItemCount() == 11);

        prefs().putIntValue("payFrom", 1); // as a WeChat deposit leaves it
        tap(account, "充值");
        final RechargeActivity recharge = next(account, RechargeActivity.class).get();
        Ui.waitFor(() -> shows(recharge, "100元") && shows(recharge, "暂无充值记录"));
        row(Ui.find(recharge, "100元")).performClick();
        // Two recharges of the 100元 option, one per payment method. One leaves a 微信充值（待支付） record,
        // the other ends in a 支付失败 toast, and neither moves the balance from 250.
        tap(recharge, "微信支付");
        tap(recharge, "立即充值");
        Ui.waitFor(() -> shows(recharge, "微信充值（待支付）"));
        tap(recharge, "支付宝支付");
        tap(recharge, "立即充值");
        Ui.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        List<String> unpaid = new ArrayList<>();
        for (State.Payment p : server.state.payments) {
            if (p.uid.equals(uid) && p.money == 100 && !p.paid) {
                unpaid.add(p.outTradeNo);
            }
        }
        assertEquals(2, unpaid.size());
        assertEquals(250, server.state.balance(uid), 0);

        // The order number saved in prefs is marked paid, and wechatAnswers(0) is passed. The
        // entry screen must finish without starting another screen, and after resume the balance
        // reads ¥350.00 with an 账户充值 record.
        server.markPaid(prefs().getStringValue("orderNo", ""));
        WXPayEntryActivity entry = wechatAnswers(0);
        Ui.waitFor(entry::isFinishing);
        assertNull(shadowOf(entry).getNextStartedActivity());
        controller.pause().resume();
        Ui.waitFor(() -> shows(account, "¥350.00") && shows(account, "账户充值"));
    }

    @Test
    public void aVideoAndItsCoverAreUploadedAndSubmittedForReview() throws Exception {
        signIn("1002");
        final VideoAuthActivity auth = fromMine("视频认证", VideoAuthActivity.class).get();
        Ui.waitFor(() -> shows(auth, "认证状态：未认证"));
        tap(auth, "选择认证视频");
        // The .mp4 name gets the fixed eight-byte file and the cover gets a PNG. After submit the
        // server must hold authStatus 1, shown as 审核中, with both files stored under video/ and
        // image/ keys.
        pick(auth, file("auth.mp4"));
        click(auth, R.id.iv_cover);
        pick(auth, file("cover.png"));
        tap(auth, "提交认证");
        Ui.waitFor(() -> shows(auth, "认证状态：审核中"));
        State.Person me = server.state.person("1002");
        assertEquals(1, me.authStatus);
        assertTrue(me.auth.url.startsWith("video/") && me.auth.cover.startsWith("image/"));
        assertTrue(server.state.objects.containsKey(me.auth.url) && server.state.objects.containsKey(me.auth.cover));
    }

    @Test
    public void aPlatformAndAMobileAreBound() {
        signIn("1003");
        ActivityController<BindAccountActivity> controller = fromMine("账号绑定", BindAccountActivity.class);
        final BindAccountActivity bind = controller.get();
        final TextView wechat = bind.findViewById(R.id.tv_wechat_state);
        Ui.waitFor(() -> shows(bind, "未绑定"));
        // WeChat binding happens in place: the server must record a value starting Wechat_, and
        // the state text must change to 已绑定.
        click(bind, R.id.ll_wechat);
        Ui.waitFor(() -> "已绑定".equals(wechat.getText().toString()));
        assertTrue(server.state.person("1003").bindings.get("wechat").startsWith("Wechat_"));

        click(bind, R.id.ll_mobile);
        final BindMobileActivity mobile = next(bind, BindMobileActivity.class).get();
        final TextView send = mobile.findViewById(R.id.tv_send);
        ((EditText) mobile.findViewById(R.id.et_mobile)).setText("13900002222");
        send.performClick();
        // The send button turning into a 重新获取( countdown shows that the code request was accepted.
        Ui.waitFor(() -> send.getText().toString().startsWith("重新获取("));
        assertEquals("已将验证码发送至\n13900002222", ShadowToast.getTextOfLatestToast());
        ((EditText) mobile.findViewById(R.id.et_code)).setText("x");
        tap(mobile, "绑定");
        Ui.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) mobile.findViewById(R.id.et_code)).setText(server.state.codes.get("13900002222"));
        tap(mobile, "绑定");
        Ui.waitFor(mobile::isFinishing);
        assertEquals("13900002222", server.state.person("1003").mobile);
        controller.pause().resume();
        Ui.waitFor(() -> shows(bind, "13900002222"));
    }

    @Test
    public void aFollowedPersonShowsThreeOfSevenTagsAndAnEmptyRefreshLeavesNoRowToTap() {
        signIn("1012");
        // 1011 gets seven tags; the row must contain the texts of three of them.
        server.state.person("1011").tags = new ArrayList<>(java.util.Arrays.asList(1, 2, 3, 4, 5, 6, 7));
        final FansActivity following = fromMine("我的关注", FansActivity.class).get();
        Ui.waitFor(() -> shows(following, "马俊杰"));
        View stale = row(Ui.find(following, "马俊杰"));
        assertTrue(Ui.texts(stale).containsAll(java.util.Arrays.asList("颜值高", "幽默", "温柔")));
        // Emptying 1012's follows on the server and refreshing must show the empty view. The old
        // row, tapped afterwards, must not bring the person back.
        server.state.following("1012").clear();
        following.onRefresh();
        Ui.waitFor(() -> following.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        click(stale);
        assertFalse(shows(following, "马俊杰"));
    }
}
