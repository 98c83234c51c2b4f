/*
 * Downloads every record in the given list in turn on a background thread, using an HttpClient
 * aimed at each record's sender IP. For type-0 records the local file name is the last segment of
 * the app name plus .apk; for other types it is the last segment of the remote path. The fragment
 * is passed to downloadFile together with that path, the history id and the size.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;
import com.talletia.modp.flashtransfer.http.HttpClient;

import java.util.List;

public class DownloadThread extends Thread {

    final ReceiveAppFragment fragment;
    private List items = null;

    public DownloadThread(ReceiveAppFragment receiveAppFragment,
                          List items) {
        this.fragment = receiveAppFragment;
        this.items = items;
    }

    public void run() {
        for (int i = 0; i < items.size(); i++) {
            HttpClient http = new HttpClient(((AppTransferRecord) items.get(i)).getSenderIp());

            String targetFileName;

            if (((AppTransferRecord) items.get(i)).getFileType() == 0) {
                targetFileName = lastPathSegment(String.valueOf(((AppTransferRecord) items.get(i)).getAppName())) + ".apk";
            } else {
                String path = ((AppTransferRecord) items.get(i)).getAppPath();
                targetFileName = path.substring(path.lastIndexOf("/") + 1, path.length());
            }

            http.downloadFile(targetFileName,
                    ((AppTransferRecord) items.get(i))
                            .getAppPath(),
                    ((AppTransferRecord) items.get(i))
                            .getHistoryId(),
                    ((AppTransferRecord) items.get(i))
                            .getAppSize(), fragment);
        }
    }

    /**
     * Cuts the name at its last slash or backslash. With neither present, lastIndexOf gives -1 and
     * the whole name is kept; for example dir/app yields app.
     */
    private static String lastPathSegment(String name) {
        int idx = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return name.substring(idx + 1);
    }
}
