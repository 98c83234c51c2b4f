package unnamed;

/**
 * Kind of a file picked for sharing.
 */
public enum FileCategory {
	APP, IMAGE, MUSIC, VIDEO
}
