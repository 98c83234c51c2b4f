/*
 * Middle step of a voice upload. The reply to the first request is read as UTF-8 JSON, its "ctx"
 * value is posted as the body of a mkfile request, and VoiceUploadHandler handles that reply. A
 * JSON error or a failed request marks the message "failure" and reports "voice file path is not
 * available".
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

class VoiceTokenHandler extends BinaryResponseHandler {
    final MeChatClient chatClient;

    /**
     * Only its length is used here, as the file size in the mkfile path.
     */
    private final byte[] data;
    private final Message2 message;
    private final MessageListener callback;
    private final VoiceMessage voiceMessage;
    private final Map params;

    VoiceTokenHandler(MeChatClient mcChatClient, byte[] data, Message2 message, MessageListener messageListener, VoiceMessage voiceMessage, Map map) {
        chatClient = mcChatClient;
        this.data = data;
        this.message = message;
        callback = messageListener;
        this.voiceMessage = voiceMessage;
        params = map;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        try {
            String body = new String(binaryData, "UTF-8");
            JSONObject object = new JSONObject(body);
            String ctx = object.optString("ctx");
            ByteArrayEntity entity = new ByteArrayEntity(ctx.getBytes());
            // Example: 2048 bytes of data give ".../mkfile/2048?unitid=" followed by the
            // configured unit id.
            HttpDownloader.post(MeChatClient.context, "https://voice.upload-service.example/mkfile/" + data.length + "?unitid=" + MeChatClient.autoResponseConfig.getUnitId(), entity, "application/octet-stream", new VoiceUploadHandler(this, voiceMessage, params, message, callback), HttpDownloader.getDefaultHeaders());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
            message.setStatus("failure");
            callback.onMessageWithId(message, "voice file path is not available");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        message.setStatus("failure");
        callback.onMessageWithId(message, "voice file path is not available");

        // The response body is only logged. The outer Exception catch covers a null body, for
        // which the String constructor throws.
        try {
            String body = new String(binaryData, "UTF-8");
            Logger3.debug("MeChatClient", "fail ctx1 = " + body);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

}
