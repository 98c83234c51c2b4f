package unnamed;

/**
 * Adds no members of its own and behaves exactly like MyReceiverProxy under another type name.
 */
public class AppResult extends MyReceiverProxy {
}
