/*
 * Mutable status record holding an int status, an int progress and two strings. The message and
 * detail strings start as "", so their getters return null only after a setter stores null.
 */
package unnamed;

public class StatusInfo {

	private int status;
	private String message="";
	private int progress;
	private String detail="";
	
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getMessage() {
		return message;
	}

	public String getDetail() {
		return detail;
	}
	
}
