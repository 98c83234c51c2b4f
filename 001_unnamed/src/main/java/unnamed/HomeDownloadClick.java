package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.fragment.AppListFragment;

/**
 * Pause-or-resume click for a row of the app list. It looks up the entry in the static
 * HomePageActivity.appList whose version id equals the text form of the adapter item's app version
 * id at this position. A running entry is paused and the row status shows the pause text. An idle
 * entry is rebuilt into a DownloadTaskInfo and broadcast on the addtask action, and the clicked
 * TextView then shows its progress followed by a percent sign.
 */
class HomeDownloadClick implements View.OnClickListener {
	HomeDownloadClick(final AppListAdapter3 adapter, final int position,
			final ViewHolder6 holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(final View view) {
		for (int j = 0; j < HomePageActivity.appList.size(); j++) {
			// The comparison is between strings, so the item's numeric version id goes through
			// String.valueOf first. For example, id 1203 matches an entry storing "1203".
			if (HomePageActivity.appList
					.get(j)
					.getAppVersionId()
					.equals(String.valueOf((AppListFragment
							.getItems(this.adapter.fragment).get(this.position))
							.getAppVersionId()))) {
				if (HomePageActivity.appList.get(j).isRunning()) {
					HomePageActivity.appList.get(j).pause();
					this.holder.statusText.setText(R.string.pause_text);
				} else {
					final DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo();
					downloadTaskInfo.categoryId = HomePageActivity.appList
							.get(j).getCategoryId();
					downloadTaskInfo.categoryName = HomePageActivity.appList
							.get(j).getCategoryName();
					downloadTaskInfo.iconUrl = HomePageActivity.appList.get(j)
							.getIconUrl();
					downloadTaskInfo.subtitle = HomePageActivity.appList.get(j)
							.getSubtitle();
					downloadTaskInfo.title = HomePageActivity.appList.get(j)
							.getTitle();
					// The task is built entirely from the stored entry, including its id, which is
					// passed through Integer.valueOf.
					downloadTaskInfo.id = Integer.valueOf(HomePageActivity.appList.get(j)
							.getId());
					downloadTaskInfo.rsrc = HomePageActivity.appList.get(j)
							.getRsrc();
					downloadTaskInfo.appVersionId = HomePageActivity.appList
							.get(j).getAppVersionId();
					downloadTaskInfo.packageName = HomePageActivity.appList
							.get(j).getPackageName();
					downloadTaskInfo.packageVersion = HomePageActivity.appList
							.get(j).getPackageVersion();
					// Channel code for the list type.
					String channel = "10";
					// List type to channel: 1→"6", 3→"7", 4→"8", 5→"9", 6→"5"; any other type
					// keeps "10".
					switch (AppListFragment.getListType(this.adapter.fragment)) {
					case 1:
						channel = "6";
						break;
					case 3:
						channel = "7";
						break;
					case 4:
						channel = "8";
						break;
					case 5:
						channel = "9";
						break;
					case 6:
						channel = "5";
						break;
					default:
						break;
					}
					downloadTaskInfo.channel = channel;
					downloadTaskInfo.type = 1;
					downloadTaskInfo.state = 0;
					AppListFragment.getContext(this.adapter.fragment)
							.sendBroadcast(
									new Intent(
											"com.telnolia.and.quametor.action.download.addtask")
											.putExtra("key_appdownload",
													downloadTaskInfo));
					((TextView) view).setText(HomePageActivity.appList.get(j)
							.getProgress() + "%");
				}
				// Only the first match is acted on; with no match the click changes nothing.
				break;
			}
		}
	}

	/** Index of the item, in the list. */
	private final int position;
	/** Outer adapter. */
	final AppListAdapter3 adapter;
	/** Holder view of the item. */
	private final ViewHolder6 holder;
}
