/*
 * Groups one SNMPConfigClass, one UpsRecordTable and one TagMap, each created together with the
 * instance.
 */
package unnamed;

import upsdata.SNMPConfigClass;

/**
 * 监控数据类，包含SNMP配置、UPS数据记录表和数据标签映射
 */
public final class MonitorData {
	public SNMPConfigClass snmpConfig = new SNMPConfigClass();
	public UpsRecordTable records = new UpsRecordTable();
	public TagMap tags = new TagMap();
}
