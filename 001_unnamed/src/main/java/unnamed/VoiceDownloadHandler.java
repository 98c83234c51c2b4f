/*
 * Finishes a service-side voice download: on success it records the file's absolute path on the
 * voice message and updates the stored row. Success and failure both broadcast the chat message,
 * so it is delivered with or without audio.
 */
package unnamed;

import com.belralio.mechatlibrary.MechatService;

import java.io.File;

import org.apache.http.Header;

public class VoiceDownloadHandler extends FileAsyncHttpResponseHandler {
    private final VoiceMessage voiceMsg;
    private final Message2 chatMsg;
    final MechatService service;

    public VoiceDownloadHandler(MechatService service, File file, VoiceMessage voiceMessage, Message2 message) {
        super(file);
        this.service = service;
        voiceMsg = voiceMessage;
        chatMsg = message;
    }

    @Override
    public void onSuccess(int i, Header headers[], File file) {
        Logger3.debug("MechatService", "downloadVoiceFile success");
        voiceMsg.setLocalUrl(file.getAbsolutePath());
        MechatService.getMessageDao(service).updateMessage(voiceMsg);
        MechatService.broadcastMessage(service, chatMsg);
    }

    @Override
    public void onFailure(int i, Header headers[], Throwable throwable, File file) {
        Logger3.debug("MechatService", "downloadVoiceFile failed");
        MechatService.broadcastMessage(service, chatMsg);
    }
}
