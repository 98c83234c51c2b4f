/*
 * Checked exception whose three constructors pass an optional message or cause straight to
 * Exception.
 */
package unnamed;

/**
 * Application-level exception.
 */
public final class ApplicationException extends Exception {
    public ApplicationException() {
        super();
    }

    public ApplicationException(String detailMessage) {
        super(detailMessage);
    }

    public ApplicationException(Throwable throwable) {
        super(throwable);
    }
}
