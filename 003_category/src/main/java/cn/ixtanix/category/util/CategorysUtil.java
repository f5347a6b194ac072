/*
 * Builds the category list and the time-filter lists for the category screen from string and
 * integer array resources. categoryListInit fills a list the caller supplies, pairing ids with
 * titles, and stores an empty label for each title through DamaiShareperfence. The two title
 * methods copy resource arrays into new lists. categoryChooseTimeList turns the six time titles
 * into date ranges formatted by StringUtil.getStringDate2; one Calendar's offsets build up from
 * range to range, and setWeekTime uses its own calendar.
 */
package cn.ixtanix.category.util;

import android.content.Context;
import android.util.Log;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.category.R;
import cn.ixtanix.category.bean.Category;
import cn.ixtanix.category.bean.CategoryChooseTime;
import cn.ixtanix.commonbusiness.calendar.util.DateUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class CategorysUtil {
	public static void categoryListInit(Context ctx, boolean isCurLogin,
			List<Category> categoryList) {
		String[] categoryTitle = TextFormatUtil.getTextArray(ctx, R.array.type_title);
		int[] categoryId = TextFormatUtil.getIntArray(ctx, R.array.type_id);
		// Ids and titles are paired by index, so the arrays must have the same length; if they
		// don't, the caller's list is left as it was, not cleared.
		if (categoryId.length == categoryTitle.length) {
			categoryList.clear();
			for (int i = 0; i < categoryId.length; i++) {
				Category cate = new Category();
				cate.CategoryID = categoryId[i];
				cate.CategoryName =  categoryTitle[i];
				categoryList.add(cate);
				DamaiShareperfence.setCategoryLabel(categoryTitle[i], "", isCurLogin);
			}
		}
	}
	//category 推荐标签
	public static List<String> categoryRecommendList(){
		List<String> recommnedTitle = new ArrayList<String>();
    	recommnedTitle.clear();
		String[] title = TextFormatUtil.getTextArray(DamaiApplication.getInstance(), R.array.recommend_title);
		 for (int i = 0; i < title.length; i++) {
			 recommnedTitle.add(title[i]);
     	   }
		return recommnedTitle;
	}
	//时间标签
	public static List<String> categoryTimeList(){
		List<String> timeTitle = new ArrayList<String>();
		timeTitle.clear();
		String[] title =  TextFormatUtil.getTextArray(DamaiApplication.getInstance(),R.array.time_title);
		 for (int i = 0; i < title.length; i++) {
			 timeTitle.add(title[i]);
     	   }
		return timeTitle;
	}

	public static List<CategoryChooseTime> categoryChooseTimeList() {
		List<CategoryChooseTime> timeList = new ArrayList<CategoryChooseTime>();
		String[] title =  TextFormatUtil.getTextArray(DamaiApplication.getInstance(),R.array.time_title);
		// A wrong count is only logged; the code below still reads title indices 0 to 5.
		if(title.length != 6){
			Log.e("category", "choose time list error!");
		}
		/**全部时间**/
		CategoryChooseTime category = new CategoryChooseTime();
		category.text = title[0];
		category.starttime="";
		category.endTime="";
		/**今天时间 **/
		CategoryChooseTime time2 = new CategoryChooseTime();
		time2.text = title[3];
		time2.starttime = StringUtil.getStringDate2();
		Date currentDate = new Date();
		Calendar c = new GregorianCalendar();
		c.setTime(currentDate);
		// c is now today+1, and d is reused below as tomorrow's start.
		c.add(Calendar.DATE, 1);
		Date d = c.getTime();
		time2.endTime = StringUtil.getStringDate2(d);
		
		/**按周计算的时间段 **/
		CategoryChooseTime time3 = new CategoryChooseTime();
		time3.text = title[5];
		setWeekTime(time3);
		/**明天时间 **/
		CategoryChooseTime time4 = new CategoryChooseTime();
		time4.text = title[4];
		time4.starttime = StringUtil.getStringDate2(d);
		// c moves to today+2, the end of the tomorrow range.
		c.add(Calendar.DATE, 1);
		d = c.getTime();
		time4.endTime = StringUtil.getStringDate2(d);
		
		/**七天内时间 **/
		CategoryChooseTime time1 = new CategoryChooseTime();
		// c goes from today+2 to today+7, so the seven-day range runs from today to today+7.
		c.add(Calendar.DATE, 5);
		d = c.getTime();
		time1.text = title[1];
		time1.starttime=StringUtil.getStringDate2();
		time1.endTime = StringUtil.getStringDate2(d);
		/**一月内时间 **/
		CategoryChooseTime time5 = new CategoryChooseTime();
		time5.text = title[2];
		time5.starttime=StringUtil.getStringDate2();
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1; adding the month's day count minus 7 to
		// today+7 ends at today plus that count, so a 30-day month gives today+30.
		c.add(Calendar.DATE, DateUtil.getDaysOfMonth(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1)-7);
		d = c.getTime();
		time5.endTime = StringUtil.getStringDate2(d);
		timeList.clear();
		// The list order follows title indices 0 to 5 (all, seven days, month, today, tomorrow,
		// week), not the order the entries were built in.
		timeList.add(category);
		timeList.add(time1);
		timeList.add(time5);
		timeList.add(time2);
		timeList.add(time4);
		timeList.add(time3);
		return timeList;

	}
	/**
	 * week[0] is the day offset from today to the start and week[1] is added on top of it for the
	 * end; for example {2,5} gives today+2 to today+7.
	 */
	private static void setWeekTime(CategoryChooseTime time3) {
		int[] week = StringUtil.getDisWeek();
		Date currentDate = new Date();// 系统当前的日期和时间
		Calendar c = new GregorianCalendar();
		c.setTime(currentDate);
		c.add(Calendar.DATE, week[0]);
		Date d = c.getTime();
		time3.starttime = StringUtil.getStringDate2(d);
		c.add(Calendar.DATE, week[1]);
		d = c.getTime();
		time3.endTime = StringUtil.getStringDate2(d);
	}

}
