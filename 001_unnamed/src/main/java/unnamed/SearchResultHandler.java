/*
 * Applies the results of background work to the fragment's UI on the handler's looper, dispatching
 * on message codes, including those posted by SearchTask, LoadMoreTask, CheckStateTask and
 * DelayedSuggestionThread. A fresh search replaces the data list and a loaded page extends it; in
 * both cases each item's downloaded flag is recomputed from AppDao before the adapter is notified.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.SearchFragment;

import java.util.List;
import java.util.Map;

public class SearchResultHandler extends Handler {
	final SearchFragment fragment;
	public SearchResultHandler(SearchFragment fragment){
		this.fragment = fragment;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// Background tasks may finish after the fragment has left its activity; such messages are
		// dropped, which avoids calls on a null activity in toasts and view lookups.
		if (fragment.getActivity() != null) {
			switch (msg.what) {
			case 4372: // search request failed
				// The error view is inserted as the first child of the list's parent only once;
				// checking child 0 keeps repeated failures from adding it again.
				if (((ViewGroup)fragment.getTopAppList().getParent()).getChildAt(0) != fragment.getErrorView()) {
					((ViewGroup)fragment.getTopAppList().getParent()).addView(fragment.getErrorView(), 0, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT));
					fragment.getTopAppList().setEmptyView(fragment.getErrorView());
				}
				// Emptying the data list lets the list show its empty view, which is the error
				// view.
				fragment.getDataList().clear();
				fragment.getTopAppAdapter().notifyDataSetChanged();
				fragment.dismissLoading();
				break;
			case 4370: // search succeeded
				fragment.dismissLoading();
				fragment.getDataList().clear();
				fragment.getDataList().addAll((List<AppListItem>)msg.obj);
				for (int i = 0; i < fragment.getDataList().size(); i++) {
					if (AppDao.hasDownloadedVersion(fragment.getDataList().get(i).getAppVersionId())) {
						fragment.getDataList().get(i).setDownloaded(true);
					} else {
						fragment.getDataList().get(i).setDownloaded(false);
					}
				}
				if (fragment.getDataList() != null) {
					fragment.getTopAppAdapter().notifyDataSetChanged();
				}
				break;
			case 4371: // nothing found
				fragment.dismissLoading();
				Toast.makeText(fragment.getActivity(), "未搜索到相关应用", Toast.LENGTH_SHORT).show();
				break;
			case 4379: // loaded image for a tagged view
				if (msg.obj != null) {
					Map<String, Object> map = (Map<String, Object>)msg.obj;
					Bitmap bitmap = (Bitmap)map.get("bitmap");
					String key = (String)map.get("key");
					View layer = fragment.getActivity().findViewById(R.id.fragment_layer);
					if(layer != null && bitmap != null && key != null){
						// The image view is found by a tag equal to the key, so a view whose tag
						// no longer matches is not found and the bitmap is dropped.
						ImageView iv = (ImageView)layer.findViewWithTag(key);
						if(iv != null)
						iv.setImageBitmap(bitmap);
					}
				}
				break;
			case 4378: // keyword suggestions; the last element is the keyword they belong to
				List<String> searchResults = (List<String>)msg.obj;
				// At least two elements are needed because the last one is the keyword; for
				// example, [a, b, key] shows a and b, while [key] alone shows nothing.
				if(fragment.keyEdit.isFocused() && searchResults!=null && searchResults.size()>1){
					String key = searchResults.get(searchResults.size()-1);
					if(key != null){
						// Suggestions for a keyword other than the current trimmed input are stale
						// and ignored; the keyword is removed before the adapter is built so it is
						// not displayed.
						if(fragment.keyEdit.getText() != null && key.equals(fragment.keyEdit.getText().toString().trim())){
							searchResults.remove(searchResults.size()-1);
							fragment.setSearchResult(new TextListAdapter(fragment,searchResults,fragment.getActivity()));
							fragment.autoCompleteList.setAdapter(fragment.getSearchResult());
							fragment.autoCompleteList.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
			case 4373: // download status changed
				if (fragment.getTopAppAdapter() != null) {
					fragment.getTopAppAdapter().notifyDataSetChanged();
				}
				break;
			case 4374: // invalid download url
				Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.download_url_erro), Toast.LENGTH_SHORT).show();
				if (fragment.getTopAppAdapter() != null) {
					fragment.getTopAppAdapter().notifyDataSetChanged();
				}
				break;
			case 4377: // download states of the list refreshed
				fragment.dismissLoading();
				if (fragment.getTopAppAdapter() != null) {
					fragment.getTopAppAdapter().notifyDataSetChanged();
				}
				break;
			case 4375: // next page loaded
				// The loading flag is reset first, even for an empty page, so ListScrollListener
				// can request another page later.
				fragment.setLoadingMore(false);
				fragment.getFooterView().setVisibility(View.GONE);
				if(msg.obj != null && !((List<AppListItem>)msg.obj).isEmpty()){
					// The size is taken before appending so the list can jump to the first new
					// row; for example, 20 items plus 10 new ones selects position 20.
					int oldSize = fragment.getDataList().size();
					fragment.getDataList().addAll((List<AppListItem>)msg.obj);
					// The flags are recomputed for the whole list, not only for the new page.
					for (int i = 0; i < fragment.getDataList().size(); i++) {
						if (AppDao.hasDownloadedVersion(fragment.getDataList().get(i).getAppVersionId())) {
							fragment.getDataList().get(i).setDownloaded(true);
						} else {
							fragment.getDataList().get(i).setDownloaded(false);
						}
					}
					fragment.getTopAppAdapter().notifyDataSetChanged();
					if(oldSize < fragment.getDataList().size()){
						fragment.getTopAppList().setSelection(oldSize);
					}
				}
				break;
			case 4376: // loading the next page failed
				fragment.setLoadingMore(false);
				fragment.getFooterView().setVisibility(View.GONE);
				Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.loadmore_null), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}
