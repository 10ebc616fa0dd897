/*
 * Drives the manager's Swing UI end to end. startManager starts the agent and the manager once for
 * all tests. Each test opens menus and dialogs, clicks and types on the event thread, and then
 * checks message boxes, the saved properties file, the agent's cells and queues, and the log.
 * Helpers find components by walking the container tree, and waitFor takes a condition and a time
 * limit, because dialogs and agent updates show up asynchronously. The tests share one manager and
 * one agent, so each begins by calling poll with its own addresses, or none.
 */
package manager2;

import static monitor1.AgentFixture.agent;
import static monitor1.AgentFixture.poll;
import static monitor1.AgentFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import monitor1.AgentFixture;
import monitor1.Monitor1;

import unnamed.CaptionStore;
import unnamed.MonitorAccess;

/**
 * The manager's window, menus and dialogs, against the agent in the test.
 */
class ManagerTest {

	/**
	 * Runs once for the class and waits up to ten seconds for the main frame to show.
	 */
	@BeforeAll
	static void startManager() throws Exception {
		agent();
		Manager2.main(new String[0]);
		waitFor(() -> Manager2.mainFrame != null && Manager2.mainFrame.isShowing(), 10000);
	}

	@AfterAll
	static void stopPolling() throws Exception {
		// Calls poll with no addresses once every test has run.
		poll();
	}

	/**
	 * Searches depth first. A JMenu keeps its items in its popup, so getMenuComponents is used in
	 * place of getComponents.
	 */
	private static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(all((Container) c, type));
			}
		}
		return found;
	}

	/**
	 * Returns the first button in tree order whose text matches exactly, and fails the test if
	 * none does.
	 */
	private static AbstractButton button(Container root, String text) {
		for (AbstractButton b : all(root, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/**
	 * Clicks as a user does, on the event thread, and returns once the click and what it queues are
	 * handled, or a modal dialog waits.
	 */
	private static void click(AbstractButton b) throws Exception {
		// invokeLater keeps a click that opens a modal dialog from blocking the test thread. A
		// modal dialog keeps dispatching events, so the two empty invokeAndWait calls still
		// return.
		SwingUtilities.invokeLater(() -> b.doClick(0));
		SwingUtilities.invokeAndWait(() -> {});
		SwingUtilities.invokeAndWait(() -> {});
	}

	private static void menu(String text) throws Exception {
		click(button(Manager2.mainFrame.getJMenuBar(), text));
	}

	/**
	 * If several showing dialogs share the title, the last one in Window.getWindows order is
	 * returned.
	 */
	private static JDialog dialog(String title) {
		JDialog[] found = new JDialog[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
					found[0] = (JDialog) w;
				}
			}
			return found[0] != null;
		}, 10000);
		return found[0];
	}

	/** The text of the message box that is showing, which is then closed. */
	private static String message() throws Exception {
		List<JOptionPane> panes = new ArrayList<JOptionPane>();
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JDialog) {
					panes.addAll(all((Container) w, JOptionPane.class));
				}
			}
			return !panes.isEmpty();
		}, 10000);
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(panes.get(0)).dispose());
		// The message is read after dispose, which leaves the pane's message in place.
		return String.valueOf(panes.get(0).getMessage());
	}

	private static void type(JTextField field, String text) throws Exception {
		// Sets the text on the event thread and waits, so the next click sees it.
		SwingUtilities.invokeAndWait(() -> field.setText(text));
	}

	private static List<String> cells(int upsIndex) throws Exception {
		return Arrays.asList(agent().getCells(0, 5, upsIndex));
	}

	@Test
	void modbusSettingsAddWarnDeleteAndOk() throws Exception {
		// Starts with .31 and .32 in the list. The fifth add, .35, is refused because the four
		// slots are then full.
		poll("127.0.0.31", "127.0.0.32");
		// Puts "old" in cell 2212 of slot 0, so the test can see that slot reset.
		agent().setValue(2212, -1, "old", -1L, 5, 0, -1, 0);
		menu("Modbus TCP...");
		JDialog d = dialog("Modbus TCP Settings");
		JTextField ip = all(d, JTextField.class).get(0);
		// Each pair is the address typed and the caption id of the expected message, or null when
		// the add should succeed without a message.
		String[][] adds = {{"300.1.1.1", "Warning_IPInvalid"}, {"127.0.0.31", "Dialog_SNMPIPExist"}, {"127.0.0.33", null},
				{"127.0.0.34", null}, {"127.0.0.35", "dialog.modbustcp.max"}};
		for (String[] add : adds) {
			type(ip, add[0]);
			click(button(d, "Add"));
			if (add[1] != null) {
				assertEquals(CaptionStore.getCaption(add[1]), message());
			}
		}
		JList list = all(d, JList.class).get(0);
		// Deleting .31 frees slot 0. The saved order shows the new .33 placed there while .32
		// keeps slot 1.
		SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(0));
		click(button(d, "Delete"));
		click(button(d, "OK"));
		waitFor(() -> !d.isShowing(), 5000);

		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(System.getProperty("monitor.config"))) {
			saved.load(in);
		}
		assertEquals("3", saved.getProperty("modbusDeviceNumber"));
		assertEquals(Arrays.asList("127.0.0.33", "127.0.0.32", "127.0.0.34"),
				Arrays.asList(saved.getProperty("modbusIp.0"), saved.getProperty("modbusIp.1"), saved.getProperty("modbusIp.2")));
		assertTrue(cells(0).containsAll(Arrays.asList("511 = 127.0.0.33", "502 = Unknown UPS", "701 = 0")), "a new address resets its slot");
		assertTrue(!cells(0).contains("2212 = old"));
		assertTrue(cells(1).contains("511 = 127.0.0.32"), "a known address keeps its slot");
		// The agent runs in this JVM, so its log lines appear in this Logger.
		assertTrue(unnamed.Logger.getText().contains("Polling UPS 3 at 127.0.0.34"), "the agent polls the new list");
	}

	/**
	 * Deletes the middle device twice. Cancel must leave the agent's count at 3, and OK must drop
	 * .37 and move the third device's data from slot 2 to slot 1.
	 */
	@Test
	void cancelDiscardsAndOkMovesAKnownDeviceDown() throws Exception {
		poll("127.0.0.36", "127.0.0.37", "127.0.0.38");
		agent().setValue(2210, -1, "THIRD", -1L, 5, 2, -1, 0);
		for (String close : new String[] {"Cancel", "OK"}) {
			menu("Modbus TCP...");
			JDialog d = dialog("Modbus TCP Settings");
			JList list = all(d, JList.class).get(0);
			// Row 1 is .37, as the remaining .36 and .38 show.
			SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(1));
			click(button(d, "Delete"));
			click(button(d, close));
			waitFor(() -> !d.isShowing(), 5000);
			if (close.equals("Cancel")) {
				assertEquals(3, agent().loadModbusConfig(0).modbusDeviceNumber);
			}
		}
		// The freed last slot holds an empty string.
		assertEquals(Arrays.asList("127.0.0.36", "127.0.0.38", ""), Arrays.asList(agent().loadModbusConfig(0).modbusIp).subList(0, 3));
		assertTrue(cells(1).contains("2210 = THIRD"), "the third device's data moves to slot 1");
		assertTrue(cells(0).contains("511 = 127.0.0.36"));
	}

	@Test
	void loadSegmentDelaysGoToTheUps() throws Exception {
		List<String> out = new Vector<String>();
		Process ups = AgentFixture.standIn("127.0.0.41", out);
		try {
			poll("127.0.0.41");
			// Waits until the agent shows cell 1033 as 2 and array cells of 1024 and 1025 as 10
			// and 40.
			waitFor(() -> cells(0).containsAll(Arrays.asList("1033 = 2", "1024[0] = 10", "1025[1] = 40")), 20000);
			menu("Refresh");
			menu("Load segments...");
			Dialog_OutletControl d = (Dialog_OutletControl) dialog("Load Segment Control");
			assertEquals("10", d.jTextFieldOnDelay.getText());
			click(d.jCheckBoxOnDelay);
			// Both entries are refused with the WrongTimeFormat message.
			String[] refused = {"40000", "abc"};
			for (String text : refused) {
				type(d.jTextFieldOnDelay, text);
				click(d.jButtonApply);
				assertEquals(CaptionStore.getLabel("WrongTimeFormat"), message());
			}
			// 10 equals the delay already shown, so this Apply sends nothing.
			type(d.jTextFieldOnDelay, "10");
			click(d.jButtonApply);
			// The box is now unticked, so 77 is not sent; the next click ticks it again for 45.
			click(d.jCheckBoxOnDelay);
			type(d.jTextFieldOnDelay, "77");
			click(d.jButtonApply);
			click(d.jCheckBoxOnDelay);
			type(d.jTextFieldOnDelay, "45");
			click(d.jButtonApply);
			waitFor(() -> out.contains("write register 273 = 45"), 10000);
			// The last two output lines must be exactly the writes to registers 272 and 273 for
			// 45.
			assertEquals(Arrays.asList("write register 272 = 0", "write register 273 = 45"), out.subList(out.size() - 2, out.size()),
					"refused, unchanged and unticked delays send nothing");
			click(d.jButtonCancel);
			// Cell 1024[0], which was 10 before, must come to show 45.
			waitFor(() -> cells(0).contains("1024[0] = 45"), 10000);
		} finally {
			ups.destroy();
		}
	}

	/**
	 * Sets cell 1033 of slot 0 to 1 and 1024[0] to 5 directly, then builds the dialog itself.
	 * Applying a delay of 30 must queue 193 under item 112 and "00030" under item 119.
	 */
	@Test
	void otherProtocolsQueueTheTablesCommand() throws Exception {
		poll();
		Manager2.upsIndex = 0;
		agent().setValue(1033, 1, "", -1L, 5, 0, -1, 0);
		agent().setValue(1024, 5, "", -1L, 5, 0, 0, 0);
		// Clears the manager's cached reads so the dialog sees the values just set.
		CaptionStore.refreshValues();
		Dialog_OutletControl[] d = new Dialog_OutletControl[1];
		SwingUtilities.invokeAndWait(() -> d[0] = new Dialog_OutletControl(Manager2.mainFrame, 1));
		click(d[0].jCheckBoxOnDelay);
		type(d[0].jTextFieldOnDelay, "30");
		click(d[0].jButtonApply);
		// fetchInt takes hostId before upsIndex, unlike fetchString, and both are 0 here. Each
		// fetch removes the entry it returns.
		assertEquals(193, MonitorAccess.fetchInt(Monitor1.dataStore, 112, 5, 0, 0));
		assertEquals("00030", MonitorAccess.fetchString(Monitor1.dataStore, 119, 5, 0, -1, 0));
	}

	/**
	 * Selecting row 1 must set Manager2.upsIndex to 1, which view mode 5 shows as UPS 2. A value
	 * set at the agent later must reach the view area within eight seconds without a click.
	 */
	@Test
	void mainWindowViewModesRefreshAndLog() throws Exception {
		poll("127.0.0.51", "127.0.0.52");
		menu("Refresh");
		assertEquals(2, Manager2.mainFrame.deviceList.getItemCount());
		SwingUtilities.invokeAndWait(() -> Manager2.mainFrame.deviceList.setSelectedIndex(1));
		assertEquals(1, Manager2.upsIndex);
		menu("View mode 5");
		assertTrue(Manager2.mainFrame.viewArea.getText().startsWith("View mode 5, UPS 2"));
		agent().setValue(2210, -1, "TIMER", -1L, 5, 1, -1, 0);
		waitFor(() -> Manager2.mainFrame.viewArea.getText().contains("2210 = TIMER"), 8000);
		// A FOCUS_GAINED event is dispatched to the log area directly, instead of moving real
		// focus there.
		SwingUtilities.invokeAndWait(() -> Manager2.mainFrame.logArea.dispatchEvent(new FocusEvent(Manager2.mainFrame.logArea, FocusEvent.FOCUS_GAINED)));
		assertTrue(Manager2.mainFrame.logArea.getText().contains("Connected to the agent"));
	}

	/**
	 * Each pair is a menu text and the title of the dialog it opens. Each dialog must close on
	 * Cancel within five seconds.
	 */
	@Test
	void plainDialogsOpenFromTheirMenus() throws Exception {
		String[][] dialogs = {{"About...", "About"}, {"LAN wake-up...", "LAN Wake-up"}, {"Battery control...", "Battery Control"},
				{"Test settings...", "Test Settings"}};
		for (String[] item : dialogs) {
			menu(item[0]);
			JDialog d = dialog(item[1]);
			click(button(d, "Cancel"));
			waitFor(() -> !d.isShowing(), 5000);
		}
	}
}
