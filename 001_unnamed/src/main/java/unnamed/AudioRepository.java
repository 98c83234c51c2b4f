/*
 * Reads and changes audio entries and playlists in the Android media store through a
 * ContentResolver taken from the constructor's Context. Query methods walk a cursor and turn each
 * row into an AudioItem via toAudioItem, or into a Playlist via toPlaylist, which runs a second
 * query per playlist to fill its members. applyAudioActions and applyPlaylistActions dispatch each
 * item in a list to a single-item method according to its action code and discard the results.
 * Rename and delete act on both the file on disk and the media store row.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;
import android.provider.MediaStore.Audio.Playlists;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioRepository
{
	/**
	 * Shared by every query, insert, update and delete below; set once in the constructor.
	 */
	private ContentResolver resolver;
	
	public AudioRepository(Context context)
	{
		super();
		
		this.resolver = context.getContentResolver();
	}
	
	/**
	 * Copies the current row into a new AudioItem. The cursor must already be on a row and must
	 * hold every column read here, which is why each caller queries with a null projection,
	 * meaning all columns.
	 */
	private AudioItem toAudioItem(Cursor cursor)
	{
		int id;
		String path;
		String display_name;
		long size;
		String mime_type;
		long date_added;
		String title;
		long duration;
		int artist_id;
		int album_id;
		int is_ringtone;
		int is_music;
		int is_alarm;
		int is_notification;
		String album;
		String artist;
		
		id = cursor.getInt(cursor.getColumnIndex(Media._ID));
		path = cursor.getString(cursor.getColumnIndex(Media.DATA));
		display_name = cursor.getString(cursor.getColumnIndex(Media.DISPLAY_NAME));
		size = cursor.getLong(cursor.getColumnIndex(Media.SIZE));
		mime_type = cursor.getString(cursor.getColumnIndex(Media.MIME_TYPE));
		date_added = cursor.getLong(cursor.getColumnIndex(Media.DATE_ADDED));
		title = cursor.getString(cursor.getColumnIndex(Media.TITLE));
		duration = cursor.getLong(cursor.getColumnIndex(Media.DURATION));
		artist_id = cursor.getInt(cursor.getColumnIndex(Media.ARTIST_ID));
		album_id = cursor.getInt(cursor.getColumnIndex(Media.ALBUM_ID));
		is_ringtone = cursor.getInt(cursor.getColumnIndex(Media.IS_RINGTONE));
		is_music = cursor.getInt(cursor.getColumnIndex(Media.IS_MUSIC));
		is_alarm = cursor.getInt(cursor.getColumnIndex(Media.IS_ALARM));
		is_notification = cursor.getInt(cursor.getColumnIndex(Media.IS_NOTIFICATION));
		album = cursor.getString(cursor.getColumnIndex(Media.ALBUM));
		artist = cursor.getString(cursor.getColumnIndex(Media.ARTIST));
		
		AudioItem audioItem = new AudioItem();
		audioItem.setId(id);
		
		// A null string column is skipped, so the item keeps the empty string its constructor set.
		if (path != null)
		{
			audioItem.setPath(path);
		}
		
		if (display_name != null)
		{
			audioItem.setDisplayName(display_name);
		}
		
		audioItem.setSize(size);
		
		if (mime_type != null)
		{
			audioItem.setMimeType(mime_type);
		}
		
		audioItem.setDateAdded(date_added);
		
		if (title != null)
		{
			audioItem.setTitle(title);
		}
		
		audioItem.setDuration(duration);
		audioItem.setArtistId(artist_id);
		audioItem.setAlbumId(album_id);
		audioItem.setIsRingtone(is_ringtone);
		audioItem.setIsMusic(is_music);
		audioItem.setIsAlarm(is_alarm);
		audioItem.setIsNotification(is_notification);
		// Album and artist skip the null check used above, so a null column leaves these fields
		// null rather than empty.
		audioItem.setAlbum(album);
		audioItem.setArtist(artist);
		
		return audioItem;
	}

	/**
	 * Builds a Playlist from the current playlist row, then queries that playlist's members on the
	 * external volume and appends one PlaylistMember, holding the member row id and audio id, per
	 * row. getAllPlaylists calls this once per row, so listing N playlists runs N extra queries.
	 */
	private Playlist toPlaylist(Cursor cursor)
	{
		int id;
		String name;
	
		id = cursor.getInt(cursor.getColumnIndex(Playlists._ID));
		name = cursor.getString(cursor.getColumnIndex(Playlists.NAME));

		Playlist playlist = new Playlist();
		playlist.setId(id);
		playlist.setName(name);
		
		Uri uri;
		Cursor cursorMembers;
		List members;
		int memberId;
		int audioId;
		PlaylistMember playlistMember;
		
		uri = Playlists.Members.getContentUri("external", id);
		cursorMembers = this.resolver.query(uri, null, null, null, null);
		
		while (cursorMembers.moveToNext())
		{
			memberId = cursorMembers.getInt(cursorMembers.getColumnIndex(Playlists.Members._ID));
			audioId = cursorMembers.getInt(cursorMembers.getColumnIndex(Playlists.Members.AUDIO_ID));
			
			playlistMember = new PlaylistMember();
			playlistMember.setId(memberId);
			playlistMember.setAudioId(audioId);
			
			members = playlist.getMembers();
			members.add(playlistMember);
		}
		cursorMembers.close();

		return playlist;
	}

	/**
	 * A null list counts as empty. Codes other than the three labelled below are skipped,
	 * including 0 on a freshly built item. Each call's result is ignored and null is returned.
	 */
	public String applyAudioActions(List audio)
	{
		AudioItem audioItem;
		
		int i;
		int size;
		
		if (audio != null)
		{
			size = audio.size();
		}
		else
		{
			size = 0;
		}
		
		for (i = 0; i < size; i++)
		{
			audioItem = (AudioItem) audio.get(i);
			
			switch (audioItem.getAction())
			{
				case 2:	// delete
					this.deleteAudio(audioItem);
					break;
				case 3:	// update
					this.updateAudio(audioItem);
					break;
				case 4:	// rename
					this.renameAudio(audioItem);
					break;
				default:
					break;
			}
		}
		
		return null;
	}

	/**
	 * Returns the rows flagged IS_RINGTONE = 1 on the internal media volume. getRingtoneList runs
	 * the same filter on the external volume.
	 */
	public List getRingtones()
	{
		List ringtones = new ArrayList();
		
		Cursor cursor;
		AudioItem ringtone;
		
		cursor = this.resolver.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, null, Media.IS_RINGTONE + "=?", new String[]{StringUtils.valueOf(Integer.valueOf(1))}, null);

		while (cursor.moveToNext())
		{
			ringtone = this.toAudioItem(cursor);
			ringtones.add(ringtone);
		}
		cursor.close();

		return ringtones;
	}
	
	/**
	 * Matches the stored file path exactly. A null path returns an empty list without running a
	 * query.
	 */
	public List getAudioByPath(String path)
	{
		List audio;
		Cursor cursor;
		
		audio = new ArrayList();
		
		if (path != null)
		{
			cursor = this.resolver.query(Media.EXTERNAL_CONTENT_URI, null, Media.DATA + "=?", new String[]{path}, null);
			
			while (cursor.moveToNext())
			{
				AudioItem audioItem = this.toAudioItem(cursor);
				audio.add(audioItem);
			}
			cursor.close();
		}
		
		return audio;
	}

	/**
	 * Every track added this way gets play order 0. The URI that the insert returns is dropped.
	 */
	public void addAudioToPlaylist(int playlistId, int audioId)
	{
		Uri uri = Playlists.Members.getContentUri("external", playlistId);
		ContentValues values = new ContentValues();
		values.put(Playlists.Members.AUDIO_ID, Integer.valueOf(audioId));
		values.put(Playlists.Members.PLAY_ORDER, Integer.valueOf(0));
		this.resolver.insert(uri, values);
	}

	/**
	 * Writes title, album, artist and the ringtone, alarm and notification flags to the row whose
	 * _ID matches. is_music, path and display name are left as they are.
	 */
	public boolean updateAudio(AudioItem audioItem)
	{
		int updated;
		
		ContentValues values = new ContentValues();
		values.put(Media.TITLE, audioItem.getTitle());
		values.put(Media.ALBUM, audioItem.getAlbum());
		values.put(Media.ARTIST, audioItem.getArtist());
		values.put(Media.IS_RINGTONE, Integer.valueOf(audioItem.getIsRingtone()));
		values.put(Media.IS_ALARM, Integer.valueOf(audioItem.getIsAlarm()));
		values.put(Media.IS_NOTIFICATION, Integer.valueOf(audioItem.getIsNotification()));

		updated = this.resolver.update(Media.EXTERNAL_CONTENT_URI, values, Media._ID + "=?", new String[]{StringUtils.valueOf(Integer.valueOf(audioItem.getId()))});
		
		return updated > 0;
	}

	/**
	 * Only the name is sent; the provider assigns the id, and playlist.getId() is never read or
	 * changed. Returns true when the insert gives back a URI.
	 */
	public boolean insertPlaylist(Playlist playlist)
	{
		Uri uri;
		
		ContentValues values = new ContentValues();
		values.put(Playlists.NAME, playlist.getName());

		uri = this.resolver.insert(Playlists.EXTERNAL_CONTENT_URI, values);
		
		return uri != null;
	}

	/**
	 * Returns -1 if a file already exists at the new path. It returns 0 if no row has the id, the
	 * old file is missing, or renameTo fails; otherwise it returns the update count. Example: id 7
	 * stored at /sdcard/a.mp3 with item path /sdcard/b.mp3, which does not exist yet. The file is
	 * renamed, DATA and DISPLAY_NAME are written to the id 7 row, and the count of rows updated is
	 * returned.
	 */
	public int renameAudio(AudioItem audioItem)
	{
		int result;

		result = 0;
		String path = null;
		File file;
		File newFile;
		
		// If several rows matched, the path from the last one is kept.
		Cursor cursor = this.resolver.query(Media.EXTERNAL_CONTENT_URI, null, Media._ID + "=?", new String[]{StringUtils.valueOf(Integer.valueOf(audioItem.getId()))}, null);
		
		while (cursor.moveToNext())
		{
			path = cursor.getString(cursor.getColumnIndex(Media.DATA));
		}
		cursor.close();

		if (path != null)
		{
			file = new File(path);
			newFile = new File(audioItem.getPath());
			
			// Checked first so renameTo is never called while a file sits at the target.
			if (newFile.exists())
			{
				result = -1;
			}
			else
			{
				if (file.exists())
				{
					// The row is only rewritten after the move succeeds, so DATA follows the file
					// on disk.
					if (!file.renameTo(newFile))
					{
						return result;
					}
					
					ContentValues values = new ContentValues();
					values.put(Media.DATA, audioItem.getPath());
					values.put(Media.DISPLAY_NAME, audioItem.getDisplayName());

					Uri uri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, StringUtils.valueOf(Integer.valueOf(audioItem.getId())));
					result = this.resolver.update(uri, values, null, null);
				}
			}
		}
		else
		{
			result = 0;
		}

		return result;
	}

	/**
	 * Insert creates a playlist by name, delete removes it by id, and update renames it and then
	 * applies its members' own actions. Member actions are only read under ACTION_UPDATE, so
	 * members attached to a playlist being inserted are not added. A null list counts as empty,
	 * and null is returned.
	 */
	public String applyPlaylistActions(List playlists)
	{
		Playlist playlist;
		PlaylistMember playlistMember;
		List members;
		int i;
		int j;
		int size;

		if (playlists != null)
		{
			size = playlists.size();
		}
		else
		{
			size = 0;
		}
		
		for (i = 0; i < size; i++)
		{
			playlist = (Playlist) playlists.get(i);
			
			switch (playlist.getAction())
			{
				case Playlist.ACTION_INSERT:
					this.insertPlaylist(playlist);
					break;
				case Playlist.ACTION_DELETE:
					this.deletePlaylist(playlist);
					break;
				case Playlist.ACTION_UPDATE:
					this.updatePlaylist(playlist);
					
					members = playlist.getMembers();
					
					for (j = 0; j < members.size(); j++)
					{
						playlistMember = (PlaylistMember) members.get(j);
						
						// Members with any other action are left alone, including those loaded by
						// toPlaylist, whose action stays 0.
						switch (playlistMember.getAction())
						{
							case PlaylistMember.ACTION_INSERT:
								// Membership is keyed by playlist id and audio id; the member's
								// own row id is not used.
								this.addAudioToPlaylist(playlist.getId(), playlistMember.getAudioId());
								break;
							case PlaylistMember.ACTION_DELETE:
								this.removeAudioFromPlaylist(playlist.getId(), playlistMember.getAudioId());
								break;
						}
					}
					break;
			}
		}

		return null;
	}

	public List getRingtoneList()
	{
		List ringtones = new ArrayList();
		
		Cursor cursor;
		AudioItem ringtone;
		
		cursor = this.resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, Media.IS_RINGTONE + "=?", new String[]{StringUtils.valueOf(Integer.valueOf(1))}, null);

		while (cursor.moveToNext())
		{
			ringtone = this.toAudioItem(cursor);
			ringtones.add(ringtone);
		}
		cursor.close();

		return ringtones;
	}

	/**
	 * Removes every row in the playlist that refers to audioId, so a track listed twice loses both
	 * entries.
	 */
	public boolean removeAudioFromPlaylist(int playlistId, int audioId)
	{
		int deleted;
		
		Uri uri = Playlists.Members.getContentUri("external", playlistId);
		deleted = this.resolver.delete(uri, Playlists.Members.AUDIO_ID + "=?", new String[]{StringUtils.valueOf(Integer.valueOf(audioId))});
		
		return deleted > 0;
	}

	public boolean updatePlaylist(Playlist playlist)
	{
		int updated;
		
		ContentValues values = new ContentValues();
		values.put(Playlists.NAME, playlist.getName());
	
		updated = this.resolver.update(Playlists.EXTERNAL_CONTENT_URI, values, Playlists._ID + "=?", new String[]{StringUtils.valueOf(Integer.valueOf(playlist.getId()))});
		
		return updated > 0;
	}

	public List getAllAudio()
	{
		List audio;
		Cursor cursor;
		
		audio = new ArrayList();
		
		cursor = this.resolver.query(Media.EXTERNAL_CONTENT_URI, null, null, null, null);

		while (cursor.moveToNext())
		{
			AudioItem audioItem = this.toAudioItem(cursor);
			audio.add(audioItem);
		}
		cursor.close();
		
		return audio;
	}

	/**
	 * Deletes the file if it is present, without checking the result. It then deletes each media
	 * row whose DATA equals the path, one id URI at a time. deleted keeps only the count from the
	 * last row's delete, and it stays 0 when no row matched.
	 */
	public boolean deleteAudio(AudioItem audioItem)
	{
		int deleted;
		
		deleted = 0;
		
		File file = new File(audioItem.getPath());
		
		if (file.exists())
		{
			file.delete();
		}
		
		Cursor cursor = this.resolver.query(Media.EXTERNAL_CONTENT_URI, null, Media.DATA + "=?", new String[]{audioItem.getPath()}, null);
		
		while (cursor.moveToNext())
		{
			String id = cursor.getString(cursor.getColumnIndex(Media._ID));
			Uri deleteUri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, id);
			deleted = this.resolver.delete(deleteUri, null, null);
		}
		cursor.close();

		return deleted > 0;
	}

	public boolean deletePlaylist(Playlist playlist)
	{
		int deleted;
		
		deleted = this.resolver.delete(Playlists.EXTERNAL_CONTENT_URI, Playlists._ID + "=?", new String[]{StringUtils.valueOf(Integer.valueOf(playlist.getId()))});
		
		return deleted > 0;
	}

	/**
	 * Each playlist's member query runs while this outer cursor is still open.
	 */
	public List getAllPlaylists()
	{
		List playlists;
		Cursor cursor;
		
		playlists = new ArrayList();
		
		cursor = this.resolver.query(Playlists.EXTERNAL_CONTENT_URI, null, null, null, null);

		while (cursor.moveToNext())
		{
			playlists.add(this.toPlaylist(cursor));
		}
		cursor.close();
		
		return playlists;
	}
}
