/*
 * Reports the outcome of SignInTask on the UI thread. On code 000000 it takes the first diamond
 * count minus the fragment's current state; a positive gain produces a toast worded by the current
 * task's optype (1 or 2), and tasks are then reloaded. On any other code it refreshes task states
 * and shows a failure dialog. Both paths dismiss loading and refresh data.
 */
package unnamed;

import android.widget.Toast;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

class SignInResultRunnable implements Runnable {
	final SignInTask owner;
	private final BaseResult result;
	private final int[] diamonds;

	SignInResultRunnable(SignInTask owner,BaseResult result,int[] diamonds)
	{
		this.owner=owner;
		this.result=result;
		this.diamonds=diamonds;
	}
	
	@Override
	public void run() {
		if(result!=null&&result.getResultCode()!=null&&
				"000000".equals(result.getResultCode()))
		{
			// For example, 150 against a current state of 120 gives 30; a gain of zero or less
			// only dismisses loading.
			int coinCount=diamonds[0]-WoProfitFragment.getCurrentState(owner.fragment);
			if(coinCount>0)
			{
				WoProfitFragment.dismissLoading(owner.fragment);
				if(WoProfitFragment.getCurrentTask(owner.fragment).getOptype()==1)
				{
					Toast.makeText(WoProfitFragment.getFragmentContext(owner.fragment), "安装成功，成功获得"+coinCount+"钻石", Toast.LENGTH_SHORT).show();
				}
				else if(WoProfitFragment.getCurrentTask(owner.fragment).getOptype()==2)
				{
					Toast.makeText(WoProfitFragment.getFragmentContext(owner.fragment), "签到成功，成功获得"+coinCount+"钻石", Toast.LENGTH_SHORT).show();
				}
			}
			else{
				WoProfitFragment.dismissLoading(owner.fragment);
			}
			WoProfitFragment.loadTasks(owner.fragment);
		}
		else{
			WoProfitFragment.updateTaskStates(owner.fragment);
			WoProfitFragment.dismissLoading(owner.fragment);
			// Code 300003 gets a fixed message about resubmitting; any other failure shows the
			// result description, or an empty string when there is none.
			if(null!=result&&"300003".equals(result.getResultCode()))
				WoProfitFragment.showSubmitFailedDialog(owner.fragment, "请勿重复提交任务");
			else{
				WoProfitFragment.showSubmitFailedDialog(owner.fragment, result!=null&&result.getResultDesc()!=null?result.getResultDesc():"");
			}
		}
		WoProfitFragment.refreshData(owner.fragment);
		// When the flipper shows child 2, the detail panel is refreshed as well.
		if(WoProfitFragment.getViewFlipper(owner.fragment) != null && WoProfitFragment.getViewFlipper(owner.fragment).getDisplayedChild()==2) {
			WoProfitFragment.refreshAppInfo(owner.fragment);
		}
	}
}
