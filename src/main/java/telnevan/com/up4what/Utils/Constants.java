/*
 * Language codes that Utils.getPhoneLanguage chooses between.
 */
package telnevan.com.up4what.Utils;

public class Constants
{
	public static final String LANGUAGE_AR = "ar";
	public static final String LANGUAGE_EN = "en";
}
