package unnamed;

/** Progress of one sync transfer. */
public interface SyncTransferListener {
    /** Listens to nothing, for transfers that show no progress. */
    SyncTransferListener NONE = new SyncTransferListener() {
        public void start(int total) {
        }

        public void advance(int bytes) {
        }

        public void done() {
        }
    };

    void start(int total);

    /** Another {@code bytes} bytes went over. */
    void advance(int bytes);

    void done();
}
