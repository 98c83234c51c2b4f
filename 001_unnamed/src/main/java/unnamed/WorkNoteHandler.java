/*
 * Applies the results posted by the work-note tasks and animation listeners to the view's lists,
 * adapters, title bars, footer and loading state, on the Looper the handler was created with. Mode
 * codes share this switch with message codes, so a finished slide animation lands in the
 * MODE_TODAY or MODE_RANGE case.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telnolia.and.quametor.R;

import java.util.List;

class WorkNoteHandler extends Handler {
	final WorkNoteView owner;

	WorkNoteHandler(WorkNoteView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		TitledList titledList = null;
		switch (msg.what) {
		// 显示“今天”日志列表
		case WorkNoteView.MSG_SHOW_TODAY_NOTES:
			owner.noteListView.setAdapter(owner.noteAdapter);
			owner.noteAdapter.notifyDataSetChanged();
			break;
		// 滑块动画，结束后切换模式
		case WorkNoteView.MSG_SLIDE_AND_SWITCH:
			WorkNoteView.startSlide(owner, owner.currentMode, true);
			break;
		// 仅滑块动画
		case WorkNoteView.MSG_SLIDE:
			WorkNoteView.startSlide(owner, owner.currentMode, false);
			break;
		// 查询成功
		case WorkNoteView.MSG_SEARCH_OK:
			owner.dismissLoading();
			owner.searchResults.clear();
			titledList = (TitledList) msg.obj;
			owner.searchResults.addAll(titledList.getItems());
			// Setting lastVisibleIndex to the result count matches the scroll listener's load-more
			// check until the next scroll event overwrites it.
			owner.lastVisibleIndex = owner.searchResults.size();
			owner.searchAdapter.notifyDataSetChanged();
			break;
		// 查询无数据
		case WorkNoteView.MSG_SEARCH_EMPTY:
			owner.dismissLoading();
			Toast.makeText(owner.getContext(), owner.getContext().getString(R.string.tips_data_null), Toast.LENGTH_SHORT).show();
			break;
		// 切换到“今天”模式
		case WorkNoteView.MODE_TODAY:
			owner.todayTitleLayout.setVisibility(View.VISIBLE);
			owner.rangeTitleLayout.setVisibility(View.GONE);
			owner.noteListView.setAdapter(owner.noteAdapter);
			break;
		// 切换到“时间”模式
		case WorkNoteView.MODE_RANGE:
			owner.todayTitleLayout.setVisibility(View.GONE);
			owner.rangeTitleLayout.setVisibility(View.VISIBLE);
			// The adapter is cleared before the footer is added, because older platform versions
			// reject addFooterView after setAdapter; removing it first keeps a single footer
			// across repeated switches.
			owner.noteListView.setAdapter(null);
			owner.noteListView.removeFooterView(owner.footerView);
			owner.noteListView.addFooterView(owner.footerView);
			owner.noteListView.setFooterDividersEnabled(false);
			// Each switch to range mode installs a fresh scroll listener in place of the previous
			// one.
			owner.noteListView.setOnScrollListener(new WorkNoteScrollListener(WorkNoteHandler.this));
			owner.noteListView.setAdapter(owner.searchAdapter);
			break;
		// 加载更多成功
		case WorkNoteView.MSG_LOAD_MORE_OK:
			// Clearing loadingMore lets the scroll listener start the next page.
			owner.loadingMore = false;
			titledList = (TitledList) msg.obj;
			// Load-more appends to the results, whereas a search clears them first.
			owner.searchResults.addAll(titledList.getItems());
			owner.footerView.setVisibility(View.GONE);
			owner.searchAdapter.notifyDataSetChanged();
			break;
		// 加载更多无数据
		case WorkNoteView.MSG_LOAD_MORE_EMPTY:
			owner.loadingMore = false;
			owner.footerView.setVisibility(View.GONE);
			break;
		// 网络错误
		case WorkNoteView.MSG_NETWORK_ERROR:
			// Network errors come from both search and load-more, so the dialog, the loadingMore
			// flag and the footer are all reset.
			owner.dismissLoading();
			owner.loadingMore = false;
			owner.footerView.setVisibility(View.GONE);
			Toast.makeText(owner.getContext(), owner.getContext().getString(R.string.tips_network_null), Toast.LENGTH_SHORT).show();
			break;
		// 更新“今天”日志数据
		case WorkNoteView.MSG_SET_NOTES:
			// Only the reference is swapped; the today adapter reads it on each call but is not
			// notified here.
			owner.notes = (List) msg.obj;
			break;
		default:
			break;
		}
	}
}
