/*
 * Upper-cases the typed text. For a single digit or space, it appends a space once the displayed
 * text without spaces has 4, 9 or 20 characters, and it moves the shared selection bounds two past
 * the displayed length.
 */
package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.core.charset.TextUtils;
import fr.pcsoft.wdjava.ui.champs.TextControl;

class UpperCaseDigitFilter
  implements TextFilter
{
  final InputMask inputMask;

  UpperCaseDigitFilter(InputMask outer)
  {
    super();
    inputMask = outer;
  }

  @Override
  public String transform(String text, int start, TextControl txtCtrl)
  {
    String s = text.toUpperCase();
    if (s.length() == 1)
    {
      char c = s.charAt(0);
      if (Character.isDigit(c) || c == ' ')
      {
        String currentText = txtCtrl.getTexteAffiche();
        String cleanedText = TextUtils.replace(currentText, " ", "");
        int length = cleanedText.length();
        if (length == 4 || length == 9 || length == 20)
        {
          s = s + " ";
          // For example, with 'AB12' shown (4 chars once spaces are removed), typing '3' returns
          // '3 ' and sets both bounds to 6.
          InputMask.selectionBounds[0] = currentText.length() + 2;
          InputMask.selectionBounds[1] = currentText.length() + 2;
        }
      }
    }
    return s;
  }
}
