package unnamed;

/**
 * Takes a reply as raw bytes.
 */
public abstract class BinaryResponseHandler extends AsyncHttpResponseHandler {
}
