package monitor1;

import unnamed.Logger;

/**
 * 进程控制
 */
public final class ShareMemFuns {
	/**
	 * Logs and ends the process with the code.
	 */
	public static void SaveAndQuit(int code) {
		Logger.log("Quit requested, exit code " + code);
		System.exit(code);
	}
}
