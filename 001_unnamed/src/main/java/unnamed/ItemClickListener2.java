/*
 * Click handler for a download row's action button, bound to one record and its row holder. For
 * APK records it launches the installer while the install phase is open, but only once the adapter
 * has flagged the record as installable, and marks the record as clicked. After the install phase,
 * the same click toggles selection instead. Other file types are opened through the adapter's
 * openFile.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;

class ItemClickListener2 implements View.OnClickListener{

        final DownloadListAdapter adapter;
        private final AppTransferRecord item;
        private final ViewHolder2 holder;

        ItemClickListener2(final DownloadListAdapter adapter,final AppTransferRecord item,final ViewHolder2 holder) {
            this.adapter = adapter;
            this.item = item;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            if(item.getFileType() == 0){

                if (!adapter.fragment.isInstallDone()) {
                    if(item.isInstallSuccess()){
                        AppUtils.installApk(adapter.fragment.getHostContext(), item.getReceivePath());
                        item.setClicked(true);
                    }
                }else{
                    // 接收完成后变成选择按钮
                    adapter.toggleSelection(item,holder.installButton);
                }

            }else {
                adapter.openFile(item.getReceivePath(),item.getFileType());
            }
        }
    }
