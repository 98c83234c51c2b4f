package unnamed;

import com.quametor.daemon.util.MoveFilesManagerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Reads the move list [{"SourcePath":..,"DesPath":..}] that the computer program leaves in the
 * staging folder as config.json, and moves each file.
 */
public class ConfigReader implements Runnable {
	public static final String FILE_NAME = "config.json";
	private final MoveFilesManagerActivity owner;

	public ConfigReader(MoveFilesManagerActivity owner, Object unused) {
		this.owner = owner;
	}

	public void run() {
		File config = new File(MoveFilesManagerActivity.getTmpDirPath(), FILE_NAME);
		if (!config.exists()) {
			return;
		}
		try {
			InputStream in = new FileInputStream(config);
			String data;
			try {
				data = StringUtils.readString(in);
			} finally {
				in.close();
			}
			for (Object item : MoveFilesManagerActivity.parseMoveList(owner, data)) {
				MoveFilesManagerActivity.moveFile(owner, (ConfigItem) item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
