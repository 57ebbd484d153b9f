/*
 * Builds a "(File:line):method(): " prefix naming the code that called getCallerLocation. The
 * prefix is empty when no matching frame is found.
 */
package com.pelsatec.yabus.log;

public class CallerLocation {
	
	public static String  getCallerLocation() {
		
		StackTraceElement[] ste = Thread.currentThread().getStackTrace();
		String returnString = "";
		
		for (int x = 0; x < ste.length; x++) {
			// The caller is the next frame after this method's own. The loop does not stop, so the
			// last match wins.
			if ( ste[x].getMethodName().equals("getCallerLocation") ) {
				returnString = "(" + ste[x+1].getFileName() + ":"
									+ ste[x+1].getLineNumber()  + "):"
									+ ste[x+1].getMethodName() + "(): ";
			}
		}

		return returnString;
	}
	
}
