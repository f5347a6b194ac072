package cn.ixtanix.controller;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.util.LoadingViewManager;
import cn.ixtanix.util.MyExecutorService;
import cn.ixtanix.util.dao.UserDao;

import java.util.concurrent.Callable;

/**
 * Singleton controller for the user's own data (profile, addresses, collections, feedback). Like
 * the other controllers, each call queues one request on the shared executor and the result reaches
 * the caller's Handler through sendMessageHandler.
 */
public class UserController extends BaseController {
	private static UserController instance = null;

	private UserController() {
		super();
	}

	public static UserController getInstance() {
		if (instance == null) {
			instance = new UserController();
		}
		return instance;
	}

	/** Runs the request on the executor; a failed request answers null. */
	private void execute(final Context context, final Handler responseHandler,
			final Callable<Object> request) {
		MyExecutorService.getExecutorService().execute(new Runnable() {
			@Override
			public void run() {
				Object result;
				try {
					result = request.call();
				} catch (Exception e) {
					sendMessageHandler(null, context, responseHandler);
					return;
				}
				sendMessageHandler(result, context, responseHandler);
			}
		});
	}

	/** 获取用户信息 */
	public void getUserData(final String loginKey, final Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		execute(context, responseHandler, () -> UserDao.getUserData(loginKey, context));
	}

	/** 获取收藏的演出，一页 */
	public void getCollectionList(final String loginKey, final int pageIndex, final int pageSize,
			final Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		execute(context, responseHandler,
				() -> UserDao.getCollectionList(loginKey, pageIndex, pageSize, context));
	}

	/** 获取收货地址列表 */
	public void getAddressList(final String loginKey, final Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		execute(context, responseHandler, () -> UserDao.getAddressList(loginKey, context));
	}

	/** 删除收货地址 */
	public void deleteAddress(final String loginKey, final long addressId, final Context context,
			Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		execute(context, responseHandler, () -> UserDao.deleteResultById(loginKey, addressId, context));
	}

	/** 新增或修改收货地址 */
	public void addOrChangeAddress(final String loginKey, final long addressId, final int region,
			final String fullAddress, final String postCode, final String userName, final String phone,
			final Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		execute(context, responseHandler, () -> UserDao.addOrChangeAddress(loginKey, addressId, region,
				fullAddress, postCode, userName, phone, context));
	}

	/** 意见反馈 */
	public void commitAdvice(final String contact, final String content, final Context context,
			Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		execute(context, responseHandler, () -> UserDao.commitAdviceByUser(contact, content, context));
	}

	/** 用户登录 */
	public void login(final String account, final String password, final Context context,
			Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		execute(context, responseHandler, () -> UserDao.login(account, password, context));
	}

	/** 非会员用手机号登录 */
	public void loginByNotMember(final String phone, final Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		execute(context, responseHandler, () -> UserDao.loginByNotMember(phone, context));
	}

	/** 新浪微博账号登录 */
	public void loginBySinaWeiBo(final String account, final String password, final Context context,
			Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		execute(context, responseHandler, () -> UserDao.loginBySinaWeiBo(account, password, context));
	}

	/** 新用户注册 */
	public void register(final String account, final String password, final String nick,
			final Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		execute(context, responseHandler, () -> UserDao.register(account, password, nick, context));
	}

	/** 找回密码：向账号的手机或邮箱发送验证码 */
	public void sendUserName(final String email, final String phone, final Context context,
			Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		execute(context, responseHandler, () -> UserDao.sendUserName(email, phone, context));
	}

	/** 找回密码：校验验证码 */
	public void sendVerificationCode(final String name, final String code, final Context context,
			Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		execute(context, responseHandler, () -> UserDao.sendVerificationCode(name, code, context));
	}

	/** 找回密码：设置新密码 */
	public void resetPwd(final String name, final String code, final String password,
			final Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		execute(context, responseHandler, () -> UserDao.resetPwd(name, code, password, context));
	}

	/** 取消收藏演出 */
	public void deleteCollection(final String loginKey, final long pkid, final Context context,
			Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		execute(context, responseHandler, () -> UserDao.deleteCollection(loginKey, pkid, context));
	}

	/** 开售提醒 */
	public void setSellNotice(final long projectId, final String loginKey, final Context context,
			Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		execute(context, responseHandler, () -> UserDao.setSellNotice(projectId, loginKey, context));
	}
}
