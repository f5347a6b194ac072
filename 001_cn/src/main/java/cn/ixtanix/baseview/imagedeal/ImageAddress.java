/*
 * Builds image URLs: a WebP format suffix, a CDN path from a project id, and resize-service links
 * for images that are not on the CDN.
 */
package cn.ixtanix.baseview.imagedeal;

import android.net.Uri;
import android.text.TextUtils;

import cn.ixtanix.util.LogUtil;

import java.net.URI;

public class ImageAddress {

	public static String toWebp(String src) {
		String sp = "?x-oss-process=image/format,webp/quality,q_100";
		return src + sp;
	}

	// 演出图片：base + projectid/100 + "/" + projectid + "_n.jpg"
	public static String getProjectIdImage(long projectid) {
		String base = "https://img-cdn.example/perform/project/";
		String tail = "_n.jpg";

		// Integer division groups ids by hundreds, so 12345 gives 123 and the URL ends in
		// 123/12345_n.jpg.
		long residue = projectid / 100;
		return base + residue + "/" + projectid + tail;
	}

	public static String getCustomWidthAndHeightImageAddress(String url, int width, int height) {
		String customUrl;
		// A link whose host contains the CDN domain is returned as is; any other link is
		// URL-encoded into the resize service with the requested size.
		if (url != null && URI.create(url).getHost().contains("img-cdn.example")) {
			customUrl = url;
		} else {
			customUrl = "https://img-api.example/pic.aspx?url=" + Uri.encode(url) + "&w=" + width + "&h=" + height;
		}
		LogUtil.i("aa", "customUrl--->" + customUrl);
		return customUrl;
	}

	public static String getCustomWidthAndHeightImageAddress(String url, int width, int height, int m) {
		String customUrl;
		// Width is capped at 790, so 1000 is sent as 790, while height is passed unchanged.
		if (width > 790) {
			width = 790;// 控制宽度
		}
		if (!TextUtils.isEmpty(url) && URI.create(url).getHost().contains("img-cdn.example")) {
			// CDN链接直接用原图链接
			customUrl = url;
		} else {
			customUrl = "https://img-api.example/pic.aspx?url=" + Uri.encode(url) + "&w=" + width + "&h=" + height + "&m=" + m;
		}
		return customUrl;
	}

}
