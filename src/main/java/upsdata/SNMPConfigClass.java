package upsdata;

/**
 * SNMP 配置（本程序未调用其成员）
 */
public class SNMPConfigClass {
}
