/*
 * Handles the choice in a photo source dialog. Item 0 starts the camera, writing a new JPEG named
 * by the current millisecond time into the image directory. Item 1 opens the gallery picker, and
 * any other index does nothing. The request codes 0 and 1 match the item indexes. A launch that
 * throws shows a toast instead of crashing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.belralio.mechatlibrary.ui.ConversationActivity;

import java.io.File;

public class PhotoPickerDialogListener implements
		android.content.DialogInterface.OnClickListener {

	public PhotoPickerDialogListener(ConversationActivity activity) {
		this.activity = activity;
	}

	final ConversationActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File fileDir = new File(FileUtil2.getImageDir(activity));
			// The directory is created first so the camera has somewhere to write the output file;
			// the mkdirs result is not checked.
			fileDir.mkdirs();
			String newFilePath = FileUtil2.getImageDir(activity) + "/"
					+ +System.currentTimeMillis() + ".jpg";
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(newFilePath)));
			// The path is saved on the activity before the launch, and it stays saved even if the
			// launch throws.
			ConversationActivity.setPhotoPath(activity, newFilePath);
			try {
				activity.startActivityForResult(cameraIntent, 0);
			} catch (Exception e) {
				Toast.makeText(
						activity,
						ResourceUtil.getOpenFailedText(activity),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 1:
			Intent pickIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			try {
				activity.startActivityForResult(pickIntent, 1);
			} catch (Exception e) {
				Toast.makeText(
						activity,
						ResourceUtil.getOpenFailedText(activity),
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

}
