/*
 * Moves files between this host and the device over adb sync. pull opens a sync session, checks
 * the remote path with stat, and reads the file while reporting to the listener. push checks the
 * local file and hands it to a push session from the device. finish does nothing.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class SyncFileTransfer implements AdbSyncClient {
    private final AdbDevice2 device;

    public SyncFileTransfer(AdbDevice2 device) {
        this.device = device;
    }

    @Override
    public void pull(String remotePath, String localPath, SyncTransferListener listener) throws IOException, AdbProtocolException, AdbSocketException {
        // A failed handshake throws an IOException without calling the listener.
        AdbSyncSession syncSession = device.openSyncSession();
        if (syncSession.syncHandshake()) {
            FileStat stat = syncSession.stat(remotePath);
            // A null stat or a mode of 0 is treated as a missing remote file.
            if (stat != null && stat.getMode() != 0) {
                // The listener is started with 0 because no size is passed here; the session is
                // closed only after a pull completes.
                listener.start(0);
                syncSession.pullFile(remotePath, localPath, listener);
                listener.done();
                syncSession.closeSession();
            } else {
                throw new AdbProtocolException(SyncErrorCode.NO_REMOTE_OBJECT);
            }
        } else {
            throw new IOException("Sync handshake failed");
        }
    }

    private void transferFile(String localPath,String remotePath,SyncTransferListener listener) throws IOException, AdbProtocolException, AdbSocketException {
        device.openPushSession().pushFile(localPath,remotePath,listener);
    }

    @Override
    public void push(String localPath,String remotePath,SyncTransferListener listener) throws IOException, AdbProtocolException, AdbSocketException {
        File localFile = new File(localPath);
        if (!localFile.exists()) {
            throw new AdbProtocolException(SyncErrorCode.NO_LOCAL_FILE);
        }

        if (localFile.isDirectory()) {
            throw new AdbProtocolException(SyncErrorCode.LOCAL_IS_DIRECTORY);
        }

        // The listener gets the local file's length before any bytes move.
        listener.start((int) localFile.length());
        transferFile(localPath,remotePath,listener);
        listener.done();
    }

    @Override
    public void finish() {

    }
}
