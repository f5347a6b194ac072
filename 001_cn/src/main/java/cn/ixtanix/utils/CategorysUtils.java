/*
 * Fills a caller's list with the fixed category choices, pairing each id with the name at the same
 * array position, so id 100 goes with the last name.
 */
package cn.ixtanix.utils;

import cn.ixtanix.model.Categorys;

import java.util.List;

public class CategorysUtils {
	
	private static int[] CategorysId = { 0, 1, 2, 3, 4, 5, 6, 7, 8,100 };
	private static String[] CategorysName = { "全部分类", "演唱会", "音乐会", "话剧歌剧",
			"舞蹈芭蕾", "曲苑杂坛", "体育比赛", "度假休闲", "周边商品" , "儿童亲子"};

	public static void categorysListInit(List<Categorys> categorysList) {

		if (CategorysId.length == CategorysName.length) {
			// Clearing first means repeated calls leave exactly ten entries, not duplicates.
			categorysList.clear();
			for (int i = 0; i < CategorysId.length; i++) {
				Categorys categorys = new Categorys();
				categorys.CategoryID=CategorysId[i];
				categorys.CategoryName=CategorysName[i];
				categorysList.add(categorys);
			}
		}

	}

}
