package unnamed;

import android.os.Message;

import com.telnolia.and.quametor.fragment.ShoppingCartFragment;

import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloadRunnable implements Runnable {
	public ApkDownloadRunnable(ShoppingCartFragment arg2) {
		fragment = arg2;
	}

	public void run() {
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			long downloadedBytes = 0L;
			String url = HostSetting.url("http://3g.valronor.cn/phone/valronor_down/valronor.apk");
            if((url == null) && ("".equals(url))){
            	ShoppingCartFragment.getMessageHandler(this.fragment).sendEmptyMessage(21248);
            	return;
            }
            ShoppingCartFragment.setDownloading(this.fragment, true);
			URL uRL = new URL(url);
			HttpURLConnection connection = (HttpURLConnection)uRL.openConnection();
			ShoppingCartFragment.setRemoteSize(fragment, connection.getContentLength());
			if(ShoppingCartFragment.isDownloading(this.fragment)){
				if(ShoppingCartFragment.getRemoteSize(this.fragment) == 0){
					ShoppingCartFragment.setDownloading(this.fragment, false);
					ShoppingCartFragment.getMessageHandler(this.fragment)
						.sendEmptyMessage(21249);
					return;
				}
				if(!ShoppingCartFragment.getGuardApkFile(this.fragment).exists()){
	            	try {
	            		ShoppingCartFragment.getGuardApkFile(this.fragment).createNewFile();
	            		ShoppingCartFragment.setResumeOffset(fragment, 0L);
	            	} catch (IOException e) {
	            		e.printStackTrace();
	            	}            	
	            }else{
	            	ShoppingCartFragment.setResumeOffset(fragment, ShoppingCartFragment.getGuardApkFile(this.fragment).length());
	            }
				if(ShoppingCartFragment.getResumeOffset(this.fragment) == ShoppingCartFragment.getRemoteSize(this.fragment)){
					ShoppingCartFragment.setDownloading(this.fragment, false);
					ShoppingCartFragment.getMessageHandler(this.fragment)
						.sendEmptyMessage(21251);
					return;
				}
				// local file larger than the remote one: start over
				if(ShoppingCartFragment.getResumeOffset(this.fragment) > ShoppingCartFragment.getRemoteSize(this.fragment)){
					FileWriter fileWriter = new FileWriter(ShoppingCartFragment.getGuardApkFile(this.fragment));
	            	fileWriter.write("");
	            	fileWriter.close(); 
	            	ShoppingCartFragment.setResumeOffset(fragment, 0L);
				}
								
				HttpURLConnection urlConnection = (HttpURLConnection) uRL.openConnection();
		            	urlConnection.setRequestMethod("GET");
		            	urlConnection.setRequestProperty("User-Agent", "NetFox");
		            	urlConnection.setRequestProperty("RANGE", "bytes=" + 
		            				ShoppingCartFragment.getResumeOffset(this.fragment) + "-");
				inputStream = urlConnection.getInputStream();
				if(inputStream == null){
					ShoppingCartFragment.setDownloading(this.fragment, false);
					ShoppingCartFragment.getMessageHandler(this.fragment)
						.sendEmptyMessage(21249);
					return;
				} 
				
				if(ShoppingCartFragment.isDownloading(this.fragment))
					fileOutputStream = new FileOutputStream(
							ShoppingCartFragment.getGuardApkFile(this.fragment),true);
				else{
					inputStream.close();
					return;
				}
				
		         int len = 0;
		         byte[] data = new byte[128];
		         int progress = 0;
		         while(ShoppingCartFragment.isDownloading(this.fragment)){
		        	 len = inputStream.read(data);
		        	if(downloadedBytes >= ShoppingCartFragment.getRemoteSize(this.fragment)*progress/100l){
		        		 progress++;
		        		 int progressVal = new Long((ShoppingCartFragment.getResumeOffset(this.fragment)+downloadedBytes)
		        				 *100l/ShoppingCartFragment.getRemoteSize(this.fragment)).intValue();
		        		 Message progressMsg = new Message();
		        		 progressMsg.what = 21250;
		        		 progressMsg.arg1 = progressVal;
		        		 Message mMsg = ShoppingCartFragment.getMessageHandler(this.fragment)
		        				 			.obtainMessage(2097153,
		        				 			"下载进度为:"+progressVal+"%");
		        		 mMsg.sendToTarget();
		        	}
		        	if(len <= 0){
		        		ShoppingCartFragment.setDownloading(this.fragment, false);
		        		ConfigPrefs.getInstance(fragment.getActivity()).setDownSuccess(true);
		        		ShoppingCartFragment.getMessageHandler(this.fragment)
		        				.sendEmptyMessage(21251);
		        		break;
		        	}
		        	downloadedBytes += len;
		        	fileOutputStream.write(data, 0, len);
		         }
		         fileOutputStream.close();
		         inputStream.close();
			}
		} catch (Exception e) {
			ShoppingCartFragment.setDownloading(this.fragment, false);
			ShoppingCartFragment.getMessageHandler(this.fragment).sendEmptyMessage(21248);
		} finally{
			try {
				if(inputStream != null)
					inputStream.close();
				if(fileOutputStream != null)
					fileOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	final ShoppingCartFragment fragment;
}
