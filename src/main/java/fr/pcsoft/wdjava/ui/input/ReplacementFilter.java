/*
 * Hands the text to TextUtils.replaceAll with ALL[0] then ALL[1], ignoring the index and the
 * control. Both strings are prepared once at class load: toChars converts each literal to chars,
 * and decode XORs every char with a key chosen by its position and interns the string.
 */
package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.core.charset.TextUtils;
import fr.pcsoft.wdjava.ui.champs.TextControl;

class ReplacementFilter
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
      // Positions cycle through five keys, so index 5 wraps back to the case-0 key 0x48.
      switch (i % 5)
      {
      case 0:
        c = (char) (c ^ 0x48);
        break;
      case 1:
        c = (char) (c ^ 0x21);
        break;
      case 2:
        c = (char) (c ^ 0x4a);
        break;
      case 3:
        c = (char) (c ^ 0x66);
        break;
      default:
        c = (char) (c ^ 0x58);
      }
      chars[i] = c;
    }
    return new String(chars).intern();
  }

  // Single-character literals get an extra mask on their first character
  private static char[] toChars(String text)
  {
    char[] chars = text.toCharArray();
    // With decode's index-0 key 0x48 applied afterwards, a single-char literal is masked by
    // 0x48^0x58 = 0x10 in total.
    if (chars.length == 1)
    {
      char c0 = chars[0];
      c0 = (char) (c0 ^ 0x58);
      chars[0] = c0;
    }
    return chars;
  }

  ReplacementFilter(InputMask outer)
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
    ALL[0] = decode(toChars(""));
    ALL[1] = decode(toChars(""));
  }
}
