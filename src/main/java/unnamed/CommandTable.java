/*
 * Provides 202 command prefixes, each filled with the empty string at class load.
 */
package unnamed;

/**
 * 其他协议的命令前缀；这些协议的命令文本不属于本程序，故均为空
 */
public final class CommandTable {
	public static String[] commandPrefixes = new String[202];

	static {
		java.util.Arrays.fill(commandPrefixes, "");
	}
}
