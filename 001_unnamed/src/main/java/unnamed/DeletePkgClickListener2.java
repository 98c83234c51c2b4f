package unnamed;

import android.content.DialogInterface;
import android.os.Environment;

import com.telnolia.and.quametor.fragment.SharePkgInfoFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class DeletePkgClickListener2 implements DialogInterface.OnClickListener {
	private final int position;
	
	DeletePkgClickListener2(PkgAppAdapter arg2, int position) {
		adapter = arg2;
		this.position = position;
	}

	public void onClick(DialogInterface dialog, int which) {
		List<LogField> list = new ArrayList<LogField>();
		list.add(new LogField("opstatus","删除下载"));
		OpStatusLog.writeOpStatus(list, adapter.fragment.getActivity());
		
		if(position < SharePkgInfoFragment.getPackageItem(adapter.fragment).getAppItems().size()){
			AppDao.removeDownloadedApp(String.valueOf(SharePkgInfoFragment.getPackageItem(adapter.fragment).getAppItems().get(position).getAppId()), 
					String.valueOf(SharePkgInfoFragment.getPackageItem(adapter.fragment).getAppItems().get(position).getAppVersionId()));
			String path = Environment.getExternalStorageDirectory().getPath()+
					"/QUAMETOR/DOWNLOAD/"+SharePkgInfoFragment.getPackageItem(adapter.fragment).getAppItems()
					.get(position).getAppVersionId()+".apk";
			File file = new File(path);
			new DeleteFileThread(this, file).start();
			SharePkgInfoFragment.getPackageItem(adapter.fragment).getAppItems().remove(position);
			SharePkgInfoFragment.pkgCount--;
			
			SharePkgInfoFragment.getCountView(adapter.fragment).setText(SharePkgInfoFragment.pkgCount+"");
			
			if(SharePkgInfoFragment.getAdapter(adapter.fragment) != null){
				SharePkgInfoFragment.getAdapter(adapter.fragment).notifyDataSetChanged();
			}
		}
	}
	
	final PkgAppAdapter adapter;
}
