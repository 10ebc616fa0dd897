/*
 * Answers each Config capability query shown (isNMCUDP, supportCtlOnly, supportV2, supportV3) with
 * a constant true, so none of them depends on runtime settings.
 */
package unnamed;

import santak.snmpm.io.Config;

/**
 * 返回具体SNMP协议类型等信息
 */
public final class SnmpConfig implements Config {
    @Override
    public final boolean isNMCUDP() {
        return true;
    }

    @Override
    public final boolean supportCtlOnly() {
        return true;
    }

    @Override
    public final boolean supportV2() {
        return true;
    }

    @Override
    public final boolean supportV3() {
        return true;
    }
}
