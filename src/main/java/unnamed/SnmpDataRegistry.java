/*
 * Builds a static map from SNMP ids to SnmpDataEntry records once, when the class loads, giving
 * each id its data-store index and value type. findEntry looks up an id. resetBuffer walks the map
 * to clear one buffer's non-model values, writing -1 to a fixed set of indexes and a type-based
 * empty value to all the others. The map is filled only in the static initializer and is not
 * changed afterwards, so lookups need no setup call.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import santak.snmpm.data.ConstSnmpData;

/**
 * SNMP 注册表
 */
public final class SnmpDataRegistry implements ConstSnmpData {
    /**
     * Raw HashMap keyed by Integer SNMP id; registering the same id again would replace the
     * earlier entry.
     */
    private static Map entries = new HashMap();

    static {
        // Model entries are skipped by resetBuffer, so their values survive a reset; type 1 marks
        // string values.
        registerWithType(MODEL_MODEL, 4102, 1, true);
        register(DATA_INVOLTR, 4103);
        register(DATA_INFREQ, 4104);
        register(DATA_OUTFREQ, 4105);
        register(DATA_OUTVOLTR, 4106);
        register(DATA_LOADR, 4107);
        register(DATA_OUTSOURCE, 4108);
        register(DATA_BATVOLT, 4109);
        register(DATA_TMPTURE, 4110);
        register(DATA_BATDISCH, 4111);
        register(DATA_BATTIME, 4112);
        register(DATA_BATCAPA, 4113);
        register(DATA_BATSTATUS, 4114);
        register(DATA_TESTRESULT, 4115);

        // These model entries are numeric (type 0) but are still excluded from reset.
        registerWithType(MODEL_INLINES, 4122, 0, true);
        registerWithType(MODEL_OUTLINES, 4123, 0, true);

        register(DATA_INVOLTS, 4124);
        register(DATA_INVOLTT, 4125);

        register(DATA_OUTVOLTS, 4126);
        register(DATA_OUTVOLTT, 4127);

        register(DATA_OUTCURR, 4128);
        register(DATA_OUTCURS, 4129);
        register(DATA_OUTCURT, 4130);

        register(DATA_OUTPOWERR, 4131);
        register(DATA_OUTPOWERS, 4132);
        register(DATA_OUTPOWERT, 4133);

        register(DATA_INCURR, 4136);
        register(DATA_INCURS, 4137);
        register(DATA_INCURT, 4138);

        register(DATA_LOADS, 4139);
        register(DATA_LOADT, 4140);

        register(DATA_BYPASSVOLTR, 4141);
        register(DATA_BYPASSVOLTS, 4142);
        register(DATA_BYPASSVOLTT, 4143);

        register(DATA_BYPASSFREQ, 4144);


        registerWithType(MODEL_VENDOR, 4180, 1, true);
        registerWithType(MODEL_UPSVERSION, 4181, 1, true);
        registerWithType(MODEL_ONOFFLINE, 4182, 0, true);
        registerWithType(MODEL_SERIALNO, 4183, 1, true);


        register(DATA_BUSVOLT, 4185);
        register(DATA_NBUSVOLT, 4186);

        register(DATA_OUTVAR, 4188);
        register(DATA_OUTVAS, 4189);
        register(DATA_OUTVAT, 4190);

        register(DATA_LS1STATE, 4191);
        register(DATA_LS2STATE, 4192);
        register(DATA_LS1AUTOSHUTDOWNTIME, 4316);
        register(DATA_LS2AUTOSHUTDOWNTIME, 4317);

        // Index -1 means no backing value. findEntry still returns these entries, but resetBuffer
        // skips them.
        register(DATA_ABMSTATUS, -1);
        register(DATA_ONDELAY, -1);
        register(DATA_OFFDELAY, 4307);


        register(DATA_SECONDT, 4304);
        register(DATA_SECOND1, 4305);
        register(DATA_SECOND2, 4306);

        register(EMD_SATATUSEMDTYPE, 4160);

        register(DATA_ETMPTURE, 4161);
        register(DATA_EHUMIDITY, 4162);


        register(EMD_SATATUSALARM1, 4163);
        register(EMD_SATATUSALARM2, 4165);

        register(EMD_CONFIGTEMPHIGHSETPOINTEGER, 4167);
        register(EMD_CONFIGTEMPHIGHSTATUS, 4168);
        register(EMD_CONFIGTEMPLOWSETPOINTEGER, 4169);
        register(EMD_CONFIGTEMPLOWSTATUS, 4170);
        register(EMD_CONFIGHUMIDITYHIGHSETPOINTEGER, 4171);
        register(EMD_CONFIGHUMIDITYHIGHSTATUS, 4172);
        register(EMD_CONFIGHUMIDITYLOWSETPOINTEGER, 4173);
        register(EMD_CONFIGHUMIDITYLOWSTATUS, 4174);

        // These are non-model string entries, so resetBuffer clears them to empty strings.
        registerWithType(EMD_CONFIGALARM1NAME, 4164, 1, false);
        registerWithType(EMD_CONFIGALARM2NAME, 4166, 1, false);
        register(UPS_CONFIGGROUPOUTPUTVA, 4176);
        register(UPS_CONFIGGROUPOVERLOADSETPOINT, 4177);
        register(UPS_CONFIGGROUPOVERTEMPERATURESETPOINT, 4178);
        register(MODEL_INSOURCES, 4308);
        register(DATA_SYSTMPTURE, 4313);
        register(EMD_CONFIGALARM1TYPE, 4309);
        register(EMD_CONFIGALARM2TYPE, 4310);
        register(DATA_WORKMODE, 4311);
        registerWithType(DATA_FAULTCODE, 4312, 1, false);
        register(DATA_NBATVOLT, 4314);
    }
    /**
     * 根据ID 查询提取数据
     * @return Data
     */
    public static SnmpDataEntry findEntry(Integer snmpId) {

        // Returns null for an unregistered id. The cast relies on the map holding only
        // SnmpDataEntry values.
        return (SnmpDataEntry) entries.get(snmpId);
    }

    /**
     * 注册数据
     */
    private static void register(Integer snmpId, int rmiIndex) {
        // Plain entries are type 0, non-model and rate 1.0, so resetBuffer sets them to 0 unless
        // their index is in its -1 list.
        entries.put(snmpId, new SnmpDataEntry(snmpId, rmiIndex, 0, false));
    }

    /**
     * 注册数据
     */
    private static void registerWithType(Integer snmpId, int rmiIndex, int type, boolean model) {
        entries.put(snmpId, new SnmpDataEntry(snmpId, rmiIndex, type, model, 1.0));
    }

    /**
     * 将指定缓冲区中所有非 model 数据重置为默认值
     */
    public static void resetBuffer(int bufIndex) {
        // Indexes 4198 and 4315 are not in the registry, so they are cleared here explicitly as
        // long values.
        PlatformData.setLongValue(4198, bufIndex, 0L);
        PlatformData.setLongValue(4315, bufIndex, 0L);

        Iterator iter = entries.values().iterator();
        while (iter.hasNext()) {
            SnmpDataEntry entry = (SnmpDataEntry) iter.next();
            // Model entries and entries with index -1 keep their current values.
            if (!entry.model && entry.rmiIndex >= 0){
                switch (entry.rmiIndex) {
                    // These indexes are reset to -1 instead of 0, whatever their type. For
                    // example, 4110, registered for DATA_TMPTURE, becomes -1.
                    case 4304:
                    case 4305:
                    case 4306:
                    case 4104:
                    case 4110:
                    case 4313:
                    case 4314:
                    case 4162:
                    case 4161:
                    case 4191:
                    case 4192:
                    case 4139:
                    case 4140:
                    case 4316:
                    case 4317:
                    case 4307:
                        PlatformData.setIntValue(entry.rmiIndex, bufIndex, -1);
                        break;
                    default:
                        // Other entries are reset by type: 1 to an empty string, 0 to 0 and 2 to
                        // 0L; any other type is left unchanged.
                        if (entry.type == 1) { //string
                            PlatformData.setStringValue(entry.rmiIndex, bufIndex, "");
                        } else if (entry.type == 0) {
                            PlatformData.setIntValue(entry.rmiIndex, bufIndex, 0);
                        } else if (entry.type == 2) {
                            PlatformData.setLongValue(entry.rmiIndex, bufIndex, 0L);
                        }
                        break;
                }
            }
        }
    }
}
