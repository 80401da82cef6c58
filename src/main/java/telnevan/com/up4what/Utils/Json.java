/*
 * Converts objects to and from JSON text with a new default Gson on each call; the result of
 * fromJSon must be cast by the caller to the type passed as _T.
 */
package telnevan.com.up4what.Utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class Json
{
	public static String toJSon(Object _object)
	{
		Gson gson = new Gson(); 
		return gson.toJson(_object);
	}
	
	public static Object  fromJSon(String _str , Type _T)
	{
		Gson gson = new Gson(); 
		return gson.fromJson(_str, _T);
	}

}
