package cn.ixtanix.util.imgdeal;

public class ImageAddress {

	public static String getCustomWidthAndHeightImageAddress(String imgUrl,int width,int height)
	{
		return "http://mapi.tickets.example/pic.aspx?url="+imgUrl+"&w="+width+"&h="+height;
	}
	
	public static String getCustomWidthAndHeightImageAddress(String imgUrl,int width,int height,int m)
	{
		return "http://mapi.tickets.example/pic.aspx?url="+imgUrl+"&w="+width+"&h="+height+"&m="+m;
	}
}
