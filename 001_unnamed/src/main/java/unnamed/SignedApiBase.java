package unnamed;

/** The plain HTTP base under the name the signed-header API classes use. */
public abstract class SignedApiBase extends HttpHelper {
}
