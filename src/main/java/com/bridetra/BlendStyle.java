/*
 * Holds colors and a style string in public fields; loading the class first loads the native
 * library and runs its global setup.
 */
package com.bridetra;

public class BlendStyle
{
    native private static void initGlobals(); // Initialise global JNI variables
    static{System.loadLibrary("bridetra"); initGlobals();}
    
    public int iMainColor = 0;
    public int iBorderColor = 0;
    public int iTextColor = 0;
    public int iTextGlowColor = 0;
    public int iIconColor = 0;
    public String iStyles;
}
