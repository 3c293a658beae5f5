package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.core.charset.TextUtils;
import fr.pcsoft.wdjava.ui.champs.TextControl;

class UpperCaseFilter implements TextFilter
{
  final InputMask inputMask;

  UpperCaseFilter(InputMask inputMask)
  {
    this.inputMask = inputMask;
  }

  @Override
  public String transform(String text, int start, TextControl c) {
    return text!=null?TextUtils.normalize(text).toUpperCase():text;
  }
}
