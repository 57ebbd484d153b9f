/*
 * Checked exception that only carries a message string.
 */
package com.pelsatec.yabus.arrivals;

public class ApiException extends Exception{
	public ApiException (String message) {
        super (message);
    }
}
