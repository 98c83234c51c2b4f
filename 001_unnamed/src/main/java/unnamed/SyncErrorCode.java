package unnamed;

/**
 * Why a sync transfer was refused before or instead of the device's answer.
 */
public enum SyncErrorCode {
    NO_REMOTE_OBJECT, NO_LOCAL_FILE, LOCAL_IS_DIRECTORY
}
