/*
 * Sends the repository's full audio list to the client as text: excuteRequest serializes the list
 * into sendingXml and send writes it out as text-typed bytes, so excuteRequest must run before
 * send.
 */
package com.quametor.daemon.service.request.audio;

import android.net.Uri;

import com.quametor.daemon.service.request.SendRequest;

import java.net.Socket;

import unnamed.AppContext;
import unnamed.AudioListSerializer;
import unnamed.AudioRepository;
import unnamed.StringUtils;

public class ExportAudioRequest extends SendRequest {

    /**
     * Holds the serialized list between excuteRequest and send.
     */
    private String sendingXml;
    private AudioRepository mAudioApi = new AudioRepository(AppContext.getContext());


    public ExportAudioRequest(Socket clientSocket, Uri requestUri) {
        super(clientSocket, requestUri);
    }

    @Override
    public void getParameter() {
    }

    @Override
    public void excuteRequest() {
        sendingXml = AudioListSerializer.toXml(mAudioApi.getAllAudio());
    }

    @Override
    public void send() {
        writeBytesToSocketStream(StringUtils.convert(sendingXml), DATATYPE_TEXT);
    }
}
