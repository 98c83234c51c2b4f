package unnamed;

import java.io.IOException;

/** File transfer with the device over its "sync:" service. */
public interface AdbSyncClient {
    void pull(String remotePath, String localPath, SyncTransferListener listener) throws IOException, AdbProtocolException, AdbSocketException;

    void push(String localPath, String remotePath, SyncTransferListener listener) throws IOException, AdbProtocolException, AdbSocketException;

    void finish();
}
