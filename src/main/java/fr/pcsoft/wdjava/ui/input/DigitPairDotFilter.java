/*
 * Appends a dot after a digit typed at the end of the text right behind another digit. It does so
 * only when nothing is selected and the text would stay under 14 characters, and then moves the
 * shared selection bounds past the dot.
 */
package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.ui.champs.TextControl;

class DigitPairDotFilter
  implements TextFilter
{
  final InputMask inputMask;

  DigitPairDotFilter(InputMask outer)
  {
    super();
    inputMask = outer;
  }

  @Override
  public String transform(String text, int position, TextControl txtCtrl)
  {
    if (text.length() == 1)
    {
      String currentText = txtCtrl.getTexteAffiche();
      if (txtCtrl.getDebutSelection() == txtCtrl.getFinSelection())
      {
        // For example, with '12' shown and the selection start and end both at 2, typing '3'
        // returns '3.' and sets both bounds to 4.
        if (position >= 1
              && position == currentText.length()
              && Character.isDigit(currentText.charAt(position - 1))
              && Character.isDigit(text.charAt(0))
              && currentText.length() + 1 < 14)
        {
          text = text + ".";
          InputMask.selectionBounds[0] = txtCtrl.getDebutSelection() + 2;
          InputMask.selectionBounds[1] = txtCtrl.getDebutSelection() + 2;
        }
      }
    }
    return text;
  }
}
