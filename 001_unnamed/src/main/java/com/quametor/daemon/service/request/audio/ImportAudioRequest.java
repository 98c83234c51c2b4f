/*
 * Receives an audio file and registers it with the media scanner: getParameter reads the target
 * path, receive writes the socket payload to that path and records whether it worked, and
 * excuteRequest either starts a media scan with a callback that holds this request or replies with
 * a null payload.
 */
package com.quametor.daemon.service.request.audio;

import android.net.Uri;

import com.quametor.daemon.service.request.ReceiveRequest;

import java.net.Socket;

import unnamed.AppContext;
import unnamed.AudioImportCallback;
import unnamed.AudioRepository;
import unnamed.ClientSession;

public class ImportAudioRequest extends ReceiveRequest {
    private static final String PARAMETER_FILEPATH = "filepath";

    public AudioRepository mAudioApi = new AudioRepository(AppContext.getContext());
    public String filePath;
    private boolean recieveSuccess;

    public ImportAudioRequest(Socket clientSocket, Uri requestUri) {
        super(clientSocket, requestUri);
    }

    @Override
    public void getParameter() {
        filePath = requestUri.getQueryParameter(PARAMETER_FILEPATH);
    }

    @Override
    public void receive() {
        recieveSuccess = readFileFromSocketStream(filePath);
    }

    @Override
    public void excuteRequest() {
        if (recieveSuccess) {
            ClientSession clientSession = new ClientSession(AppContext.getContext(), clientSocket);
            clientSession.scanMedia(filePath, "audio/*", new AudioImportCallback(this));
        } else {
            // A failed receipt is answered at once with a null text payload, and no scan is
            // started.
            writeBytesToSocketStream(null, DATATYPE_TEXT);
        }
    }

    @Override
    public void excuteResult() {
        // answered by excuteRequest or its callback
    }
}
