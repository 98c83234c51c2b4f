package unnamed;

import com.telnolia.and.quametor.fragment.ShoppingCartFragment;

import java.util.ArrayList;
import java.util.List;

public class LogInstallStartRunnable implements Runnable {
	public LogInstallStartRunnable(ShoppingCartFragment fragment) {
		this.fragment = fragment;
	}
	
	public void run() {
		List<LogField> list = new ArrayList<LogField>();
		list.add(new LogField("opstatus", "快线安装--开始"));
		OpStatusLog.writeOpStatus(list, this.fragment.getActivity());
	}
	
	final ShoppingCartFragment fragment;
}
