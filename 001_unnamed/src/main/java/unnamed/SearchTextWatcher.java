/*
 * On every text change, hides the suggestion list. Then it either raises the fragment's total
 * count and calls startDownload with the trimmed text and that count, or, when the text is blank,
 * shows the stored top search texts.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.telnolia.and.quametor.fragment.SearchFragment;

import java.util.List;

public class SearchTextWatcher implements TextWatcher {
	final SearchFragment fragment;
	public SearchTextWatcher(SearchFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		fragment.autoCompleteList.setVisibility(View.GONE);
		// Input made only of whitespace counts as blank, so typing a single space shows the top
		// searches instead of starting a request.
		if(fragment.keyEdit.getText() != null && fragment.keyEdit.getText().toString().trim().length()>0){
			fragment.setTotalCount(fragment.getTotalCount() + 1);
			fragment.startDownload(fragment.keyEdit.getText().toString().trim(), fragment.getTotalCount());
		}else{
			List<String> keywords = AppDao.getTopSearchTexts();
			if(keywords != null && keywords.size()>0){
				fragment.setSearchResult(new TextListAdapter(fragment, keywords, fragment.getActivity())); 
				fragment.autoCompleteList.setAdapter(fragment.getSearchResult());
				fragment.autoCompleteList.setVisibility(View.VISIBLE);
			}
		}
	}
}
