// Backend stand-in (not part of the app): the union pay gateway that the plugin
// (cn.com.lordavo.plugin.unionpay) posts its xml requests to (Configure.HTTP_REQUEST_URL, the root
// path "/" once BackendSettings points it here). Each <upomp application="X.Req"> is answered
// from its content as an "X.Rsp": PluginInit hands out a session and, to a plugin whose config
// version is older, the gateway's config (version, the RSA keys the keyboard encrypts with, made
// when the stand-in starts); CheckOrder finds the order in "orders"; GetBankInfo and
// GetBanksService read the banks of data/002_unionpay.json; GetVerifyCode points at a picture.
// Payment is never made: every pay answer (CommonPay, PreAuth, QuickPay) is unpaid and the order
// stays waiting. There are no gateway accounts, so a login or a check of one finds no user.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class UnionPayApis implements BackendModule {
    /** Union pay's pay group: the order page's id, which the kept orders take as their payMethod. */
    static final int UNION_PAY = 5;
    static final String CONFIG_VERSION = "1";

    private final BackendStore db = BackendServer.store();
    private String config;

    @Override
    public void register() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            RSAPublicKey front = (RSAPublicKey) g.generateKeyPair().getPublic();
            RSAPublicKey upop = (RSAPublicKey) g.generateKeyPair().getPublic();
            config = "<config version=\"" + CONFIG_VERSION + "\">" + key("frontPubKey", front) + key("upopPubKey", upop)
                    + "<bindCardCount>10</bindCardCount><serverTimeout>60</serverTimeout></config>";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        BackendServer.rest("/", r -> answer(r.body));
    }

    private static String key(String name, RSAPublicKey key) {
        return "<" + name + " version=\"1\"><n>" + key.getModulus() + "</n><e>" + key.getPublicExponent() + "</e></" + name + ">";
    }

    /** The order xml the plugin starts from (order pages hand it on as the pay parameter of union pay). */
    static String payParm(long orderId, long createTime, String otherwise, int payGroup) {
        if (payGroup != UNION_PAY) {
            return otherwise;
        }
        JSONObject merchant = BackendServer.store().rows("unionpayMerchants").get(0);
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><upomp application=\"LanchPay.Req\">"
                + "<merchantId>" + merchant.getString("merchantId") + "</merchantId><merchantOrderId>" + orderId
                + "</merchantOrderId><merchantOrderTime>" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(createTime))
                + "</merchantOrderTime></upomp>";
    }

    private String answer(String body) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        Map<String, String> in = new LinkedHashMap<>();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            in.put(n.getNodeName(), n.getTextContent());
        }
        String app = root.getAttribute("application").replace(".Req", "");
        Map<String, String> out = new LinkedHashMap<>();
        String items = "";
        switch (app) {
            case "PluginInit":
                init(root, in, out);
                break;
            case "CheckOrder":
                checkOrder(in, out);
                break;
            case "GetBankInfo":
                bankInfo(in, out);
                break;
            case "GetBanksService":
                items = banks();
                ok(out);
                break;
            case "GetVerifyCode":
                out.put("validateCodeUrl", "http://pay-gateway.example/verify/" + UUID.randomUUID() + ".png");
                ok(out);
                break;
            case "GetMobileMac":
                out.put("mobileNumber", in.get("mobileNumber"));
                ok(out);
                break;
            case "CommonPay":
            case "PreAuth":
            case "QuickPay":
                out.put("merchantOrderId", in.get("merchantOrderId"));
                fail(out, "5301", "支付未完成，订单仍待支付");
                break;
            case "UserLogin":
            case "CheckUserExist":
            case "GetSecureQuestion":
            case "UserResetPwd":
                fail(out, "3001", "用户不存在");
                break;
            default:
                fail(out, "9999", "暂不支持该业务");
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><upomp application=\"")
                .append(app).append(".Rsp\">");
        for (Map.Entry<String, String> e : out.entrySet()) {
            xml.append('<').append(e.getKey()).append('>').append(escape(e.getValue())).append("</").append(e.getKey()).append('>');
        }
        return xml.append(items).append("</upomp>").toString();
    }

    private void init(Element root, Map<String, String> in, Map<String, String> out) {
        String serial = root.getAttribute("pluginSerialNo");
        out.put("pluginSerialNo", serial.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : serial);
        out.put("sessionID", UUID.randomUUID().toString());
        String version = in.getOrDefault("configVersion", "");
        if (version.compareTo(CONFIG_VERSION) < 0) {
            out.put("configVersion", CONFIG_VERSION);
            out.put("configFile", Base64.getEncoder().encodeToString(config.getBytes(StandardCharsets.UTF_8)));
        }
        ok(out);
    }

    private void checkOrder(Map<String, String> in, Map<String, String> out) {
        JSONObject merchant = db.rows("unionpayMerchants").get(0);
        String id = in.getOrDefault("merchantOrderId", "");
        JSONObject order = id.matches("[0-9]+") ? db.find("orders", "orderId", Long.parseLong(id)) : null;
        if (order == null && id.matches("[0-9]+")) {
            order = db.find("orders", "id", Long.parseLong(id));
        }
        if (order == null || !merchant.getString("merchantId").equals(in.get("merchantId"))) {
            fail(out, "3019", "订单不存在");
            return;
        }
        if (order.getIntValue("orderStatus") != OrderApis.UNPAID) {
            fail(out, "3020", "订单不是待支付状态");
            return;
        }
        out.put("merchantName", merchant.getString("merchantName"));
        out.put("merchantId", merchant.getString("merchantId"));
        out.put("merchantOrderId", id);
        out.put("merchantOrderTime", in.get("merchantOrderTime"));
        out.put("merchantOrderAmt", new java.math.BigDecimal(order.getString("totalAmount")).movePointRight(2)
                .setScale(0, java.math.RoundingMode.HALF_UP).toPlainString());
        out.put("merchantOrderDesc", order.getString("projectName"));
        out.put("transTimeout", "1800");
        ok(out);
    }

    private void bankInfo(Map<String, String> in, Map<String, String> out) {
        String pan = in.getOrDefault("pan", "");
        for (JSONObject bank : db.rows("unionpayBanks")) {
            if (pan.startsWith(bank.getString("bin"))) {
                out.put("pan", pan);
                out.put("panType", bank.getString("panType"));
                out.put("panBank", bank.getString("name"));
                ok(out);
                return;
            }
        }
        fail(out, "3101", "暂不支持该银行卡");
    }

    private String banks() {
        StringBuilder items = new StringBuilder();
        for (JSONObject bank : db.rows("unionpayBanks")) {
            items.append("<panItem><panBank>").append(bank.getString("name")).append("</panBank><panBankId>")
                    .append(bank.getString("bin")).append("</panBankId><creditCard>")
                    .append("00".equals(bank.getString("panType")) ? "支持" : "").append("</creditCard><debitCard>")
                    .append("01".equals(bank.getString("panType")) ? "支持" : "").append("</debitCard></panItem>");
        }
        return items.toString();
    }

    private static void ok(Map<String, String> out) {
        out.put("respCode", "0000");
        out.put("respDesc", "成功");
    }

    private static void fail(Map<String, String> out, String code, String desc) {
        out.put("respCode", code);
        out.put("respDesc", desc);
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
