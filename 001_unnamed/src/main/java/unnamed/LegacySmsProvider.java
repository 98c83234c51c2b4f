package unnamed;

/** Text messages before Android 1.6: the same content://sms provider and SmsManager. */
public class LegacySmsProvider extends DefaultSmsProvider {
}
