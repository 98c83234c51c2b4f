/*
 * ResultListener used when the cookie has to be fetched first. On success it ignores the result
 * text and resumes with updater.requestUpdate, using the stored params, settings and callback. On
 * failure it passes the reason to the callback, which may be null.
 */
package unnamed;

import java.util.Map;

class UserConfigCallbackAdapter implements ResultListener {
    final UserConfigUpdater updater;

    private final Map params;
    private final FileCache2 settings;
    private final SimpleCallback callback;

    UserConfigCallbackAdapter(UserConfigUpdater userConfigUpdater, Map map, FileCache2 fileCache, SimpleCallback simpleCallback) {
        updater = userConfigUpdater;
        params = map;
        settings = fileCache;
        callback = simpleCallback;
    }

    @Override
    public void onSuccess(String result) {
        updater.requestUpdate(params, settings, callback);
    }

    @Override
    public void onFailure(String reason) {
        if (callback != null) {
            callback.onFailure(reason);
        }
    }
}
