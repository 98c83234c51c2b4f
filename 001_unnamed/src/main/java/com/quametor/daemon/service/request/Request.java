/*
 * Defines the base for the socket commands listed in its routing table: dispatchRequest matches a
 * group and command against the table and builds the matching subclass by reflection, passing it
 * the client socket and request Uri. Subclasses fill in getParameter, excuteRequest and
 * excuteResult, and use the shared read helpers to take framed input and the write helpers to
 * reply. Each inbound frame read here starts with a 16-byte ASCII name and a 4-byte length, read
 * by getRecieveHeader. Each reply starts with five integers built by getSendHeader and written by
 * sendHeader. The socket streams, result code and process message are per-instance state that
 * these helpers share.
 */
package com.quametor.daemon.service.request;

import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.quametor.daemon.service.request.application.ExportAllIconRequest;
import com.quametor.daemon.service.request.application.ExportApplicationRequest;
import com.quametor.daemon.service.request.application.ExportIconRequest;
import com.quametor.daemon.service.request.application.ExportTargetApplicationRequest;
import com.quametor.daemon.service.request.application.InstallApplicationRequest;
import com.quametor.daemon.service.request.application.RunApplicationRequest;
import com.quametor.daemon.service.request.application.SaveAppCPSDataRequest;
import com.quametor.daemon.service.request.application.SaveApplicationInfoRequest;
import com.quametor.daemon.service.request.application.UninstallApplicationRequest;
import com.quametor.daemon.service.request.application.UploadRecordRequest;
import com.quametor.daemon.service.request.audio.EditAudioRequest;
import com.quametor.daemon.service.request.audio.EditPlaylistRequest;
import com.quametor.daemon.service.request.audio.ExportAudioRequest;
import com.quametor.daemon.service.request.audio.ExportExternalRingtoneRequest;
import com.quametor.daemon.service.request.audio.ExportInternalRingtoneRequest;
import com.quametor.daemon.service.request.audio.ExportPlaylistRequest;
import com.quametor.daemon.service.request.audio.ExportTargetAudioRequest;
import com.quametor.daemon.service.request.audio.ImportAudioRequest;
import com.quametor.daemon.service.request.books.EditBookRequest;
import com.quametor.daemon.service.request.books.ExportBookRequest;
import com.quametor.daemon.service.request.books.ExportTargetBookRequest;
import com.quametor.daemon.service.request.books.ImportBookRequest;
import com.quametor.daemon.service.request.calendar.ExportCalendarEventRequest;
import com.quametor.daemon.service.request.calendar.ImportCalendarEventRequest;
import com.quametor.daemon.service.request.contact.EditContactRequest;
import com.quametor.daemon.service.request.contact.EditGroupRequest;
import com.quametor.daemon.service.request.contact.ExportContactRequest;
import com.quametor.daemon.service.request.contact.ExportGroupRequest;
import com.quametor.daemon.service.request.contact.ExportPhotoRequest;
import com.quametor.daemon.service.request.contact.SetPhotoRequest;
import com.quametor.daemon.service.request.file.ExportFileRequest;
import com.quametor.daemon.service.request.file.ImportFileRequest;
import com.quametor.daemon.service.request.image.EditImageRequest;
import com.quametor.daemon.service.request.image.ExportImageRequest;
import com.quametor.daemon.service.request.image.ExportTargetImageRequest;
import com.quametor.daemon.service.request.image.ImportImageRequest;
import com.quametor.daemon.service.request.sms.DeleteSmsRequest;
import com.quametor.daemon.service.request.sms.ExportSmsRequest;
import com.quametor.daemon.service.request.sms.ImportSmsRequest;
import com.quametor.daemon.service.request.sms.SendSmsRequest;
import com.quametor.daemon.service.request.sms.SmsListenerRequest;
import com.quametor.daemon.service.request.system.ConnectWifiRequest;
import com.quametor.daemon.service.request.system.ConnnectEffectVerifyRequest;
import com.quametor.daemon.service.request.system.ExitRequest;
import com.quametor.daemon.service.request.system.GetConnectinfoRequest;
import com.quametor.daemon.service.request.system.GetMobileinfoRequest;
import com.quametor.daemon.service.request.system.NetConnectStateRequest;
import com.quametor.daemon.service.request.video.EditVideoRequest;
import com.quametor.daemon.service.request.video.ExportTargetVideoRequest;
import com.quametor.daemon.service.request.video.ExportVideoRequest;
import com.quametor.daemon.service.request.video.ImportVideoRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.Socket;

import unnamed.RequestBuffers;
import unnamed.RequestParams;
import unnamed.StringUtils;
import unnamed.TagLogger;

public abstract class Request {
	/**
	 * Reported as the first integer of every reply header.
	 */
	private static final int SERVICE_VERSION = Build.VERSION.SDK_INT;
	/**
	 * Data-type codes placed in the last reply header integer; the byte[] write helper always
	 * sends DATATYPE_BYTE.
	 */
	public static int DATATYPE_TEXT = 0;
	protected static int DATATYPE_BYTE = 1;
	protected static final String TAG = "Request";
	/**
	 * Length reported in the header when there is no process message.
	 */
	private static final int EMPTY = 0;
	private static final String PARAMETER_DATATYPE = "datatype";
	private static final String DATATYPE_XML = "xml";
	private static final String DATATYPE_JSON = "json";
	private static final String ENCODE_ASCII = "ASCII";
    /**
     * Result codes for the second reply header integer; a new instance starts at success.
     */
    protected final int PROCESS_RESULT_SUCCESS = 0;
    protected final int PROCESS_RESULT_FAILED = 1;
	protected TagLogger mLog = new TagLogger(TAG);
	protected InputStream socketIs;
	protected OutputStream socketOs;
    protected Socket clientSocket;
	protected Uri requestUri;
	protected int processResultcode = PROCESS_RESULT_SUCCESS;
	/**
	 * Optional message bytes; the header carries its length, or EMPTY when it is null.
	 */
	protected byte[] processMessage;
	
	/**
	 * True for a missing or "xml" datatype query parameter and false for "json"; any other value
	 * leaves the default false, e.g. datatype=csv gives false.
	 */
	public boolean isXml;
	
	public Request(Socket clientSocket, Uri requestUri) {
        this.clientSocket = clientSocket;
		this.requestUri = requestUri;
		
		// If either stream cannot be obtained, the exception is only printed, so the stream fields
		// may stay null and the datatype is never parsed, leaving isXml false.
		try {
			this.socketIs = clientSocket.getInputStream();
			this.socketOs = clientSocket.getOutputStream();
			
			String datatypeValue = requestUri.getQueryParameter(PARAMETER_DATATYPE);
			if (datatypeValue == null) {
				isXml = true;
			} else if (datatypeValue.equals(DATATYPE_XML)) {
				isXml =  true;
			} else if (datatypeValue.equals(DATATYPE_JSON)) {
				isXml =  false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Routing table scanned by dispatchRequest; each listed class needs a public (Socket, Uri)
	 * constructor, because getConstructor finds only public ones. Each group and command pair
	 * appears once.
	 */
	private static RequestMap[] requestClasses = {
        new RequestMap("init", "getmobileinfo", GetMobileinfoRequest.class),
        new RequestMap("init", "ping", GetConnectinfoRequest.class),
        new RequestMap("init", "connectwifi", ConnectWifiRequest.class),
        new RequestMap("init", "exit", ExitRequest.class),
        new RequestMap("init", "connectverify", ConnnectEffectVerifyRequest.class),
        new RequestMap("init", "netconnectstate", NetConnectStateRequest.class),

		new RequestMap("contact", "exportcontact", ExportContactRequest.class),
		new RequestMap("contact", "editcontact", EditContactRequest.class),
		new RequestMap("contact", "exportgroup", ExportGroupRequest.class),
		new RequestMap("contact", "editgroup", EditGroupRequest.class),
		new RequestMap("contact", "exportphoto", ExportPhotoRequest.class),
		new RequestMap("contact", "editphoto", SetPhotoRequest.class),

		new RequestMap("sms", "exportsms", ExportSmsRequest.class),
		new RequestMap("sms", "importsms", ImportSmsRequest.class),
		new RequestMap("sms", "sendsms", SendSmsRequest.class),
		new RequestMap("sms", "smslistener", SmsListenerRequest.class),
		new RequestMap("sms", "deletesms", DeleteSmsRequest.class),

        new RequestMap("app", "exportapplication", ExportApplicationRequest.class),
        new RequestMap("app", "exporticon", ExportIconRequest.class),
        new RequestMap("app", "runappswithinterval", RunApplicationRequest.class),
        new RequestMap("app", "installapplication", InstallApplicationRequest.class),
        new RequestMap("app", "uninstallapplication", UninstallApplicationRequest.class),
        new RequestMap("app", "exportallicon", ExportAllIconRequest.class),
        new RequestMap("app", "exporttargetapplication", ExportTargetApplicationRequest.class),
        new RequestMap("app", "uploadrecord", UploadRecordRequest.class),
        new RequestMap("app", "saveapplicationinfo", SaveApplicationInfoRequest.class),
        new RequestMap("app", "saveapplicationcps", SaveAppCPSDataRequest.class),
		
        new RequestMap("calendar", "exportevent", ExportCalendarEventRequest.class),
        new RequestMap("calendar", "importevent", ImportCalendarEventRequest.class),
        
        new RequestMap("audio", "exportinternalringtone", ExportInternalRingtoneRequest.class),
        new RequestMap("audio", "exportexternalringtone", ExportExternalRingtoneRequest.class),
        new RequestMap("audio", "exportaudio", ExportAudioRequest.class),
        new RequestMap("audio", "exportplaylist", ExportPlaylistRequest.class),
        new RequestMap("audio", "editaudio", EditAudioRequest.class),
        new RequestMap("audio", "editplaylist", EditPlaylistRequest.class),
        new RequestMap("audio", "importaudio", ImportAudioRequest.class),
        new RequestMap("audio", "exporttargetaudio", ExportTargetAudioRequest.class),
        
        new RequestMap("video", "exportvideo", ExportVideoRequest.class),
        new RequestMap("video", "editvideo", EditVideoRequest.class),
        new RequestMap("video", "importvideo", ImportVideoRequest.class),
        new RequestMap("video", "exporttargetvideo", ExportTargetVideoRequest.class),
        
        new RequestMap("image", "exportimage", ExportImageRequest.class),
        new RequestMap("image", "editimage", EditImageRequest.class),
        new RequestMap("image", "importimage", ImportImageRequest.class),
        new RequestMap("image", "exporttargetimage", ExportTargetImageRequest.class),
        
        new RequestMap("ebook", "exportbook", ExportBookRequest.class),
        new RequestMap("ebook", "editbook", EditBookRequest.class),
        new RequestMap("ebook", "importbook", ImportBookRequest.class),
        new RequestMap("ebook", "exporttargetbook", ExportTargetBookRequest.class),
        
        new RequestMap("file", "exportfile", ExportFileRequest.class),
        new RequestMap("file", "importfile", ImportFileRequest.class),
	};

	/**
	 * Returns a new instance of the class whose group and command equal uriIndex and cmd, or null
	 * when no entry matches or construction throws; e.g. ("sms", "sendsms") yields a
	 * SendSmsRequest. The loop does not stop at a match, so if a pair were listed twice the later
	 * entry would win.
	 */
	public static Request dispatchRequest(String uriIndex, String cmd,
			Socket clientSocket, Uri requestUri) {
		Request dispatcheRequest = null;
		for (RequestMap requests : requestClasses) {
			if (requests.getClassName().equals(uriIndex)
					&& requests.getMethodName().equals(cmd)) {
				try {
					Constructor<?> requestConstructor = requests
							.getRequestClass().getConstructor(Socket.class,
									Uri.class);
					dispatcheRequest = (Request) requestConstructor
							.newInstance(clientSocket, requestUri);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return dispatcheRequest;
	}
	/**
	 * Subclass hooks for reading parameters, doing the work and writing the result; nothing in
	 * this class calls them.
	 */
	public abstract void getParameter();

	public abstract void excuteRequest();

	public abstract void excuteResult();

	// Incoming header: 16-byte ASCII name followed by a 4-byte payload length.
	private RequestParams getRecieveHeader() {
		// On any failure, including a stream that ends inside the 20 header bytes, the code is set
		// to -1, which each read helper treats as having no payload.
		RequestParams params = new RequestParams(this, null);
		try {
			// DataInputStream adds no buffering, so exactly 20 bytes are consumed and the payload
			// stays in socketIs for the caller's own reads.
			DataInputStream in = new DataInputStream(this.socketIs);
			byte[] textBuffer = new byte[16];
			// readFully blocks until all 16 bytes arrive, unlike a plain read that can return
			// fewer.
			in.readFully(textBuffer);
			byte[] lengthBuffer = new byte[4];
			in.readFully(lengthBuffer);
			// The name keeps all 16 characters, including any padding; in this class it is only
			// logged.
			RequestParams.setText(params, new String(textBuffer, ENCODE_ASCII));
			// The four length bytes become the payload size that the read helpers then consume.
			RequestParams.setCode(params, StringUtils.bytesToInt(lengthBuffer));
		} catch (Exception e) {
			e.printStackTrace();
			RequestParams.setCode(params, -1);
		}
		return params;
	}

	/**
	 * Fills the five reply header integers in send order: API level, result code, process message
	 * length, payload length and data type.
	 */
	private RequestBuffers getSendHeader(int messageLength, int dataType) {
		RequestBuffers params = new RequestBuffers(this, null);
		RequestBuffers.setHeader(params, StringUtils.intToBytes(SERVICE_VERSION));
        RequestBuffers.setBody(params, StringUtils.intToBytes(this.processResultcode));
		RequestBuffers.setFooter(params, StringUtils.intToBytes(this.processMessage!=null?this.processMessage.length:EMPTY));
		RequestBuffers.setExtra(params, StringUtils.intToBytes(messageLength));
		RequestBuffers.setTrailer(params, StringUtils.intToBytes(dataType));
        if (this.processMessage!=null) {
            int length = this.processMessage.length;
        }
		return params;
	}

	/**
	 * Writes the parts in the same order getSendHeader filled them; flushing is left to the
	 * caller.
	 */
	private void sendHeader(RequestBuffers params) throws IOException {
		socketOs.write(RequestBuffers.getHeader(params));
        socketOs.write(RequestBuffers.getBody(params));
		socketOs.write(RequestBuffers.getFooter(params));
		socketOs.write(RequestBuffers.getExtra(params));
		socketOs.write(RequestBuffers.getTrailer(params));
	}

	/**
	 * Reads one framed payload and returns it, or returns null when the header read failed (length
	 * -1) or any IOException occurs.
	 */
	protected byte[] readBytesFromSocketStream() {
		byte[] retVal = null;
		RequestParams params;
		try {
			params = getRecieveHeader();
			int length = RequestParams.getCode(params);
			if (length < 0) {
				throw new IOException("Invalid payload length: " + length);
			}
			// Grow with the data actually received rather than the announced length.
			ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(length, 1024));
			// Reads at most 1024 bytes at a time and never past the announced length, so the next
			// frame stays in the stream; e.g. a length of 2500 takes reads of 1024, 1024 and 452.
			byte[] buf = new byte[1024];
			int remaining = length;
			while (remaining > 0) {
				int readLength = this.socketIs.read(buf, 0, Math.min(buf.length, remaining));
				// If the peer closes early the loop stops, and the shorter array is returned
				// instead of null.
				if (readLength == -1) {
					break;
				}
				bos.write(buf, 0, readLength);
				remaining -= readLength;
			}
			// toByteArray holds only what was written, so the result length equals the bytes
			// actually received.
			retVal = bos.toByteArray();
			mLog.log("name : "+RequestParams.getText(params)+"; length : "+RequestParams.getCode(params));
		} catch (IOException e) {
            e.printStackTrace();
            retVal = null;
		}
		return retVal;
	}

	/**
	 * Writes one framed payload to filePath and returns true only when the full announced length
	 * arrived.
	 */
	protected boolean readFileFromSocketStream(String filePath) {
		try {
			// received files go onto the card only
			if (!new File(filePath).getCanonicalPath().startsWith(
					Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator)) {
				// Canonical paths resolve ".." and symbolic links, so a path that climbs out of
				// external storage fails the prefix test. The trailing separator also rejects a
				// sibling directory whose name merely begins with the storage path. A rejected
				// path returns here, before any header is read.
				return false;
			}
            // mkdirs results are not checked; if the folder cannot be made, opening the file
            // throws, which is caught below and gives false.
            new File(filePath.substring(0, filePath.lastIndexOf(File.separator))).mkdirs();
            File targetFile = new File(filePath);
			RequestParams params = getRecieveHeader();
			// Opening the stream truncates any existing file at this path.
			FileOutputStream fos = new FileOutputStream(targetFile);
			int totalSize = RequestParams.getCode(params);
			byte[] buf = new byte[1024];
			// A negative length, including the -1 from a failed header, skips the loop and leaves
			// remaining nonzero, so the file is deleted and false is returned.
			long remaining = totalSize;
			try {
				while (remaining > 0) {
					// Math.min keeps each read at 1024 bytes or less, so the cast to int cannot
					// overflow.
					int writeReadLength = this.socketIs.read(buf, 0, (int) Math.min(buf.length, remaining));
					if (writeReadLength == -1) {
						break;
					}
					fos.write(buf, 0, writeReadLength);
					remaining -= writeReadLength;
				}
				fos.flush();
			} finally {
				fos.close();
			}
			// A stream that ends early leaves remaining above zero and the partial file is
			// removed; e.g. 3000 announced but 2048 received leaves 952.
			if (remaining != 0) {
				targetFile.delete();
				return false;
			}
			return true;
		} catch (IOException e) {
            e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns null when the header read fails; otherwise StringUtils.readString reads the
	 * announced length from the socket.
	 */
	protected String readStringFromSocketStream() {
		String retVal = null;
		RequestParams params = getRecieveHeader();
		if (RequestParams.getCode(params) < 0) {
			return null;
		}
		retVal = StringUtils.readString(this.socketIs, RequestParams.getCode(params));
		mLog.log("name : "+RequestParams.getText(params)+"; length : "+RequestParams.getCode(params) + ";"+retVal);
		return retVal;
	}

    /**
     * Takes effect only if called before a write helper, because each reply header reads
     * processResultcode when it is built.
     */
    public void setProcessResultcode(int code) {
        this.processResultcode = code;
    }

    /**
     * Closing the socket also closes the streams taken from it, so any later read or write on them
     * throws.
     */
    public void stop()
    {
        try {
            clientSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Sends a header with the array length and DATATYPE_BYTE, then the bytes; null sends a header
	 * with length 0 and no body. IOExceptions are printed and swallowed, so the caller gets no
	 * sign of failure.
	 */
	public void writeBytesToSocketStream(byte[] message) {
		try {
			if (message==null) {
				sendHeader(getSendHeader(0, DATATYPE_BYTE));
			} else {
				sendHeader(getSendHeader(message.length, DATATYPE_BYTE));
				socketOs.write(message);
			}

            // Flushing sends the header and body before the method returns.
            socketOs.flush();
		} catch (IOException e) {
            e.printStackTrace();
		}
	}

	/**
	 * Copies is to the socket in 1024-byte chunks after a header whose length is is.available() at
	 * the moment of the call; the stream is not closed here. A null stream sends a zero-length
	 * header and returns true, and false is returned only on IOException.
	 */
	public boolean writeBytesToSocketStream(InputStream is, int dataType) {
		try {
			if (is!=null) {
				sendHeader(getSendHeader(is.available(), dataType));
				byte[] buf = new byte[1024];
				int len = 0;
				while ((len = is.read(buf)) != -1) {
					socketOs.write(buf, 0, len);
				}
			} else {
				sendHeader(getSendHeader(0, dataType));
			}
			
            socketOs.flush();
            return true;
		} catch (IOException e) {
            e.printStackTrace();
		}
		return false;
	}
}
