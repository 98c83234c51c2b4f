/*
 * Finds document files on external storage and deletes or moves them through StringUtils helpers,
 * using MediaInfo objects that carry the paths and action codes.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DocumentRepository
{
	/**
	 * Each extension is listed in both lower-case and upper-case spelling, and scanDocuments
	 * passes the whole array to StringUtils.collectFiles.
	 */
	private String[] extensions = new String[]{"txt", "chm", "umd", "ndz", "jar", "epub", "fb2", "lit", "lrf", "mobi", "pdb", "pdf", "pmlz", "rb", "rtf", "tcr", "TXT", "CHM", "UMD", "NDZ", "JAR", "EPUB", "FB2", "LIT", "LRF", "MOBI", "PDB", "PDF", "PMLZ", "RB", "RTF", "TCR"};

	/**
	 * Codes other than 2 and 4 are skipped. A null list counts as empty, and null is returned.
	 */
	public String applyFileActions(List files)
	{
		MediaInfo mediaInfo;
		
		int i;
		int size;
		
		if (files != null)
		{
			size = files.size();
		}
		else
		{
			size = 0;
		}
		
		for (i = 0; i < size; i++)
		{
			mediaInfo = (MediaInfo) files.get(i);
			
			switch (mediaInfo.getAction())
			{
				case 2:	// delete
					this.deleteFile(mediaInfo);
					break;
				case 4:	// move
					this.moveFile(mediaInfo);
					break;
				default:
					break;
			}
		}
		
		return null;
	}

	public List scanDocuments()
	{
		List media;
		File root;
		
		media = new ArrayList();
		root = Environment.getExternalStorageDirectory();
		
		StringUtils.collectFiles(media, root, this.extensions);

		return media;
	}

	/**
	 * Returns one item for an existing regular file and an empty list for a directory or a missing
	 * path.
	 */
	public List getFileByPath(String path)
	{
		List files;
		File file;
		MediaInfo mediaInfo;
		
		files = new ArrayList();
		
		file = new File(path);
		
		if (file.exists() && file.isFile())
		{
			mediaInfo = StringUtils.toMediaInfo(file);
			files.add(mediaInfo);
		}
		
		return files;
	}
	
	/**
	 * Moves from the item's original path to its current path.
	 */
	public boolean moveFile(MediaInfo mediaInfo)
	{
		return StringUtils.moveFile(mediaInfo.getOriginalPath(), mediaInfo.getPath());
	}

	public boolean deleteFile(MediaInfo mediaInfo)
	{
		return StringUtils.deleteFile(mediaInfo.getPath());
	}

}
