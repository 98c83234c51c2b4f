/*
 * Turns app-install records and transferred files into WorkNoteEntity notes, stores them through
 * WorkNoteDao, and uploads pending workloads. fromAppInfo and fromTask fill the same 35-slot
 * constructor by position, so the slot order matters: one extra or missing argument shifts every
 * later field. reportWorkCount uploads through WorkloadUploader and broadcasts how many went
 * through.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.entity.AppSendInfoEntity;
import com.telnolia.and.quametor.system.BroadcastRecEngine;

public class ReportHelper {
	
	/**
	 * Reads HomePageActivity.cpsResult and ApiUrls.baseUrl as they stand at call time. The "num"
	 * extra is sent as a string, e.g. "3". Nothing is broadcast when the count is zero or below.
	 */
	public static int reportWorkCount (Context context){ // 提交工作量
		int succesNum = WorkloadUploader.uploadWorkloads(context, HomePageActivity.cpsResult,ApiUrls.baseUrl);
		System.out.println("提交工作量的个数为" + succesNum);
		if(succesNum > 0){ // 成功发送广播
			Intent intent = new Intent(BroadcastRecEngine.uploadSuccessAction);
			intent.putExtra("num", succesNum+"");
			context.sendBroadcast(intent);
		}
		return succesNum;
	}

	public static WorkNoteEntity fromAppInfo(
			AppSendInfoEntity appSendInfoEntity, Context context) {
		 
        // Slots copy the entity one for one, with five empty strings between mac and iCode.
        // mWifiAppInfo must be non-null, because the package name and size are read from it. The
        // size is passed as a decimal string.
        return new WorkNoteEntity(appSendInfoEntity.instime,
				appSendInfoEntity.appId, 
				appSendInfoEntity.appVersion,
				appSendInfoEntity.appName, 
				appSendInfoEntity.cagnm,
				appSendInfoEntity.cagid,
				appSendInfoEntity.appRsrc,
				appSendInfoEntity.instype,
				appSendInfoEntity.ab,
				appSendInfoEntity.assid, appSendInfoEntity.imob,
				appSendInfoEntity.conm,appSendInfoEntity.coid, appSendInfoEntity.canm,appSendInfoEntity.caid, appSendInfoEntity.aunm,
				appSendInfoEntity.auid, appSendInfoEntity.asid, appSendInfoEntity.result, appSendInfoEntity.imei, appSendInfoEntity.imsi, appSendInfoEntity.mac,
				"", "", "", "", "", appSendInfoEntity.iCode,
				appSendInfoEntity.model,appSendInfoEntity.brname,appSendInfoEntity.fCode, appSendInfoEntity.cv,
				appSendInfoEntity.mWifiAppInfo.getPackagename(), appSendInfoEntity.pkgVersion ,
				String.valueOf(appSendInfoEntity.mWifiAppInfo.getSize()),context);
	              
	}

	public  static WorkNoteEntity fromTask(FileEntry fileEntry,Context context) {
		 
		String rsrc = "";//一个任务没有rsrc
		String rtype = "";
		
		// Categories other than APP, IMAGE, MUSIC and VIDEO leave rtype as "".
		switch (fileEntry.category) {
		case  APP:
			rtype = "sw";
			break;
		case IMAGE:
			rtype = "pi";
			break; 
		case MUSIC:
			rtype = "ms";
			break;
		case VIDEO:
			rtype = "vd";
			break;
		default:
			break;
		} 
		// The app id is "0", and versionName fills both version slots. Identity fields come from
		// RunningConfig. tags[1] and tags[0] take the slots that fromAppInfo fills with aunm and
		// imei, and each falls back to "" when tags is null or too short, e.g. tags {"x"} gives ""
		// and "x". rsrc and rtype take two slots that fromAppInfo leaves empty.
		return new WorkNoteEntity(fileEntry.timestamp, "0", fileEntry.versionName, fileEntry.title, "", "", "", "", 
				RunningConfig.getInstance().getAb(),
				RunningConfig.getInstance().getAssid(),RunningConfig.getInstance().getImob(), RunningConfig.getInstance().getConm(),
				RunningConfig.getInstance().getCoid(),RunningConfig.getInstance().getCanm(),RunningConfig.getInstance().getCaid(),
				(fileEntry.tags!=null && fileEntry.tags.length > 1) ? fileEntry.tags[1]:"", RunningConfig.getInstance().getAuid(),
				RunningConfig.getInstance().getAsid(), "",
				(fileEntry.tags!=null && fileEntry.tags.length > 0) ? fileEntry.tags[0]:"", RunningConfig.getInstance().getImsi(), RunningConfig.getInstance().getMac(),
				rsrc, rtype,
				"", "", "", "", "", "", "", "",
				fileEntry.packageName, fileEntry.versionName, String.valueOf(fileEntry.size),context);
	                
		   
	}
	
	/**记录日志*/
    public static void submitRecord(WorkNoteEntity entity) {
    	// Without a Context the note is stored through WorkNoteDao.saveNote.
    	WorkNoteDao.saveNote(entity);
    }
    
    public static  void submitRecord(WorkNoteEntity entity,Context context) {
    	// With a Context the note goes to WorkNoteDao.saveInstalledApp instead.
    	WorkNoteDao.saveInstalledApp(entity,context);
    }
}
