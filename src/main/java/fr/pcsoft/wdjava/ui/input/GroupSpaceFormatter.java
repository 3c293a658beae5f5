/*
 * Inserts a space before every third character, counting from the left, and keeps all characters.
 * For example, 'abcdefg' becomes 'abc def g'.
 */
package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.ui.champs.TextControl;

class GroupSpaceFormatter
  implements TextFilter
{
  final InputMask inputMask;

  GroupSpaceFormatter(InputMask outer)
  {
    super();
    inputMask = outer;
  }

  @Override
  public String transform(String text, int start, TextControl txtCtrl)
  {
    int length = text.length();
    // The capacity of length + 2 is only a starting size, and the buffer grows for longer text.
    StringBuffer sb = new StringBuffer(length + 2);
    int j = 0;
    for (int k = 0; k < length; ++k)
    {
      char c = text.charAt(k);
      if (j > 0 && j % 3 == 0)
      {
        sb.append(' ');
      }
      sb.append(c);
      ++j;
    }
    return sb.toString();
  }
}
