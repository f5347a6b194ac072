package cn.ixtanix.net.callback;

import cn.ixtanix.net.okhttp.callback.Callback;

//下载文件回调
public abstract class FileCallBack extends Callback {

}
