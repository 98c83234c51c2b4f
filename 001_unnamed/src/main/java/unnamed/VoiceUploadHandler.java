/*
 * Last step of a voice upload; the reply is read as UTF-8 JSON. When "success" is true, its "file"
 * value becomes the message's network URL, which is stored under "path" in params. The message
 * then goes to sendUploadedMessage through the token handler's client. A false or missing flag, a
 * JSON error or a failed request marks the message "failure" and reports "voice file path is not
 * available".
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class VoiceUploadHandler extends BinaryResponseHandler {
    final VoiceTokenHandler parent;

    private final VoiceMessage voiceMessage;
    private final Map params;
    private final Message2 message;
    private final MessageListener callback;

    VoiceUploadHandler(VoiceTokenHandler voiceTokenHandler, VoiceMessage voiceMessage, Map map, Message2 message, MessageListener messageListener) {
        parent = voiceTokenHandler;
        this.voiceMessage = voiceMessage;
        params = map;
        this.message = message;
        callback = messageListener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        try {
            String body = new String(binaryData, "UTF-8");
            JSONObject response = new JSONObject(body);
            // optBoolean with a false default treats a missing flag as failure instead of
            // throwing.
            if (response.optBoolean("success", false)) {
                String file = response.optString("file");
                voiceMessage.setNetUrl("https://files.cdn.example/" + file);
                Logger3.debug("MeChatClient", "suc2 = " + body);
                // The map is the one handed down from VoiceTokenHandler, so the added "path" is
                // seen by every holder of it.
                params.put("path", voiceMessage.getNetUrl());
                parent.chatClient.sendUploadedMessage(message, params, callback);
            } else {
                message.setStatus("failure");
                callback.onMessageWithId(message, "voice file path is not available");
            }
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

        try {
            // Only logged; the outer Exception catch covers a null body, for which the String
            // constructor throws.
            String body = new String(binaryData, "UTF-8");
            Logger3.debug("MeChatClient", "fail = " + body);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

}
