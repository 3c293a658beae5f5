/*
 * Passes inserted text through TextUtils.normalize and then uppercases it by the default locale's
 * rules; null is returned unchanged.
 */
package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.core.charset.TextUtils;
import fr.pcsoft.wdjava.ui.champs.TextControl;

class UnaccentedUpperCaseFilter implements TextFilter
{
  final InputMask inputMask;

  UnaccentedUpperCaseFilter(InputMask inputMask)
  {
    this.inputMask = inputMask;
  }

  @Override
  public String transform(String text, int start, TextControl c) {
    return text!=null?TextUtils.normalize(text).toUpperCase():text;
  }
}
