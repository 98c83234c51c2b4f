/*
 * Picture chat message with a remote URL and a local path; type 1 routes it to ChatMsgAdapter's
 * picture branch, which prefers the local file when it exists.
 */
package unnamed;

import android.graphics.Bitmap;

public class PictureMessage extends Message2 {
    private String remoteUrl;
    private String localPath;
    private Bitmap bitmap;

    public PictureMessage() {
        super();
        setType(1);
        // The content is a fixed label, not the image data.
        setContent("图片");
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
