/*
 * Sends the entry for one audio file named by the request: getParameter reads the filepath query
 * value, excuteRequest looks that path up and serializes the result with stringify, and send
 * writes the text back, so the three run in that order.
 */
package com.quametor.daemon.service.request.audio;

import android.net.Uri;

import com.quametor.daemon.service.request.SendRequest;

import java.net.Socket;

import unnamed.AppContext;
import unnamed.AudioListSerializer;
import unnamed.AudioRepository;
import unnamed.StringUtils;

public class ExportTargetAudioRequest extends SendRequest {

    private static final String PARAMETER_FILEPATH = "filepath";

    private String filePath;
    private String sendingXml;
    private AudioRepository mAudioApi = new AudioRepository(AppContext.getContext());


    public ExportTargetAudioRequest(Socket clientSocket, Uri requestUri) {
        super(clientSocket, requestUri);
    }

    @Override
    public void getParameter() {
        // Yields null when the URI has no filepath query parameter.
        filePath = requestUri.getQueryParameter(PARAMETER_FILEPATH);
    }

    @Override
    public void excuteRequest() {
        sendingXml = AudioListSerializer.stringify(mAudioApi.getAudioByPath(filePath));
    }

    @Override
    public void send() {
        writeBytesToSocketStream(StringUtils.convert(sendingXml), DATATYPE_TEXT);
    }

}
