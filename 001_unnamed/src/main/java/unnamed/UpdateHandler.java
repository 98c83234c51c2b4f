/*
 * Runs download events from DownloadTask2 on the dialog's thread. Both failure codes show the same
 * toast; progress updates the percentage text, and completion starts installation.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telnolia.and.quametor.R;

class UpdateHandler extends Handler {
    final UpdateDialog dialog;

    UpdateHandler(UpdateDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            // Plain failure and empty-file failure stay separate codes but show the same
            // download_fail message.
            case UpdateDialog.MSG_FAILED: {
                Toast.makeText(this.dialog.getContext(), this.dialog.getContext().getResources().getString(R.string.download_fail),
                        Toast.LENGTH_SHORT).show();
                break;
            }
            case UpdateDialog.MSG_FAILED_EMPTY: {
                Toast.makeText(this.dialog.getContext(), this.dialog.getContext().getResources().getString(R.string.download_fail),
                        Toast.LENGTH_SHORT).show();
                break;
            }
            case UpdateDialog.MSG_PROGRESS: {
                // arg1 holds the whole-number percentage computed by the download task, shown as
                // e.g. "42%".
                this.dialog.downloadText.setText(new StringBuilder(String.valueOf(message.arg1)).append("%").toString());
                break;
            }
            case UpdateDialog.MSG_FINISHED: {
                // installApk launches the package installer and then dismisses the dialog.
                this.dialog.installApk();
                break;
            }
            default:
                break;
        }
    }
}
