/*
 * Builds resize URLs for the pic.aspx endpoint: the source URL is encoded with Uri.encode, and
 * width, height and the optional m are appended as decimals, such as w=200&h=100.
 */
package cn.ixtanix.util.imgdeal;

import android.net.Uri;

public class ImageAddress {

	public static String getCustomWidthAndHeightImageAddress(String imgUrl,int width,int height)
	{
		return "http://mapi.tickets.example/pic.aspx?url="+Uri.encode(imgUrl)+"&w="+width+"&h="+height;
	}
	
	public static String getCustomWidthAndHeightImageAddress(String imgUrl,int width,int height,int m)
	{
		return "http://mapi.tickets.example/pic.aspx?url="+Uri.encode(imgUrl)+"&w="+width+"&h="+height+"&m="+m;
	}
}
