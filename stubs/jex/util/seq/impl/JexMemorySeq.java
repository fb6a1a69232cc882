/*
 * Stand-in for the JEX core library's jex.util.seq.impl.JexMemorySeq (the maker's, not served by any registry).
 * Counts 1..max in memory, zero-padded to the width of max, and wraps after max.
 */
package jex.util.seq.impl;

import jex.util.seq.JexSequence;

public class JexMemorySeq implements JexSequence
{
	private final int _nMax;
	private int _nSeq = 0;

	public JexMemorySeq(String name, int max)
	{
		_nMax = max;
	}

	public synchronized String getSeqFormat()
	{
		_nSeq = (_nSeq >= _nMax) ? 1 : _nSeq + 1;
		return String.format("%0" + String.valueOf(_nMax).length() + "d", _nSeq);
	}
}
