/*
 * Uppercases the first character of text inserted at position 0 and returns text at any other
 * position, or null or empty text, unchanged.
 */
package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.ui.champs.TextControl;

class CapitalizeFilter implements TextFilter
{
  final InputMask inputMask;

  CapitalizeFilter(InputMask inputMask)
  {
    this.inputMask = inputMask;
  }

  @Override
  public String transform(String text, int start, TextControl c) {
    if(start == 0 && text != null && !text.equals(""))
      return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    else
      return text;
  }
}
