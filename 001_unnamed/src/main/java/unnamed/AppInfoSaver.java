/*
 * Saves app-info record data through a SocketBinder in a single call, sending it to a fixed daemon
 * URL in USB mode.
 */
package unnamed;

public class AppInfoSaver {
    private final String UploadRecordUrl = "quametor://com.quametor.daemon/app/uploadrecord?mode=usb";

    private final String SaveAppInfoUrl = "quametor://com.quametor.daemon/app/saveapplicationinfo?mode=usb";

    private SocketBinder source;

    public AppInfoSaver(SocketBinder requestSender) {
        this.source = requestSender;
    }

    /**
     * Returns whatever sendRequest reports, and passes a fixed description string along with the
     * record.
     */
    public boolean saveRecord(String record) {
        return source.sendRequest(SaveAppInfoUrl, "save record data",
                record);
    }
}
