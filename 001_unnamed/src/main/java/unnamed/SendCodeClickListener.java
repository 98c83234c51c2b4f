/*
 * Click listener that holds a fragment, an input field and its send button, and on each click
 * passes all three to AppListFragment.requestValidationCodeFor, which does the actual work.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telnolia.and.quametor.fragment.AppListFragment;

/**
 * 发送校验码的事件处理器
 */
public class SendCodeClickListener implements View.OnClickListener {
	final AppListFragment fragment;
	private final EditText inputText;
	/**
	 * 发送校验码对应的按钮对象
	 */
	private final Button button;

	public SendCodeClickListener( AppListFragment fragment, EditText inputText, Button button) {
		this.fragment = fragment;
		this.inputText = inputText;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		AppListFragment.requestValidationCodeFor(fragment, inputText, button);
	}
}
