/*
 * Wraps a native notice position: each constructor passes a NoticePosition, and optionally
 * horizontal and vertical offsets with their units, to native code, and finalization calls destroy
 * to release the native object.
 */
package com.bridetra;

public class ExtendedNoticePosition
{
	native private static void initGlobals(); // Initialise global JNI variables
	static{System.loadLibrary("bridetra"); initGlobals();}

	native private void construct1(int aPosition);
	native private void construct2(int aPosition, double aHorizPos, String aHorizUnits, double aVertPos, String aVertUnits);
	native private void destroy();
	
	/** Internal reference to the C++ object. */
	long iRef;

	public ExtendedNoticePosition(NoticePosition aPosition)
	{
		// Only the ordinal crosses to native code, so reordering NoticePosition's constants
		// changes its meaning.
		construct1(aPosition.ordinal());
	}
	
	public ExtendedNoticePosition(NoticePosition aPosition,
		double aHorizPos, String aHorizUnits,
		double aVertPos, String aVertUnits)
	{
		construct2(aPosition.ordinal(), aHorizPos, aHorizUnits, aVertPos, aVertUnits);
	}

	@Override
	protected void finalize()
	{
		destroy();
	}
}
