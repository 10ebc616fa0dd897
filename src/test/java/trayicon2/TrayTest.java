/*
 * Tests run the tray's main in this JVM against the fixture's agent, except one test that starts a
 * second agent and tray as processes on port 1399. They queue warnings or set the agent's items.
 * They then check for the visible "UPS Warning" dialog, a file written by a shutdown command, a
 * tray exit code, or tray threads that are still alive.
 */
package trayicon2;

import static monitor1.AgentFixture.agent;
import static monitor1.AgentFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import monitor1.AgentFixture;
import monitor1.Monitor1;
import monitor1.MonitorServer;

import unnamed.MonitorAccess;
import unnamed.ShutdownWatcherThread;
import unnamed.WarningPopupThread;

/**
 * The tray's warning dialog and shutdown requests, against the agent in the test.
 */
class TrayTest {

	@BeforeAll
	static void startTray() throws Exception {
		// Empties item 140 before the tray starts, so it shows no warning left over from other
		// tests.
		while (!"-1".equals(agent().getDataString(1, 140, -1, 0))) {
		}
		TrayIcon2.main(new String[0]);
	}

	private static String warnings() {
		// Window.getWindows also returns hidden windows, hence the isShowing check; the text sits
		// in a JTextArea inside the dialog's first component, a JScrollPane.
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing() && "UPS Warning".equals(((JDialog) w).getTitle())) {
				JScrollPane pane = (JScrollPane) ((JDialog) w).getContentPane().getComponent(0);
				return ((JTextArea) pane.getViewport().getView()).getText();
			}
		}
		// When no warning dialog is showing, the result is empty text.
		return "";
	}

	@Test
	void queuedWarningsShowOnceAndMinusOneNever() throws Exception {
		MonitorAccess.queue(Monitor1.dataStore, 140, -1, -1, 0, "First warning");
		MonitorAccess.queue(Monitor1.dataStore, 140, -1, -1, 0, "Second warning");
		waitFor(() -> warnings().contains("Second warning"), 10000);
		// The pause gives the tray time to show a warning twice or to show "-1"; splitting on
		// newlines must then give exactly the two queued texts.
		Thread.sleep(1500);
		assertEquals(Arrays.asList("First warning", "Second warning"), Arrays.asList(warnings().split("\n")));
	}

	@Test
	void shutdownCommandRunsAfterItsDelay() throws Exception {
		File flag = new File(System.getProperty("java.io.tmpdir"), "tray-shutdown-" + System.nanoTime());
		// The touch command leaves a file the test can look for; nanoTime keeps its name apart
		// from files left by earlier runs.
		agent().setData(1, 235, 0, "touch " + flag.getPath(), 0L, 0);
		agent().setData(1, 236, 2, "", 0L, 0);
		agent().setData(1, 153, 2, "", 0L, 0);
		// Item 153 reading 0 means the request was taken; at 1 s the file must not exist yet, and
		// it must appear within the next 5 s.
		waitFor(() -> agent().getDataInt(1, 153, -1, 0) == 0, 5000);
		Thread.sleep(1000);
		assertTrue(!flag.exists(), "not before the delay");
		waitFor(flag::exists, 5000);
		flag.delete();
	}

	@Test
	void quitRequestEndsTheTrayAndResets153() throws Exception {
		List<String> out = new Vector<String>();
		File config = File.createTempFile("quit", ".properties");
		// A second agent and tray run as processes on port 1399, which keeps this JVM's agent and
		// tray out of the quit; both processes print into the same list.
		Process agent = AgentFixture.start(out, "-Dmonitor.port=1399", "-Dmonitor.config=" + config, "monitor1.Monitor1");
		waitFor(() -> out.toString().contains("Agent ready"), 15000);
		Process tray = AgentFixture.start(out, "-Dmonitor.port=1399", "trayicon2.TrayIcon2");
		try {
			MonitorServer other = (MonitorServer) LocateRegistry.getRegistry("127.0.0.1", 1399).lookup(MonitorServer.NAME);
			waitFor(() -> out.toString().contains("Tray connected"), 15000);
			// Setting item 153 to 1 must make the tray exit with code 1 within 10 s and leave 153
			// back at 0.
			other.setData(1, 153, 1, "", 0L, 0);
			assertTrue(tray.waitFor(10, TimeUnit.SECONDS));
			assertEquals(1, tray.exitValue());
			assertEquals(0, other.getDataInt(1, 153, -1, 0));
		} finally {
			tray.destroy();
			agent.destroy();
		}
	}

	@Test
	void anUnreachableAgentDoesNotEndTheThreads() throws Exception {
		MonitorServer reachable = TrayIcon2.myServerObject;
		Monitor1 gone = new Monitor1();
		// Exporting and then unexporting at once leaves a stub with no object behind it, so every
		// remote call the tray threads make fails.
		TrayIcon2.myServerObject = (MonitorServer) UnicastRemoteObject.exportObject(gone, 0);
		UnicastRemoteObject.unexportObject(gone, true);
		try {
			Thread.sleep(1500);
			long alive = Thread.getAllStackTraces().keySet().stream()
					.filter(t -> t.isAlive() && (t instanceof WarningPopupThread || t instanceof ShutdownWatcherThread)).count();
			// Two threads of these types must still be alive after 1.5 s of failing calls.
			assertEquals(2, alive);
		} finally {
			// The real stub goes back so that later tests reach the agent again.
			TrayIcon2.myServerObject = reachable;
		}
	}
}
