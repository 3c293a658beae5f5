/*
 * Declares handlers that format a control's text from a start and a length, optionally with
 * another handler, plus text setting, validity, reset and selection getters.
 */
package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.ui.champs.TextControl;

public interface TextEditHandler {
  String formatText(TextControl textCtrl, String text, int start, int length, TextEditHandler otherHandler);

  String formatTextWithOptions(TextControl textCtrl, String text, int start, int length, boolean replaceYear, boolean validateInput, TextEditHandler otherHandler);

  void setText(String text);

  boolean isValid();

  void reset();

  int getSelectionEnd();

  int getSelectionStart();
}
