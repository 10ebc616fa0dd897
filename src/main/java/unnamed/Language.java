/*
 * Holds the language code as one shared static field.
 */
package unnamed;

/**
 * 当前语言：0 为英文
 */
public final class Language {
	public static int currentLanguage = 0;
}
