/*
 * Adapts an HTTP send result to a SimpleCallback, which may be null: success calls onSuccess, and
 * failure reduces the error to one of two reason strings.
 */
package unnamed;

import org.apache.http.Header;

class SendResponseHandler extends AsyncHttpResponseHandler {
    private final SimpleCallback callback;
    final UserConfigUpdater owner;

    SendResponseHandler(UserConfigUpdater updater, SimpleCallback callback) {
        super();
        owner = updater;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int i, Header headers[], byte responseBody[]) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onFailure(int i, Header headers[], byte responseBody[], Throwable throwable) {
        if (callback != null) {
            // Concatenation turns a null throwable into the text null rather than throwing; an
            // exception whose text includes timed out reports timed out, and anything else reports
            // unknow.
            if (("" + throwable).contains("timed out")) {
                callback.onFailure("timed out");
            } else {
                callback.onFailure("unknow");
            }
        }
    }
}
