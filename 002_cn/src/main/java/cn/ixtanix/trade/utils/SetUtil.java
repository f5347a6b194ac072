/*
 * Null-tolerant emptiness test: returns true for null or for zero elements.
 */
package cn.ixtanix.trade.utils;

import java.util.Collection;

public class SetUtil {
       public  static  boolean  isEmpty(Collection list){
             return  list==null  ||  list.size()==0;
      }
}
