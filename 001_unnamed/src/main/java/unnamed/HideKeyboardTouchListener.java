/*
 * When the search box has focus or the suggestion list is showing, a touch clears the focus, hides
 * the soft keyboard and hides the suggestion list; returning false lets the touched view still
 * handle the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telnolia.and.quametor.fragment.SearchFragment;

public class HideKeyboardTouchListener implements View.OnTouchListener {
	final SearchFragment fragment;
	public HideKeyboardTouchListener(SearchFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(fragment.keyEdit.hasFocus() || fragment.autoCompleteList.getVisibility()==View.VISIBLE){
			fragment.keyEdit.clearFocus();
			InputMethodManager manager = (InputMethodManager)fragment.getActivity().getSystemService(fragment.getActivity().INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(fragment.keyEdit.getWindowToken(), 0);
			fragment.autoCompleteList.setVisibility(View.GONE);
		}
		return false;
	}
}
