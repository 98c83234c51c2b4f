package unnamed;

/**
 * Adds no members of its own and behaves exactly like MyReceiverProxy2 under another type name.
 */
public class AppResult extends MyReceiverProxy2 {
}
