/*
 * Passes the text to TextUtils.replaceAll with ALL[0] then ALL[1], leaving the index and the
 * control unused. ALL is filled once in the static block: toChars yields the literal's chars, and
 * decode XORs each one with a per-position key before interning the string.
 */
package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.core.charset.TextUtils;
import fr.pcsoft.wdjava.ui.champs.TextControl;

class RemapFilter
  implements TextFilter
{
  final InputMask inputMask;
  private static final String[] ALL = new String[2];

  // Decodes an obfuscated string literal in place
  private static String decode(char[] chars)
  {
    int i = 0;
    for (int length = chars.length; length > i; ++i)
    {
      char c = chars[i];
      // The key depends on the index modulo 5, so index 6 uses the case-1 key 0x52.
      switch (i % 5)
      {
      case 0:
        c = (char) (c ^ 0x14);
        break;
      case 1:
        c = (char) (c ^ 0x52);
        break;
      case 2:
        c = (char) (c ^ 0x36);
        break;
      case 3:
        c = (char) (c ^ 0x3a);
        break;
      default:
        c = (char) (c ^ 0x61);
      }
      chars[i] = c;
    }
    return new String(chars).intern();
  }

  // Single-character literals get an extra mask on their first character
  private static char[] toChars(String text)
  {
    char[] chars = text.toCharArray();
    // Because decode also XORs index 0 with 0x14, a one-char literal ends up masked by 0x14^0x61 =
    // 0x75.
    if (chars.length == 1)
    {
      char c0 = chars[0];
      c0 = (char) (c0 ^ 0x61);
      chars[0] = c0;
    }
    return chars;
  }

  RemapFilter(InputMask outer)
  {
    super();
    inputMask = outer;
  }

  @Override
  public String transform(String text, int index, TextControl txtCtrl)
  {
    return TextUtils.replaceAll(text, ALL[0], ALL[1]);
  }

  static
  {
    ALL[1] = decode(toChars(""));
    ALL[0] = decode(toChars(""));
  }
}
