/*
 * Holds process-wide static instances: two UpsData objects and one MonitorData, all created at
 * class load.
 */
package unnamed;

import upsdata.UpsData;

/**
 * 全局状态类，存储系统运行所需的全局数据
 */
public final class GlobalState {
	public static UpsData primaryUps = new UpsData();
	public static UpsData secondaryUps = new UpsData();
	public static MonitorData monitorData = new MonitorData();
}
