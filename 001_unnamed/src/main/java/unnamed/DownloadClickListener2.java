/*
 * Dialog button listener that, on click, runs AddDownloadTask on a new thread, passing itself and
 * the clicked list item.
 */
package unnamed;

import android.content.DialogInterface;

class DownloadClickListener2 implements DialogInterface.OnClickListener {
    final AppInfoView appInfoView;

    /** 所点击列表项的相关信息 */
    private final AppListItem info;

    DownloadClickListener2 (AppInfoView appInfoView, AppListItem item) {
        this.appInfoView = appInfoView;
        this.info = item;
    }

    @Override
    public void onClick (DialogInterface dialog, int which) {
        new Thread(new AddDownloadTask(this, this.info)).start();
    }
}
