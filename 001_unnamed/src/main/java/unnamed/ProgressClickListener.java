/*
 * Toggles a row's download between running and paused when its progress text is tapped. It finds
 * the entry in HomePageActivity.appList whose version id matches the row's item; a paused entry is
 * queued again by broadcasting an add-task intent built from the entry's own fields, while a
 * running entry is paused and its label set to the pause text. Nothing happens if no entry
 * matches.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.fragment.SearchFragment;

class ProgressClickListener implements View.OnClickListener {
    private final int position;
    private final ViewHolder3 holder;
    final SearchAppAdapter adapter;
    
    ProgressClickListener(SearchAppAdapter adapter, int position, ViewHolder3 holder) {
	this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

	@Override
	public void onClick(View v) {
        for(int i=0; i<HomePageActivity.appList.size(); i++){
        	// The row's version id is turned into a string before comparing, since the list entry
        	// holds it as a string; the break means only the first match is acted on.
        	if(HomePageActivity.appList.get(i).getAppVersionId().equals(String.valueOf(SearchFragment.getDataList(adapter.fragment).get(position).getAppVersionId()))){
        		if(!HomePageActivity.appList.get(i).isDownloading()){
        			DownloadTaskInfo downloadInfo = new DownloadTaskInfo();
        			downloadInfo.categoryId = HomePageActivity.appList.get(i).getCategoryId();
        			downloadInfo.categoryName = HomePageActivity.appList.get(i).getCategoryName();
        			downloadInfo.iconUrl = HomePageActivity.appList.get(i).getIconUrl();
        			downloadInfo.appVersionName = HomePageActivity.appList.get(i).getAppVersionName();
        			downloadInfo.appName = HomePageActivity.appList.get(i).getAppName();
        			downloadInfo.appId = Integer.valueOf(HomePageActivity.appList.get(i).getAppId());
        			downloadInfo.appVersionId = HomePageActivity.appList.get(i).getAppVersionId();
        			downloadInfo.rsrc = HomePageActivity.appList.get(i).getRsrc();
        			downloadInfo.packageVersion = HomePageActivity.appList.get(i).getPackageVersion();
        			downloadInfo.packageName = HomePageActivity.appList.get(i).getPackageName();
        			downloadInfo.channel = "5";
        			downloadInfo.type = 1;
        			downloadInfo.flag = 0;
        			// After queuing, the tapped view shows the entry's stored progress at once,
        			// e.g. 42 gives "42%".
        			adapter.fragment.getActivity().sendBroadcast(new Intent("com.telnolia.and.quametor.action.download.addtask").putExtra("key_appdownload", downloadInfo));
        			((TextView)v).setText(HomePageActivity.appList.get(i).getProgress()+"%");
        		} else {
        			HomePageActivity.appList.get(i).pause();
        			holder.progressText.setText(R.string.pause_text);
        		}
        		break;
        	}
        }
        
	}
    }
