package unnamed;

/**
 * The body a reply carries, as a request core response keeps it.
 */
public class AddAppReceiverProxy {
	public byte[] data;
}
