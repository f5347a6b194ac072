package cn.ixtanix.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.lordavo.plugin.unionpay.decoder.PaymentOrderDecoder;
import cn.com.lordavo.plugin.unionpay.entity.CustomerInfoEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.xml.UserRequestXml;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The union pay plugin reads the order xml that UnionPayActivity hands it ("bundler"/"xml"). */
@RunWith(RobolectricTestRunner.class)
public class UnionPayTest {

    @Test
    public void launchOrderUserAndTrustIdReachTheLoginRequest() {
        CustomerInfoEntity order = new PaymentOrderDecoder().decode(
                "<?xml version=\"1.0\" encoding=\"utf-8\"?><upomp application=\"LanchPay.Req\">"
                        + "<merchantId>898000000000001</merchantId><merchantOrderId>ORD-7</merchantOrderId>"
                        + "<userId>u1</userId><loginName>buyer</loginName><trustId>t9</trustId></upomp>");
        assertEquals("u1", order.getAddress());
        assertEquals("buyer", order.getZipCode());
        Configure.mLanchPayOrderEntity = order;
        String xml = UserRequestXml.buildUserLoginXml(order.getZipCode(), "pw", "");
        assertTrue(xml, xml.contains("<loginName>buyer</loginName>"));
        assertTrue(xml, xml.contains("<misc>{trustId=t9}</misc>"));
    }
}
