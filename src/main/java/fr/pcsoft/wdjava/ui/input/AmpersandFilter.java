/*
 * Replaces every ampersand in the typed text with the digit 1 and returns a null text unchanged.
 */
package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.core.charset.TextUtils;
import fr.pcsoft.wdjava.ui.champs.TextControl;

class AmpersandFilter
  implements TextFilter
{
  final InputMask inputMask;

  AmpersandFilter(InputMask outer)
  {
    super();
    inputMask = outer;
  }

  @Override
  public String transform(String text, int start, TextControl txtCtrl)
  {
    return (text != null) ? TextUtils.replace(text, "&", "1") : text;
  }
}
