package cn.ixtanix.parser;

import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.model.NotifyMessageModel;

/** The old home's notice line (message/NotifyMessage.aspx): a NotifyMessageModel object. */
public class NotifyMessageParser implements JsonParser {

	public NotifyMessageModel mNotifyMessageModel;

	@Override
	public int parser(String result) {
		try {
			mNotifyMessageModel = gson.fromJson(result, NotifyMessageModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mNotifyMessageModel != null ? 1 : 0;
	}
}
