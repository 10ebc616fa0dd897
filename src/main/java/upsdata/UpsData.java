package upsdata;

/**
 * UPS 数据（本程序未调用其成员）
 */
public class UpsData {
}
