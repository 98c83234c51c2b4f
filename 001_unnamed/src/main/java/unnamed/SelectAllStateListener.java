/*
 * When the select-all checkbox changes, sets a label to 取消 (cancel) if checked or 全选 (select all)
 * if unchecked, so the label names the next action.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.telnolia.and.quametor.page.ShareFileView;

public class SelectAllStateListener implements ScrollChangeListener {

	final ShareFileView shareFileView;
	private final TextView textView;

	public SelectAllStateListener(ShareFileView shareFileView, TextView textView) {
		this.shareFileView = shareFileView;
		this.textView = textView;
	}

	@Override
	public void onCheckedChanged(View view, boolean checked) {
		if (checked)
			textView.setText("取消");
		else
			textView.setText("全选");
	}
}
