package cn.ixtanix.message;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.oldtradeorder.model.Project;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.coreapi.TrailActionBody;
import cn.xiaoneng.uiapi.Ntalker;

import org.json.JSONObject;

/**
 * All state below is static and shared by every caller. ntjson is never recreated, so a key set by
 * one call stays until a later call overwrites it. For example, "sellerid" written by a type 2
 * call is still there when a type 1 call runs.
 */
public class XiaoNengUtil {
    private String appkey= "YOUR_XIAONENG_APP_KEY";

    static JSONObject ntjson = new JSONObject();

    static String sellerid = "";
    /**
     * Passed through Integer.parseInt at login, so this must stay a numeric string or login throws
     * NumberFormatException.
     */
    static String userlevel = "0";

    static JSONObject itemparam = null;
    static TrailActionBody trailparams = null ; //轨迹信息;
    static ChatParamsBody chatparams = null ;//进入接口

    /**轨迹信息调取接口
     *
     * @param context 上下文
     * @param project 项目详情
     * @param projectId 图片id
     * @param type 类型 1：首页；2：商品
     */
    public static void setxiaoNeng(Context context, Project project,long projectId,int type) {
        // Defaults for a null project: itemId 0 gives URLs ending in "/0.html", and the name and
        // price stay empty.
        long itemId = 0;//项目id
        String item_name = "";//项目名称
        String sitePrice = "";//项目价格
        if(project != null){
            itemId = project.p.i;
            item_name = project.p.n;
            if(!TextUtils.isEmpty(project.p.p)){
                // Example: p.p "58" gives "￥：58". An empty price leaves sitePrice as "".
                sitePrice = "￥："+project.p.p;
            }
        }

        String imgurl = ImageAddress.getProjectIdImage(projectId);
        String url = "http://piao.ixtanix.cn/"+itemId+".html";
        String showUrl = "http://piao.ixtanix.cn/"+itemId+".html";

        JSONObject item = new JSONObject();
        new JSONObject();
        JSONObject param = new JSONObject();

        // Both branches read project.p directly, so type 1 and type 2 need a non-null project. Any
        // other type sends nothing.
        if(type == 1){//首页
            // Built by string concatenation, so item_name and the price go into the JSON text
            // exactly as they are.
            String ntalkerparam = "{\"appgoodsinfo_type\":\"3\",\"clientgoodsinfo_type\":\"2\",\"id\":\""+itemId+"\",\"name\":\""+item_name+"\",\"price\":\"￥："+project.p.p+"\",\"image\":\""+imgurl+"\",\"url\":\"http://piao.damai.cn/"+itemId+".html\",\"showurl\":\"http://piao.damai.cn/"+itemId+".html\"}";
            try {
                ntjson.put("ttl", TextFormatUtil.getTextFormat(context, R.string.damai_filmdetail_project_introduction));//项目名称
                ntjson.put("url", "http://piao.ixtanix.cn/"+project.p.i + ".html");//项目url
                ntjson.put("isvip", "0");//是否vip用户
                ntjson.put("userlevel", "0");//用户等级
                ntjson.put("orderid", project.p.i);
                ntjson.put("orderprice", sitePrice);
                ntjson.put("ref", "");

                ntjson.put("ntalkerparam", ntalkerparam);
            } catch (Exception e) {
                LogUtil.e("轨迹", "首页轨迹异常" + e.toString());
            }


             /*轨迹数据performxiaoneng
                 * 	Chatid:   轨迹类型:  1、首页action  2、进入商品详情页
			*	Ttl:              记录当前页面标题名称（轨迹名称），比如‘我的订单'
			*	Url:              记录当前页面的URl
			*	Sellerid：        App 的用户 id
			*	Orderid：         记录当前页面订单 ID
			*	Orderprice：      记录当前订单价格
			*	ref：（可选）    页面来源，默认无。如果是首页需要设置刷入值为”native”
			* */
            //轨迹参数
            trailparams=new TrailActionBody();
            trailparams.a= TextFormatUtil.getTextFormat(context, R.string.damai_filmdetail_project_introduction);
            trailparams.g="http://piao.ixtanix.cn/"+project.p.i + ".html";         // 记录当前页面的URl
            trailparams.b=sellerid;        // App 的用户 id
            trailparams.e="";            // 记录当前页面订单价格
            trailparams.c=""+project.p.i; // 记录当前页面订单 ID
            trailparams.d=sitePrice;      // 记录当前订单价格

            trailparams.h= 0;    // 上一级页面来源 id
            trailparams.i= 0;    // 上上级页面来源 id

            trailparams.f = ntalkerparam;

            // Zero is treated as success; any other return value is only logged.
            int id = Ntalker.a().a(trailparams);
            if (id != 0) {
                LogUtil.e("轨迹log", id+"");
            }
        }else if(type == 2){//商品
            //开启接待，进行轨迹的接口调用
			/*
			 * 此处设置的用户账号密码，在调用 login 接口时填入相同的 userid 值，否则非正常显示
					用户等级 userlevel 请于 login 方法中填入的 userlevel 一致
			*/
            try {
                ntjson.put("ttl", item_name);//项目名称
                ntjson.put("url", url);//项目url
                ntjson.put("sellerid", sellerid);
                ntjson.put("isvip", "0");//是否vip用户
                ntjson.put("userlevel", "0");//用户等级
                // Falls back to "" so "orderid" always replaces any value left in the shared
                // ntjson by an earlier call.
                if(project != null && !TextUtils.isEmpty(project.p.ServerOrderID)){
                    ntjson.put("orderid",project.p.ServerOrderID);
                }else {
                    ntjson.put("orderid", "");
                }
                ntjson.put("orderprice", "");
                ntjson.put("ref","");
                item.put("id", itemId);
                item.put("sellerid", sellerid);
                item.put("name",item_name);
                item.put("imageurl", imgurl);
                item.put("url", showUrl);
                item.put("siteprice", project.p.p);
                param.put("item",  item);
                // Stored as a string of the form {"item":{...}}. The same text is also sent as
                // trailparams.f below.
                ntjson.put("ntalkerparam", param.toString());

            } catch (Exception e) {
                LogUtil.e("轨迹", "商品轨迹异常" + e.toString());
            }

           //轨迹参数
            trailparams=new TrailActionBody();
            trailparams.a= item_name; // 记录当前页面标题名称（轨迹名称），比如‘我的订单'
            trailparams.g= url;  // 记录当前页面的URl
            trailparams.b=sellerid;         // App 的用户 id
            trailparams.e="";      // 记录当前页面订单价格
            if(project != null && !TextUtils.isEmpty(project.p.ServerOrderID)){
                trailparams.c=project.p.ServerOrderID;
            }else {
                trailparams.c="";
            }
            trailparams.d="";           // 记录当前订单价格

            trailparams.h= 0;    // 上一级页面来源 id
            trailparams.i= 0;    // 上上级页面来源 id

            trailparams.f = param.toString();
            Ntalker.a().a(trailparams);

            int id = Ntalker.a().a(trailparams);
            if (id != 0) {
                LogUtil.e("轨迹log", id+"");
            }
        }
    }

    /**客服进入接口
     *
     * @param context 上下文
     * @param project 项目实体
     * @param projectId 图片id
     * @param type 类型 1：首页  2：商品
     */
    public static void setxiaoNengChat(Context context, Project project, long projectId,int type){
        //使用非UI的版进行接待
        String title = TextFormatUtil.getTextFormat(context, R.string.damai_projectdetail_damai_service);
        long  itemId = 0;
        String title1 = "";
        String sitePrice = "";
        if(project != null) {
            itemId = project.p.i;
            title1 = project.p.n;
            if(!TextUtils.isEmpty(project.p.p)){
                sitePrice = "￥："+project.p.p;
            }
        }

        long icon = projectId;
        String imgurl = ImageAddress.getProjectIdImage(icon);
        String itemurl = "http://piao.ixtanix.cn/"+itemId+".html";
        String showurl = "http://piao.ixtanix.cn/"+itemId+".html";
        LogUtil.e("a", "____________________itemparam:" + itemparam);

        chatparams=new ChatParamsBody();//聊天参数
		/*
		CONST_PARAM_GOODSINFO_TYPE			则是首页还是商品，0：商品；1：首页
		CONST_PARAM_GOODSINFO_GID			商品id
		CONST_PARAM_GOODSINFO_NAME			商品名称
		CONST_PARAM_GOODSINFO_SITEPRICE		商品价格
		CONST_PARAM_GOODSINFO_IMGURL		商品图片
		CONST_PARAM_GOODSINFO_KNOWLEDGE		知识库来源，傻瓜唯一标识FAQ ID
		CONST_PARAM_GOODSINFO_ITEMURL		商品链接
		CONST_PARAM_GOODSINFO_SHOWURL		App 端商品链接
		CONST_PARAM_GOODSINFO_ORDERID		订单id
		CONST_PARAM_GOODSINFO_PREFERPRICE	优惠价格
		 */
        if(project != null) {
            // Left unset when project is null, while the link below then points at item 0.
            chatparams.d = project.p.n;
        }
        chatparams.e = "http://piao.ixtanix.cn/"+itemId+".html";
        chatparams.c= "";			// 页面ID
        chatparams.b="";       // 记录当前页面订单 ID
        // Type 1 sets 3/1 and type 2 sets 0/0. Any other type keeps whatever ChatParamsBody starts
        // with.
        if(type==1){
            chatparams.a.a = 3;
            chatparams.a.b = 1;
        }else if(type==2){
            chatparams.a.a = 0;			//则是首页还是商品，0：商品；1：首页
            chatparams.a.b = 0;
        }
        // Set for every type, after the type-specific fields above.
        chatparams.a.c = 1;
        chatparams.a.l = "";			//知识库来源，傻瓜唯一标识FAQ ID
        chatparams.a.d=itemId+"";			//商品id
        chatparams.a.e= title1;			//商品名称
        // Example: "￥：58", or "" when the project has no price.
        chatparams.a.f=sitePrice;		//商品价格  ￥：58
        chatparams.a.g=imgurl;			//商品图片
        chatparams.a.j=itemurl;			//商品链接
        chatparams.a.k=showurl;			//App 端商品链接
        // A non-zero return means the chat window did not open. The toast uses the application
        // context so it does not depend on the caller's context.
        int id = Ntalker.a().a(context,"dm_1000_9999", title, null,null,chatparams, false) ;
        if(id!=0){
            Toast.makeText(context.getApplicationContext(),"打开聊窗失败", Toast.LENGTH_SHORT).show();
            LogUtil.e("错误码：", id + "");
        }
    }

    /**setUserId登录接口
     *
     *
     * @param context 上下文
     * @param userid 用户id
     * @param username 用户名称
     * @param type 类型 1：登录  其他：注销
     */
    public static void setxiaoNengLogin(Context context,String userid, String username, int type){
        //适当的位置进行登录的接口调用
		/*
		 * 登录接口的注意事项如下
		 * 1.userid 应在一台设备唯一，同时尽量避免使用小宝，演示等测试字眼。保持 userid和手机设备号一一对应。
		 * 2.userid 跟 username 必须保持对应关系。两者不可乱传入
		 * 3.userlevel 是指用户等级，请根据您 app 的用户等级传入相应的值，如无此需求，可传入 0
		 * */
        //非注销场景
        if(type == 1) {
            // type 1 logs in; any other value logs out. userlevel must parse as an int.
            int r = Ntalker.a().a(userid, username, Integer.parseInt(userlevel));//把userid 和username 传递进云平台
            if (r != 0) {
                Toast.makeText(context.getApplicationContext(), "userid登录失败", Toast.LENGTH_SHORT).show();
                LogUtil.e("错误码：", r + "");
            }
        }else{
            // 注销
            int r = Ntalker.a().a() ;
            if(r!=0){
                Toast.makeText(context.getApplicationContext(),"注销失败", Toast.LENGTH_SHORT).show();
                LogUtil.e("错误码：", r + "");
            }
        }
    }
}
