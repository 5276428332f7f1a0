/*
 * Checks the message screens under Robolectric after other users' actions reach the server through
 * the real presenters. Each presenter gets a FakeView built for its contract interface, given
 * values by method name and awaited by method name. A test first creates server events (an order
 * application, a paid booking, follow and unfollow calls) and waits for each presenter's reply. It
 * then builds MainActivity or MessageActivity and checks the visible texts, unread badges, list
 * counts and the intents that row taps start.
 */
package com.dravovan.timerenting;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovan.timerenting.contract.FansContract;
import com.dravovan.timerenting.contract.OrderAnchorsContract;
import com.dravovan.timerenting.contract.OrderPayContract;
import com.dravovan.timerenting.contract.OrderPublishContract;
import com.dravovan.timerenting.model.order.BookingInfo;
import com.dravovan.timerenting.model.order.OrderBean;
import com.dravovan.timerenting.presenter.FansPresenter;
import com.dravovan.timerenting.presenter.OrderAnchorsPresenter;
import com.dravovan.timerenting.presenter.OrderPayPresenter;
import com.dravovan.timerenting.presenter.OrderPublishPresenter;
import com.dravovan.timerenting.ui.activity.MainActivity;
import com.dravovan.timerenting.ui.activity.home.UserDetailActivity;
import com.dravovan.timerenting.ui.activity.message.MessageActivity;
import com.dravovan.timerenting.ui.activity.order.OrderAnchorsActivity;
import com.dravovan.timerenting.ui.activity.order.OrderPrivateDeatailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 消息 tab and the message lists, fed by order and follow events in the stand-in.
 */
public class MessagesTest extends AppTest {

    /**
     * Exact match against one element of the text list collected under root, not a substring
     * search.
     */
    private static boolean shows(final View root, final String text) {
        return Ui.texts(root).contains(text);
    }

    /**
     * The condition reads the views afresh each time it is asked, so text that a later server
     * reply adds can still satisfy it.
     */
    private static void waitText(final View root, final String text) {
        Ui.waitFor(new Ui.Condition() {
            @Override
            public boolean holds() {
                return shows(root, text);
            }
        });
    }

    /**
     * Builds MessageActivity for one list kind, chosen by the int extra "type". The explicit class
     * name gives the intent a component. The tests use 3, which the 订单消息 row sends, and 2 for the
     * list that follow events fill.
     */
    private static MessageActivity list(int type) {
        Intent intent = new Intent().putExtra("type", type);
        intent.setClassName("com.dravovan.timerenting", MessageActivity.class.getName());
        return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
    }

    /** Taps the list's row at this position and returns the Intent it started. */
    private static Intent tapRow(MessageActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // caller must have the position on screen first.
        RecyclerView rv = activity.findViewById(R.id.rv_messages);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Null when the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The uid goes out as a one-element JSON array in getFocusStr, and isFocus carries "1" or "0"
     * as the callers pass it. Waiting for showMsg makes successive calls reach the server one
     * after another, in order.
     */
    private static void follow(String token, String uid, String type) {
        FakeView view = new FakeView().set("getToken", token).set("getFocusStr", "[\"" + uid + "\"]").set("isFocus", type);
        new FansPresenter(FakeView.of(FansContract.IFansView.class, view)).focus();
        view.await("showMsg");
    }

    @Test
    public void tabShowsAnApplicationAsUnreadOrderMessageThatLeadsToTheOrder() {
        // The signed-in 1002 receives the message, while 1003's token applies to order 1;
        // showApplyType must answer 0 before any screen is built.
        signIn("1002");
        FakeView apply = new FakeView().set("getToken", server.tokenFor("1003")).set("getOrderId", "1");
        new OrderAnchorsPresenter(FakeView.of(OrderAnchorsContract.IOrderAnchorsView.class, apply)).applyOrder();
        assertEquals(0, apply.await("showApplyType"));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Ui.find(main, "消息").performClick();
        final ViewGroup types = main.findViewById(R.id.ll_types);
        // The test relies on a fixed child order in ll_types: child 2 is the order-message row and
        // child 0 the assistant row checked below.
        final View orders = types.getChildAt(2);
        waitText(types, "有人接单");
        Ui.waitFor(new Ui.Condition() {
            @Override
            public boolean holds() {
                // One application was made, so the badge must read "1".
                return ((TextView) orders.findViewById(R.id.tv_type_unread)).getText().toString().equals("1");
            }
        });
        assertEquals("订单消息", ((TextView) orders.findViewById(R.id.tv_type_name)).getText().toString());
        assertTrue(Ui.texts(types.getChildAt(0)).containsAll(Arrays.asList("网小红助手", "欢迎来到时间出租", "1")));

        orders.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("type", 0));
        // MainActivity is paused while the list is open and resumed afterwards. After resume the
        // badge must go to GONE, and the server must hold the first message as read.
        controller.pause();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, next).setup().get();
        View root = messages.getWindow().getDecorView();
        waitText(root, "有人接单");
        assertTrue(shows(root, "订单消息"));
        assertTrue(shows(root, "王思琪报名了你的电影订单"));
        // Row 0 is the application message; it opens OrderAnchorsActivity with orderId 1.
        Intent order = tapRow(messages, 0);
        assertEquals(OrderAnchorsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1, order.getIntExtra("orderId", 0));

        controller.resume();
        final View unread = orders.findViewById(R.id.tv_type_unread);
        Ui.waitFor(new Ui.Condition() {
            @Override
            public boolean holds() {
                return unread.getVisibility() == View.GONE;
            }
        });
        assertTrue(server.state.messagesOf("1002").get(0).read);
    }

    @Test
    public void listsPageRefreshAndLeadToPrivateOrdersAndPeople() {
        signIn("1001");
        String booker = server.tokenFor("1003");
        // The booker publishes an order whose last field carries 1001, then pays it below using
        // balance. Only after payment is a 新的预约 row expected in 1001's order list.
        OrderBean bean = new OrderBean("9", "0", "1", "2", "330106", "2030-01-01 20:00", "2", "[1]", "2", "0", "", "1001");
        FakeView publish = new FakeView().set("getToken", booker).set("getOrderInfo", bean);
        new OrderPublishPresenter(FakeView.of(OrderPublishContract.IOrderPublishView.class, publish)).publishOrder();
        // The new order id comes back through showInfo; it is needed both to pay and to check the
        // detail intent.
        int orderId = ((BookingInfo) publish.await("showInfo")).getData().getOrderId();
        FakeView pay = new FakeView().set("getToken", booker).set("getOrderId", orderId + "")
                .set("getUseBalance", "1").set("getPayType", "2").set("getLocation", "120.15,30.27");
        new OrderPayPresenter(FakeView.of(OrderPayContract.IOrderPayView.class, pay)).pay();
        pay.await("showPayInfo");

        MessageActivity orders = list(3);
        waitText(orders.getWindow().getDecorView(), "新的预约");
        Intent detail = tapRow(orders, 0);
        assertEquals(OrderPrivateDeatailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getIntExtra("orderId", 0));

        String fan = server.tokenFor("1008");
        // Eleven follow-then-unfollow pairs from 1008, each awaited, are the events that fill
        // 1001's follow list.
        for (int i = 0; i < 11; i++) {
            follow(fan, "1001", "1");
            follow(fan, "1001", "0");
        }
        final MessageActivity people = list(2);
        final View root = people.getWindow().getDecorView();
        final RecyclerView rv = people.findViewById(R.id.rv_messages);
        Ui.waitFor(new Ui.Condition() {
            @Override
            public boolean holds() {
                // The adapter can still be null before the first reply, hence the null check
                // before the count.
                return rv.getAdapter() != null && rv.getAdapter().getItemCount() == 11;
            }
        });
        rv.scrollToPosition(10);
        Ui.waitFor(new Ui.Condition() {
            @Override
            public boolean holds() {
                // Scrolling to the last position on every check brings the end row into layout
                // once it is added, so its text can be found.
                rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
                return shows(root, "--------我也是有底线的--------");
            }
        });
        // Eleven message rows plus the end row.
        assertEquals(12, rv.getAdapter().getItemCount());
        Intent person = tapRow(people, 10);
        assertEquals(UserDetailActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("1008", person.getStringExtra("userId"));

        // A new follow from 1011 plus onRefresh must put its message at the top and drop the count
        // from 12 back to 11, so a refresh replaces rows instead of appending.
        follow(server.tokenFor("1011"), "1001", "1");
        people.onRefresh();
        rv.scrollToPosition(0);
        waitText(root, "马俊杰关注了你");
        assertEquals(11, rv.getAdapter().getItemCount());
    }
}
