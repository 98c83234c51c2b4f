package unnamed;

/**
 * The sync handler a transport may offer; the USB transport offers none (it gives an AdbSyncClient).
 */
public interface AdbSyncService {
}
