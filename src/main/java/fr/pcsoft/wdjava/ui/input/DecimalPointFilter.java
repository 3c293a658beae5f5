/*
 * Drops a single typed '.' when the displayed text already ends in '.', nothing is selected and
 * the caret is at the end; all other input passes unchanged.
 */
package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.ui.champs.TextControl;

class DecimalPointFilter implements TextFilter
{
  final InputMask inputMask;

  DecimalPointFilter(InputMask inputMask)
  {
    this.inputMask = inputMask;
  }

  @Override
  public String transform(String text, int caretIndex, TextControl c) {
    if (text.length()==1) {
      char ch = text.charAt(0);
      if (Character.isDigit(ch) || ch=='.') {
        String stext = c.getTexteAffiche();
        int stlength = stext.length();
        if (ch=='.' && stlength>0 && stext.charAt(stlength-1)=='.') {
          if (c.getDebutSelection()==c.getFinSelection() && c.getFinSelection()==stlength) {
            text="";
          }
        }
      }
    }
    return text;
  }
}
