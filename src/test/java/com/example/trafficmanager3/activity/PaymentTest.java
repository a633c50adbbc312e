/*
 * Tests paying an order through each payment route on its payment screen. Before each test, setup
 * logs in a new user, adds a service car, creates an order at the second check site's first
 * period, opens that order's detail and follows go_pay to OrderDetailActivity. setAnswerPaid on
 * the PayTask and WXAPIFactory classes used here decides whether a pay call reports success.
 * @After turns both switches off so that a paid answer does not carry into the next test. The
 * detail, order and code fields are set in setup and shared by payWith and serverStatus.
 */
package com.example.trafficmanager3.activity;

import static com.example.trafficmanager3.activity.ServiceCarsTest.open;
import static com.example.trafficmanager3.activity.ServiceCarsTest.started;
import static com.example.trafficmanager3.activity.ServiceCarsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.TestUser;
import com.example.trafficmanager3.entity.Cars;
import com.example.trafficmanager3.entity.CheckSite;
import com.example.trafficmanager3.entity.OrderDetail;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * The full text the result screen must show after a paid answer. It is compared as a whole.
     */
    private static final String PAID = "支付成功请在个人中心“我的订单”中查看您的订单信息";
    private final Application app = RuntimeEnvironment.getApplication();
    private MyOrderDetailActivity detail;
    private OrderDetailActivity order;
    /**
     * The new order's code, returned by createOrder. It opens the detail, and it is expected at
     * the end of the QR string and in serverStatus.
     */
    private String code;

    /** A new order to pay, opened from its detail as the user's order list leads there. */
    @Before
    @SuppressWarnings("unchecked")
    public void anOrderToPay() throws Exception {
        TestUser.login();
        ServiceCarsTest.addServiceCar("津E20731");
        Cars car = ServiceCarsTest.serverCars().get(0);
        TestUser.Result sites = new TestUser.Result();
        NetManager.getInstance().getCheckSiteList(sites);
        // Index 1 needs at least two check sites on the server, and get(0) on the period needs
        // that site to offer a period.
        CheckSite site = ((List<CheckSite>) sites.await().data).get(1);
        TestUser.Result created = new TestUser.Result();
        NetManager.getInstance().createOrder(site.getStationId(), site.getPeriod().get(0), car.getId(), "13912345678", "150.00", "1", created);
        // The create call's data is the new order code, as a String.
        code = (String) created.await().data;

        detail = open(MyOrderDetailActivity.class, new Intent(app, MyOrderDetailActivity.class).putExtra("orderId", code));
        // A newly created order reads as unpaid, so its detail offers go_pay. That button leads to
        // the payment screen with pay_parent visible.
        assertEquals("待支付", text(detail, R.id.order_status));
        detail.findViewById(R.id.go_pay).performClick();
        order = open(OrderDetailActivity.class, started(OrderDetailActivity.class));
        assertEquals(View.VISIBLE, order.findViewById(R.id.pay_parent).getVisibility());
    }

    @After
    public void unpaid() {
        // The switches are static, so they would outlive the test if they were not turned off
        // here.
        PayTask.setAnswerPaid(false);
        WXAPIFactory.setAnswerPaid(false);
    }

    private WXPayEntryActivity payWith(int way) throws Exception {
        // way is the view id of a payment button. Both the Alipay and the WeChat buttons start
        // WXPayEntryActivity, which is opened so its pay_result can be read.
        order.findViewById(way).performClick();
        return open(WXPayEntryActivity.class, started(WXPayEntryActivity.class));
    }

    private int serverStatus() throws Exception {
        TestUser.Result r = new TestUser.Result();
        NetManager.getInstance().orderDetail(code, r);
        return ((OrderDetail) r.await().data).getOrderStatus();
    }

    @Test
    public void everyWayAsksTheServerAndEndsUnpaid() throws Exception {
        // With both switches off, each SDK route ends in the cancelled text.
        assertEquals("支付取消", text(payWith(R.id.ali_pay), R.id.pay_result));
        assertEquals("支付取消", text(payWith(R.id.wechat_pay), R.id.pay_result));

        order.findViewById(R.id.entrust_pay).performClick();
        Intent qr = started(WeiChatQRCodePayActivity.class);
        // The QR route passes a string that ends with the order code, and the screen opened from
        // it draws a QR image.
        assertEquals("weixin://wxpay/bizpayurl?pr=" + code, qr.getStringExtra("qrCode"));
        assertNotNull(((ImageView) open(WeiChatQRCodePayActivity.class, qr).findViewById(R.id.qr_code)).getDrawable());
        // After all three routes the server status is still 1, because no route recorded a
        // payment.
        assertEquals(1, serverStatus());
    }

    @Test
    public void aPaidAnswerShowsThePaidText() throws Exception {
        PayTask.setAnswerPaid(true);
        WXAPIFactory.setAnswerPaid(true);
        assertEquals(PAID, text(payWith(R.id.ali_pay), R.id.pay_result));
        assertEquals(PAID, text(payWith(R.id.wechat_pay), R.id.pay_result));
    }

    @Test
    public void theResultClosesThePaymentAndGoesOnOrBack() throws Exception {
        WXPayEntryActivity result = payWith(R.id.wechat_pay);
        result.findViewById(R.id.result_next).performClick();
        // result_next finishes the result, payment and detail screens together, and started
        // requires that it also started SelectCarActivity.
        assertTrue(result.isFinishing() && order.isFinishing() && detail.isFinishing());
        started(SelectCarActivity.class);

        SelectCarActivity select = open(SelectCarActivity.class, null);
        PayResultActivity pushed = open(PayResultActivity.class,
                new Intent(app, PayResultActivity.class).putExtra("resultStatus", "4000"));
        assertEquals("订单支付失败", text(pushed, R.id.pay_result));
        pushed.findViewById(R.id.result_cancel).performClick();
        // result_cancel on the result screen finishes the SelectCarActivity opened just before it.
        assertTrue(select.isFinishing());

        OrderDetailActivity refused = open(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("orderCode", "202611150915320288"));
        // Earlier intents are cleared so that assertNull only checks what this order's payment
        // click starts. The server refuses that order, so after the loading dialog closes no
        // screen starts.
        shadowOf(app).clearNextStartedActivities();
        refused.findViewById(R.id.ali_pay).performClick();
        Await.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
