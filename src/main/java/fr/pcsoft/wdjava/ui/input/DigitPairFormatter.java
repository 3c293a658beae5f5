/*
 * Rebuilds the whole text from its digits alone and drops every other character. It groups the
 * digits in dot-separated pairs, with a lone leading digit when their count is odd, and returns
 * empty text as is.
 */
package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.ui.champs.TextControl;

class DigitPairFormatter
  implements TextFilter
{
  final InputMask inputMask;

  DigitPairFormatter(InputMask outer)
  {
    super();
    inputMask = outer;
  }

  @Override
  public String transform(String text, int start, TextControl txtCtrl)
  {
    if (!text.equals(""))
    {
      StringBuffer formattedText = new StringBuffer();
      int textLength = text.length();
      StringBuffer digitBuffer = new StringBuffer();
      for (int i = 0; i < textLength; i++)
      {
        char c = text.charAt(i);
        if (Character.isDigit(c))
        {
          digitBuffer.append(c);
        }
      }
      // When the text holds no digits, both loops are skipped and the result is an empty string.
      int digitCount = digitBuffer.length();
      int startIndex = 0;
      // An odd leading digit stands alone, the rest is grouped in dotted pairs
      if (digitCount % 2 != 0)
      {
        formattedText.append(digitBuffer.charAt(0)); startIndex = 1;
        if (digitCount > 1)
        {
          formattedText.append('.');
        }
      }
      // For example, 'a12345' keeps 12345, a count of 5: it emits '1.' first, then '23.' and '45',
      // giving '1.23.45'.
      for (int i = startIndex; i < digitCount; i += 2)
      {
        formattedText.append(digitBuffer.charAt(i));
        formattedText.append(digitBuffer.charAt(i + 1));
        if (i + 2 < digitCount)
        {
          formattedText.append('.');
        }
      }
      text = formattedText.toString();
    }
    return text;
  }
}
