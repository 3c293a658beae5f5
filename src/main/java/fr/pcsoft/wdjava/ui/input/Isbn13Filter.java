/*
 * Filters single typed characters for an ISBN-13 field of hyphen-separated groups: a three-digit
 * prefix, then groups whose lengths share nine digits, then the check digit. The displayed text is
 * split on hyphens to find the current group, and a digit that would overflow it is dropped. A
 * hyphen is appended when a group fills, and after the twelfth digit the check digit is appended
 * with the caret moved past it through InputMask.selectionBounds. Input of other lengths or
 * characters passes unchanged.
 */
package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.core.charset.TextUtils;
import fr.pcsoft.wdjava.ui.champs.TextControl;

class Isbn13Filter  implements TextFilter {

  final InputMask inputMask;

  Isbn13Filter(InputMask inputMask)
  {
    this.inputMask = inputMask;
  }

  @Override
  public String transform(String text, int caretIndex, TextControl c) {
    if (text.length()==1) {
      char ch = text.charAt(0);
      if (Character.isDigit(ch) || ch=='-') {
        String stext = c.getTexteAffiche();
        String[] groups = stext.split("-",-1);
        int lastGroup = groups.length-1;
        int lastlength = groups[lastGroup].length();
        switch (lastGroup) {
          case 0: {
            // Prefix
            if (lastlength == 3 && ch!='-') {
              text="";
              break;
            }
            // Typing the third prefix digit also adds the hyphen; the caret is set two places past
            // the current text length.
            if (Character.isDigit(ch) && lastlength==2) {
              text += "-";
              InputMask.selectionBounds[0] = stext.length()+2;
              InputMask.selectionBounds[1] = stext.length()+2;
            }
            break;
          }
          case 1: {
            // Group
            if (lastlength == 5 && ch!='-') {
              text="";
              break;
            }

            if (Character.isDigit(ch) && lastlength == 4) {
              text += "-";
              InputMask.selectionBounds[0] = stext.length()+2;
              InputMask.selectionBounds[1] = stext.length()+2;
            }
            break;
          }
          case 2: {
            // Publisher
            if (lastlength == 8-groups[1].length() && ch!='-') {
              text="";
              break;
            }
            if (Character.isDigit(ch) && lastlength == 7-groups[1].length()) {
              text += "-";
              InputMask.selectionBounds[0] = stext.length()+2;
              InputMask.selectionBounds[1] = stext.length()+2;
            }
            break;
          }
          case 3: {
            // Title + checksum
            if (lastlength == 9-(groups[1].length()+groups[2].length()) && ch!='-') {
              text="";
              break;
            }
            if (Character.isDigit(ch) && lastlength == 8-(groups[1].length()+groups[2].length())) {
              text += "-";
              // Generate checknum
              String digits = stext.substring(0, caretIndex) + text + stext.substring(caretIndex);
              digits = TextUtils.replace(digits, "-", "");
              int sum = 0;
              int nl = digits.length();
              for (int i=0;i<nl;i++) {
                char c1 = digits.charAt(i);
                if (i % 2 == 0) {
                  sum += Character.digit(c1, 10);
                } else {
                  sum += 3 * Character.digit(c1, 10);
                }
              }
              int checkDigit =  10 - sum % 10;
              if(checkDigit == 10)
                checkDigit = 0;
              if(checkDigit != 10)
                text += checkDigit;
              else
                text += "";
              InputMask.selectionBounds[0] = stext.length()+text.length();
              InputMask.selectionBounds[1] = stext.length()+text.length();
            }
            break;
          }
          case 4: {
            // Only digits are accepted in the check-digit group.
            if (!Character.isDigit(ch)) {
              text="";
              break;
            }
          }
        }
      }
    }
    return text;
  }

}
