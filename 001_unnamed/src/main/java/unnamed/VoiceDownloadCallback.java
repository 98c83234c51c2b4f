/*
 * Finishes a voice download started from the chat list. On success it shows a toast, stores the
 * file's absolute path on the message, updates the store and rebinds the list, which lets getView
 * probe the duration from the new file; on failure it only shows a toast. Both paths clear the
 * adapter's downloading flag.
 */
package unnamed;

import android.widget.Toast;

import java.io.File;

import org.apache.http.Header;

class VoiceDownloadCallback extends FileAsyncHttpResponseHandler {
    private final VoiceMessage voiceMsg;
    final ChatMsgAdapter adapter;

    VoiceDownloadCallback(ChatMsgAdapter chatMsgAdapter, File file, VoiceMessage voiceMessage) {
        super(file);
        adapter = chatMsgAdapter;
        voiceMsg = voiceMessage;
    }

    @Override
    public void onSuccess(int i, Header headers[], File file) {
        Toast.makeText(adapter.context, ResourceUtil.getResId(adapter.context, "string", "mc_record_download_suc"), Toast.LENGTH_SHORT).show();
        voiceMsg.setLocalUrl(file.getAbsolutePath());
        adapter.messageStore.updateMessage(voiceMsg);
        adapter.notifyDataSetChanged();
        adapter.downloading = false;
    }

    @Override
    public void onFailure(int i, Header headers[], Throwable throwable, File file) {
        Toast.makeText(adapter.context, ResourceUtil.getResId(adapter.context, "string", "mc_record_download_failed"), Toast.LENGTH_SHORT).show();
        adapter.downloading = false;
    }
}
