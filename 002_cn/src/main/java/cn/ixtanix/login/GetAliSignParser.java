/*
 * Parses a JSON string into an AlipayGeturlEntity with the inherited gson instance and keeps the
 * result in loginResult.
 */
package cn.ixtanix.login;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.login.model.AlipayGeturlEntity;

/**
 * 支付宝签名信息解析
 */
public class GetAliSignParser extends BaseJsonParser {

    public AlipayGeturlEntity loginResult = null;

    public GetAliSignParser() {

    }

    /**
     * Returns 1 once fromJson returns and 0 if it throws; after a throw, loginResult keeps its
     * earlier value.
     */
    @Override
    public int parser(String data) {
        int result = 0;
        try {
            loginResult = gson.fromJson(data, AlipayGeturlEntity.class);
            result = 1;
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

}
