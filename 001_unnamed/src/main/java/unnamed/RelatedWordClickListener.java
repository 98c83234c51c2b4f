/*
 * Copies the tapped suggestion's text into the search box, drops focus and the soft keyboard,
 * reports both the typed and the chosen word to analytics, and then hides the suggestion list.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telnolia.and.quametor.fragment.SearchFragment;

import java.util.HashMap;
import java.util.Map;

public class RelatedWordClickListener implements AdapterView.OnItemClickListener {
	final SearchFragment fragment;
	public RelatedWordClickListener(SearchFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast requires each row view to be a TextView; any other view type throws
		// ClassCastException here, before any state changes.
		TextView tv = (TextView)view;
		CharSequence text = tv.getText();
		String keyWord = fragment.keyEdit.getText().toString();
		fragment.keyEdit.setText(text);
		fragment.keyEdit.clearFocus();
		InputMethodManager inputManager = (InputMethodManager)fragment.getActivity().getSystemService(fragment.getActivity().INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(fragment.keyEdit.getWindowToken(), 0);
		Map<String,String> params = new HashMap<String, String>();
		// keyWord is read before setText, so it carries the typed text.
		params.put("keyWord", keyWord);
		params.put("relatedWord", text.toString());
		AnalyticsReporter.getInstance(fragment.getActivity()).reportClick("5", "00027", params);
		fragment.hideAutoComplete();
	}
}
