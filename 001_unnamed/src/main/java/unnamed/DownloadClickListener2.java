package unnamed;

import android.content.DialogInterface;

class DownloadClickListener2 implements DialogInterface.OnClickListener {
    final AppInfoView appInfoView;

    /** 所点击列表项的相关信息 */
    private final AppListItem info;

    DownloadClickListener2 (AppInfoView paramSoftwareMainView, AppListItem paramSoftwareListItem) {
        this.appInfoView = paramSoftwareMainView;
        this.info = paramSoftwareListItem;
    }

    @Override
    public void onClick (DialogInterface paramDialogInterface, int paramInt) {
        // Each click starts a new thread, so repeated taps can run several AddDownloadTask
        // instances at once.
        new Thread(new AddDownloadTask(this, this.info)).start();
    }
}
