package unnamed;

/**
 * Holds either a value with its {@link AddAppReceiverProxy}, or a failure.
 */
public class PushLog {

    /**
     * Set only on success, together with value.
     */
    public final AddAppReceiverProxy error ;

    public final Object value;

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
    private PushLog(Object value, AddAppReceiverProxy next) {
        this.error = next;
        this.value = value;
        this.failure = null;
    }

    public static PushLog failure(MyReceiverProxy r) {
        return new PushLog(r);
    }


    public static PushLog success(Object value, AddAppReceiverProxy next) {
        return new PushLog(value,next);
    }

    /**
     * @return true if no failure is set
     */
    public boolean isSuccess(){
        return failure == null ;
    }
    

}
