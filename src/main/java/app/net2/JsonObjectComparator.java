/*
 * Sorts JSONObject items by their transactionDate string and reverses the natural order. Each
 * string becomes a Comparable of valueClass: Date values are parsed with a fixed pattern, and
 * other types are built through their String constructor.
 */
package app.net2;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONObject;

public class JsonObjectComparator implements Comparator {
    public Class<? extends Comparable> valueClass;

	public JsonObjectComparator(String locale, Class<? extends Comparable> valueClass)
	{
		super();
		this.valueClass = valueClass;
	}

    // Orders by "transactionDate", most recent first.
    @Override
    public int compare( Object json1, Object json2 ) {
        int result = 0;
		JSONObject obj1 = (JSONObject)json1;
		JSONObject obj2 = (JSONObject)json2;

		try {
            Constructor<? extends Comparable> constructor = valueClass.getConstructor(String.class);
            String strValue1 = obj1.getString("transactionDate");
            String strValue2 = obj2.getString("transactionDate");
            Comparable v1, v2;
            if (valueClass.equals(Date.class)){
                // The 'Z' is quoted as a literal, so timestamps are read in the device's default
                // time zone rather than as UTC.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'");
                v1 = df.parse(strValue1);
                v2 = df.parse(strValue2);
            } else {
                v1 = (Comparable) constructor.newInstance(strValue1);
                v2 = (Comparable) constructor.newInstance(strValue2);
            }
            result = v1.compareTo(v2);
        } catch (Exception e) {
            Log.e("JSONObjectComparator", e.getMessage());
        }
		// Flips the sign: if v1 is earlier, compareTo gives a negative value and this returns 1,
		// placing json1 after json2.
		result = (result > 0) ? -1 : (result < 0) ? 1 : 0;
        return result;
    }
	
}
