/*
 * Returns a process's name by reading the first line of /proc/<pid>/cmdline. Any failure prints
 * its trace and yields null, and the reader is closed in finally.
 */
package cn.ixtanix.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class SystemUtil {

  public static String getProcessName(int pid) {
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
      String processName = reader.readLine();
      if (!TextUtils.isEmpty(processName)) {
        // trim also strips trailing NUL bytes, which cmdline uses as separators.
        processName = processName.trim();
      }
      return processName;
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    } finally {
      try {
        if (reader != null) {
          reader.close();
        }
      } catch (IOException exception) {
        exception.printStackTrace();
      }
    }
    return null;
  }
}
