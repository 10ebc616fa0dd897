/*
 * Wraps one raw, untyped HashMap, exposed as a public field.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 标签映射类，用于存储和管理数据标签及其对应的值
 */
public final class TagMap {
	public Map entries = new HashMap();
}
