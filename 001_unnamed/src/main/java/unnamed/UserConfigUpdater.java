/*
 * Sends user attributes and extra parameters to the server. update stores both maps and builds the
 * request. When the stored cookie is valid it posts at once; otherwise it fetches a cookie first,
 * and UserConfigCallbackAdapter calls requestUpdate once that succeeds.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改用户属性的类
 */
public class UserConfigUpdater {
    private Map attributes;
    private Map extraParams;

    private void updateUserConfig(Context context, SimpleCallback callback) {
        FileCache2 settings = new FileCache2(context);
        Map params = new HashMap();
        params.putAll(FileUtil2.getDeviceInfo(context));
        if (extraParams != null) {
            // Extra parameters travel as a single JSON string under "extraParams".
            params.put("extraParams", JsonMapper.toJson(extraParams));
        }
        if (attributes != null) {
            String id = (String) attributes.get("appUserId");
            if (id != null) {
                // A given "appUserId" replaces the stored cookie with its encoded form and creates
                // the message and event tables.
                settings.setCookie(FileUtil2.encodeId(id));
                ChatDatabaseHelper databaseHelper = new ChatDatabaseHelper(context);
                databaseHelper.createMessageTable();
                databaseHelper.createEventTable();
            }
            // Attributes are merged after the device info, so an attribute with the same key
            // overrides the device value.
            params.putAll(attributes);
        }
        if (settings.isValid(settings.getCookie())) {
            requestUpdate(params, settings, callback);
        } else {
            FileUtil2.fetchCookie(context, settings.getCookie(), settings.getUnitId(), new UserConfigCallbackAdapter(this, params, settings, callback), settings);
        }
    }

    final void requestUpdate(Map params, FileCache2 settings, SimpleCallback callback) {
        RequestParams2 requestParams = new RequestParams2(params);
        // The unit id and cookie are read from settings when the request is built, not captured
        // earlier.
        requestParams.add("unitid", settings.getUnitId());
        requestParams.add("cookie", settings.getCookie());
        Logger3.debug("MCUserConfig", " requestUpdate param = " + requestParams);
        HttpDownloader.post("https://api.chat-service.example/", "sdk/set/attrs", requestParams, new SendResponseHandler(this, callback));
    }

    public void update(Context context, Map attributes, Map extraParams, SimpleCallback callback) {
        this.attributes = attributes;
        this.extraParams = extraParams;
        updateUserConfig(context, callback);
    }

}
