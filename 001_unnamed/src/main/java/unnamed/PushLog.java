package unnamed;

/**
 * Holds either a value with its {@link AddAppReceiverProxy}, or a failure.
 */
public class PushLog<T> {

    /**
     * Set only on success, together with value.
     */
    public final AddAppReceiverProxy entry ;

    public final T value;

    /**
     * set only when this result is a failure
     */
    public final MyReceiverProxy failure;

    /**
     * Failure form: value and entry are both null.
     */
    private PushLog(MyReceiverProxy failure) {
        this.entry = null;
        this.value = null;
        this.failure = failure;
    }

    /**
     * Success form. failure stays null, which is all isSuccess checks, so value itself may be
     * null.
     */
    private PushLog(T value, AddAppReceiverProxy entry) {
        this.entry = entry;
        this.value = value;
        this.failure = null;
    }

    public static <T> PushLog<T> failure(MyReceiverProxy r) {
        return new PushLog<T>(r);
    }


    public static <T> PushLog<T> success(T value, AddAppReceiverProxy entry) {
        return new PushLog<T>(value,entry);
    }

    /**
     * @return true if no failure is set
     */
    public boolean isSuccess(){
        return failure == null ;
    }
    

}
