/*
 * Process-wide singleton that collects one package flag per addPackage call and reports whether
 * any of them is true. Flags pile up until clearPackages empties the list.
 */
package cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.helper;

import java.util.ArrayList;
import java.util.List;

public class SeatViewHelper {
  private static SeatViewHelper seatViewHelper;
  private List<Boolean> packageList = new ArrayList<>();
  private boolean isPackage = false;

  private SeatViewHelper() {
  }

  public void clearPackages() {
    if (packageList.size() != 0) {
      packageList.clear();
    }
  }

  public void addPackage(boolean isPakcage) {
      this.packageList.add(isPakcage);
  }

  /**
   * Creates the instance lazily, checking once without the class lock and again inside it.
   */
  public static SeatViewHelper getInstance() {
    if (seatViewHelper == null) {
      synchronized (SeatViewHelper.class) {
        if (seatViewHelper == null) {
          seatViewHelper = new SeatViewHelper();
        }
      }
    }
    return seatViewHelper;
  }


  /**
   * Returns true at the first true flag, and false for an empty list or an all-false list. The
   * answer is also stored in isPackage.
   */
  public boolean isPackage() {
    if (packageList.size() != 0) {
      for (Boolean packg : packageList) {
        if(packg){
          isPackage = true;
          return isPackage;
        }
      }
      isPackage = false;
    }else {
      isPackage= false;
    }
    return isPackage;
  }
}
