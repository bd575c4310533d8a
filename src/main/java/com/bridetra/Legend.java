package com.bridetra;

/** Legend object. */
public class Legend {
  /** Text color. */
  native public void setTextColor(int aColor);

  /** Background color. */
  native public void setBackgroundColor(int aColor);

  /** Set the border style.
   * @param aBorderStyle Border style.
   * @param aBorderWidth Width.
   * @param aBorderRadius Border corner radius.
   * @param aBorderColor Border color.
   */
  native public void setBorder(int aBorderStyle, double aBorderWidth, double aBorderRadius, String aBorderColor);

  /** Font family. */
  native public void setFontFamily(String aFontFamily);

  /** Font size in the given units. */
  native public void setFontSize(double aSize, String aUnits);

  /** Margin width in the given units. */
  native public void setMarginWidth(double aWidth, String aUnits);

  /** Minimum line height in the given units. */
  native public void setMinLineHeight(double aHeight, String aUnits);

  /** Extra style sheet. */
  native public void setExtraStyleSheet(byte[] aStyleSheet);

  /** Clear the legend. */
  native public void clear();

  /** Add a line displaying map-object info. */
  native public void addMapObjectLine(int aFieldType, String aFieldReference, String aMisc, int aAlignment, String aPrefix, String aSuffix);

  /** Add a scale bar. */
  native public void addScaleLine(boolean aIsMetric);

  /** Create the C++ Legend object for the given framework. */
  private static native long create(long aFrameworkRef);

  /**
   * Add a line of descriptive text.
   * @param aText Text to display.
   */
  native public void addTextLine(String aText);

  /** Reference to C++ object. */
  private long iLegendRef;

  native private void destroy();

  private static native void initGlobals(); // Initialise global JNI variables

  static {
    // The library must be loaded before initGlobals, which is native.
    System.loadLibrary("bridetra");
    initGlobals();
  }

  /**
   * Create a legend referring to the BrideTra Framework object.
   * @param aFramework Framework object used to create the legend.
   */
  public Legend(Framework aFramework) {
    // The native legend is created from the framework's reference; a result of zero means creation
    // failed.
    iLegendRef = create(aFramework.iFrameworkRef);
    // Throwing here ensures no Legend ever exists without a native object behind it.
    if (iLegendRef == 0)
      throw new RuntimeException("failed to create BrideTra Legend object");
  }

  /**
   * Set the alignment of the legend lines.
   * @param aAlignment Alignment.
   */
  public void setAlignment(Align aAlignment) {
    // The alignment reaches native code as its ordinal, so Align's declaration order must match
    // the native values.
    setAlignment(aAlignment.ordinal());
  }

  native private void setAlignment(int aAlignment);

  @Override
  protected void finalize() { // Override
    // Releases the native legend when this object is collected.
    destroy();
  }
}
