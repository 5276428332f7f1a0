/*
 * Drives the order screens through Robolectric against the server state in `server.state`,
 * following an order from deposit to the end of the service. Helpers put orders straight into that
 * state, open a screen with one int extra, and follow the Intent a screen started last to build
 * the next one. The tests check both sides: the visible texts and toasts on each screen, and the
 * server's balances, order status, payments and messages. `signIn` switches the acting user
 * between steps, so one kept activity can be reloaded for the owner and again for the applicant or
 * the booked person.
 */
package com.dravovan.timerenting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravovan.timerenting.ui.activity.mine.MyOrderActivity;
import com.dravovan.timerenting.ui.activity.order.DepositActivity;
import com.dravovan.timerenting.ui.activity.order.MyOrderAllActivity;
import com.dravovan.timerenting.ui.activity.order.OrderAnchorsActivity;
import com.dravovan.timerenting.ui.activity.order.OrderPayLeftActivity;
import com.dravovan.timerenting.ui.activity.order.OrderPrivateDeatailActivity;
import com.dravovan.timerenting.ui.activity.order.OrderSelectActivity;
import com.dravovan.timerenting.ui.activity.order.PaySuccessActivity;
import com.dravovan.timerenting.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying, applicants, selection, the rest and finishing, private orders and my orders. */
@Config(qualifiers = "w360dp-h1000dp")
public class OrderLifecycleTest extends AppTest {

    /** An order put into the stand-in: public when target is null, else private to target; 唱歌 in 杭州, 200 元, one person. */
    private static State.Order order(String owner, String target, int status) {
        State.Order o = new State.Order();
        // The new id is one more than the largest id already in the list, so it never collides
        // with a seeded order; for ids 1, 2 and 3 this gives 4.
        for (State.Order x : server.state.orders) o.orderId = Math.max(o.orderId, x.orderId + 1);
        // Type 1 is a public order that anyone may apply for, and type 2 is a booking for one
        // target user; the making tests assert the same two values.
        o.type = target == null ? 1 : 2;
        o.owner = owner;
        o.target = target;
        o.categoryId = 1;
        o.district = 330106;
        o.people = 1;
        o.duration = 2;
        o.rewardId = 2;
        // The balance checks below depend on this amount: the owner pays 40 as the deposit and 160
        // as the rest, and the chosen person is paid the whole 200.
        o.money = 200;
        o.status = status;
        o.startAt = "2030-01-01  19:00";
        // The order must be in the shared list before a screen opens, because the screens only see
        // it through the server.
        server.state.orders.add(o);
        return o;
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> c, String key, int value) {
        // `setup()` runs the activity through create, start and resume. The controller is returned
        // so that callers can later pause and resume the screen to make it reload.
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra(key, value)).setup();
    }

    /** The screen the activity started last, built from its Intent. */
    private static <T extends Activity> T next(Activity from, Class<T> c) {
        // This takes the next recorded start, so each started screen can be followed only once. If
        // nothing was started, the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static void waitText(final Activity a, final String text) {
        // Polls until any text under the window's decor view equals the given label.
        Ui.waitFor(() -> Ui.texts(a.getWindow().getDecorView()).contains(text));
    }

    private static void waitToast(final String text) {
        // Only the latest toast is compared, so an earlier toast with the same text does not count
        // once another toast has replaced it.
        Ui.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the label, then taps it. */
    private static void tap(Activity a, String text) {
        waitText(a, text);
        Ui.find(a, text).performClick();
    }

    private static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // If no view in the latest dialog shows the text, `get(0)` throws, which fails the test.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static boolean told(String uid, String title) {
        // Matches on the exact title among all messages of that user; the order a message belongs
        // to is not checked.
        for (State.Message m : server.state.messagesOf(uid)) if (m.title.equals(title)) return true;
        return false;
    }

    @Test
    public void depositFromTheBalanceShowsWhoWasToldAndMyOrdersShowItPaid() {
        signIn("1003");
        double before = server.state.balance("1003");
        State.Order o = order("1003", null, 0);
        OrderAnchorsActivity anchors = open(OrderAnchorsActivity.class, "orderId", o.orderId).get();
        tap(anchors, "支付定金");
        DepositActivity deposit = next(anchors, DepositActivity.class);
        // Waiting for the loaded amount keeps the tap off a form that has not finished loading.
        // The balance still drops by 40 below, even though the label reads ¥0.00.
        waitText(deposit, "支付诚意金¥0.00");
        deposit.findViewById(R.id.tv_pay).performClick();
        // The screen finishes only after the payment reply arrives, so the server checks that
        // follow see the result.
        Ui.waitFor(deposit::isFinishing);
        assertEquals(before - 40, server.state.balance("1003"), 0.001);
        // A paid deposit moves the order from status 0 to 1.
        assertEquals(1, o.status);
        PaySuccessActivity success = next(deposit, PaySuccessActivity.class);
        waitText(success, "林小雨");
        assertTrue(Ui.texts(success.getWindow().getDecorView()).contains("订单已发布，已通知以下1位用户："));

        // fromType 1 opens the list of orders the user published, the same extra the hall's header
        // link sends.
        MyOrderAllActivity mine = open(MyOrderAllActivity.class, "fromType", 1).get();
        waitText(mine, "等待接单");
    }

    @Test
    public void depositByAlipayFailsAndLeavesTheOrderUnpaid() {
        signIn("1008");
        State.Order o = order("1008", null, 0);
        DepositActivity deposit = open(DepositActivity.class, "orderId", o.orderId).get();
        tap(deposit, "支付诚意金¥40.0");
        waitToast("支付失败");
        assertEquals(0, o.status);
        // The attempt is still recorded as the newest payment, with payType 3 and not paid, while
        // the order stays at status 0.
        State.Payment p = server.state.payments.get(server.state.payments.size() - 1);
        assertEquals(3, p.payType);
        assertFalse(p.paid);
        assertFalse(deposit.isFinishing());
    }

    @Test
    public void depositByWechatStaysUnpaidUntilTheCheckSaysPaid() {
        signIn("1008");
        State.Order o = order("1008", null, 0);
        DepositActivity deposit = open(DepositActivity.class, "orderId", o.orderId).get();
        waitText(deposit, "支付诚意金¥40.0");
        // Choosing WeChat makes the next attempt a payType 2 payment, as asserted below.
        deposit.findViewById(R.id.ll_wechatpay).performClick();
        tap(deposit, "支付诚意金¥40.0");
        // The payment number is stored in preferences under "orderNo" once the request succeeds;
        // the poll waits for it before the server is asked about it.
        Ui.waitFor(() -> !prefs().getStringValue("orderNo", "").isEmpty());
        String no = prefs().getStringValue("orderNo", "");
        assertEquals(2, server.state.payment(no).payType);
        assertEquals(0, o.status);

        // An answer of -2 only closes the entry screen with a failure toast, and the deposit
        // screen stays open.
        WXPayEntryActivity entry = wechatAnswers(-2);
        waitToast("支付失败");
        assertTrue(entry.isFinishing());
        assertFalse(deposit.isFinishing());

        // An answer of 0 finishes the deposit only after the server has marked this payment as
        // paid; then the order reaches status 1.
        server.markPaid(no);
        entry = wechatAnswers(0);
        Ui.waitFor(deposit::isFinishing);
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, o.status);
    }

    @Test
    public void applicantIsSelectedPaidRemindsAndTheOwnerFinishes() {
        // Status 1 means the deposit is paid and the order is open for applicants.
        State.Order o = order("1003", null, 1);
        double owner0 = server.state.balance("1003"), applicant0 = server.state.balance("1001");
        signIn("1001");
        OrderAnchorsActivity applicant = open(OrderAnchorsActivity.class, "orderId", o.orderId).get();
        tap(applicant, "我要接单");
        waitText(applicant, "已经接单");
        assertTrue(told("1003", "有人接单"));

        signIn("1003");
        // The controller is kept so the same owner screen can be reloaded after each step by
        // others.
        ActivityController<OrderAnchorsActivity> owner = open(OrderAnchorsActivity.class, "orderId", o.orderId);
        waitText(owner.get(), "林小雨");
        tap(owner.get(), "我要选人");
        OrderSelectActivity select = next(owner.get(), OrderSelectActivity.class);
        waitText(select, "林小雨");
        select.findViewById(R.id.checkbox).performClick();
        tap(select, "确认(已选1/1)");
        tapInDialog("确定");
        // The next screen is read only after the "fromSelect" flag is set to 1, which happens once
        // the selection reply has arrived.
        Ui.waitFor(() -> prefs().getIntValue("fromSelect", 0) == 1);
        OrderPayLeftActivity rest = next(select, OrderPayLeftActivity.class);
        // Paying the rest takes 160 from the owner, moves the order to status 5 and tells the
        // applicant both that they were chosen and that the rest is paid.
        tap(rest, "支付尾款¥0.00");
        Ui.waitFor(rest::isFinishing);
        assertTrue(select.isFinishing());
        assertEquals(5, o.status);
        assertEquals(owner0 - 160, server.state.balance("1003"), 0.001);
        assertTrue(told("1001", "你已被选中") && told("1001", "对方已付尾款"));
        // Pausing and resuming reloads the owner's screen, which then shows the order as in
        // progress.
        owner.pause().resume();
        waitText(owner.get(), "订单进行中...");
        assertTrue(Ui.texts(owner.get().getWindow().getDecorView()).contains("已选中"));

        // Ends the service on the server side. The applicant's screen is refreshed with
        // `onRefresh` before it shows the reminder button.
        server.endService(o.orderId);
        signIn("1001");
        applicant.onRefresh();
        tap(applicant, "提醒订单结束");
        waitToast("成功提醒对方结束订单！");
        assertTrue(told("1003", "提醒订单结束"));

        signIn("1003");
        owner.get().onRefresh();
        tap(owner.get(), "确认订单结束");
        waitText(owner.get(), "已经成交");
        // Confirming the end moves the order to status 6 and pays the applicant the full 200.
        assertEquals(6, o.status);
        assertEquals(applicant0 + 200, server.state.balance("1001"), 0.001);
    }

    @Test
    public void privateBookingIsPaidAcceptedAndFinished() {
        // A booking from 1002 to 1001 that is not yet paid.
        State.Order o = order("1002", "1001", 0);
        double owner0 = server.state.balance("1002"), booked0 = server.state.balance("1001");
        signIn("1002");
        ActivityController<OrderPrivateDeatailActivity> owner = open(OrderPrivateDeatailActivity.class, "orderId", o.orderId);
        tap(owner.get(), "支付定金");
        DepositActivity deposit = next(owner.get(), DepositActivity.class);
        tap(deposit, "支付诚意金¥0.00");
        Ui.waitFor(deposit::isFinishing);
        assertTrue(told("1001", "新的预约"));
        owner.pause().resume();
        waitText(owner.get(), "等待接单");

        signIn("1001");
        ActivityController<OrderPrivateDeatailActivity> booked = open(OrderPrivateDeatailActivity.class, "orderId", o.orderId);
        // The booked person accepts in the confirmation dialog, and their screen then waits for
        // the owner's remaining payment.
        tap(booked.get(), "是否接单");
        tapInDialog("确定");
        waitText(booked.get(), "等待对方支付尾款");

        signIn("1002");
        owner.pause().resume();
        tap(owner.get(), "支付尾款");
        OrderPayLeftActivity rest = next(owner.get(), OrderPayLeftActivity.class);
        tap(rest, "支付尾款¥0.00");
        Ui.waitFor(rest::isFinishing);
        owner.pause().resume();
        waitText(owner.get(), "订单进行中...");
        // Deposit and rest together take the whole 200 from the owner.
        assertEquals(owner0 - 200, server.state.balance("1002"), 0.001);

        server.endService(o.orderId);
        signIn("1001");
        booked.pause().resume();
        tap(booked.get(), "提醒订单结束");
        waitToast("已提醒对方");
        signIn("1002");
        owner.pause().resume();
        tap(owner.get(), "确认订单结束");
        waitText(owner.get(), "已经成交");
        assertEquals(6, o.status);
        assertEquals(booked0 + 200, server.state.balance("1001"), 0.001);
    }

    @Test
    public void myOrdersListEachSidePagedAndActOnTheRows() {
        signIn("1004");
        // Nine open orders plus the finished one give the list enough rows to need a second page.
        for (int i = 0; i < 9; i++) order("1004", null, 1);
        State.Order done = order("1004", null, 5);
        // Records 1006 as an applicant of the finished order with state 3, so the owner's row
        // offers to confirm the end.
        done.applicants.put("1006", 3);
        server.endService(done.orderId);
        MyOrderAllActivity published = open(MyOrderAllActivity.class, "fromType", 1).get();
        tap(published, "确认订单结束");
        waitText(published, "已经成交");
        assertEquals(6, done.status);
        RecyclerView rv = published.findViewById(R.id.rv_orders);
        // Scrolling near the end loads the next page. The row count is awaited before scrolling to
        // the last row, where the bottom line appears.
        rv.scrollToPosition(10);
        Ui.waitFor(() -> rv.getAdapter().getItemCount() == 12);
        rv.scrollToPosition(11);
        waitText(published, "--------我也是有底线的--------");

        signIn("1006");
        MyOrderActivity tabs = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ((View) Ui.find(tabs, "我报名的订单").getParent()).performClick();
        waitText(tabs, "已经接单");

        State.Order booking = order("1002", "1001", 1);
        // 1001 is the booked person, with applicant state 0, so their list row offers to accept.
        booking.applicants.put("1001", 0);
        signIn("1001");
        MyOrderAllActivity bookedMe = open(MyOrderAllActivity.class, "fromType", 4).get();
        tap(bookedMe, "是否接单");
        tapInDialog("确定");
        waitText(bookedMe, "已经接单");
        signIn("1002");
        // After the acceptance, the owner's list with fromType 3 prompts for the remaining
        // payment.
        waitText(open(MyOrderAllActivity.class, "fromType", 3).get(), "支付尾款");
    }

    @Test
    public void anApplicantTappedAfterAPullBeforeTheReplyOpensNothing() {
        State.Order o = order("1003", null, 2);
        // The order already has one applicant, so the owner sees a row to tap.
        o.applicants.put("1001", 1);
        signIn("1003");
        OrderAnchorsActivity owner = open(OrderAnchorsActivity.class, "orderId", o.orderId).get();
        waitText(owner, "林小雨");
        View row = Ui.find(owner, "林小雨");
        // The refresh starts a reload. The row found before it is then tapped before the reply
        // arrives.
        owner.onRefresh();
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // A tap during the reload starts no screen, and the list comes back afterwards.
        assertNull(shadowOf(owner).getNextStartedActivity());
        waitText(owner, "林小雨");
    }

    @Test
    public void anOrderThatFailsToLoadEndsThePullAndHasNoOneToSubmit() {
        signIn("1003");
        // No order with id 999 is put into the state here, so the load fails.
        OrderPrivateDeatailActivity detail = open(OrderPrivateDeatailActivity.class, "orderId", 999).get();
        SwipeRefreshLayout refresh = detail.findViewById(R.id.refresh);
        refresh.setRefreshing(true);
        detail.onRefresh();
        // Even a failed load must end the pull-to-refresh spinner.
        Ui.waitFor(() -> !refresh.isRefreshing());
        OrderSelectActivity select = open(OrderSelectActivity.class, "orderId", 999).get();
        select.findViewById(R.id.tv_submit).performClick();
        // With no order loaded, submit has nobody to send, and the screen stays open.
        assertFalse(select.isFinishing());
    }
}
