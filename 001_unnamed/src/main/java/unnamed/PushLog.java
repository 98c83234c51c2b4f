package unnamed;

/**
 * Holds either a value with its {@link AddAppReceiverProxy}, or a failure.
 */
public class PushLog<T> {

    /**
     * Set only on success, together with value.
     */
    public final AddAppReceiverProxy error ;

    public final T value;

    /**
     * set only when this result is a failure
     */
    public final MyReceiverProxy failure;

    /**
     * Failure form: value and error are both null.
     */
    private PushLog(MyReceiverProxy failure) {
        this.error = null;
        this.value = null;
        this.failure = failure;
    }

    /**
     * Success form. failure stays null, which is all isSuccess checks, so value itself may be
     * null.
     */
    private PushLog(T value, AddAppReceiverProxy next) {
        this.error = next;
        this.value = value;
        this.failure = null;
    }

    public static <T> PushLog<T> failure(MyReceiverProxy r) {
        return new PushLog<T>(r);
    }


    public static <T> PushLog<T> success(T value, AddAppReceiverProxy next) {
        return new PushLog<T>(value,next);
    }

    /**
     * @return true if no failure is set
     */
    public boolean isSuccess(){
        return failure == null ;
    }
    

}
