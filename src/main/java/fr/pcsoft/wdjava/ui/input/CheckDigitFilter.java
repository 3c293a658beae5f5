/*
 * When a single ASCII digit is typed into a control that already shows seven characters, the
 * filter appends a check digit after it. TextUtils.checkDigit computes that digit over the
 * displayed text plus the typed digit.
 */
package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.core.charset.TextUtils;
import fr.pcsoft.wdjava.ui.champs.TextControl;

class CheckDigitFilter
  implements TextFilter
{
  final InputMask inputMask;

  CheckDigitFilter(InputMask outer)
  {
    super();
    inputMask = outer;
  }

  @Override
  public String transform(String text, int start, TextControl txtCtrl)
  {
    if (text.length() == 1)
    {
      char c = text.charAt(0);
      if (Character.isDigit(c))
      {
        String currentText = txtCtrl.getTexteAffiche();
        // The length test counts every displayed character, not only digits. The '/' to ':' range
        // then rejects non-ASCII digits that Character.isDigit accepts.
        if (currentText.length() == 7 && c > '/' && c < ':')
        {
          text = text + TextUtils.checkDigit(currentText + text);
          // Bounds 8 and 9 cover the check digit's index, written into the static array that
          // InputMask shares.
          InputMask.selectionBounds[0] = 8;
          InputMask.selectionBounds[1] = 9;
        }
      }
    }
    return text;
  }
}
