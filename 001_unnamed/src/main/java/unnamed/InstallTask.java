/*
 * Background job started by installOrDownload for a row with no downloaded version: it requests
 * the download URL for the item at the given position, builds a DownloadTaskInfo and broadcasts it
 * as an add-task intent. The result goes to the search fragment's handler as message 4373 on
 * success or 4374 on failure. The item is looked up again in the fragment's data list for each
 * field.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;

import com.telnolia.and.quametor.fragment.SearchFragment;

class InstallTask implements Runnable {
	final SearchAppAdapter adapter;
    private final int position;
    
    InstallTask(SearchAppAdapter adapter, int position) {
	this.adapter = adapter;
        this.position = position;
    }

    	@Override
    	public void run() {
    		DurlApi api = new DurlApi();
        	final PageInfo info = api.fetchDownloadUrl(String.valueOf(SearchFragment.getDataList(adapter.fragment).get(position).getAppId()),
        			String.valueOf(SearchFragment.getDataList(adapter.fragment).get(position).getAppVersionId()),
        			SearchFragment.getDataList(adapter.fragment).get(position).getRsrc());
    		Message msg = new Message();
    		// Only a non-null response with remark "000000" counts as success; a null response or
    		// remark is reported as failure.
    		if(info != null && info.getRemark() != null && info.getRemark().equals("000000")){
    			DownloadTaskInfo downloadInfo = new DownloadTaskInfo();
    			downloadInfo.categoryId = String.valueOf(SearchFragment.getDataList(adapter.fragment).get(position).getCategoryId());
    			downloadInfo.categoryName = SearchFragment.getDataList(adapter.fragment).get(position).getCategoryName();
    			downloadInfo.iconUrl = SearchFragment.getDataList(adapter.fragment).get(position).getIconUrl();
    			// Version name, app name, app id and version id are taken from the response's
    			// subtitle, title, page number and page size; the rest come from the list item.
    			downloadInfo.appVersionName = info.getSubtitle();
    			downloadInfo.appName = info.getTitle();
			downloadInfo.appId = info.getPageNo();
			downloadInfo.packageName = SearchFragment.getDataList(adapter.fragment).get(position).getAppPackageName();
			downloadInfo.packageVersion = SearchFragment.getDataList(adapter.fragment).get(position).getAppPackageVersion();
			downloadInfo.appVersionId = String.valueOf(info.getPageSize());
			downloadInfo.rsrc = SearchFragment.getDataList(adapter.fragment).get(position).getRsrc();
			downloadInfo.channel = "5";
			downloadInfo.type = 1;
			downloadInfo.flag = 0;
			// The fragment may have lost its activity by the time the request returns; the
			// broadcast is then skipped while the handler message is still sent.
			if (adapter.fragment.getActivity() != null) {
				adapter.fragment.getActivity().sendBroadcast(new Intent("com.telnolia.and.quametor.action.download.addtask").putExtra("key_appdownload", downloadInfo));
			}
    			msg.what = 4373;
    			SearchFragment.getHandler(adapter.fragment).sendMessage(msg);
    		} else {
    			msg.what = 4374;
    			SearchFragment.getHandler(adapter.fragment).sendMessage(msg);
    		}
        }
	}
