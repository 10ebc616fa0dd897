/*
 * Holds a fixed set of public arrays of 1000 entries each: mostly int, plus several String and
 * long arrays. Every array is allocated when the table is created, so indexes 0 to 999 are valid
 * in each, and any other index throws ArrayIndexOutOfBoundsException. Int and long entries start
 * at 0 and String entries start at null, so readers of a String slot must handle null until it is
 * written. No method guards or synchronizes access; code that shares a table reads and writes the
 * fields directly.
 */
package unnamed;

/**
 * UPS记录表，存储各种类型的UPS运行数据
 */
public final class UpsRecordTable {
	public int[] intSlotA = new int[1000];
	/**
	 * Unlike the int arrays around it, entries here stay null until written, so an unset slot
	 * cannot be told apart by a 0 check.
	 */
	public String[] strSlotA = new String[1000];
	public int[] intSlotB = new int[1000];
	public int[] intSlotC = new int[1000];
	public int[] intSlotD = new int[1000];
	public int[] intSlotE = new int[1000];
	public int[] intSlotF = new int[1000];
	public int[] intSlotG = new int[1000];
	public int[] intSlotH = new int[1000];
	public int[] intSlotI = new int[1000];
	public int[] intSlotJ = new int[1000];
	public int[] intSlotK = new int[1000];
	public int[] intSlotL = new int[1000];
	public int[] intSlotM = new int[1000];
	public int[] intSlotN = new int[1000];
	public int[] intSlotO = new int[1000];
	public int[] intSlotLowerP = new int[1000];
	public int[] intSlotLowerQ = new int[1000];
	public int[] intSlotLowerR = new int[1000];
	public int[] intSlotLowerS = new int[1000];
	public int[] intSlotLowerT = new int[1000];
	public int[] intSlotLowerU = new int[1000];
	public int[] intSlotLowerV = new int[1000];
	public int[] intSlotLowerW = new int[1000];
	public int[] intSlotLowerX = new int[1000];
	public int[] intSlotLowerY = new int[1000];
	public int[] intSlotLowerZ = new int[1000];
	public int[] intSlotBigA = new int[1000];
	public int[] intSlotBigB = new int[1000];
	public int[] intSlotBigC = new int[1000];
	public int[] intSlotBigD = new int[1000];
	public int[] intSlotBigE = new int[1000];
	public int[] intSlotBigF = new int[1000];
	public int[] intSlotBigG = new int[1000];
	public int[] intSlotBigH = new int[1000];
	public int[] intSlotBigI = new int[1000];
	public int[] intSlotBigJ = new int[1000];
	public int[] intSlotBigK = new int[1000];
	public int[] intSlotBigL = new int[1000];
	public int[] intSlotBigM = new int[1000];
	public int[] intSlotBigN = new int[1000];
	public int[] intSlotBigO = new int[1000];
	/**
	 * Long entries hold 64-bit values, so numbers past the int range fit here and not in the int
	 * arrays.
	 */
	public long[] longSlotA = new long[1000];
	public long[] longSlotB = new long[1000];
	/**
	 * Same rule as the other String arrays: each entry starts null.
	 */
	public String[] strSlotB = new String[1000];
	public String[] strSlotC = new String[1000];
	public int[] intSlotP = new int[1000];
	public String[] strSlotD = new String[1000];
	public int[] intSlotQ = new int[1000];
	public int[] intSlotR = new int[1000];
	public int[] intSlotS = new int[1000];
	public int[] intSlotT = new int[1000];
	public int[] intSlotU = new int[1000];
	public int[] intSlotV = new int[1000];
	public int[] intSlotW = new int[1000];
	/**
	 * Allocated with 1000 entries like every other field, so one index range is valid across all
	 * arrays.
	 */
	public long[] longSlotC = new long[1000];
	public int[] intSlotX = new int[1000];
	public int[] intSlotY = new int[1000];
	public int[] intSlotZ = new int[1000];
	public int[] intSlotAa = new int[1000];
	public int[] intSlotAb = new int[1000];
	public int[] intSlotAc = new int[1000];
	public int[] intSlotAd = new int[1000];
	public int[] intSlotAe = new int[1000];
	public String[] strSlotE = new String[1000];
	public int[] intSlotAf = new int[1000];
	public String[] strSlotF = new String[1000];
	public int[] intSlotAg = new int[1000];
	public int[] intSlotAh = new int[1000];
	public int[] intSlotAi = new int[1000];
	public int[] intSlotAj = new int[1000];
	public int[] intSlotAk = new int[1000];
	public int[] intSlotAl = new int[1000];
	public int[] intSlotAm = new int[1000];
	public int[] intSlotAn = new int[1000];
	public int[] intSlotAo = new int[1000];
	public int[] intSlotAp = new int[1000];
	public int[] intSlotAq = new int[1000];
	public int[] intSlotAr = new int[1000];
	public int[] intSlotAs = new int[1000];
	public int[] intSlotAt = new int[1000];
	public int[] intSlotAu = new int[1000];
	public String[] strSlotG = new String[1000];
	public int[] intSlotAv = new int[1000];
	public int[] intSlotAw = new int[1000];
	public long[] longSlotD = new long[1000];
	public int[] intSlotAx = new int[1000];
	public int[] intSlotAy = new int[1000];
}
