/*
 * When the search box gains focus with non-blank text, the fragment's total count goes up and
 * startDownload receives the trimmed text and the new count. With blank text, the stored top
 * search texts are shown if there are any. When focus is lost, the suggestion list is hidden.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.fragment.SearchFragment;

import java.util.List;

public class SearchFocusListener implements View.OnFocusChangeListener {
	final SearchFragment fragment;
	public SearchFocusListener(SearchFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			if(fragment.keyEdit.getText() != null && fragment.keyEdit.getText().toString().trim().length() > 0){
				fragment.setTotalCount(fragment.getTotalCount() + 1);
				fragment.startDownload(fragment.keyEdit.getText().toString().trim(), fragment.getTotalCount());
			}else{
				List<String> keywords = AppDao.getTopSearchTexts();
				if(keywords!=null && keywords.size()>0){
					fragment.setSearchResult(new TextListAdapter(fragment, keywords, fragment.getActivity())); 
					fragment.autoCompleteList.setAdapter(fragment.getSearchResult());
					fragment.autoCompleteList.setVisibility(View.VISIBLE);
				}
			}
		}else{
			fragment.autoCompleteList.setVisibility(View.GONE);
		}
	}
}
