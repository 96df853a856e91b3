/*
 * Converts loosely typed values to int, long, double or text, returning 0 or an empty string
 * instead of throwing on null or unparseable input.
 */
package app.util;

import java.math.BigDecimal;

public abstract class NumberParser {
	public static int toInt(Object object) {
		if(object == null)
			return 0;
		
		try {
			String str = object.toString().trim();
			if(object instanceof Double || object instanceof Float)
				str = new BigDecimal(str).toPlainString();
			if(str.contains(".")){
				// Everything from the last dot on is dropped, so 3.9 gives 3 and -2.7 gives -2,
				// truncating toward zero; values outside int range fail parsing and yield 0.
				str = str.substring(0,str.lastIndexOf("."));
				return Integer.parseInt(str);
			}
			return Integer.parseInt(str);
		} catch (Exception e) {
			return 0;
		}

	}

	public static double toDouble(String string) {
		try {
			// A null string throws here and is caught, giving 0.
			String str = string.toString().trim();
			return Double.parseDouble(str);
		} catch (Exception e) {
			return 0;
		}
		
	}

	public static long toLong(Object object) {
		if(object == null)
			return 0;
		
		try {
			String str = object.toString().trim();
			if(object instanceof Double || object instanceof Float)
				str = new BigDecimal(str).toPlainString();
			if(str.contains(".")){
				str = str.substring(0,str.lastIndexOf("."));
				return Long.parseLong(str);
			}
			return Long.parseLong(str);
		} catch (Exception e) {
			return 0;
		}

	}

	public static String toText(Number num) {
		try {
			return num.toString();
		} catch (Exception e) {
			return "";
		}

	}
}
