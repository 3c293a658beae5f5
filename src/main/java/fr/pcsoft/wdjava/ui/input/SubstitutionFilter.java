/*
 * Hands the text to TextUtils.replaceAll with ALL[1] then ALL[0], leaving the start and the
 * control unused. Both entries are computed once in the static block: toChars gives the literal's
 * chars, and decode XORs each one with a key picked by index modulo 5 before interning the string.
 */
package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.core.charset.TextUtils;
import fr.pcsoft.wdjava.ui.champs.TextControl;

class SubstitutionFilter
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
      // Index 11 gives 11 % 5 = 1, so that char takes the case-1 key 0x4a.
      switch (i % 5)
      {
      case 0:
        c = (char) (c ^ 0x4e);
        break;
      case 1:
        c = (char) (c ^ 0x4a);
        break;
      case 2:
        c = (char) (c ^ 0x30);
        break;
      case 3:
        c = (char) (c ^ 0x4e);
        break;
      default:
        c = (char) (c ^ 0x14);
      }
      chars[i] = c;
    }
    return new String(chars).intern();
  }

  // Single-character literals get an extra mask on their first character
  private static char[] toChars(String text)
  {
    char[] chars = text.toCharArray();
    // Since decode then XORs index 0 with 0x4e, a single-char literal is masked by 0x4e^0x14 =
    // 0x5a in all.
    if (chars.length == 1)
    {
      char c0 = chars[0];
      c0 = (char) (c0 ^ 0x14);
      chars[0] = c0;
    }
    return chars;
  }

  SubstitutionFilter(InputMask outer)
  {
    super();
    inputMask = outer;
  }

  @Override
  public String transform(String text, int start, TextControl txtCtrl)
  {
    return TextUtils.replaceAll(text, ALL[1], ALL[0]);
  }

  static
  {
    ALL[1] = decode(toChars(""));
    ALL[0] = decode(toChars(""));
  }
}
