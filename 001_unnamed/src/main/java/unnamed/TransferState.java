/*
 * Mutable state for a transfer, holding a code, the counters total, done, failed and skipped, and
 * three text fields that start as "". Nothing here checks the counters against each other, so
 * keeping them consistent is up to the code that sets them.
 */
package unnamed;

public class TransferState {
	private int code;
	private String text="";
	private String detail="";
	private int total;
	/**
	 * Like total, failed and skipped, a plain int with no range check.
	 */
	private int done;
	private int failed;
	private int skipped;
	private String hint="";
	
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getDone() {
		return done;
	}

	public void setDone(int done) {
		this.done = done;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getFailed() {
		return failed;
	}

	public void setFailed(int failed) {
		this.failed = failed;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public int getSkipped() {
		return skipped;
	}

	public void setSkipped(int skipped) {
		this.skipped = skipped;
	}

	public String getText() {
		return text;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getDetail() {
		return detail;
	}

	public String getHint() {
		return hint;
	}

	public int getCode() {
		return code;
	}

	
}
