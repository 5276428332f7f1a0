/*
 * Drives FansPresenter through a FakeView proxy of its contract view and checks the text it passes
 * to showErrorMsg in three cases: a refused reply, an HTTP 500, and a port where nothing listens.
 * Each case points the timerenting.server property at a different server. The finally block
 * restores the class-wide server's URL so that later tests are not affected. Results arrive
 * asynchronously, so each check waits in FakeView.await for the view call before comparing.
 */
package com.dravovan.timerenting;

import com.dravovan.timerenting.contract.FansContract;
import com.dravovan.timerenting.presenter.FansPresenter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Presenters and models against the server stand-in: the replies and the error paths every screen rests on.
 */
public class DataLayerTest extends AppTest {

    /**
     * These are the getter answers the presenter reads through the proxy: token, type, page 1, the
     * focus string and isFocus.
     */
    private FakeView fans(String token, String type, String focus, String isFocus) {
        return new FakeView().set("getToken", token).set("getType", type).set("getPageNum", 1)
                .set("getFocusStr", focus).set("isFocus", isFocus);
    }

    @Test
    public void refusedReplyReachesTheViewWithTheServersMessage() {
        // With this token the reply's own message must reach showErrorMsg, and hideProgress must
        // still be called on this error path.
        FakeView view = fans("no-such-token", "0", "", "1");
        new FansPresenter(FakeView.of(FansContract.IFansView.class, view)).getFans();
        assertEquals("请先登录", view.await("showErrorMsg"));
        assertTrue(view.calls.contains("hideProgress"));
    }

    @Test
    public void httpErrorsAndARefusedConnectionGiveTheCodesOwnTexts() throws Exception {
        // Port 0 lets the system pick a free port, which is read back with getAddress().getPort().
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // A length of -1 sends no body, so the presenter sees a bare 500 status.
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            }
        });
        failing.start();
        // Binding a socket and closing it again yields a port that is free, so the second
        // request's connection is refused.
        ServerSocket closed = new ServerSocket(0);
        int closedPort = closed.getLocalPort();
        closed.close();
        try {
            System.setProperty("timerenting.server", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
            FakeView view = fans("t", "0", "[\"1003\"]", "1");
            new FansPresenter(FakeView.of(FansContract.IFansView.class, view)).getFans();
            assertEquals("服务器出错", view.await("showErrorMsg"));

            System.setProperty("timerenting.server", "http://127.0.0.1:" + closedPort + "/");
            view = fans("t", "0", "", "1");
            new FansPresenter(FakeView.of(FansContract.IFansView.class, view)).getFans();
            assertEquals("网络断开,请打开网络!", view.await("showErrorMsg"));
        } finally {
            failing.stop(0);
            // The property is restored even when an assertion fails, because the other tests in
            // the class keep using the shared server.
            System.setProperty("timerenting.server", server.url());
        }
    }
}
