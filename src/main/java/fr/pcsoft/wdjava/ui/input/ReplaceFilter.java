/*
 * Replaces characters in inserted text through TextUtils.replaceChars, using two literals built
 * once at class load.
 */
package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.core.charset.TextUtils;
import fr.pcsoft.wdjava.ui.champs.TextControl;

class ReplaceFilter implements TextFilter
{
  final InputMask inputMask;

  private static final String[] decodedLiterals = new String[] {
      decodeChars(toDecodeKey("")),
      decodeChars(toDecodeKey("")),
  };

  ReplaceFilter(InputMask inputMask)
  {
    this.inputMask = inputMask;
  }

  /**
   * XORs each character in place with a key that repeats every five positions and returns the
   * interned result.
   */
  private static String decodeChars(char[] ia)
  {
    for (int i = 0, nCount=ia.length;
         nCount > i;
         ++i)
    {
      char c = ia[i];
      int nKey = 0;
      switch (i % 5)
      {
        case 0:
          nKey = 13;
          break;
        case 1:
          nKey = 77;
          break;
        case 2:
          nKey = 106;
          break;
        case 3:
          nKey = 84;
          break;
        default:
          nKey = 108;
          break;
      }
      c = (char)(nKey ^ c);
      ia[i] = c;
    }

    return new String(ia).intern();
  }

  /**
   * A one-character input is first XORed with 0x6c before decodeChars applies its own key.
   */
  private static char[] toDecodeKey(String s)
  {
    // Decode Key
    char[] ia = s.toCharArray();

    if (1 == ia.length)
    {
      ia[0] ^= 0x6c;
    }

    return ia;
  }

  @Override
  public String transform(String text, int start, TextControl c) {
    // Passes decodedLiterals[1] before decodedLiterals[0] to replaceChars.
    return TextUtils.replaceChars(text, decodedLiterals[1], decodedLiterals[0]);
  }
}
