/*
 * Handler bound to WoDayTaskFragment whose switch has only a default branch, so every message it
 * receives is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.telnolia.and.quametor.fragment.WoDayTaskFragment;

/**
 * 每日签到任务消息处理器
 * 
 * 
 */
public class DayTaskHandler extends Handler {

	final WoDayTaskFragment fragment;

	public DayTaskHandler(WoDayTaskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		}
	}

}
