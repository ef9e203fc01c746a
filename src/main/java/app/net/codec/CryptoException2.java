/*
 * Checked exception type that adds no members to Exception.
 */
package app.net.codec;

public class CryptoException2 extends Exception 
{

}
