/*
 * Holds one UPS's state as public mutable fields with no methods. Every array is allocated with a
 * fixed size when the object is created.
 */
package unnamed;

import java.util.ArrayList;

/**
 * UPS状态信息类，存储UPS的各种运行参数
 */
public final class UpsStatus {
	public int modelCode = 0;
	public String modelName = null;
	public String serialNumber = null;
	public String firmwareVersion = null;
	public String manufacturer = null;
	public String upsId = null;
	public int batteryCount;
	public String location = null;
	/**
	 * Six rows of 129 entries, so valid indexes run from [0][0] to [5][128].
	 */
	public int[][] inputVoltageTable = new int[6][129];
	public int[][] outputVoltageTable = new int[6][129];
	/**
	 * Allocates 6 × 256 × 128 = 196,608 ints for each instance, all starting at 0.
	 */
	public int[][][] eventLogTable = new int[6][256][128];
	public int loadLevel;
	public int frequency;
	public int runtimeSeconds;
	public int alarmCount = 0;
	public int eventCount = 0;
	public int[] alarmHistory = new int[32];
	public String lastEvent;
	public int powerStatus;
	public int[][] voltageHistory = new int[6][129];
	public int[][] currentHistory = new int[6][129];
	/**
	 * Holds 6 × 129 × 128 = 99,072 String references, all null until set.
	 */
	public String[][][] eventTexts = new String[6][129][128];
	public int inputVoltage = 0;
	public int outputVoltage = 0;
	public int batteryVoltage = 0;
	public String statusText;
	public int inputFrequency = 0;
	public int outputFrequency = 0;
	public int temperature = 0;
	public int loadPercent;
	public int batteryPercent;
	public int upsMode = 0;
	public int alarmState = 0;
	public String[] labels = new String[128];
	public int runtimeMinutes = 0;
	public int batteryStatus = 0;
	public String[] descriptions = new String[128];
	public int outputSource = 0;
	/**
	 * A raw list that accepts any object type, so readers must cast.
	 */
	public ArrayList messageQueue = new ArrayList();
	public int testResult = 0;
	public int selfTestCount = 0;
	/**
	 * Starts empty rather than null, unlike pendingMessage beside it.
	 */
	public String message = "";
	public String pendingMessage = null;
	public int lastTestTime = 0;
	public int eventIndex = 0;
	public String[] logLines = new String[1280];
	public int recordCount;
	public int maxRecords;
	public int writeIndex;
	public int readIndex = 0;
}
