/*
 * Fetches string, string-array and int-array resources through the Context, and fills the
 * %-placeholders of a string resource with String.format.
 */
package cn.ixtanix.util;

import android.content.Context;

public class TextFormatUtil  {
 
   public static String  getTextFormat(Context context, int resId, Object... args) {
     return String.format(context.getResources().getString(resId),args);
    }
  
   public static String  getTextFormat(Context context, String resName, Object... args) {
     // Resolves the name among this package's string resources; an unknown name gives id 0, which
     // getString rejects with Resources.NotFoundException.
     int resId =context.getResources().getIdentifier(resName, "string", context.getPackageName());
     return String.format(context.getResources().getString(resId),args);
   }

   public static String  getTextFormat(Context context, int resId) {
       return   context.getResources().getString(resId);
      }
   
   public static String[]  getTextArray(Context context, int resId) {
       return   context.getResources().getStringArray(resId);
      }   
   
   public static int[] getIntArray(Context context, int resId) {
       return   context.getResources().getIntArray(resId);
      }  
  
}
