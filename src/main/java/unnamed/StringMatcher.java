/*
 * Declares one check that takes an input and a pattern and returns a boolean.
 */
package unnamed;

public interface StringMatcher 
{
	boolean check(String input, String pattern);
}
