/*
 * Result holder for a flow query: a result code string, remaining and used amounts as doubles (0.0
 * until set), and a free-text remark.
 */
package unnamed;

public class FlowResult {


	
	private String resultCode;
	
	/**
	 * 剩余流量
	 */
	private double leftFlow;

	/**
	 * 已使用流量
	 */
	private double usedFlow;
	
	private String remark;

	public String getResultCode() {
		return resultCode;
	}

	public void setLeftFlow(double leftFlow) {
		this.leftFlow = leftFlow;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public double getLeftFlow() {
		return leftFlow;
	}

	public void setUsedFlow(double usedFlow) {
		this.usedFlow = usedFlow;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public double getUsedFlow() {
		return usedFlow;
	}

	/**
	 * Prints code, used and left amounts in that order; remark is never included.
	 */
	@Override
	public String toString() {
		return "FlowResult [resultcode=" + resultCode + ", usedflow=" + usedFlow + ", leftflow=" + leftFlow
				+ "]";
	}
	
	
	
}
