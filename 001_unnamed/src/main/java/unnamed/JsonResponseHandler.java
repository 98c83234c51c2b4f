package unnamed;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Takes a reply as JSON. A JSON object reply is a success; a failure goes to the overload that
 * matches its body (object, array or plain text), and one with no body to the object overload.
 */
public class JsonResponseHandler extends AsyncHttpResponseHandler {

	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
	}

	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	}

	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
	}

	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Object json = parse(responseBody);
		if (json instanceof JSONObject)
			onSuccess(statusCode, headers, (JSONObject) json);
		else
			onFailure(statusCode, headers, text(responseBody), new JSONException("not a JSON object"));
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Object json = parse(responseBody);
		if (json instanceof JSONArray)
			onFailure(statusCode, headers, error, (JSONArray) json);
		else if (json instanceof JSONObject || responseBody == null || responseBody.length == 0)
			onFailure(statusCode, headers, error, (JSONObject) json);
		else
			onFailure(statusCode, headers, text(responseBody), error);
	}

	private static String text(byte[] body) {
		return body == null ? null : new String(body, java.nio.charset.StandardCharsets.UTF_8);
	}

	private static Object parse(byte[] body) {
		try {
			return body == null ? null : new JSONTokener(text(body).trim()).nextValue();
		} catch (JSONException e) {
			return null;
		}
	}
}
