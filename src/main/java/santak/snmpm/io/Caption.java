/*
 * Supplies the SNMP module with platform checks, language and caption text.
 */
package santak.snmpm.io;

/**
 * SNMP 模块取界面文字与平台信息的接口
 */
public interface Caption {
	boolean isLinux();

	boolean isWin();

	int getLanguage();

	String getCaption(String id);

	String getCaption(String captionid, char mnemonic);
}
