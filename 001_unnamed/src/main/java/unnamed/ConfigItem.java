package unnamed;

import com.quametor.daemon.util.MoveFilesManagerActivity;

/** One move of MoveFilesManagerActivity's list: a file and where it goes. */
public class ConfigItem {
	public String sourcePath;
	public String desPath;

	public ConfigItem(MoveFilesManagerActivity owner, Object unused) {
	}
}
