/*
 * Stand-in for the JEX core library's jex.util.seq.JexSequence (the maker's, not served by any registry).
 */
package jex.util.seq;

public interface JexSequence
{
	String getSeqFormat();
}
