/*
 * Checks the failure paths of the fjh screens: a bank account the server refuses, a cooperation
 * sent without a city, and a search whose keyword is cleared. The refusal test points the app's
 * domain at its own local HTTP server, which answers every request with an error body. Afterwards
 * it puts the shared server's URL back so that later tests reach that server again.
 */
package com.torneza.newlink.fjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.torneza.newlink.fjh.company.account.AddAccountActivity;
import com.torneza.newlink.fjh.pusher.search.FenxiaoSearchActivity;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** Rules and error paths the fjh company/store/search jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class FjhRulesTest {

    @Test
    public void accountRefusedByServerShowsItsMessageKeepsTheFormAndAllowsRetry() throws Exception {
        StartApplication.signIn("A1001");
        final AtomicInteger calls = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // domain is built.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // only the account submissions count: in the full suite a stray request of an
                // earlier test's screen can reach this server while the domain points at it
                if (exchange.getRequestURI().getPath().endsWith("fjh/agent/fxs/createAccount")) {
                    calls.incrementAndGet();
                } else {
                    System.out.println("[refusing] other request: " + exchange.getRequestURI());
                }
                // The refusal comes as a nonzero errno with a message inside an HTTP 200 reply, so
                // the app meets the error only in the JSON body, and that message is what the
                // toast must show.
                byte[] body = "{\"errno\":20001,\"error\":\"银行账号校验失败\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        refusing.start();
        try {
            Start start = FjhScreens.open(AddAccountActivity.class, "company_id", "F1001");
            // The domain switches only after the screen has opened, so it is the form's
            // submissions that are aimed at this server.
            LibConfig.setDomain("http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
            start.act("type:add_bank_account_value=北京示例房产经纪有限公司;type:add_bank_account_bank_value=招商银行北京望京支行;"
                    + "type:add_bank_account_num_value=6225880187654321;click:company_add_bank_btn");
            start.settle();
            assertEquals("银行账号校验失败", ShadowToast.getTextOfLatestToast());
            // The form stays open after the refusal, keeping the typed values for a second try.
            assertFalse(start.activity.isFinishing());
            start.act("click:company_add_bank_btn");
            start.settle();
            // Two counted submissions show that the button still worked after the first refusal;
            // requests to other paths are not counted.
            assertEquals(2, calls.get());
        } finally {
            // Restoring the domain in finally means a failing assertion cannot leave later tests
            // talking to a stopped server.
            LibConfig.setDomain(StartApplication.server.baseUrl());
            refusing.stop(0);
        }
    }

    @Test
    public void cooperationNeedsACityBeforeChannelAndSubmit() {
        StartApplication.signIn("A1001");
        Start start = new Start().route("lianjiaatom://newhouse/company/detail?companyId=F1001");
        start.act("click:company_bottom_btn;click:company_cooration_channel_name_container");
        // Opening the channel before any city is picked only shows a toast. Submitting with a
        // contact but no city is refused with its own toast and records no agreement request.
        assertEquals("请选择合作城市", ShadowToast.getTextOfLatestToast());
        start.act("type:company_cooration_channel_connect_name_value=王建国;click:tv_right_btn");
        assertEquals("合作城市不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(StartApplication.server.records("fjh/fxs/createAgreement").isEmpty());
    }

    @Test
    public void searchClearedKeywordEmptiesTheSuggestions() {
        StartApplication.signIn("A1001");
        Start start = FjhScreens.open(FenxiaoSearchActivity.class);
        start.act("type:et_search_key=赵");
        FjhScreens.waitThrottle(start);
        RecyclerView list = (RecyclerView) start.find("lv_search_result");
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(start.dump(), start.dump().contains("赵先生"));
        // A keyword of spaces only counts as cleared, and the same adapter must then hold no
        // items.
        start.act("type:et_search_key=  ");
        FjhScreens.waitThrottle(start);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
