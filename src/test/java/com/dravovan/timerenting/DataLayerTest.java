package com.dravovan.timerenting;

import com.dravovan.timerenting.contract.BindMobileContract;
import com.dravovan.timerenting.contract.FansContract;
import com.dravovan.timerenting.contract.OrderContract;
import com.dravovan.timerenting.contract.OrderPayContract;
import com.dravovan.timerenting.contract.OrderPublishContract;
import com.dravovan.timerenting.model.mine.FansInfo;
import com.dravovan.timerenting.model.order.BookingInfo;
import com.dravovan.timerenting.model.order.OrderBean;
import com.dravovan.timerenting.model.order.OrderListInfo;
import com.dravovan.timerenting.model.order.OrderPayInfo;
import com.dravovan.timerenting.model.order.PayInfo;
import com.dravovan.timerenting.presenter.BindMobilePresenter;
import com.dravovan.timerenting.presenter.FansPresenter;
import com.dravovan.timerenting.presenter.OrderPayPresenter;
import com.dravovan.timerenting.presenter.OrderPresenter;
import com.dravovan.timerenting.presenter.OrderPublishPresenter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Presenters and models against the server stand-in: the replies and the error paths every job rests on.
 */
public class DataLayerTest extends AppTest {

    private FakeView fans(String token, String type, String focus, String isFocus) {
        return new FakeView().set("getToken", token).set("getType", type).set("getPageNum", 1)
                .set("getFocusStr", focus).set("isFocus", isFocus);
    }

    @Test
    public void refusedReplyReachesTheViewWithTheServersMessage() {
        FakeView view = fans("no-such-token", "0", "", "1");
        new FansPresenter(FakeView.of(FansContract.IFansView.class, view)).getFans();
        assertEquals("请先登录", view.await("showErrorMsg"));
        assertTrue(view.calls.contains("hideProgress"));
    }

    @Test
    public void httpErrorsAndARefusedConnectionGiveTheCodesOwnTexts() throws Exception {
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange x) throws java.io.IOException {
                x.sendResponseHeaders(x.getRequestURI().getPath().endsWith("fanlist") ? 500 : 401, -1);
                x.close();
            }
        });
        failing.start();
        ServerSocket closed = new ServerSocket(0);
        int closedPort = closed.getLocalPort();
        closed.close();
        try {
            System.setProperty("timerenting.server", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
            FakeView view = fans("t", "0", "[\"1003\"]", "1");
            new FansPresenter(FakeView.of(FansContract.IFansView.class, view)).getFans();
            assertEquals("服务器出错", view.await("showErrorMsg"));

            view = fans("t", "0", "[\"1003\"]", "1");
            new FansPresenter(FakeView.of(FansContract.IFansView.class, view)).focus();
            assertEquals("服务器异常", view.await("showErrorMsg"));
            assertTrue(view.calls.contains("focusErr"));

            System.setProperty("timerenting.server", "http://127.0.0.1:" + closedPort + "/");
            view = fans("t", "0", "", "1");
            new FansPresenter(FakeView.of(FansContract.IFansView.class, view)).getFans();
            assertEquals("网络断开,请打开网络!", view.await("showErrorMsg"));
        } finally {
            failing.stop(0);
            System.setProperty("timerenting.server", server.url());
        }
    }

    @Test
    public void followThenUnfollowChangesTheFollowingList() {
        String token = server.tokenFor("1001");
        FakeView view = fans(token, "0", "[\"1003\"]", "1");
        FansPresenter presenter = new FansPresenter(FakeView.of(FansContract.IFansView.class, view));
        presenter.focus();
        assertEquals("关注成功", view.await("showMsg"));
        presenter.getFans();
        assertTrue(uids((FansInfo) view.await("showInfo")).contains("1003"));

        view = fans(token, "0", "[\"1003\"]", "0");
        presenter = new FansPresenter(FakeView.of(FansContract.IFansView.class, view));
        presenter.focus();
        assertEquals("取消关注成功", view.await("showMsg"));
        presenter.getFans();
        assertFalse(uids((FansInfo) view.await("showInfo")).contains("1003"));
    }

    private static java.util.List<String> uids(FansInfo info) {
        java.util.List<String> uids = new java.util.ArrayList<>();
        for (FansInfo.DataBean person : info.getData()) {
            uids.add(person.getUid());
        }
        return uids;
    }

    @Test
    public void aBookingPaidFromTheBalanceShowsInTheOrderHall() {
        String token = server.tokenFor("1003");
        double before = server.state.balance("1003");
        OrderBean bean = new OrderBean("2", "0", "2", "1", "330106", "2030-01-01 20:00", "2", "[1]", "2", "0", "", "");
        FakeView publish = new FakeView().set("getToken", token).set("getOrderInfo", bean);
        new OrderPublishPresenter(FakeView.of(OrderPublishContract.IOrderPublishView.class, publish)).publishOrder();
        int orderId = ((BookingInfo) publish.await("showInfo")).getData().getOrderId();

        FakeView pay = new FakeView().set("getToken", token).set("getOrderId", orderId + "")
                .set("getUseBalance", "1").set("getPayType", "2").set("getLocation", "120.15,30.27");
        OrderPayPresenter presenter = new OrderPayPresenter(FakeView.of(OrderPayContract.IOrderPayView.class, pay));
        presenter.getOrderPayInfo();
        double deposit = ((OrderPayInfo) pay.await("showOrderPay")).getData().getPayMoney();
        assertEquals(80, deposit, 0.001);
        presenter.pay();
        assertFalse(((PayInfo) pay.await("showPayInfo")).getData().isJumpToPay());
        assertEquals(before - deposit, server.state.balance("1003"), 0.001);

        FakeView hall = new FakeView().set("getToken", server.tokenFor("1005")).set("getCity", "330100")
                .set("getCondition", "").set("getPageNum", 1).set("getLocation", "120.15,30.27");
        new OrderPresenter(FakeView.of(OrderContract.IOrderView.class, hall)).getOrderList();
        OrderListInfo list = (OrderListInfo) hall.await("showOrderList");
        assertEquals(orderId, list.getData().getSameCityOrders().get(0).getOrderId());
    }

    @Test
    public void mobileBindingSendsTokenMobileAndCodeInTheirPlaces() {
        FakeView view = new FakeView().set("getToken", server.tokenFor("1002")).set("getMobile", "13800001111");
        BindMobilePresenter presenter = new BindMobilePresenter(FakeView.of(BindMobileContract.IBindMobileView.class, view));
        presenter.getVerifyCode();
        view.await("timeStart");
        view.set("getVerifyCode", "000000");
        presenter.bind();
        view.await("showError");
        assertFalse(view.calls.contains("toNext"));

        view.set("getVerifyCode", server.state.codes.get("13800001111"));
        presenter.bind();
        view.await("toNext");
        assertEquals("13800001111", server.state.person("1002").mobile);
    }
}
