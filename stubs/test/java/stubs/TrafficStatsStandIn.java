package stubs;

import android.net.TrafficStats;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the device's per-application traffic counters, which Robolectric does not keep: a run sets them. */
@Implements(TrafficStats.class)
public class TrafficStatsStandIn {
	private static final Map<Integer, Long> RECEIVED = new HashMap<Integer, Long>();
	private static final Map<Integer, Long> SENT = new HashMap<Integer, Long>();

	public static void set(int uid, long received, long sent) {
		RECEIVED.put(uid, received);
		SENT.put(uid, sent);
	}

	@Implementation
	protected static long getUidRxBytes(int uid) {
		return RECEIVED.containsKey(uid) ? RECEIVED.get(uid) : TrafficStats.UNSUPPORTED;
	}

	@Implementation
	protected static long getUidTxBytes(int uid) {
		return SENT.containsKey(uid) ? SENT.get(uid) : TrafficStats.UNSUPPORTED;
	}
}
