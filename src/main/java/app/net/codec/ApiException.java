/*
 * Checked exception with public message and details fields, plus static ints.
 */
package app.net.codec;

public class ApiException extends Exception 
{
	public static int counter__ = 0;
	public String message;
	public String details;
	
public static int stateA = 1;

}
