/*
 * Static helpers that send requests through DMHttpConnection.getData, each to its own fixed
 * endpoint, passing the caller's context, params, JSON parser and callback straight through.
 * Nothing is stored between calls, so they can be made in any order; each method's callback type
 * ties it to the screen that uses it.
 */
package cn.ixtanix.net.retrofit1;

import android.content.Context;

import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiDataAccessApi;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity.ProjectDetailReviewsActivity;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.activity.ProjectDetailProjectActivity;

import java.util.Map;

/** 网络请求提供类  **/
public class DamaiHttpUtil2 implements DamaiDataAccessApi {

	/**ProjectDetailReviewsActivity**/
	public static void getReviewsList(Context context, Map<String,String> params,
									  JsonParser parser, ProjectDetailReviewsActivity.ProjectHttpCallBack callBack){
			DMHttpConnection.getData(context,"https://gw.ticketing.example/noncore/dramatic/getDramaticListByPage",params,parser,callBack);
	}

	/**ProjectDetailProject 旧版本**/
	public static void getProjectList(Context context, Map<String,String> params,
									JsonParser parser, ProjectDetailProjectActivity.ProjectHttpCallBack callBack){
			DMHttpConnection.getData(context,"https://mapi.ticketing.example/ProjReview.aspx",params,parser,callBack);
	}

}
