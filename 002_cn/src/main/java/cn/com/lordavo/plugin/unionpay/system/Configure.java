package cn.com.lordavo.plugin.unionpay.system;

import cn.com.lordavo.plugin.unionpay.entity.BatchEntity;
import cn.com.lordavo.plugin.unionpay.entity.CardInfoEntity;
import cn.com.lordavo.plugin.unionpay.entity.CustomerInfoEntity;
import cn.com.lordavo.plugin.unionpay.entity.PaymentRequestEntity;
import cn.com.lordavo.plugin.unionpay.entity.QrCodeEntity;
import cn.com.lordavo.plugin.unionpay.entity.TransactionDetailEntity;

/**
 * 插件运行时配置与会话状态（PluginInitEngine 初始化，各页面读写）
 */
public final class Configure {

    /** 插件版本、服务器地址、配置串与密钥（PluginInitEngine.initConfig 设置） */
    public static String PLUGIN_VERSION = "";
    public static String HTTP_REQUEST_URL = "";
    public static String mConfigureStr = "";
    public static String KEY = "";

    /** 0 支付, 1 预授权 */
    public static int PaymentType;
    /** 支付方式（3 商户登录, 4 认证支付 ...） */
    public static int PaymentMode;

    public static String sessionID = "";
    public static String pluginSerialNo = "";
    public static String terminalModel = "";
    public static String terminalOs = "";
    public static String terminalPhysicalNo = "";

    public static String mLoginName = "";
    public static String mUserId = "";
    public static String mMacShow;
    public static String mErrorDesc;

    public static boolean isValiteCodeShow;
    public static boolean isLoginValiteCodeShow;
    public static boolean isPayValiteCodeShow;
    public static boolean isQuickPayValiteCodeShow;
    public static boolean isQuestionValiteCodeShow;
    public static boolean isObtainCardInfoValiteCodeShow;
    public static boolean isFreshManageCard;

    public static PaymentRequestEntity mConfigEntity;
    public static TransactionDetailEntity orderInfoEntity;
    public static CustomerInfoEntity mLanchPayOrderEntity;
    public static QrCodeEntity loginUserEntity;
    public static CardInfoEntity mCardInfoEntity;
    public static BatchEntity mCardListEntity;

    private Configure() {
    }
}
