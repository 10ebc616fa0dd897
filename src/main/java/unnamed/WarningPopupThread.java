/*
 * Polls item 140 once a second and shows any text other than "-1" as a warning popup, then brings
 * the dialog to the front. A failed read skips that round, and text that stays unchanged is shown
 * again on each poll.
 */
package unnamed;

import trayicon2.TrayIcon2;

public final class WarningPopupThread extends Thread {
	
	@Override
	public final void run() {
		String tmpString = "";

		int tmpInt;
		while(true) {
			if (TrayIcon2.myServerObject != null) {
				tmpInt = 0;

				try {
					tmpString = TrayIcon2.myServerObject.getDataString(TrayIcon2.osName, 140, -1, 0);
				} catch (Exception e) {
					tmpInt = -1;
				}

				if (tmpInt != -1 && tmpString != null) {
					if (!tmpString.equals("-1")) {
						TrayIcon2.mPopupWarn(tmpString, false);
						TrayIcon2.frontWarnDialog();
					}

					tmpString = null;
				}

				try {
					sleep(1000L);
				} catch (InterruptedException e) {
				}
			}
		}
	}
}
