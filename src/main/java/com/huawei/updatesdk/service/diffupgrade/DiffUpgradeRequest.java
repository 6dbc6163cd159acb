/*
 * Builds the store request that reports installed packages for a differential upgrade query.
 * fromPackages sets the request fields and wraps each given PackageInfo in an AppInfo inside a
 * single AppList. Each AppInfo records the package name, version, target SDK, a system-type code
 * and a hash of the first signature. The AppInfo constructor calls isSystemApp only for packages
 * whose flags have bit 0x1 set.
 */
package com.huawei.updatesdk.service.diffupgrade;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.huawei.updatesdk.base.store.StoreRequest;
import com.huawei.updatesdk.core.common.utils.DigestUtil;
import com.huawei.updatesdk.core.common.utils.device.DeviceUtil;
import com.huawei.updatesdk.core.common.utils.hash.SHA256;
import com.huawei.updatesdk.core.framework.app.ApplicationWrapper;
import com.huawei.updatesdk.core.framework.store.bean.JsonBean;
import com.huawei.updatesdk.support.reflect.ApplicationInfoReflect;
import com.huawei.updatesdk.support.text.StringUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DiffUpgradeRequest
  extends StoreRequest
{
  private AppList appList;
  private String memorySize;
  public int status = 0;
  private int mode = 0;
  /**
   * fromPackages leaves pageSize and pageIndex at their initial value of 1.
   */
  private int pageSize = 1;
  private int pageIndex = 1;

  /**
   * Apps keep the iteration order of the given list, and an empty list gives a request with an
   * empty apps list.
   */
  public static DiffUpgradeRequest fromPackages(List<PackageInfo> paramList)
  {
    DiffUpgradeRequest localDiffUpgradeRequest = new DiffUpgradeRequest();
    localDiffUpgradeRequest.storeApi = "storeApi2";
    // This yields "client.diffUpgrade2", the same key ApiRegistry maps to DiffUpgradeResponse.
    localDiffUpgradeRequest.method = "client" + ".diffUpgrade" + "2";
    // The memory size is divided by 1024 with long integer division and stored as a decimal
    // string, so 4194304 becomes "4096".
    localDiffUpgradeRequest.memorySize = String.valueOf(DeviceUtil.getMemorySize(ApplicationWrapper.getInstance().context) / 1024L);
    localDiffUpgradeRequest.version = "1.2";
    localDiffUpgradeRequest.mode = 0;
    AppList localAppList = new AppList();
    localDiffUpgradeRequest.appList = localAppList;
    localAppList.apps = new ArrayList<>();
    Iterator<PackageInfo> localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      PackageInfo localPackageInfo = localIterator.next();
      localAppList.apps.add(new AppInfo(localPackageInfo));
    }
    return localDiffUpgradeRequest;
  }

  /**
   * Returns true when the flags hit the reflected mask. Otherwise, if the reflected field exists,
   * it reads that field from the object and tests bit 33554432. A null mask or field, or a failed
   * read, falls through to false.
   */
  static boolean isSystemApp(ApplicationInfo paramApplicationInfo)
  {
    int i = paramApplicationInfo.flags;
    Integer localInteger1 = ApplicationInfoReflect.getFlagMask();
    if ((localInteger1 != null) && ((i & localInteger1.intValue()) != 0))
      return true;
    Field localField = ApplicationInfoReflect.getHwFlagsField();
    if (localField != null)
    {
      StringBuilder localStringBuilder;
      String str;
      try
      {
        // If getInt throws one of the two caught exceptions, the method ends by returning false.
        int j = localField.getInt(paramApplicationInfo);
        Integer localInteger2 = Integer.valueOf(33554432);
        return (j & localInteger2.intValue()) != 0;
      }
      catch (IllegalAccessException localIllegalAccessException)
      {
        localStringBuilder = new StringBuilder("can not get hwflags");
        str = localIllegalAccessException.toString();
      }
      catch (IllegalArgumentException localIllegalArgumentException)
      {
        localStringBuilder = new StringBuilder("can not get hwflags");
        str = localIllegalArgumentException.toString();
      }
      // the message is built but not used afterwards
      localStringBuilder.append(str);
    }
    return false;
  }

  public static final class AppList extends JsonBean
  {
    List<DiffUpgradeRequest.AppInfo> apps;
  }

  public static final class AppInfo extends JsonBean
  {
    private String packageName;

    private String signatureHash;

    private int systemType;

    private int targetSdkVersion;

    private int versionCode;

    private String versionName;

    public AppInfo()
    {
    }

    /**
     * Expects applicationInfo to be non-null, since its flags and targetSdkVersion are read
     * directly.
     */
    public AppInfo(PackageInfo paramPackageInfo)
    {
      this.packageName = paramPackageInfo.packageName;
      this.versionCode = paramPackageInfo.versionCode;
      String str;
      // A missing versionName is sent as the literal string "null".
      if (paramPackageInfo.versionName == null)
        str = "null";
      else
        str = paramPackageInfo.versionName;
      this.versionName = str;
      this.targetSdkVersion = paramPackageInfo.applicationInfo.targetSdkVersion;
      int i = paramPackageInfo.applicationInfo.flags;
      // 0: no system flag, 1: system flag and isSystemApp, 2: system flag only
      int j = 1;
      // For example, flags with bit 0x1 set and isSystemApp returning false give 2.
      if ((i & 0x1) == 0)
        j = 0;
      else if (!DiffUpgradeRequest.isSystemApp(paramPackageInfo.applicationInfo))
        j = 2;
      this.systemType = j;
      // Only the first signature is used: its char string is turned into bytes, digested, then
      // hex-encoded. When signatures is null, signatureHash stays null.
      if (paramPackageInfo.signatures != null)
        this.signatureHash = SHA256.getHexString(DigestUtil.digest(StringUtil.getBytes(paramPackageInfo.signatures[0].toCharsString())));
    }
  }
}
