/*
 * Gathers device facts, caches them in static fields on ShoppingCartFragment, and writes them with
 * the given operation status and Wi-Fi error as one op-status log entry. Each fact is filled only
 * while its cache field is null, so later runs reuse the stored values rather than reading them
 * again. Failed file reads store a fixed fallback string instead of leaving null, so those reads
 * are not retried either.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.ShareFilesFragment;
import com.telnolia.and.quametor.fragment.ShoppingCartFragment;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DeviceInfoCollector implements Runnable{

    final ShareFilesFragment mShareFilesFragment;
    private final String status;
    private final String wifiError;

    /** Constructor */
    public DeviceInfoCollector(
            ShareFilesFragment p_ShareFilesFragment, String p_Status,
            final String p_WifiError) {

        mShareFilesFragment = p_ShareFilesFragment;
        status = p_Status;
        wifiError = p_WifiError;
    }

    @Override
    public void run() {
        if (ShoppingCartFragment.deviceBrand == null) {
            ShoppingCartFragment.deviceBrand = android.os.Build.BRAND;
        }
        if (ShoppingCartFragment.deviceModel == null) {
            ShoppingCartFragment.deviceModel = android.os.Build.MODEL;
        }
        if (ShoppingCartFragment.osRelease == null) {
            ShoppingCartFragment.osRelease = android.os.Build.VERSION.RELEASE;
        }
        if (ShoppingCartFragment.kernelVersion == null) {
            try {
                // Only the first line of /proc/version is kept.
                FileReader fr = new FileReader("/proc/version");
                // 默认的缓冲区大小通常足够了
                BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
                ShoppingCartFragment.kernelVersion = localBufferedReader.readLine();
                localBufferedReader.close();
            }catch (FileNotFoundException e) {
                e.printStackTrace();
                ShoppingCartFragment.kernelVersion = "未知";
            } catch (IOException e) {
                e.printStackTrace();
                ShoppingCartFragment.kernelVersion = "未知";
            }
        }
        if (ShoppingCartFragment.buildDisplayId == null) {
            ShoppingCartFragment.buildDisplayId = android.os.Build.DISPLAY;
        }
        if (ShoppingCartFragment.cpuInfo == null) {
            try {
                FileReader fr = new FileReader("/proc/cpuinfo");
                BufferedReader br = new BufferedReader(fr);
                // The first line is split at the first colon plus whitespace and the right side is
                // kept: "Processor\t: ARMv7 rev 0" gives "ARMv7 rev 0". A null line, or one
                // without that separator, throws inside the try and falls back like a missing
                // file.
                ShoppingCartFragment.cpuInfo = br.readLine().split(":\\s+", 2)[1];
                fr.close();
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
                ShoppingCartFragment.cpuInfo = "未知";
            }

        }
        // lversion takes the build display id and lsdkversion the OS release.
        final List<LogField> fieldList = new ArrayList<LogField>();
        // A null status or Wi-Fi error is passed into its LogField as it is.
        fieldList.add(new LogField("opstatus", status));
        fieldList.add(new LogField("lbrand", ShoppingCartFragment.deviceBrand));
        fieldList.add(new LogField("lmodel", ShoppingCartFragment.deviceModel));
        fieldList.add(new LogField("lcpuinfo", ShoppingCartFragment.cpuInfo));
        fieldList.add(new LogField("lversion", ShoppingCartFragment.buildDisplayId));
        fieldList.add(new LogField("lsdkversion", ShoppingCartFragment.osRelease));
        fieldList.add(new LogField("lkernelversion", ShoppingCartFragment.kernelVersion));
        fieldList.add(new LogField("wifierror", wifiError));
        OpStatusLog.writeOpStatus(fieldList, ShareFilesFragment.getFragmentContext(mShareFilesFragment));

    }

}
