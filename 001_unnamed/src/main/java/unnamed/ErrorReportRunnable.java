/*
 * Builds the same local and remote device description as DeviceInfoReportRunnable, filling the
 * OtgInstallView statics only where they are still null, and writes it as a service-error status
 * log entry that also carries the error text passed to the constructor.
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

class ErrorReportRunnable
    implements Runnable
{

    ErrorReportRunnable(OtgInstallView otg, String s)
    {
        owner = otg;
        errorMessage = s;
    }

    @Override
	public void run()
    {
        // These statics are shared with DeviceInfoReportRunnable; whichever runner first finds a
        // field null fills it, and later runs of either reuse the value.
        if(OtgInstallView.otgType == null)
        {
        	OtgInstallView.otgType = "ROOT";
            if(((SystemApplication)((Activity)owner.getContext()).getApplication()).getStatsConfig() instanceof UsbAdbDevice)
            	OtgInstallView.otgType = "NON-ROOT";
        }
        if(OtgInstallView.localBrand == null)
        	OtgInstallView.localBrand = Build.BRAND;
        if(OtgInstallView.localModel == null)
        	OtgInstallView.localModel = Build.MODEL;
        if(OtgInstallView.localOsRelease == null)
        	OtgInstallView.localOsRelease = android.os.Build.VERSION.RELEASE;
        if(OtgInstallView.localKernelVersion == null)
            try
            {
                // First line of /proc/version; a missing file or I/O error stores 未知, which is
                // non-null, so the read is not tried again.
                FileReader filereader = new FileReader("/proc/version");
                BufferedReader bufferedreader = new BufferedReader(filereader, 8192);
                OtgInstallView.localKernelVersion = bufferedreader.readLine();
                bufferedreader.close();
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
                BufferedReader bufferedreader1 = new BufferedReader(filereader1);
                // The line is read and the reader closed before splitting once on a colon plus
                // whitespace, e.g. "Processor : ARMv7 rev 2" gives "ARMv7 rev 2"; a null line or
                // one lacking the separator throws and is caught below, storing 未知.
                String firstLine = bufferedreader1.readLine();
                bufferedreader1.close();
                String parts[] = firstLine.split(":\\s+", 2);
                String cpuName = parts[1];
                OtgInstallView.localCpuInfo = cpuName;
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                OtgInstallView.localCpuInfo = "未知";
            }
        }
        // Same fields in the same order as the connection log, plus otgerror; opstatus marks a
        // service error and errortype is always 09.
        List list = new ArrayList();
        list.add(new LogField("opstatus", "快线服务异常"));
        list.add(new LogField("otgtype", OtgInstallView.otgType));
        list.add(new LogField("otgerror", errorMessage));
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
    /**
     * Text supplied by the caller, logged unchanged under otgerror.
     */
    private final String errorMessage;
}
