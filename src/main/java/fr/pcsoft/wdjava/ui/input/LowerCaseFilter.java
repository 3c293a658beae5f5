/*
 * Lowercases inserted text by the default locale's rules and returns null unchanged.
 */
package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.ui.champs.TextControl;

class LowerCaseFilter implements TextFilter
{
  final InputMask inputMask;

  LowerCaseFilter(InputMask inputMask)
  {
    this.inputMask = inputMask;
  }

  @Override
  public String transform(String text, int start, TextControl c) {
    return text!=null?text.toLowerCase():text;
  }
}
