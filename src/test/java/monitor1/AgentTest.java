package monitor1;

import static monitor1.AgentFixture.agent;
import static monitor1.AgentFixture.poll;
import static monitor1.AgentFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * The agent polls a UPS stand-in, decodes its replies, notices a lost UPS and sends
 * queued commands.
 */
class AgentTest {

	/**
	 * Polling no addresses leaves the shared agent idle for the test classes that run after this
	 * one in the same JVM.
	 */
	@AfterAll
	static void stopPolling() throws Exception {
		poll();
	}

	private static boolean shows(String... lines) throws Exception {
		// containsAll ignores order and extra lines, so each expected "item = value" line only has
		// to appear somewhere in the listing.
		return Arrays.asList(agent().getCells(0, 5, 0)).containsAll(Arrays.asList(lines));
	}

	private static int alarms() throws Exception {
		return agent().getIntValue(701, 5, 0, -1, 0);
	}

	@Test
	void pollsAndDecodesTheStandInsRegisters() throws Exception {
		List<String> out = new Vector<String>();
		Process ups = AgentFixture.standIn("127.0.0.21", out);
		try {
			poll("127.0.0.21");
			waitFor(() -> shows("2210 = DEMO-UPS-3K", "2212 = V1.02", "1032 = 1", "1033 = 2", "601 = 1", "803 = 2300",
					"504 = 230", "1024[0] = 10", "1025[0] = 20", "1024[1] = 30", "1025[1] = 40"), 20000);
		} finally {
			ups.destroy();
		}
	}

	@Test
	void tenthFailureRaisesOneWarningAndAGoodReplyEndsTheStreak() throws Exception {
		// Reads item 140 until it gives "-1", so the warning checked below can only come from this
		// test.
		while (!"-1".equals(agent().getDataString(1, 140, -1, 0))) {
		}
		agent().resetDevice(0, 5, 0);
		poll("127.0.0.22");
		// Nothing listens on this address yet, so polling fails until bit 16 of item 701 turns on.
		waitFor(() -> (alarms() & 16) != 0, 15000);
		waitFor(() -> agent().getDataString(1, 140, -1, 0).contains("UPS 1"), 5000);
		Thread.sleep(1500);
		assertEquals("-1", agent().getDataString(1, 140, -1, 0), "later failures queue no second warning");

		List<String> out = new Vector<String>();
		Process ups = AgentFixture.standIn("127.0.0.22", out);
		try {
			waitFor(() -> (alarms() & 16) == 0, 15000);
		} finally {
			ups.destroy();
		}
		waitFor(() -> (alarms() & 16) != 0, 15000);
	}

	@Test
	void queuedCommandsBecomeModbusWrites() throws Exception {
		List<String> out = new Vector<String>();
		Process ups = AgentFixture.standIn("127.0.0.23", out);
		try {
			poll("127.0.0.23");
			waitFor(() -> shows("1024[0] = 10"), 20000);
			agent().sendCommand(0, 5, 0, "abc", 315);
			agent().sendCommand(0, 5, 0, "7", 300);
			agent().sendCommand(0, 5, 0, "45", 319);
			agent().sendCommand(0, 5, 0, "", 8);
			waitFor(() -> shows("1024[0] = 45", "713 = 7"), 20000);
			List<String> writes = new Vector<String>();
			for (String line : out) {
				if (line.startsWith("write")) {
					writes.add(line);
				}
			}
			// Only lines starting with "write" were kept, which drops the listening line; the list
			// must match exactly, order included.
			assertEquals(Arrays.asList("write register 241 = 7", "write register 272 = 0", "write register 273 = 45",
					"write register 240 = 1"), writes);
		} finally {
			ups.destroy();
		}
	}
}
