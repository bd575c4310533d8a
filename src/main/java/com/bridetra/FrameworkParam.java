package com.bridetra;

/**
 * Framework parameters.
 */
public class FrameworkParam {
  /** Width of window in pixels. */
  public int iViewWidth;
  /** Height of window in pixels. */
  public int iViewHeight;
  /** Name of map file. */
  public String iMapFileName;
  /** Name of style sheet file. */
  public String iStyleSheetFileName;
  /** True if maps overlap in view.
   * Default is true.
   */
  public boolean iMapsOverlap = true;
  /** Name of font file. */
  public String iFontFileName;
  /** Size of file buffer, in bytes. */
  public int iFileBufferSizeInBytes;
  /** Maximum number of file buffers. */
  public int iMaxFileBufferCount;
  /** Number of text index levels. */
  public int iTextIndexLevels;
  /** Decryption key, as a byte array. */
  public byte[] iEncryptionKey;
}
