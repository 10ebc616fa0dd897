package unnamed;

import monitor1.ShareMemFuns;

import trayicon2.TrayIcon2;

/**
 * Polls item 153 every 200 ms. A value of 1 saves and quits; a value of 2 schedules a shutdown.
 */
public final class ShutdownWatcherThread extends Thread {
	
	@Override
	public final void run() {
		int tmpInt = 0;

		while(true) {
			try {
				tmpInt = TrayIcon2.myServerObject.getDataInt(TrayIcon2.osName, 153, -1, 0);
				if (tmpInt == 1) {
					// Resetting 153 to 0 keeps the request from running again on the next poll, and
					// must come first, since SaveAndQuit ends the process.
					TrayIcon2.myServerObject.setData(TrayIcon2.osName, 153, 0, "", -1L, 0);
					ShareMemFuns.SaveAndQuit(1);
				} else if (tmpInt == 2) {
					String command = TrayIcon2.myServerObject.getDataString(TrayIcon2.osName, 235, -1, 0);
					int delaySeconds = TrayIcon2.myServerObject.getDataInt(TrayIcon2.osName, 236, -1, 0);
					// Item 236 is in seconds: 30 becomes 30000 ms.
					MonitorAccess.scheduleShutdown(command, delaySeconds * 1000L);
					TrayIcon2.myServerObject.setData(TrayIcon2.osName, 153, 0, "", -1L, 0);
				}
			} catch (Exception e) {
				// Logged once a run of failures: tmpInt stays -1 until item 153 is read again.
				if (tmpInt != -1) {
					Logger.log("Shutdown watcher: " + e);
				}
				tmpInt = -1;
			}

			try {
				Thread.sleep(200L);
			} catch (Exception e) {
			}
		}
	}
}
