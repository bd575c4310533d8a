/*
 * Lenient number parsing that returns zero instead of throwing on null or malformed input.
 * parseDouble and parseFloat swap one character for '-', remove spaces and parse the rest.
 * parseInt and parseLong first keep only digit characters through extractNumberCharacters, so
 * signs, decimal points and separators are dropped before parsing.
 */
package com.lanvitix.gpsally.tools;

public class NumberTool {
    static public double parseDouble( String stringToParse )
    {
        double doubleResult ;

        try
        {
            String stringToParseFixedMinus = "";
            String stringNoSpace;

            // change all special minus signs to ASCII "-"
            stringToParseFixedMinus = stringToParse.replace((char)8722, '-');
            // Only ASCII spaces are removed, so "1 234.5" parses as 1234.5.
            stringNoSpace = stringToParseFixedMinus.replaceAll(" ", "" );
            doubleResult = Double.parseDouble(stringNoSpace);
        }
        catch (NullPointerException e)
        {
            // A null argument throws NullPointerException at replace and ends up here.
            doubleResult = 0.0;
        }
        catch (NumberFormatException e)
        {
            doubleResult = 0.0;
        }

        return doubleResult ;
    }

    static public float parseFloat( String stringToParse )
    {
        float floatResult ;

        try
        {
            String stringToParseFixedMinus = "";
            String stringNoSpace;

            // change all special minus signs to ASCII "-"
            stringToParseFixedMinus = stringToParse.replace((char)8722, '-');
            stringNoSpace = stringToParseFixedMinus.replaceAll(" ", "" );
            floatResult = Float.parseFloat(stringNoSpace);
        }
        catch (NullPointerException e)
        {
            floatResult = 0.0f;
        }
        catch (NumberFormatException e)
        {
            floatResult = 0.0f;
        }

        return floatResult ;
    }

    static public int parseInt( String stringToParse )
    {
        int intResult;

        try
        {
            String stringOnlyIntegerNumber = extractNumberCharacters( stringToParse );  // only retrieve the digits
            // Since only digits remain, "-12" gives 12, "1.5" gives 15, "abc" gives "" and then 0
            // via NumberFormatException, and digits beyond int range also give 0.
            intResult = Integer.parseInt(stringOnlyIntegerNumber);
        }
        catch (NullPointerException e)
        {
            intResult = 0;
        }
        catch (NumberFormatException e)
        {
            intResult = 0;
        }

        return intResult;
    }

    static public long parseLong( String stringToParse )
    {
        long longResult;

        try
        {
            String stringOnlyIntegerNumber = extractNumberCharacters( stringToParse );  // only retrieve the digits
            // The same rules as parseInt, with digits beyond long range giving 0.
            longResult = Long.parseLong(stringOnlyIntegerNumber);
        }
        catch (NullPointerException e)
        {
            longResult = 0;
        }
        catch (NumberFormatException e)
        {
            longResult = 0;
        }

        return longResult;
    }

    /**
     * Null input throws NullPointerException here; only the parse methods catch it.
     */
    static public String extractNumberCharacters( String stringToParse )
    {
        StringBuilder extractedNumberCharacters = new StringBuilder();
        String singleCharacterTEMP;

        // The '-' produced here is then dropped by the digit filter, like any other non-digit.
        stringToParse = stringToParse.replace((char)8722, '-');

        for(int i = 0; i < stringToParse.length(); i++)
        {
            singleCharacterTEMP = stringToParse.substring(i, i+1 );
            // Character.isDigit also accepts non-ASCII decimal digits, which the Integer and Long
            // parsers accept too.
            if (   Character.isDigit(singleCharacterTEMP.charAt(0)) == true     )
            {
                extractedNumberCharacters.append(singleCharacterTEMP);
            }
        }

        return extractedNumberCharacters.toString();
    }
}
