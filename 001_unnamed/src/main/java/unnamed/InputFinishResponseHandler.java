/*
 * Handles the reply to the request that ends the typing indicator. Either outcome marks the
 * indicator as sent, and success also runs a clean of the indicator if one was requested in the
 * meantime.
 */
package unnamed;

import com.belralio.mechatlibrary.ui.ConversationActivity;

import org.apache.http.Header;

public class InputFinishResponseHandler extends BinaryResponseHandler {

	public InputFinishResponseHandler(ConversationActivity activity) {
		this.activity = activity;
	}

	final ConversationActivity activity;

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		ConversationActivity.setInputtingSent(activity, true);
		Logger3.debug("ConversationActivity",
				" inputting finish preCleanInputting = "
						+ ConversationActivity.isPreCleanInputting(activity));
		// Only success triggers cleanInputting; after a failure a requested clean stays pending.
		if (ConversationActivity.isPreCleanInputting(activity)) {
			Logger3.debug("ConversationActivity", " cleanInputting");
			ConversationActivity.cleanInputting(activity);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
			Throwable error) {
		ConversationActivity.setInputtingSent(activity, true);
	}
}
