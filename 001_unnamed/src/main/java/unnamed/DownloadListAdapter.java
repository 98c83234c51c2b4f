/*
 * List adapter that renders each received transfer record as a row with name, size, time, icons, a
 * progress bar and one action button. getView binds a new or recycled row, then updateItemState
 * chooses the progress text and button label. That choice depends on the percentage transferred,
 * the file type (0 for an APK, 1 image, 2 audio, 3 video) and the fragment's operation-done and
 * install-done flags. Button clicks go through ItemClickListener2, which calls back into
 * toggleSelection or openFile here. Selection state lives in the fragment's selected-apps list, so
 * the row labels and the three-item limit both read from it.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.ReceiveAppFragment;

import java.util.List;

public final class DownloadListAdapter extends BaseAdapter {

    final ReceiveAppFragment fragment;
    /**
     * Holds the raw list of AppTransferRecord objects supplied by the fragment; a null list makes
     * getCount return 0.
     */
    private List items = null;

    public DownloadListAdapter(ReceiveAppFragment receiveAppFragment,
                               List list) {
        this.fragment = receiveAppFragment;
        items = list;
    }

    /**
     * Sets one row's progress and action button. A transfer counts as complete at 100 percent or
     * once the record is flagged as sent. The action button becomes visible only after the
     * fragment's operation is done.
     */
    private void updateItemState(AppTransferRecord item,
                                 ProgressBar progressBar, TextView progressText,
                                 TextView installButton, TextView savePathText) {

        long progress;
        try {
            // The percentage is the sent size times 100 divided by the total size, truncated. For
            // example, 512 of 2048 gives 51200 / 2048 = 25, shown as 进度25%. Any exception while
            // computing it, such as an integer division by a zero size, shows 0% and leaves the
            // button hidden.
            progress = item.getSentAppSize() * 100L / item.getAppSize();
        } catch (Exception e) {
            progressText.setText("0%");
            progressBar.setProgress(0);
            return;
        }
        int percent = (int) progress;

        if (percent >= 100 || item.isSendOk()) {

            // Flagging the record as sent makes later redraws take this branch directly through
            // isSendOk.
            item.setSendOk(true);
            progressBar.setProgress(100);

            if (!fragment.isOperationDone()) {
                progressText.setText("接收成功");

            } else {
                progressText.setText("接收成功");
                installButton.setVisibility(View.VISIBLE);
                // For APKs the checks run in this order: the record's installed flag, its opened
                // flag, a live package check, the fragment's install-done flag, and otherwise the
                // offer to install.
                if (item.getFileType() == 0) {
                    if (item.isAppInstalled()) {
                        installButton.setText("本机\n已有");
                        installButton.setEnabled(false);
                    } else if (item.isOpened()) {
                        installButton.setText("已经\n打开");
                        installButton.setBackgroundResource(R.drawable.bg_button_red);
                        installButton.setEnabled(false);
                    } else if (AppUtils.isPackageInstalled(fragment.getHostContext(), item.getPackageName())) {
                        if (fragment.isInstallDone()) {
                            installButton.setEnabled(true);
                            updateSelectButton(item,installButton);
                        } else {
                            installButton.setText("安装\n成功");
                            installButton.setEnabled(false);
                        }
                    } else if (fragment.isInstallDone()) {
                        installButton.setEnabled(false);
                        installButton.setText("安装\n异常");
                    } else {
                        // 没安装,进行安装
                        installButton.setText("安  装");
                        installButton.setEnabled(true);
                        // ItemClickListener2 checks this flag before launching the installer, so a
                        // click installs nothing until the row has shown this state.
                        item.setInstallSuccess(true);
                    }
                } else if (item.getFileType() == 1) {
                    installButton.setText("打  开");
                    installButton.setEnabled(true);
                    savePathText.setText("路径:" + item.getReceivePath());
                    savePathText.setVisibility(View.VISIBLE);
                } else if (item.getFileType() == 2
                        || item.getFileType() == 3) {
                    installButton.setText("播  放");
                    installButton.setEnabled(true);
                    savePathText.setText("路径:" + item.getReceivePath());
                    savePathText.setVisibility(View.VISIBLE);
                }
            }

        } else {

            // Negative percentages are clamped to 0. A failed record still shows its partial bar,
            // but its text is replaced with the failure label.
            if (percent < 0) percent = 0;

            progressText.setText("进度" + percent + "%");
            progressBar.setProgress(percent);

            if (item.isFailed()) {
                progressText.setText("接收失败");
            }

        }
    }

    /**
     * Adds the record to, or removes it from, the fragment's selected list and relabels the button
     * to match. The limit is three: with three already selected (size > 2), a fourth is refused
     * with a toast. The fragment's selected count is refreshed in every case.
     */
    void toggleSelection(AppTransferRecord item,TextView button){
        if(fragment.getSelectedApps().size()>0 && fragment.getSelectedApps().contains(item)){
            fragment.getSelectedApps().remove(item);
            button.setText("选择");
            button.setBackgroundResource(R.drawable.bg_button_red);
        }else if(fragment.getSelectedApps().size()>2){
            Toast toast = Toast.makeText(fragment.getHostContext(),"最多可同时选择打开3个应用", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0, DensityUtils.dipToPx(fragment.getHostContext(),20.0F));
            toast.show();
        }else{
            fragment.getSelectedApps().add(item);
            button.setText("取消");
            button.setBackgroundResource(R.drawable.bg_button_gray);
        }
        fragment.refreshSelectedCount();
    }

    /**
     * Opens received images, audio or video with a VIEW intent on a file URI; for any other type
     * nothing is started.
     */
    void openFile(String path, int fileType) {
        Intent intent = new Intent("android.intent.action.VIEW");
        switch (fileType) {
            case 1:
                intent.setDataAndType(Uri.parse("file://" + path),
                        "image/*");
                fragment.startActivity(intent);
                break;
            case 2:
                intent.setDataAndType(Uri.parse("file://" + path),
                        "audio/*");
                fragment.startActivity(intent);
                break;
            case 3:
                intent.setDataAndType(Uri.parse("file://" + path),
                        "video/*");
                fragment.startActivity(intent);
                break;
        }
    }

    /**
     * Shows 取消 for a record already selected and 选择 otherwise, matching the labels toggleSelection
     * sets.
     */
    private void updateSelectButton(AppTransferRecord item,TextView button){
        if(fragment.getSelectedApps().size()>0 && fragment.getSelectedApps().contains(item)){
            button.setText("取消");
            button.setBackgroundResource(R.drawable.bg_button_gray);
        }else{
            button.setText("选择");
            button.setBackgroundResource(R.drawable.bg_button_red);
        }
    }

    public int getCount() {
        if (items != null) {
            return items.size();
        }

        return 0;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        // A new row is inflated and its views are cached in a ViewHolder2 stored as the view's
        // tag; recycled rows reuse that cached holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getHostContext())
                    .inflate(R.layout.download_item, null);
            holder = new ViewHolder2(this);
            holder.appName = (TextView) convertView.findViewById(R.id.appname);
            holder.appSize = (TextView) convertView.findViewById(R.id.appsize);
            holder.appTime = (TextView) convertView.findViewById(R.id.apptime);
            holder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.app_progressbar);
            holder.progressText = (TextView) convertView
                    .findViewById(R.id.app_progress_text);
            holder.installButton = (TextView) convertView
                    .findViewById(R.id.btn_install);
            holder.savePathText = (TextView) convertView
                    .findViewById(R.id.save_path_tv);
            holder.appIcon = (ImageView) convertView.findViewById(R.id.appico);
            holder.spreadIcon = (ImageView) convertView
                    .findViewById(R.id.spreadico);
            holder.spreadIconRight = (ImageView) convertView
                    .findViewById(R.id.spreadicoR);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        AppTransferRecord item = (AppTransferRecord) items.get(position);

        // Row state is reset on every bind because a recycled view keeps whatever the previous
        // record set. The path text is hidden, the button is made invisible and both spread icons
        // are cleared, until updateItemState and the loader set them again.
        holder.savePathText.setVisibility(View.GONE);

        String appName = item.getAppName();
        String appTime = item.getTime();

        // APK rows get their icon from ImageLoader2 by package name and received path; all other
        // types show the generic media icon.
        if (item.getFileType() == 0) {
            ImageLoader2.getInstance().display(
                    fragment.getHostContext(), holder.appIcon,
                    item.getPackageName(), item.getReceivePath());
        } else {
            holder.appIcon
                    .setImageResource(R.drawable.icon_media);
        }

        if (null != appName && !("").equals(appName)) {
            holder.appName.setText(appName);
        } else {
            holder.appName.setText("");
        }

        // A zero size leaves the size text blank instead of formatting it.
        if (item.getAppSize() * 1024L == 0L) {
            holder.appSize.setText("");
        } else {
            holder.appSize.setText(AppUtils.formatFileSize(item.getAppSize()));
        }

        if (null != appTime && !("").equals(appTime)) {
            holder.appTime.setText(appTime);
        } else {
            holder.appTime.setText("");
        }

        holder.installButton.setVisibility(View.INVISIBLE);

        // A new listener is attached on each bind so the button acts on the record now in this
        // row, not the one the view was first created for.
        holder.installButton.setOnClickListener(new ItemClickListener2(this,item,holder));

        holder.spreadIcon.setImageBitmap(null);
        holder.spreadIconRight.setImageBitmap(null);

        Bitmap mBitmap = ImageLoader2.getInstance().getBitmap(item.getSpreadUrl());
        holder.spreadIcon.setImageBitmap(mBitmap);

        mBitmap = ImageLoader2.getInstance().getBitmap(item.getSourcePath());
        holder.spreadIconRight.setImageBitmap(mBitmap);

        // 初始化下载按钮及进度条的状态
        updateItemState(item, holder.progressBar, holder.progressText,
                holder.installButton, holder.savePathText);

        return convertView;
    }

}
