/*
 * Gathers a description of the local device, namely the ROOT or NON-ROOT type, brand, model, OS
 * release, kernel line, build display id and CPU name, and writes it with the remote values held
 * in ServiceActivity as one connection status log entry. Reading from Build and /proc is done only
 * for fields still null, so later runs just rebuild the log. The remote values are logged as they
 * stand, whatever the last install run left in ServiceActivity.
 */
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
        if(OtgInstallView.otgType == null)
        {
        	// Defaults to ROOT; only a stats config that is a UsbAdbDevice is recorded as
        	// NON-ROOT.
        	OtgInstallView.otgType = "ROOT";
            if(((SystemApplication)((Activity)owner.getContext()).getApplication()).getStatsConfig() instanceof UsbAdbDevice)
            	OtgInstallView.otgType ="NON-ROOT";
        }
        if(OtgInstallView.localBrand == null)
        	OtgInstallView.localBrand = Build.BRAND;
        if(OtgInstallView.localModel == null)
        	OtgInstallView.localModel = Build.MODEL;
        if(OtgInstallView.localOsRelease == null)
        	OtgInstallView.localOsRelease = android.os.Build.VERSION.RELEASE;
        // The kernel value is the first line of /proc/version; a missing file or read error stores
        // 未知, which is non-null, so the read is not tried again.
        if(OtgInstallView.localKernelVersion == null)
            try
            {
                FileReader filereader = new FileReader("/proc/version");
                try
                {
                BufferedReader bufferedreader = new BufferedReader(filereader, 8192);
                OtgInstallView.localKernelVersion= bufferedreader.readLine();
                }
                finally
                {
                    // Closing the FileReader in finally releases the file even when readLine
                    // throws.
                    filereader.close();
                }
            }
            catch(FileNotFoundException filenotfoundexception)
            {
                filenotfoundexception.printStackTrace();
                OtgInstallView.localKernelVersion = "未知";
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
                OtgInstallView.localKernelVersion = "未知";
            }
        if(OtgInstallView.localBuildDisplayId == null)
        	OtgInstallView.localBuildDisplayId = Build.DISPLAY;
        if(OtgInstallView.localCpuInfo == null)
        {
            try
            {
                FileReader filereader1 = new FileReader("/proc/cpuinfo");
                try
                {
                BufferedReader bufferedreader1 = new BufferedReader(filereader1);
                String firstLine = bufferedreader1.readLine();
                // The first cpuinfo line is split once on a colon followed by whitespace and the
                // right side kept, e.g. "Processor : ARMv7 rev 2" gives "ARMv7 rev 2"; a null
                // line, a line without that separator, or a missing file throws and is caught
                // below, storing 未知.
                String parts[] = firstLine.split(":\\s+", 2);
                String cpuName = parts[1];
                OtgInstallView.localCpuInfo = cpuName;
                }
                finally
                {
                    filereader1.close();
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                OtgInstallView.localCpuInfo = "未知";
            }
        }
        // Raw list of LogField entries in fixed order; opstatus marks a successful connection and
        // errortype is always 09 here.
        List list = new ArrayList();
        list.add(new LogField("opstatus", "快线连接成功"));
        list.add(new LogField("otgtype", OtgInstallView.otgType));
        list.add(new LogField("lbrand", OtgInstallView.localBrand));
        list.add(new LogField("lmodel", OtgInstallView.localModel));
        list.add(new LogField("lcpuinfo", OtgInstallView.localCpuInfo));
        list.add(new LogField("lversion", OtgInstallView.localBuildDisplayId));
        list.add(new LogField("lsdkversion", OtgInstallView.localOsRelease));
        list.add(new LogField("lkernelversion", OtgInstallView.localKernelVersion));
        list.add(new LogField("rbrand", ServiceActivity.sRemoteBrand));
        list.add(new LogField("rmodel", ServiceActivity.sRemoteModel));
        list.add(new LogField("rversion", ServiceActivity.sRemoteBuildDisplayId));
        list.add(new LogField("rsdkversion", ServiceActivity.sRemoteOsRelease));
        list.add(new LogField("opstype", "otg"));
        list.add(new LogField("errortype", "09"));
        OpStatusLog.writeOpStatus(list, owner.getContext());
    }

    private final OtgInstallView owner;
}
