/*
 * Inserts a space after each of the first three groups of three characters and leaves the rest
 * ungrouped: 1234567890123 becomes 123 456 789 0123.
 */
package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.ui.champs.TextControl;

class SpaceGroupingFilter implements TextFilter
{
  final InputMask inputMask;

  SpaceGroupingFilter(InputMask inputMask)
  {
    this.inputMask = inputMask;
  }

  @Override
  public String transform(String text, int start, TextControl c) {
    int l = text.length();
    // At most three spaces are added, hence the extra capacity of 3.
    StringBuffer sb = new StringBuffer(l+3);
    int count = 0;
    for (int j = 0;j < l;j++) {
      char ch = text.charAt(j);
      if (count>0 && (count % 3) == 0 && count <= 9)
        sb.append(' ');
      sb.append(ch);
      count++;
    }
    return sb.toString();
  }

}
