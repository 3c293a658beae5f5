/*
 * Runs the text through TextUtils.replaceAll with ALL[0] then ALL[1], then strips leading and
 * trailing chars up to U+0020 with trim. ALL is built once at class load: toChars gives the
 * literal's chars, and decode XORs each with a per-index key and interns the result.
 */
package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.core.charset.TextUtils;
import fr.pcsoft.wdjava.ui.champs.TextControl;

class ReplaceTrimFilter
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
      // Keys repeat with period five, so index 9 falls to the default key 0x10.
      switch (i % 5)
      {
      case 0:
        c = (char) (c ^ 0x3c);
        break;
      case 1:
        c = (char) (c ^ 0x71);
        break;
      case 2:
        c = (char) (c ^ 0x28);
        break;
      case 3:
        c = (char) (c ^ 0x7d);
        break;
      default:
        c = (char) (c ^ 0x10);
      }
      chars[i] = c;
    }
    return new String(chars).intern();
  }

  // Single-character literals get an extra mask on their first character
  private static char[] toChars(String text)
  {
    char[] chars = text.toCharArray();
    // decode then XORs index 0 with 0x3c, so a one-char literal is masked by 0x3c^0x10 = 0x2c
    // overall.
    if (chars.length == 1)
    {
      char c0 = chars[0];
      c0 = (char) (c0 ^ 0x10);
      chars[0] = c0;
    }
    return chars;
  }

  ReplaceTrimFilter(InputMask outer)
  {
    super();
    inputMask = outer;
  }

  @Override
  public String transform(String text, int start, TextControl txtCtrl)
  {
    text = TextUtils.replaceAll(text, ALL[0], ALL[1]);
    // The trim runs after the replacement, so whitespace that the replacement brings to either end
    // is removed too.
    text = text.trim();
    return text;
  }

  static
  {
    ALL[0] = decode(toChars(""));
    ALL[1] = decode(toChars(""));
  }
}
