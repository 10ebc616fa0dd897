/*
 * Starts the tray side. main picks a platform code and looks up the agent's RMI object at a host
 * and port taken from system properties, with defaults. It retries every two seconds until the
 * lookup succeeds, then starts the warning thread and the shutdown thread. mPopupWarn and
 * frontWarnDialog do their Swing work on the event thread, where one warning dialog is built on
 * first use and then reused.
 */
package trayicon2;

import java.awt.BorderLayout;
import java.rmi.registry.LocateRegistry;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import monitor1.MonitorServer;

import santak.tool.Tool;

import unnamed.CaptionStore;
import unnamed.Logger;
import unnamed.PlatformData;
import unnamed.ShutdownWatcherThread;
import unnamed.WarningPopupThread;

/**
 * 托盘程序：连接代理，启动警告弹出线程与关机监视线程
 */
public final class TrayIcon2 {
	/**
	 * Stays null until the lookup in main succeeds, and the threads start only after it is set.
	 */
	public static MonitorServer myServerObject;
	public static int osName;
	private static JDialog warnDialog;
	private static JTextArea warnText;

	public static void main(String[] args) {
		// 0 on Windows and 1 on any other system, Linux included.
		osName = PlatformData.isWindows() ? 0 : 1;
		String host = System.getProperty("monitor.host", "127.0.0.1");
		// Defaults to 1099, the standard RMI registry port.
		int port = Integer.getInteger("monitor.port", 1099);
		// The threads need the agent, so it is looked up until it answers.
		while (myServerObject == null) {
			try {
				myServerObject = (MonitorServer) LocateRegistry.getRegistry(host, port).lookup(MonitorServer.NAME);
				Logger.log("Tray connected to the agent at " + host + ":" + port);
			} catch (Exception e) {
				Logger.log("Agent not reached at " + host + ":" + port + ", retrying");
				Tool.sleep(2000);
			}
		}
		new WarningPopupThread().start();
		new ShutdownWatcherThread().start();
	}

	/**
	 * Adds the text to the one warning dialog and shows it.
	 */
	public static void mPopupWarn(final String text, final boolean modal) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The dialog is built only once, so the modal flag of the first call also holds
				// for every later call.
				if (warnDialog == null) {
					warnDialog = new JDialog((java.awt.Frame) null, CaptionStore.getCaption("Tray_WarningTitle"), modal);
					warnText = new JTextArea(8, 40);
					warnText.setEditable(false);
					warnDialog.getContentPane().add(new JScrollPane(warnText), BorderLayout.CENTER);
					warnDialog.pack();
				}
				// Text builds up, and earlier warnings stay in the area.
				warnText.append(text + "\n");
				warnDialog.setVisible(true);
			}
		});
	}

	public static void frontWarnDialog() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (warnDialog != null) {
					warnDialog.toFront();
				}
			}
		});
	}
}
