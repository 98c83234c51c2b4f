/*
 * First stage of a picture upload: handles the reply to a token request, then posts the picture
 * with that token to the upload service and passes the message on to ImageUploadHandler. Every
 * failure path sets the message status to "failure", saves it through MessageDao and reports it
 * with onMessageWithId. The reason is "timed out" only for a JSON-object failure whose throwable
 * text contains that phrase, and "unknow" otherwise. The message must be a PictureMessage, since
 * the success path casts it.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.util.Map;
import java.util.UUID;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ImageTokenHandler extends JsonResponseHandler {
    final MeChatClient chatClient;

    private final Message2 message;
    private final MessageListener callback;
    /**
     * Request parameters for the final send; passed on to the upload handler, which adds the
     * uploaded path to this same map.
     */
    private final Map params;

    ImageTokenHandler(MeChatClient mcChatClient, Message2 message2, MessageListener messageListener, Map map) {
        chatClient = mcChatClient;
        message = message2;
        callback = messageListener;
        params = map;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        message.setStatus("failure");
        MessageDao.getInstance().updateMessage(message);
        callback.onMessageWithId(message, "unknow");
        Logger3.error("MeChatClient", "upload image token failed" + throwable + " " + responseString);

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        message.setStatus("failure");
        MessageDao.getInstance().updateMessage(message);
        callback.onMessageWithId(message, "unknow");
        Logger3.error("MeChatClient", "upload image token failed" + throwable + " " + errorResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        message.setStatus("failure");
        MessageDao.getInstance().updateMessage(message);
        String errorThrowable = throwable + "";
        if (errorThrowable.contains("timed out")) {
            callback.onMessageWithId(message, "timed out");
        } else {
            callback.onMessageWithId(message, "unknow");
        }
        Logger3.error("MeChatClient", "upload image token failed" + throwable + " " + errorResponse);

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            boolean isOk = response.getBoolean("success");
            // A "success": false reply marks the message failed and tells the callback.
            if (isOk) {
                String token = response.getString("token");
                Logger3.debug("MeChatClient", " requestTokenAndUploadImage suc then start upload pic");
                RequestParams2 requestParams = new RequestParams2();
                // The upload key is a fresh random UUID plus ".a.jpg", e.g. "<uuid>.a.jpg", so
                // each upload gets its own name.
                requestParams.put("key", UUID.randomUUID() + ".a.jpg");
                requestParams.put("token", token);
                // The file at the local path is tried first; the bitmap held in the message is
                // used only when loading returns null.
                Bitmap bitmap = FileUtil2.loadBitmap(((PictureMessage) message).getLocalPath());
                if (bitmap == null) {
                    bitmap = ((PictureMessage) message).getBitmap();
                }
                // The bitmap is compressed to bytes and sent as a stream under the "file" field.
                requestParams.put("file", new ByteArrayInputStream(FileUtil2.compressBitmap(bitmap)));
                // The next stage runs in ImageUploadHandler, which gets this handler so it can
                // reach chatClient.
                HttpDownloader.post("https://upload.qiniu.com/", "", requestParams, new ImageUploadHandler(this, message, params, callback));
            } else {
                message.setStatus("failure");
                MessageDao.getInstance().updateMessage(message);
                callback.onMessageWithId(message, "unknow");
            }
        } catch (
                JSONException e
                )

        {
            // A missing "success" or "token" field ends up here and fails the message the same way
            // as a false flag.
            e.printStackTrace();
            message.setStatus("failure");
            MessageDao.getInstance().updateMessage(message);
            callback.onMessageWithId(message, "unknow");
        }
    }
}
