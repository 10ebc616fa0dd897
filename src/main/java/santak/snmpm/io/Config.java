/*
 * Answers which SNMP protocol features the module may use.
 */
package santak.snmpm.io;

/**
 * SNMP 模块查询协议能力的接口
 */
public interface Config {
	boolean isNMCUDP();

	boolean supportCtlOnly();

	boolean supportV2();

	boolean supportV3();
}
