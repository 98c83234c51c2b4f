/*
 * Base for video requests that read from the client: the constructor creates a VideoStore when the
 * SDK version is below 5 and a ThumbVideoStore otherwise, both with the app context, and
 * getVideoApi uses the same threshold to return that instance as a MediaSource.
 */
package com.quametor.daemon.service.request.video;

import android.net.Uri;

import com.quametor.daemon.service.request.ReceiveRequest;

import java.net.Socket;

import unnamed.AppContext;
import unnamed.MediaSource;
import unnamed.ThumbVideoStore;
import unnamed.VideoStore;

public abstract class VideoReceiveRequest extends ReceiveRequest {
	
	/*
	 * Video接口
	 */
	protected VideoStore mVideoApiOfLowVersion;
	protected ThumbVideoStore mVideoApiOfHighVersion;

	public VideoReceiveRequest(Socket socket, Uri uri) {
		super(socket, uri);
		
		if (AppContext.getSdkVersion() < 5) {
			mVideoApiOfLowVersion = new VideoStore(AppContext.getContext());
		}
		else {
			mVideoApiOfHighVersion = new ThumbVideoStore(AppContext.getContext());
		}
	}

	/** 获取操作Video接口(适应Android版本) */
	public MediaSource getVideoApi() {
		return AppContext.getSdkVersion() < 5 ? mVideoApiOfLowVersion : mVideoApiOfHighVersion;
	}
}
