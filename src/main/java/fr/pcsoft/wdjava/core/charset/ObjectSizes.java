/*
 * Static size figures: fixed constants, a switch mapping integer codes to widths, and byte
 * estimates for a String or a byte array.
 */
package fr.pcsoft.wdjava.core.charset;

public class ObjectSizes {
    
    public static final int SIZE_A =                                                   16;
    public static final int SIZE_B =                                                   16;
    public static final int SIZE_C =                                                   16;
    public static final int SIZE_D =                                                   16;
    public static final int SIZE_E =                                                    4;
    public static final int SIZE_F =                                                   12;
    public static final int SIZE_G =                                                   16;
    public static final int SIZE_H =                                                   56;
    public static final int SIZE_I =                                                   24;
    public static final int SIZE_J =                                                   24;
    public static final int SIZE_K =                                                    8;
    public static final int SIZE_L =                                                   24;
    public static final int SIZE_M =                                                   16;
    public static final int SIZE_N =                                                   72;
    
    /**
     * Codes are grouped by result: 1, 4, 8, 9 or 10. An unlisted code returns 0 rather than
     * throwing.
     */
    public static int elementSize(int index){
        switch(index)
        {
            case 1:
            case 28:
            case 4:
            case 8:
            case 36:
            case 16:
            case 30:
            case 19:
            case 37:
            case 111:
            {
                return 4;
            }

            case 81:
            case 17:
            {
                return 1;
            }

            case 5:
            case 9:
            case 14:
            case 27:
            case 26:
            case 12:
            {
                return 8;
            }

            case 10:
            case 25:
            {
                return 10;
            }

            case 24:
            {
                return 9;
            }
            default:
            {
                return 0;
            }
        }
    }
    
    public static long stringSize(String in) {
           // The ternary's else branch is length * 2 + 38, so a 5-char string gives 48 and null
           // gives 0.
           return (in == null) ? 0 : in.length() * 2  //2 bytes per char
                      + 38;                           // java.lang.String overhead
    }
    
    public static long bytesSize(byte in[]){
        // Length plus 14, e.g. 100 bytes give 114. There is no null check, so a null array throws
        // NullPointerException.
        return in.length + 14;
    }
}
