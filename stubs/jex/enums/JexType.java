/*
 * Stand-in for the JEX core library's jex.enums.JexType (the maker's, not served by any registry).
 */
package jex.enums;

public enum JexType
{
	IO_INPUT,
	IO_OUTPUT;
}
