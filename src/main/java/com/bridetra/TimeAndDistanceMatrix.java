package com.bridetra;

public class TimeAndDistanceMatrix
{
  // Route time in seconds - the best time found
  public native int time(int aFromIndex, int aToIndex);

  // Route distance in metres.
  public native int distance(int aFromIndex, int aToIndex);

  // Return how many "from" points are in the matrix.
  public native int fromCount();

  // Return how many "to" points are in the matrix.
  public native int toCount();
  
  
  static {
      System.loadLibrary("bridetra");
      initGlobals();
  }
  
  private static native void initGlobals();


	/**
	 * Handle to the native matrix. It is only set by the package-private constructor.
	 */
	long iMatrixRef;
	
	TimeAndDistanceMatrix(long aMatrixRef)
	{
		iMatrixRef = aMatrixRef;
	}
	
	/**
	 * Native cleanup that runs at garbage collection and is tied to iMatrixRef.
	 */
	@Override
	protected native void finalize();
}
