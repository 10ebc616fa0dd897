/*
 * Runs the management window. main first looks up the monitor agent over RMI, then builds the
 * frame on the event thread and starts a timer that queues a refresh every five seconds. The
 * action classes need shared state, which is kept in static fields; refreshView reads those fields
 * when it rebuilds the device list and the view text. Menu items and the device list reach
 * refreshView either directly or through queued RefreshTask runs, all on the event thread, and
 * dialogs open modally, centred on mainFrame.
 */
package manager2;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.registry.LocateRegistry;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import monitor1.MonitorServer;

import unnamed.ActionAdapter;
import unnamed.CaptionStore;
import unnamed.Logger;

import upsdata.ModbusConfig;

/**
 * 管理程序主窗口：设备列表、所选设备的数据视图、菜单与日志区
 */
public class Manager2 extends JFrame {
	/**
	 * Assigned once inside the event-thread startup in main; showDialog and onLogComponentFocused
	 * read it, so they need the frame built first.
	 */
	public static Manager2 mainFrame;
	/**
	 * Holds 0 to 14. The view-mode actions set it before calling refreshView, which prints it in
	 * the heading.
	 */
	public static int viewMode = 0;
	/**
	 * Becomes true after a successful lookup and after each refresh that reads the cells, and
	 * false when that read throws.
	 */
	public static boolean writeEnabled = false;
	public static int hostId = 0;
	/**
	 * Stays null when the lookup in main fails; refreshView then catches the resulting exception
	 * and shows the not-connected caption.
	 */
	public static MonitorServer session;
	public static int portType = 5;
	/**
	 * Zero-based index into the device list. It appears one-based in the heading and is reset to 0
	 * when the list no longer reaches it.
	 */
	public static int upsIndex = 0;
	/**
	 * Read from item 2205 on each refresh; OutletControlAction passes whatever value is current
	 * when it fires.
	 */
	public static int outletTarget = -1;

	JComboBox deviceList = new JComboBox();
	JTextArea viewArea = new JTextArea(20, 60);
	JTextArea logArea = new JTextArea(5, 60);
	/**
	 * Set while deviceList is filled by code, since removeAllItems, addItem and setSelectedIndex
	 * can fire action events. Without it the listener would start a nested refreshView and
	 * overwrite upsIndex.
	 */
	private boolean fillingDevices = false;

	public Manager2() {
		super(CaptionStore.getCaption("Manager2.title"));
		JMenuBar menuBar = new JMenuBar();
		JMenu file = addMenu(menuBar, "Menu.file");
		addItem(file, "Menu.exit", new ExitAction(this));
		JMenu view = addMenu(menuBar, "Menu.view");
		// View modes 0 to 14, in mode order.
		ActionListener[] modes = {new ViewMode0Action(this), new ViewMode1Action(this), new ViewMode2Action(this),
				new ViewMode3Action(this), new ViewMode4Action(this), new ViewMode5Action(this), new ViewMode6Action(this),
				new ViewMode7Action(this), new ViewMode8Action(this), new ViewMode9Action(this), new ViewMode10Action(this),
				new ViewMode11Action(this), new ViewMode12Action(this), new ViewMode13Action(this), new ViewMode14Action(this)};
		for (int i = 0; i < modes.length; i++) {
			// Each item is captioned with the "Menu.viewMode" text plus its index, so the i-th
			// item drives the i-th action in modes.
			JMenuItem item = new JMenuItem(CaptionStore.getCaption("Menu.viewMode") + " " + i);
			item.addActionListener(modes[i]);
			view.add(item);
		}
		view.addSeparator();
		addItem(view, "Menu.refresh", new RefreshAction(this));
		// These six items share the "Menu.refresh" caption with the item above, and all seven
		// queue a RefreshTask.
		ActionListener[] refreshes = {new RefreshAction2(this), new RefreshAction3(this), new RefreshAction4(this),
				new RefreshAction5(this), new RefreshAction6(this), new RefreshAction7(this)};
		for (ActionListener refresh : refreshes) {
			addItem(view, "Menu.refresh", refresh);
		}
		JMenu settings = addMenu(menuBar, "Menu.settings");
		addItem(settings, "Menu.modbusTcp", new ModbusTcpSettingAction(this));
		addItem(settings, "Menu.battery", new BatteryCtlSettingAction(this));
		addItem(settings, "Menu.test", new TestSettingAction(this));
		addItem(settings, "Menu.outlet", new OutletControlAction(this));
		addItem(settings, "Menu.lanWakeUp", new LanWakeUpAction(this));
		JMenu help = addMenu(menuBar, "Menu.help");
		addItem(help, "Menu.about", new AboutAction(this));
		setJMenuBar(menuBar);

		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel(CaptionStore.getCaption("Manager2.device")));
		top.add(deviceList);
		deviceList.addActionListener(new ActionAdapter() {
			public void actionPerformed(ActionEvent e) {
				super.actionPerformed(e);
				// Skips events raised while refreshView refills the list, and the -1 index of an
				// empty list.
				if (!fillingDevices && deviceList.getSelectedIndex() >= 0) {
					upsIndex = deviceList.getSelectedIndex();
					CaptionStore.refreshValues();
					refreshView();
				}
			}
		});
		viewArea.setEditable(false);
		logArea.setEditable(false);
		// Each focus gain reloads the whole log text into logArea.
		logArea.addFocusListener(new LogFocusListener(this));
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(viewArea), BorderLayout.CENTER);
		getContentPane().add(new JScrollPane(logArea), BorderLayout.SOUTH);
		pack();
	}

	private static JMenu addMenu(JMenuBar menuBar, String captionId) {
		JMenu menu = new JMenu(CaptionStore.getCaption(captionId));
		menuBar.add(menu);
		return menu;
	}

	private static void addItem(JMenu menu, String captionId, ActionListener action) {
		JMenuItem item = new JMenuItem(CaptionStore.getCaption(captionId));
		item.addActionListener(action);
		menu.add(item);
	}

	public static void main(String[] args) {
		String host = System.getProperty("monitor.host", "127.0.0.1");
		int port = Integer.getInteger("monitor.port", 1099);
		// The lookup runs before the frame exists. On failure session stays null and writeEnabled
		// stays false, but the window still opens.
		try {
			session = (MonitorServer) LocateRegistry.getRegistry(host, port).lookup(MonitorServer.NAME);
			writeEnabled = true;
			Logger.log("Connected to the agent at " + host + ":" + port);
		} catch (Exception e) {
			Logger.log("Agent not reached at " + host + ":" + port + ": " + e);
		}
		// The frame is built, first refreshed and shown on the event thread.
		SwingUtilities.invokeLater(() -> {
			mainFrame = new Manager2();
			mainFrame.setDefaultCloseOperation(EXIT_ON_CLOSE);
			mainFrame.refreshView();
			mainFrame.setVisible(true);
			// The timer is a daemon, so it does not keep the JVM alive. Its thread is not the
			// event thread, so it only queues a RefreshTask, first after 5 s and then every 5 s.
			// mainFrame is assigned before scheduling, so the task never reads it as null.
			new Timer(true).schedule(new TimerTask() {
				public void run() {
					SwingUtilities.invokeLater(new RefreshTask(mainFrame));
				}
			}, 5000L, 5000L);
		});
	}

	/**
	 * Centres the dialog on the main window and shows it.
	 */
	public static void showDialog(Dialog dialog) {
		// Dialogs built on DialogComm are modal, so setVisible returns only after the dialog is
		// disposed.
		dialog.setLocationRelativeTo(mainFrame);
		dialog.setVisible(true);
	}

	/**
	 * Fills the device list from the agent's configuration, then the view with the chosen device's
	 * cells under a heading naming the view mode.
	 */
	public void refreshView() {
		ModbusConfig config = CaptionStore.loadModbusConfig(hostId);
		fillingDevices = true;
		// Rebuilt only when the configuration changed, so an open device list stays open.
		boolean changed = deviceList.getItemCount() != config.modbusDeviceNumber;
		for (int i = 0; i < config.modbusDeviceNumber && !changed; i++) {
			changed = !deviceList.getItemAt(i).equals("UPS " + (i + 1) + ": " + config.modbusIp[i]);
		}
		if (changed) {
			deviceList.removeAllItems();
			for (int i = 0; i < config.modbusDeviceNumber; i++) {
				deviceList.addItem("UPS " + (i + 1) + ": " + config.modbusIp[i]);
			}
		}
		// Example: upsIndex 2 with two devices left resets to 0. With no devices, upsIndex becomes
		// 0 and nothing is selected.
		if (upsIndex >= deviceList.getItemCount()) {
			upsIndex = 0;
		}
		if (deviceList.getItemCount() > 0) {
			deviceList.setSelectedIndex(upsIndex);
		}
		fillingDevices = false;
		// Read after the device list is settled.
		outletTarget = CaptionStore.getIntValue(session, 2205, portType, -1, -1, hostId);
		StringBuilder text = new StringBuilder(CaptionStore.getCaption("Manager2.viewHeading") + " " + viewMode + ", UPS " + (upsIndex + 1) + "\n\n");
		try {
			// With session null or the agent unreachable, this call throws. The catch then turns
			// writeEnabled off and appends the not-connected caption under the heading.
			for (String line : session.getCells(hostId, portType, upsIndex)) {
				text.append(line).append('\n');
			}
			writeEnabled = true;
		} catch (Exception e) {
			writeEnabled = false;
			text.append(CaptionStore.getCaption("Manager2.notConnected"));
		}
		viewArea.setText(text.toString());
		// Putting the caret at the start keeps the view scrolled to the top after each refresh.
		viewArea.setCaretPosition(0);
	}

	/**
	 * Refreshes the caption store's values before the owner's view; RefreshTask runs this.
	 */
	static void refreshValuesAndView(Manager2 owner) {
		CaptionStore.refreshValues();
		owner.refreshView();
	}

	public static void exit() {
		System.exit(0);
	}

	/**
	 * Shows the log's lines in the log area.
	 */
	public static void onLogComponentFocused() {
		// Replaces the log area with the logger's full text, and needs mainFrame to be set.
		mainFrame.logArea.setText(Logger.getText());
	}
}
