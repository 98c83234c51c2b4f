package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

/** String and mobile-number checks. */
public class PhoneValidator {

	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNumeric(String s) {
		return isNotEmpty(s) && s.matches("\\d+");
	}

	/** An 11-digit mobile number starting with 1. */
	public static boolean isPhoneNumber(String s) {
		return s != null && PHONE.matcher(s.trim()).matches();
	}

	public static boolean isValid(String s) {
		return isPhoneNumber(s);
	}

	public static boolean isValidPhone(String s) {
		return isPhoneNumber(s);
	}

	/** The whole stream as UTF-8 text; null for a null stream. */
	public static String streamToString(InputStream in) throws IOException {
		return in == null ? null : StringUtils.readString(in);
	}
}
