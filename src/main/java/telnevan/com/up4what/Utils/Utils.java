/*
 * Reduces the device's default locale to one of two codes: Arabic when the language starts with
 * "ar" in any letter case, English for any other language or for null.
 */
package telnevan.com.up4what.Utils;

import java.util.Locale;

public class Utils {
	
	public static String  getPhoneLanguage()
	{
		String
		language = Locale.getDefault().getLanguage()
		;
		
		if(language != null)
		{
			// For example "ar" maps to LANGUAGE_AR and "fr" to LANGUAGE_EN.
			if(language.substring(0 , 2).compareToIgnoreCase(Constants.LANGUAGE_AR) == 0)
				language = Constants.LANGUAGE_AR;
			else
				language = Constants.LANGUAGE_EN;
		}
		else
			language = Constants.LANGUAGE_EN;
		
		return language;
	}
}
