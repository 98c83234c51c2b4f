/*
 * Second stage of a picture upload. It reads the upload service's reply, records the remote URL on
 * the PictureMessage and stores that URL under "path" in the shared params. It then hands the
 * message to sendUploadedMessage on the client reached through the token handler. Every failure
 * marks the message "failure", saves it and reports it through onMessageWithId.
 */
package unnamed;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ImageUploadHandler extends JsonResponseHandler {
    /**
     * Held only to reach its chatClient for the final send.
     */
    final ImageTokenHandler parent;

    private final Message2 message;
    private final Map params;
    private final MessageListener callback;

    ImageUploadHandler(ImageTokenHandler imageTokenHandler, Message2 message2, Map map, MessageListener messageListener) {
        parent = imageTokenHandler;
        message = message2;
        params = map;
        callback = messageListener;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        String error = throwable + " " + responseString;
        message.setStatus("failure");
        MessageDao.getInstance().updateMessage(message);
        callback.onMessageWithId(message, "unknow");
        Logger3.error("MeChatClient", "upload image failed " + error);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        String error = throwable + " " + errorResponse;
        message.setStatus("failure");
        MessageDao.getInstance().updateMessage(message);
        callback.onMessageWithId(message, "unknow");
        Logger3.error("MeChatClient", "upload image failed " + error);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        String error = throwable + " " + errorResponse;
        message.setStatus("failure");
        MessageDao.getInstance().updateMessage(message);
        String errorThrowable = throwable + "";
        // Only this JSON-object failure variant reports "timed out"; the other two report "unknow"
        // for any error.
        if (errorThrowable.contains("timed out")) {
            callback.onMessageWithId(message, "timed out");
        } else {
            callback.onMessageWithId(message, "unknow");
        }
        Logger3.error("MeChatClient", "upload image failed " + error);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Logger3.debug("MeChatClient", " image file upload success = " + response);
        // The reply must contain "key"; without it, the upload counts as failed even though the
        // server answered normally.
        if (response.has("key")) {
            String key = null;
            try {
                key = (String) response.get("key");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ((PictureMessage) message).setRemoteUrl("https://files.cdn.example/" + key);
            // The map is the one passed in from ImageTokenHandler, so this entry is visible to
            // every holder of it.
            params.put("path", ((PictureMessage) message).getRemoteUrl());
            parent.chatClient.sendUploadedMessage(message, params, callback);
        } else {
            message.setStatus("failure");
            MessageDao.getInstance().updateMessage(message);
            callback.onMessageWithId(message, "unknow");
            Logger3.error("MeChatClient", " image file upload failed = " + response);
        }

    }
}
