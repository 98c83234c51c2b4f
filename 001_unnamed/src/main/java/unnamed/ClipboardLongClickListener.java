/*
 * Copies the text content of a long-pressed conversation list row to the system clipboard and
 * shows a short confirmation toast.
 */
package unnamed;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.belralio.mechatlibrary.ui.ConversationActivity;

public class ClipboardLongClickListener implements AdapterView.OnItemLongClickListener {

	public ClipboardLongClickListener(ConversationActivity activity) {
		this.activity = activity;
	}

	final ConversationActivity activity;

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The row position indexes the activity's message list directly, so that list must stay in
		// the same order as the adapter rows.
		Message2 chatListItem = (Message2) ConversationActivity.getMessageList(activity)
				.get(position);
		String text = chatListItem.getContent();
		// Rows whose content is null copy nothing and show no toast.
		if (text != null) {
			ClipboardManager clip = (ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clip.setText(text);
			Toast.makeText(
					activity,
					ResourceUtil.getCopiedText(activity),
					Toast.LENGTH_SHORT).show();
		}
		// Returning false leaves the long press unconsumed, so other long-press handling can still
		// run.
		return false;
	}

}
