/*
 * Writes a wifi op-status log that carries the caller's status, wifi error and error type together
 * with device details. The details live in static fields on ShoppingCartFragment and are filled
 * only while they are null, from Build constants and from the first lines of /proc/version and
 * /proc/cpuinfo. Later reports therefore reuse the values found by the first one.
 */
package unnamed;

import android.os.Build;

import com.telnolia.and.quametor.fragment.ShoppingCartFragment;
import com.telnolia.and.quametor.page.WifiServiceView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DeviceInfoReportTask implements Runnable {
    private final String opStatus;
    private final String wifiError;
    private final String errorType;
    final WifiServiceView view;

    public DeviceInfoReportTask(WifiServiceView view, String opStatus, String wifiError, String errorType) {
        this.view = view;
        this.opStatus = opStatus;
        this.wifiError = wifiError;
        this.errorType = errorType;
    }

    public void run() {
        if (ShoppingCartFragment.deviceBrand == null) {
            ShoppingCartFragment.deviceBrand = Build.BRAND;
        }
        if (ShoppingCartFragment.deviceModel == null) {
            ShoppingCartFragment.deviceModel = Build.MODEL;
        }
        if (ShoppingCartFragment.osRelease == null) {
            ShoppingCartFragment.osRelease = Build.VERSION.RELEASE;
        }
        if (ShoppingCartFragment.kernelVersion == null) {
            // 内核版本
            try {
                FileReader reader = new FileReader("/proc/version");
                try {
                    // If the file is empty, readLine gives null, so the field stays null and the
                    // next report reads the file again.
                    ShoppingCartFragment.kernelVersion = new BufferedReader(reader, 8 * 1024).readLine();
                } finally {
                    reader.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Either read failure stores the fallback text, so the file is not read again on
                // later reports.
                ShoppingCartFragment.kernelVersion = "未知";
            } catch (IOException e) {
                e.printStackTrace();
                ShoppingCartFragment.kernelVersion = "未知";
            }
        }
        if (ShoppingCartFragment.buildDisplayId == null) {
            ShoppingCartFragment.buildDisplayId = Build.DISPLAY;
        }
        if (ShoppingCartFragment.cpuInfo == null) {
            // 手机处理器信息
            try {
                FileReader reader = new FileReader("/proc/cpuinfo");
                String cpuInfo;
                try {
                    cpuInfo = new BufferedReader(reader).readLine();
                } finally {
                    reader.close();
                }
                // Keeps the text after the first colon and its whitespace: for example,
                // "Processor\t: ARMv7" gives "ARMv7". A line with no such colon leaves index 1 out
                // of range, and an empty file leaves cpuInfo null; both cases land in the catch
                // below.
                ShoppingCartFragment.cpuInfo = cpuInfo.split(":\\s+", 2)[1];
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including the two cases above, stores the fallback text.
                ShoppingCartFragment.cpuInfo = "未知";
            }
        }
        // Ten fields in a fixed order; opstype is always "wifi" for this task.
        List<LogField> params = new ArrayList<LogField>();
        params.add(new LogField("opstatus", opStatus));
        params.add(new LogField("lbrand", ShoppingCartFragment.deviceBrand));
        params.add(new LogField("lmodel", ShoppingCartFragment.deviceModel));
        params.add(new LogField("lcpuinfo", ShoppingCartFragment.cpuInfo));
        params.add(new LogField("lversion", ShoppingCartFragment.buildDisplayId));
        params.add(new LogField("lsdkversion", ShoppingCartFragment.osRelease));
        params.add(new LogField("lkernelversion", ShoppingCartFragment.kernelVersion));
        params.add(new LogField("wifierror", wifiError));
        params.add(new LogField("opstype", "wifi"));
        params.add(new LogField("errortype", errorType));
        OpStatusLog.writeOpStatus(params, view.getContext());
    }
}
