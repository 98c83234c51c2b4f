/*
 * Background thread that goes through the home page's app list and matches each app against the
 * fragment's task list by version id. For each match it cancels the app, removes its undownloaded
 * record through AppDao and deletes its APK file. Any exception ends the scan silently.
 */
package unnamed;

import android.os.Environment;

import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

import java.io.File;

class ApkCleanupThread extends Thread {
    final HomepageTitleResetListener owner;

    ApkCleanupThread(HomepageTitleResetListener homepagetitleresetlistener) {
        this.owner = homepagetitleresetlistener;
    }

    @Override
    public void run() {

            try {
                // All work is skipped when the task list is null or empty. The list is read again
                // from the fragment on each access, not held locally.
                if(WoNewTaskFragment.getTaskList(owner.fragment)!=null&&!WoNewTaskFragment.getTaskList(owner.fragment).isEmpty()){
                    //任务列表中已有的应用：删除其下载记录和安装包
                for(int i=0;i<HomePageActivity.appList.size();i++){
                    for(int j=0;j<WoNewTaskFragment.getTaskList(owner.fragment).size();j++){
                        // The app's version id string is compared with the task's id after
                        // String.valueOf, so a task id of 123 matches an app version id of "123".
                        if(HomePageActivity.appList.get(i).getAppVersionId().equals(String.valueOf(WoNewTaskFragment.getTaskList(owner.fragment).get(j).getAppVersionId()))){
                            HomePageActivity.appList.get(i).cancel();
                            AppDao.removeUndownloadApp(String.valueOf(HomePageActivity.appList.get(i).getAppId()), String.valueOf(HomePageActivity.appList.get(i).getAppVersionId()));
                            // For example, version id 123 maps to <external
                            // storage>/QUAMETOR/DOWNLOAD/123.apk.
                            String appUrl = Environment.getExternalStorageDirectory().getPath()+"/QUAMETOR/DOWNLOAD/"+HomePageActivity.appList.get(i).getAppVersionId()+".apk";
                            File file = new File(appUrl);
                            if (file.exists()){
                                // The result of delete is not checked, so the file can remain on
                                // disk.
                                file.delete();
                            }
                        }
                    }
                    }
                }

            }catch (Exception e){
            }
    }

}
