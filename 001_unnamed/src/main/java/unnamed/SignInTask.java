/*
 * Runs on a worker thread. It submits the fragment's current task through AddTaskWorkApi, then
 * queries the remaining diamonds, and posts both results to SignInResultRunnable on the UI thread.
 * Nothing is posted once the fragment has lost its activity.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

public class SignInTask extends Thread {
	final WoProfitFragment fragment;

	public SignInTask(WoProfitFragment woProfitFragment) {
		fragment=woProfitFragment;
	}

	@Override
	public void run() {
		final AddTaskWorkApi api=new AddTaskWorkApi();
		final BaseResult result=api.addTaskWork(WoProfitFragment.getCurrentTask(fragment));
		RestDiamondsApi restApi=new RestDiamondsApi();
		final int[] diamonds=restApi.queryRestDiamonds();
		if(fragment.getActivity()!=null)
			fragment.getActivity().runOnUiThread(new SignInResultRunnable(
					this, result, diamonds));
	}
}
