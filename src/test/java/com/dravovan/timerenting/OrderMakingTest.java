/*
 * Tests choosing a category, browsing the order hall, publishing a public order and booking one
 * person, all through Robolectric against `server.state`. The helpers work on the live view tree.
 * `view` finds the first visible text, `click` taps the nearest ancestor that takes clicks, `pick`
 * chooses rows in the ListView columns of the latest dialog, and the fill helpers step through
 * each form in the order its screens expect. Results of pickers started with
 * startActivityForResult are fed back by hand with `receiveResult`. After each flow the tests
 * compare the order written to the server with the choices made.
 */
package com.dravovan.timerenting;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dravovan.timerenting.ui.activity.MainActivity;
import com.dravovan.timerenting.ui.activity.home.category.AllCategoryActivity;
import com.dravovan.timerenting.ui.activity.order.DepositActivity;
import com.dravovan.timerenting.ui.activity.order.MyOrderAllActivity;
import com.dravovan.timerenting.ui.activity.order.OrderAnchorsActivity;
import com.dravovan.timerenting.ui.activity.order.OrderPrivateActivity;
import com.dravovan.timerenting.ui.activity.order.OrderPublishActivity;
import com.dravovan.timerenting.ui.fragment.main.OrderFragment;
import com.dravovan.timerenting.ui.view.LoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Categories, the order hall, publishing a public order and booking a person.
 */
public class OrderMakingTest extends AppTest {

    @Before
    public void inHangzhou() {
        // Runs before each test, so every screen that reads the "location" preference finds a
        // value.
        prefs().putStringValue("location", "120.155,30.274");
    }

    /** The first shown view under root with exactly this text, or null. */
    private static View view(View root, String text) {
        // A hidden view ends the search of its whole subtree, so text behind a GONE or INVISIBLE
        // parent is never matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must be equal, so a label that only contains the text does not match.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        // Depth first in child order; the first match wins and later duplicates are ignored.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = view(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Taps the shown text where a finger would: on the nearest view that takes clicks. */
    private static void click(View root, final String text) {
        Ui.waitFor(() -> view(root, text) != null);
        // Searched again because the poll's lambda does not return the view it found.
        View v = view(root, text);
        // Stops at the first ancestor with a listener. If there is none, it stops at the top View,
        // because the decor view's parent is not a View.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    private static void tap(View v) {
        v.performClick();
        // The condition holds at once, so the wait returns on its first check; it is called after
        // every tap.
        Ui.waitFor(() -> true);
    }

    private static void dialogClick(final String text) {
        // The latest dialog is looked up on each check, so a dialog that opens after the tap is
        // still found.
        Ui.waitFor(() -> view(dialog(), text) != null);
        click(dialog(), text);
    }

    private static View dialog() {
        // Throws if no dialog has been shown yet.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Chooses these rows in the shown picker's columns and confirms. */
    private static void pick(int... rows) {
        List<ListView> columns = new ArrayList<>();
        // Columns are collected in tree order, so index 0 is the leftmost or first column.
        collect(dialog(), columns);
        // Only the first column is awaited; later columns are clicked as they are at that moment.
        Ui.waitFor(() -> columns.get(0).getAdapter().getCount() > 0);
        for (int i = 0; i < rows.length; i++) {
            // The row number is passed as both position and id. With no rows given, the picker's
            // own defaults are confirmed.
            columns.get(i).performItemClick(null, rows[i], rows[i]);
        }
        click(dialog(), "确定");
    }

    private static void collect(View v, List<ListView> out) {
        // A ListView is not searched further, so lists nested inside a column are not collected.
        if (v instanceof ListView) {
            out.add((ListView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Chooses 电影, the first place, a time, no remark and the first reward on the booking form. */
    private static void fillBooking(OrderPrivateActivity book) {
        click(root(book), "电影");
        tap(book.findViewById(R.id.ll_location));
        // Confirms the defaults, which the booking test sees as district 310101.
        pick();
        tap(book.findViewById(R.id.ll_time));
        // The first reward row, which becomes rewardId 1 on the saved booking.
        pick(2, 3, 0);
        tap(book.findViewById(R.id.ll_remark));
        click(dialog(), "确定");
        tap(book.findViewById(R.id.ll_money));
        pick(0);
    }

    /** The publish form's steps before the remarks: 篮球, the second area of 杭州, tomorrow 08:00 for 2 hours, 男, 2 people. */
    private static void fillToTheRemarks(OrderPublishActivity publish) {
        tap(publish.findViewById(R.id.ll_needs));
        // Plays the category picker's reply: result code 200 with id "7", which the publish test
        // later finds as categoryId 7.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), 200,
                new Intent().putExtra("id", "7").putExtra("name", "篮球").putExtra("url", ""));
        tap(publish.findViewById(R.id.ll_location));
        // Column rows 0, 0, 1 choose the second area; the saved order gets district 330105.
        pick(0, 0, 1);
        tap(publish.findViewById(R.id.ll_time));
        // Rows 1, 0, 1 give tomorrow's date with "  08:00" and a duration of 2 on the saved order.
        pick(1, 0, 1);
        tap(publish.findViewById(R.id.ll_sex));
        // Row 1 is saved as sex 1, and row 1 of the people picker below is saved as 2 people.
        pick(1);
        tap(publish.findViewById(R.id.ll_person));
        pick(1);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void categoriesPickForThePublishFormAndOpenItFromHome() {
        // From the home grid's 全部: no type; a pick needs sign-in, then opens the publish form.
        AllCategoryActivity all = start(AllCategoryActivity.class, new Intent());
        // The kind 运动 is chosen first, which shows its categories, including 健身.
        click(root(all), "运动");
        click(root(all), "健身");
        // Signed out, a pick opens the login dialog and starts nothing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertNull(shadowOf(all).getNextStartedActivity());
        signIn("1001");
        click(root(all), "健身");
        assertEquals(OrderPublishActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());

        // From the publish form (type 2): the pick comes back and the form shows it.
        OrderPublishActivity publish = start(OrderPublishActivity.class, new Intent());
        tap(publish.findViewById(R.id.ll_needs));
        Intent asked = shadowOf(publish).getNextStartedActivity();
        // The picker is built from the Intent the form sent, so it runs with that form's type.
        AllCategoryActivity picker = start(AllCategoryActivity.class, asked);
        click(root(picker), "生活");
        // The chosen kind's label turns to this ARGB colour.
        assertEquals(0xFFFF4E6A, ((TextView) view(root(picker), "生活")).getCurrentTextColor());
        click(root(picker), "摄影");
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(200, shadowOf(picker).getResultCode());
        assertEquals("10", result.getStringExtra("id"));
        assertTrue(result.getStringExtra("url").endsWith("img/cat-10.png"));
        // Robolectric does not route results between activities, so the picker's result is handed
        // to the form by hand.
        shadowOf(publish).receiveResult(asked, 200, result);
        assertEquals("摄影", text(publish, R.id.tv_needs_content));
    }

    @Test
    public void hallListsOrdersOfTheCityAndConditionsAndOneCanApply() {
        // Ten more open 瑜伽 orders in 杭州 than a page holds with the seeded three.
        Gson gson = new Gson();
        for (int i = 0; i < 10; i++) {
            // A Gson round trip deep-copies the seeded order 3, so the edits below leave the
            // original unchanged. Ids 100 to 109 keep the copies apart.
            State.Order o = gson.fromJson(gson.toJson(server.state.order(3)), State.Order.class);
            o.orderId = 100 + i;
            o.categoryId = 8;
            server.state.orders.add(o);
        }
        signIn("1002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(root(main), "订单");
        OrderFragment hall = null;
        // The hall is the OrderFragment among the main screen's fragments; the last one found is
        // used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) {
                hall = (OrderFragment) f;
            }
        }
        View page = hall.getView();
        // The person's city (杭州), newest first; the next page at the end of the list, then the bottom line.
        Ui.waitFor(() -> view(page, "瑜伽") != null);
        RecyclerView list = page.findViewById(R.id.rv_orders);
        Ui.waitFor(() -> {
            // Each check scrolls to the current last row, which asks for the next page, until the
            // oldest order and the bottom line are both visible.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return view(page, "电影") != null && view(page, "--------我也是有底线的--------") != null;
        });

        list.scrollToPosition(0);

        // Another city from SelectCityActivity: its own order, then the others as recommendations.
        tap(page.findViewById(R.id.tv_order_city));
        Intent asked = shadowOf(main).getNextStartedActivity();
        // The result and the tap both happen while this thread holds the monitor on server.state,
        // so server work that synchronizes on that object waits until after the tap. The tapped
        // row is still from the old city's list.
        synchronized (server.state) {
            // A row of 杭州 tapped before 上海's orders arrive opens nothing.
            shadowOf(main).receiveResult(asked, 200, new Intent().putExtra("cityId", "310100").putExtra("city", "上海市"));
            tap(list.getChildAt(1));
        }
        assertNull(shadowOf(main).getNextStartedActivity());
        Ui.waitFor(() -> view(page, "健身") != null);
        assertEquals("上海市", ((TextView) page.findViewById(R.id.tv_order_city)).getText().toString());

        // Conditions: kind 娱乐, category 游戏: none in 上海, 杭州's 游戏 is recommended.
        tap(page.findViewById(R.id.iv_order_screen));
        // This content view is kept and used again for the second filter below.
        View screen = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(screen, "娱乐");
        click(screen, "游戏");
        click(screen, "确定");
        Ui.waitFor(() -> view(page, "健身") == null && view(page, "游戏") != null);
        assertTrue(Ui.texts(page).contains("您所在的城市目前没有空闲订单!"));
        assertNull(view(page, "电影"));
        click(page, "我要发单");
        assertEquals(OrderPublishActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Apply from the order's page.
        click(page, "游戏");
        Intent open = shadowOf(main).getNextStartedActivity();
        // The 游戏 row opens order 2, whose page takes the application.
        assertEquals(2, open.getIntExtra("orderId", 0));
        OrderAnchorsActivity order = start(OrderAnchorsActivity.class, open);
        click(root(order), "我要接单");
        Ui.waitFor(() -> "接单成功，请注意后续消息!".equals(ShadowToast.getTextOfLatestToast()));
        // Applying adds the user to the order's applicants map on the server.
        assertTrue(server.state.order(2).applicants.containsKey("1002"));

        // Another kind leaves the category at 不限: 上海's 健身 under 运动.
        tap(page.findViewById(R.id.iv_order_screen));
        // Switching the kind resets the category, so 上海's 健身 shows again.
        click(screen, "运动");
        click(screen, "确定");
        Ui.waitFor(() -> view(page, "健身") != null);

        // Header link: my published orders.
        tap(page.findViewById(R.id.iv_order_more));
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(more.getContentView(), "我发布的订单");
        Intent mine = shadowOf(main).getNextStartedActivity();
        assertEquals(MyOrderAllActivity.class.getName(), mine.getComponent().getClassName());
        // fromType 1 is the list of orders the user published.
        assertEquals(1, mine.getIntExtra("fromType", 0));
    }

    @Test
    public void publishingCreatesAnOrderThatTheHallListsAfterTheDeposit() {
        signIn("1001");
        // The form reads the city from the "mCity" preference.
        prefs().putStringValue("mCity", "杭州市");
        int before = server.state.orders.size();
        OrderPublishActivity publish = start(OrderPublishActivity.class, new Intent());
        // The form's options come with the same-city strip (three people of 杭州).
        Ui.waitFor(() -> ((RecyclerView) publish.findViewById(R.id.rv_city)).getChildCount() == 3);
        // Nothing chosen: the category step turns red and nothing is sent.
        tap(publish.findViewById(R.id.tv_publish));
        // Publishing with nothing chosen colours the first step red and sends no order.
        assertEquals(publish.getResources().getColor(R.color.commonRed), ((TextView) publish.findViewById(R.id.tv_needs_text)).getCurrentTextColor());
        assertEquals(before, server.state.orders.size());

        fillToTheRemarks(publish);
        // The location row shows province, city and area, separated by two spaces.
        assertEquals("浙江省  杭州市  " + server.state.area(330105).name, text(publish, R.id.tv_location_content));
        tap(publish.findViewById(R.id.ll_remark));
        click(dialog(), "准时到达");
        click(dialog(), "健谈");
        click(dialog(), "确定");
        tap(publish.findViewById(R.id.ll_money));
        pick(1);
        tap(publish.findViewById(R.id.tv_publish));
        // The order exists on the server before the dialog's pay button is tapped.
        Ui.waitFor(() -> server.state.orders.size() == before + 1);
        dialogClick("去支付");

        // New orders are appended, so the order made here is at the old size as its index.
        State.Order o = server.state.orders.get(before);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals("1001", o.owner);
        assertEquals(1, o.type);
        assertEquals(7, o.categoryId);
        assertEquals(330105, o.district);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + "  08:00", o.startAt);
        assertEquals(2, o.duration);
        assertEquals(1, o.sex);
        assertEquals(2, o.people);
        // The two chosen remarks are saved by id, 2 and 4, in the order they were tapped.
        assertEquals(Arrays.asList(2, 4), o.remarks);
        assertEquals(2, o.rewardId);
        // 去支付 opens the deposit screen for exactly this order.
        Intent pay = shadowOf(publish).getNextStartedActivity();
        assertEquals(DepositActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(o.orderId, pay.getIntExtra("orderId", 0));

        // The deposit from the balance opens the order; the hall of 杭州 lists it under 运动/篮球.
        DepositActivity deposit = start(DepositActivity.class, pay);
        // The tap waits until the amount has loaded on the button.
        Ui.waitFor(() -> text(deposit, R.id.tv_pay).equals("支付诚意金¥0.00"));
        tap(deposit.findViewById(R.id.tv_pay));
        // A paid deposit sets status 1 and also closes the publish form.
        Ui.waitFor(() -> o.status == 1 && publish.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(root(main), "订单");
        // The new 篮球 order appears in the hall, and tapping it opens that order.
        click(root(main), "篮球");
        assertEquals(o.orderId, shadowOf(main).getNextStartedActivity().getIntExtra("orderId", 0));
    }

    @Test
    public void bookingAPersonMakesAPrivateOrderForThemAndGoesToTheDeposit() {
        signIn("1002");
        prefs().putStringValue("mCity", "上海市");
        int before = server.state.orders.size();
        Intent intent = new Intent().putExtra("userId", "1001");
        OrderPrivateActivity book = start(OrderPrivateActivity.class, intent);
        Ui.waitFor(() -> view(root(book), "林小雨") != null);
        // The city shown is the booked person's, not the city from the signed-in user's "mCity"
        // preference.
        assertTrue(text(book, R.id.tv_city).startsWith("杭州市 · "));
        // No skill chosen: the code's own message, nothing sent.
        tap(book.findViewById(R.id.tv_publish));
        // Without a skill, the form shows this toast and creates no order.
        assertEquals("请选择用户技能", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.state.orders.size());

        fillBooking(book);
        tap(book.findViewById(R.id.tv_publish));
        Ui.waitFor(() -> server.state.orders.size() == before + 1);
        dialogClick("去支付");

        State.Order o = server.state.orders.get(before);
        assertEquals(2, o.type);
        assertEquals("1002", o.owner);
        assertEquals("1001", o.target);
        assertEquals(2, o.categoryId);
        assertEquals(310101, o.district);
        assertEquals(1, o.rewardId);
        // A remark dialog confirmed with nothing chosen saves an empty list.
        assertTrue(o.remarks.isEmpty());
        Intent pay = shadowOf(book).getNextStartedActivity();
        assertEquals(DepositActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(o.orderId, pay.getIntExtra("orderId", 0));
        // A successful booking closes the booking form.
        assertTrue(book.isFinishing());
    }

    @Test
    public void orderFormRequestsRefusedByTheServerEachSaySo() throws Exception {
        signIn("1002");
        OrderPrivateActivity book = start(OrderPrivateActivity.class, new Intent().putExtra("userId", "1001"));
        Ui.waitFor(() -> view(root(book), "林小雨") != null);
        fillBooking(book);
        int before = ShadowToast.shownToastCount();
        // While the server refuses with 401, each request must end in a toast. The wait expects 11
        // new ones: the booking itself plus five requests from each of the two new forms.
        refusing(401, () -> {
            // The booking, then the five requests of each form: every one ends in the code's message.
            tap(book.findViewById(R.id.tv_publish));
            start(OrderPrivateActivity.class, new Intent().putExtra("userId", "1001"));
            start(OrderPublishActivity.class, new Intent());
            Ui.waitFor(() -> ShadowToast.shownToastCount() == before + 11);
        });
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRemarkRowDoesNothingWhenItsOptionsFailedToLoad() {
        signIn("1001");
        List<State.Option> remarks = server.state.remarks;
        // With no remark options, the form's request for them fails. The finally block puts the
        // list back for the other tests.
        server.state.remarks = null;
        try {
            OrderPublishActivity publish = start(OrderPublishActivity.class, new Intent());
            fillToTheRemarks(publish);
            // The failed options request shows this toast before the remark row is tapped.
            Ui.waitFor(() -> "服务器出错".equals(ShadowToast.getTextOfLatestToast()));
            tap(publish.findViewById(R.id.ll_remark));
            // Tapping the remark row with no options opens nothing and must not end the form.
            assertFalse(publish.isFinishing());
        } finally {
            server.state.remarks = remarks;
        }
    }

    @Test
    public void twoRemarksCanBeTakenAfterNoneIsPickedAndTakenBack() {
        State.Option none = new State.Option();
        none.id = 7;
        none.name = "无";
        // An extra option named 无 with id 7 is added for this test and removed in the finally
        // block.
        server.state.remarks.add(none);
        try {
            signIn("1001");
            OrderPublishActivity publish = start(OrderPublishActivity.class, new Intent());
            fillToTheRemarks(publish);
            tap(publish.findViewById(R.id.ll_remark));
            // Tapping 无 twice selects it and then takes it back, after which two ordinary remarks
            // can still be chosen and confirmed.
            for (String tag : new String[] {"无", "无", "准时到达", "健谈", "确定"}) {
                click(dialog(), tag);
            }
            assertEquals("准时到达", text(publish, R.id.tv_remark_content1));
            assertEquals("健谈", text(publish, R.id.tv_remark_content2));
        } finally {
            server.state.remarks.remove(none);
        }
    }
}
