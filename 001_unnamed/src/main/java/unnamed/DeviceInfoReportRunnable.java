package unnamed;

import android.app.Activity;
import android.os.Build;

import com.telnolia.and.quametor.activity.ServiceActivity;
import com.telnolia.and.quametor.system.SystemApplication;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Logs a connection event combining this device's own details (l-prefixed fields) with the remote
 * device's (r-prefixed fields).
 */
class DeviceInfoReportRunnable
    implements Runnable
{

    DeviceInfoReportRunnable(OtgInstallView otg)
    {
        owner = otg;
    }

    @Override
	public void run()
    {
        // These static fields are filled once and then reused, shared with ErrorReportRunnable.
        // keyAppId holds ROOT or NON-ROOT, keyAppVersion the brand, keyChannel the model, keyCpsId
        // the release, keyImei the first /proc/version line, keyImsi the display id, and keyMac
        // the CPU name.
        if(OtgInstallView.keyAppId == null)
        {
        	OtgInstallView.keyAppId = "ROOT";
            // NON-ROOT only when the stats config is a UsbAdbDevice.
            if(((SystemApplication)((Activity)owner.getContext()).getApplication()).getStatsConfig() instanceof UsbAdbDevice)
            	OtgInstallView.keyAppId ="NON-ROOT";
        }
        if(OtgInstallView.keyAppVersion == null)
        	OtgInstallView.keyAppVersion = Build.BRAND;
        if(OtgInstallView.keyChannel == null)
        	OtgInstallView.keyChannel = Build.MODEL;
        if(OtgInstallView.keyCpsId == null)
        	OtgInstallView.keyCpsId = android.os.Build.VERSION.RELEASE;
        if(OtgInstallView.keyImei == null)
            try
            {
                FileReader filereader = new FileReader("/proc/version");
                try
                {
                BufferedReader bufferedreader = new BufferedReader(filereader, 8192);
                // An empty file gives null here, so the next run tries again.
                OtgInstallView.keyImei= bufferedreader.readLine();
                }
                finally
                {
                    filereader.close();
                }
            }
            catch(FileNotFoundException filenotfoundexception)
            {
                filenotfoundexception.printStackTrace();
                OtgInstallView.keyImei = "未知";
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
                OtgInstallView.keyImei = "未知";
            }
        if(OtgInstallView.keyImsi == null)
        	OtgInstallView.keyImsi = Build.DISPLAY;
        if(OtgInstallView.keyMac == null)
        {
            try
            {
                FileReader filereader1 = new FileReader("/proc/cpuinfo");
                try
                {
                BufferedReader bufferedreader1 = new BufferedReader(filereader1);
                String firstLine = bufferedreader1.readLine();
                // "Processor\t: ARMv7 rev 1" gives "ARMv7 rev 1". A line without a colon or a null
                // line throws, and the value falls back to "未知".
                String parts[] = firstLine.split(":\\s+", 2);
                String cpuName = parts[1];
                OtgInstallView.keyMac = cpuName;
                }
                finally
                {
                    filereader1.close();
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                OtgInstallView.keyMac = "未知";
            }
        }
        List list = new ArrayList();
        list.add(new LogField("opstatus", "快线连接成功"));
        list.add(new LogField("otgtype", OtgInstallView.keyAppId));
        list.add(new LogField("lbrand", OtgInstallView.keyAppVersion));
        list.add(new LogField("lmodel", OtgInstallView.keyChannel));
        list.add(new LogField("lcpuinfo", OtgInstallView.keyMac));
        list.add(new LogField("lversion", OtgInstallView.keyImsi));
        list.add(new LogField("lsdkversion", OtgInstallView.keyCpsId));
        list.add(new LogField("lkernelversion", OtgInstallView.keyImei));
        // These hold whatever AppInstallRunnable last stored.
        list.add(new LogField("rbrand", ServiceActivity.sFirstText));
        list.add(new LogField("rmodel", ServiceActivity.sSecondText));
        list.add(new LogField("rversion", ServiceActivity.sThirdText));
        list.add(new LogField("rsdkversion", ServiceActivity.sFourthText));
        list.add(new LogField("opstype", "otg"));
        list.add(new LogField("errortype", "09"));
        OpStatusLog.writeOpStatus(list, owner.getContext());
    }

    private final OtgInstallView owner;
}
