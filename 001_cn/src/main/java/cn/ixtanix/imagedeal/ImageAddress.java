/*
 * Builds image URLs: a fixed path for a project's picture, and resize-service URLs that carry the
 * encoded source URL plus the size.
 */
package cn.ixtanix.imagedeal;

import android.net.Uri;
import android.util.Log;

public class ImageAddress {
	public static String getProjectIdImage(long projectid){
		// Images are bucketed by projectid/100, so 12345 maps to folder 123 and file 12345_n.jpg.
		return "http://pimg.showtickets.example/perform/project/"+(projectid/100)+"/"+projectid+"_n.jpg";
	}
	/**
	 * 根据图片地址，生成指定长宽的地址
	 */
	public static String getCustomWidthAndHeightImageAddress(String url,int width,int height){
		String customUrl = "http://mapi.showtickets.example/pic.aspx?url="+Uri.encode(url)+"&w="+width+"&h="+height;
		Log.i("aa", "customUrl--->"+customUrl);
		return customUrl;
	}
	
	public static String getCustomWidthAndHeightImageAddress(String url,int width,int height,int type){
		int www = width;
		// Width is capped at 790, e.g. 1080 becomes 790; height is not capped.
		if(www>790){
			www = 790;
		}
		String customUrl = "http://mapi.showtickets.example/pic.aspx?url="+Uri.encode(url)+"&w="+www+"&h="+height+"&m="+type;
		Log.i("aa", "customUrl2--->"+customUrl);
		return customUrl;
	}
	
}
