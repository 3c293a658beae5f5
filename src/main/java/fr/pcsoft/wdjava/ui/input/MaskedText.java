/*
 * Keeps an input mask and the text shown for it. setRawText turns the mask into display text with
 * '_' for each '#' (digit) or 'U' (letter, uppercased) slot and copies quoted literals. insertAt
 * then writes typed characters into the slots from a given position, and getCursorPos reports
 * where typing ended. setRawText must run first, since insertAt walks the mask to place
 * characters.
 */
package fr.pcsoft.wdjava.ui.input;

import java.util.Arrays;

public class MaskedText {
  /**
   * Must stay sorted, since membership is tested with Arrays.binarySearch.
   */
  private final char[] MASK_CHARS = {'#', 'U'};
  private final char ESCAPE_CHAR = '\'';
  private String rawText;
  private String displayText;
  private int cursorPos;
  
  public MaskedText() {
    rawText = "";
    displayText = "";
    cursorPos = 0;
  }
  
  private char applyMask(char c, char mask) {
    switch (mask) {
      case '#':
        if (Character.isDigit(c))
          return c;
        break;
      case 'U':
        if (Character.isLetter(c))
          return Character.toUpperCase(c);
        break;
    }
    // Character 4 marks a rejected character for insertAt.
    return ((char) 4);
  }


  public void clear() {
    rawText = "";
    displayText = "";
    cursorPos = 0;
  }

  /**
   * Fills mask slots at or after raw index pos with text, then blanks further slots with '_' until
   * limit slots are written; one rejected character leaves display and cursor as they were. With
   * mask ##-## and text 12, the display becomes 12-__ and the cursor 2.
   */
  public void insertAt(int pos, int limit, String text) {
    int k = 0;
    int rl = rawText.length();
    StringBuffer buf = new StringBuffer(displayText);
    for (int i = 0, j = 0; i < rl; i++) {
      char c = rawText.charAt(i);
      if (Arrays.binarySearch(MASK_CHARS, c) > -1) {
        if (i < pos)
          continue;
        if (j < text.length()) {
          char mc = applyMask(text.charAt(j), c);
          if (mc == 4)
            return;
          buf.setCharAt(i - k, mc);
          j++;
        } else if (j < limit) {
          buf.setCharAt(i - k, '_');
          j++;
        } else
          break;
      } else if (c == ESCAPE_CHAR) {
        // Each quote pair takes two raw positions but one display position, so k shifts the write
        // index back.
        k++;
        i++;
      }
    }
    cursorPos = Math.min(rl, text.length() + pos);
    displayText = buf.toString();
  }


  public void insert(String text) {
    insertAt(0, displayText.length(), text);
  }


  public int getCursorPos() {
    return cursorPos;
  }


  public void setRawText(String text) {
    int j, l;
    rawText = text;
    l = text.length();
    char c;

    StringBuffer sb = new StringBuffer(text.length());

    for (j = 0; j < l; j++) {
      c = text.charAt(j);
      if (Arrays.binarySearch(MASK_CHARS, c) > -1) {
        sb.append('_');
      } else if (c == ESCAPE_CHAR) {
        j++;
        if (j < l) {
          sb.append(text.charAt(j));
        }
      } else {
        sb.append(c);
      }
    }
    displayText = sb.toString();
  }

  public String getDisplayText() {
    return displayText;
  }
}
