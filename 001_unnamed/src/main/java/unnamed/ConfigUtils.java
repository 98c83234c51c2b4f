/*
 * Static helpers for lenient number parsing with fallback values, a night-hours check based on
 * server time, and normalising lists of numeric ids.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ConfigUtils {
	private static int currentHour;
	public static int defaultInt = -1;

	private static int endHour;
	public static boolean enabled = false;
	public static float defaultFloat = 4.0F;
	private static int startHour;

	/**
	 * Falls back to defaultInt, which is -1 unless some caller reassigns this public field.
	 */
	public static int parseInt(String value) {
		return parseIntOrDefault(value, defaultInt);
	}

	/**
	 * Any failure, including null or "12a", returns the given default instead of throwing.
	 */
	public static int parseIntOrDefault(String value, int defaultInt) {
		int configInt = defaultInt;
		try {
			configInt = Integer.parseInt(value);
			return configInt;
		} catch (Exception localException) {
			return configInt;
		}
	}

	/**
	 * The server time is formatted and re-parsed in the default time zone, so the result is true
	 * for hours 0 through 8, i.e. before 09:00. If parsing throws, the static hour fields keep
	 * their previous values; on a first call these are all 0, which gives false.
	 */
	public static boolean isNightTime()
	{
		SimpleDateFormat localSimpleDateFormat;
		Date localDate;
		long l = ServerTime.getInstance().getCurrentTimeMillis();

		localSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
		localDate = new Date(l);
		try
		{
			currentHour = localSimpleDateFormat.parse(localSimpleDateFormat.format(localDate)).getHours();
			startHour = localSimpleDateFormat.parse("00:00:00").getHours();
			endHour = localSimpleDateFormat.parse("09:00:00").getHours();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return (currentHour >= startHour) && (currentHour < endHour);
	}

	/**
	 * Commas and underscores both act as separators. Ids are sorted numerically, and each one is
	 * followed by '_', e.g. "3,1_2" gives "1_2_3_". An empty or non-numeric token, as in "1,,2",
	 * throws NumberFormatException.
	 */
	public static String sortIds(String value) {
		String[] arrayString = value.replaceAll(",", "_").split("_");
		List localList = new ArrayList();
		for (int i = 0; i < arrayString.length; ++i)
			localList.add(Integer.valueOf(Integer.parseInt(arrayString[i])));
		Collections.sort(localList);
		StringBuffer localStringBuffer = new StringBuffer();
		for (int j = 0; j < localList.size(); ++j)
			localStringBuffer.append(String.valueOf(localList.get(j)) + "_");
		return localStringBuffer.toString();
	}
	public static float parseFloatOrDefault(String value, float defaultFloat) {
		float f = defaultFloat;
		try {
			f = Float.parseFloat(value);
			return f;
		} catch (Exception localException) {
			return f;
		}
	}

	/**
	 * Falls back to defaultFloat, 4.0 unless reassigned.
	 */
	public static float parseFloat(String value)
	{
		return parseFloatOrDefault(value, defaultFloat);
	}
}
