package unnamed;

/** Thrown by ChoiceSource.select when an item cannot be selected. */
public class ChoiceException extends Exception {
}
