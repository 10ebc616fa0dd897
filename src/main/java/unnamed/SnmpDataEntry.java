/*
 * Holds one registry record linking an SNMP id to a data-store index. It also carries a type code
 * (0 int, 1 string, 2 long, as SnmpDataRegistry.resetBuffer treats them), a model flag and a scale
 * rate, which the four-argument constructor sets to 1.0.
 */
package unnamed;

/**
 * SNMP 主要数据对象
 */
public final class SnmpDataEntry {
    //snmpID
    Integer snmpId;
    //rmiID
    int rmiIndex;
    //数据类型
    int type;
    //是否是model
    boolean model;
    //比例
    double rate;

    public SnmpDataEntry(Integer snmpId, int rmiIndex, int type, boolean model) {
        this(snmpId, rmiIndex, type, model, 1.0);
    }

    public SnmpDataEntry(Integer snmpId, int rmiIndex, int type, boolean model, double rate) {
        this.snmpId = snmpId;
        this.rmiIndex = rmiIndex;
        this.type = type;
        this.model = model;
        this.rate = rate;
    }
}
