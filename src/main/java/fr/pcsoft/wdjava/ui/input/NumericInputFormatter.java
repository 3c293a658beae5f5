package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.core.Conversions;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.charset.TextUtils;
import fr.pcsoft.wdjava.core.debug.DebugChecks;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.core.types.WDMonetaire;
import fr.pcsoft.wdjava.core.types.WDReel;
import fr.pcsoft.wdjava.ui.champs.ChampBase;
import fr.pcsoft.wdjava.ui.champs.TextControl;

import java.math.BigDecimal;
import java.text.CharacterIterator;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.StringCharacterIterator;
import java.util.Currency;
import java.util.Locale;

/**
 * Numeric Input Formatter that has the following features:
 * - format text to conform to the specific mask requirements
 * - check the input text against the regex
 * - format (mask) textual representations of numbers
 * - set/get fields associated with the class
 */
public class  NumericInputFormatter implements TextEditHandler {

	/////////////////////////////////////////////////////////////////////////////////////////
	// Constants.
	/////////////////////////////////////////////////////////////////////////////////////////
	private static final int MAX_FRACTION_PLACES = 2;

	private static final int FLAG_NONE = 0;
	private static final int FLAG_SET = 0x0001;

	/**
	 * 0xA0 non-breaking space character.
	 */
	private static final char NON_BREAKING_SPACE = 0x00A0;

	/**
	 * The current mask.
	 */
	private String mask = "";

	/**
	 * The number of digits before the decimal separator. Used to check if there are too many digits entered.
	 */
	private int integerDigits = 0;
	/**
	 * The number of digits after the period, including optional digits. Used to check if there are too many digits entered.
	 */
	private int fractionDigits = 0;
	/**
	 * The number of digits, including optional digits.
	 */
	private int digitCount = 0;
	/**
	 * Indicates if a + sign is in the mask.
	 */
	private boolean plusSign = false;
	/**
	 * Indicates if a decimal point character is in the mask.
	 */
	private boolean decimalSeen = false;
	/**
	 * The regular expression used to check the input text.
	 */
	private String regex = "";
	/**
	 * Indicates whether the last input matched the current regular expression.
	 */
	private boolean valid = true;
	/**
	 * Object that is used to format the displayed value according to the mask.
	 */
	private DecimalFormat decimalFormat = new DecimalFormat();
	/**
	 * The number formatting pattern to be applied. This is used briefly when configuring the Number Format object.
	 */
	private String pattern = "";

	/**
	 * Index in the mask of the first 0 or 9 digit.
	 */
	private int firstDigitIndex = -1;

	/**
	 * The number of 0 digits after the decimal separator in the mask.
	 */
	private int optionalDigits = 0;

	/**
	 * This flag is used to indicate if the mask support monetary values or not.
	 */
	private boolean monetary = false;

	/**
	 * Set from the clipboard argument of the last formatting call.
	 */
	private boolean suppressEvents = false;

	/**
	 * Flag used to indicate if the % mask was used. This is used when converting the entered text checker in the display
	 * value and the variable value.
	 */
	private boolean percent = false;

	/**
	 * This flag is used to help us identify when we have an invalid check in so we can select all of the text in the
	 * field when the <b>formatText()</b> returns.
	 */
	private boolean selectAllOnInvalid = false;

	/**
	 * This character is the decimal separator placed in the mask that separates the number before the comma ',' and the
	 * number after the comma ','.
	 */
	private char decimalSeparator = ',';

	/**
	 * This character is the grouping symbol used to separate groups of digits.
	 */
	private char groupingSeparator = NON_BREAKING_SPACE;

	/**
	 * This is the currency symbol inserted into the mask for monetary mask support.
	 */
	private String currencySymbol = "";

	/**
	 * Pointer to the text control that owns the mask.
	 */
	private TextControl champ = null;

	/////////////////////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS
	/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Keep a reference on a field and a logical input flag.
	 * @param champ the object that wraps a text component.
	 * @param monetary the formatter treat the data as a currency.
	 */
	public NumericInputFormatter(TextControl champ, boolean monetary) {
		this.champ = champ;
		this.monetary = monetary;
	}

	/**
	 * Hook to preprocess the text before it is checked; currently returns the text unchanged.
	 * @param text the text to preprocess.
	 * @param call <code>true</code> if the value is called manually (as opposed to from a character-by-character basis).
	 * @return the preprocessed text.
	 */
	private String prepareText(String text, boolean call) {
		return text;
	}

	/**
	 * Empty method; does nothing.
	 * @param nDebug a debug identifier.
	 * @param message a debug message.
	 */
	public static final void doNothing(int nDebug, String message) {
		/* intentionally empty */
	}

	/**
	 * Check to see if the text entered into the field is sufficient to trigger an automatic focus change to the next
	 * field.
	 * @param text the text entered into the field.
	 */
	private void transferFocusIfComplete(String text) {
		// Make sure our parameters are valid.
		if (champ == null) {
			DebugChecks.fail(MESSAGES[0]);
			return;
		}
		// If we have an automatic focus change take place and all of the characters have been entered.
		if (champ.isFinSaisieAutomatique()) {
			// Define our character holder variable.
			char tempChar;
			// Define our index counting variables.
			int nIndex = 0;
			int nFractionCnt = 0;
			int nTextLen = 0;
			int nIntegerCnt = 0;
			// Loop through all of the text in the field.
			boolean decimalSeen = false;
			for (nIndex = 0, nTextLen = text.length(); nIndex < nTextLen; nIndex++) {
				// Get the current character.
				tempChar = text.charAt(nIndex);
				// If the current character is a digit.
				if (Character.isDigit(tempChar)) {
					// If the comma has already been seen.
					if (decimalSeen) {
						// Increment the fraction digit count.
						nFractionCnt++;
					} else // Otherwise the comma has not been seen.
					{
						// Increment the integer digit count.
						nIntegerCnt++;
					}
				} else {
					if (tempChar == '.' || tempChar == decimalSeparator) {
						decimalSeen = true;
					}
				}
			}
			if (nFractionCnt + nIntegerCnt < digitCount && (!this.decimalSeen || nFractionCnt < fractionDigits)) {
				return;
			}
			((ChampBase) champ).transfererFocus();
		}
	}

	/**
	 * Parses the specified mask to determine the correct regular expression to be used when verifying the input.
	 * @param mask the mask attached to the field via the WinDev IDE.
	 */
	private void parseMask(String mask) {
		// Local variable declaration.
		CharacterIterator iterator = new StringCharacterIterator(mask);
		char tempChar = iterator.first();
		// Loop through all of the characters in the string one by one.
		while (iterator.getIndex() < iterator.getEndIndex()) {
			// Determine the correct action to take for the current character.
			switch (tempChar) {
				case '0':
					// Set the firstDigitIndex the first time we see a 0/9.
					if (firstDigitIndex == -1) {
						firstDigitIndex = iterator.getIndex();
					}
					if (!decimalSeen) {
						integerDigits++;
					} else {
						optionalDigits++;
						fractionDigits++;
					}
					digitCount++;
					break;
				case ',':
					decimalSeen = true;
					break;
				case '9':
					// Set the firstDigitIndex the first time we see a 0/9.
					if (firstDigitIndex == -1) {
						firstDigitIndex = iterator.getIndex();
					}
					if (!decimalSeen) {
						integerDigits++;
					} else {
						fractionDigits++;
					}
					digitCount++;
					break;
				case '+':
					plusSign = true;
					break;
				case '%':
					// Only consider this a percent mask symbol if the next character is NOT the % symbol.
					if (iterator.getIndex() >= mask.length() - 1 || mask.charAt(iterator.getIndex() + 1) != '%') {
						percent = true;
					} else {
						this.mask = this.mask.substring(0, iterator.getIndex() - (mask.length() - this.mask.length()))
								+ this.mask.substring(iterator.getIndex() - (mask.length() - this.mask.length()) + 1, this.mask.length());
						iterator.next();

					}
					break;
				default:
					break;
			}
			tempChar = iterator.next();
		}
		// Check to see if we have any digits in our mask.
		if (digitCount == 0) {
			regex = MESSAGES[13];
		} // If we didn't just finish prepping the mask.
		else {
			// Prepare the basics of the regular expression.
			regex = plusSign ? MESSAGES[6] + ""
					+ MESSAGES[8] + integerDigits + ""
					: MESSAGES[8] + integerDigits + "";
			String decimalSep = TextUtils.quoteForRegex(String.valueOf(decimalSeparator), false);
			// Pick the appropriate decimal character.
			if (decimalSeen) {
				regex += MESSAGES[10] + decimalSep + MESSAGES[7];
				regex += MESSAGES[4] + decimalSep + MESSAGES[5] + fractionDigits + MESSAGES[11];
			} // If we haven't seen the decimal character yet.
			else {
				// Nothing expected after the decimal.
				regex += MESSAGES[10] + decimalSep + MESSAGES[9];
			}
		}
		pattern = "";
		if (decimalSeen) {
			pattern += MESSAGES[12];
		}
		// Set the pattern onto the formatter for future use.
		decimalFormat.applyPattern(pattern);
		decimalFormat.setGroupingSize(0);
		decimalFormat.setMaximumIntegerDigits(integerDigits);
		decimalFormat.setMinimumIntegerDigits(1);
		if (decimalSeen) {
			decimalFormat.setMinimumFractionDigits(fractionDigits - optionalDigits);
			decimalFormat.setMaximumFractionDigits(fractionDigits);
		} else {
			decimalFormat.setMaximumFractionDigits(0);
		}
	}

	private static char[] toXoredChars(String s)
	{
		char[] chars = s.toCharArray();
		if(1==chars.length) {
			chars[0] ^= 'q';
		}

		return chars;
	}

	/**
	 * XORs the characters from the array with specific values
	 * @param charsToDecode char array to decode
	 * @return the String matching the decoded characters
	 */
	private static String decodeChars(char[] charsToDecode) {
		int nCharactersTodecode = charsToDecode.length;
		int xorCode;

		for(int i=0; nCharactersTodecode>i; i++) {
			switch(i%5) {
				case 0: xorCode=79; break;
				case 1: xorCode=10; break;
				case 2: xorCode=58; break;
				case 3: xorCode=22; break;
				default: xorCode=113;
			}
			charsToDecode[i] = (char)(charsToDecode[i]^xorCode);
		}

		return new String(charsToDecode).intern();
	}

	private static final String PRESET_ALTERNATE;
	private static final String PRESET_SPECIAL;
	private static final String PRESET_STANDARD;

	private static final String[] MESSAGES;

	static
	{
		PRESET_ALTERNATE = decodeChars(toXoredChars(""));
		PRESET_SPECIAL = decodeChars(toXoredChars(""));
		PRESET_STANDARD = decodeChars(toXoredChars(""));
		MESSAGES = new String[] {
				decodeChars(toXoredChars(""))
				,decodeChars(toXoredChars(""))
				,decodeChars(toXoredChars(""))
				,decodeChars(toXoredChars(""))
				,decodeChars(toXoredChars(""))
				,decodeChars(toXoredChars(""))
				,decodeChars(toXoredChars(""))
				,decodeChars(toXoredChars(""))
				,decodeChars(toXoredChars(""))
				,decodeChars(toXoredChars(""))
				,decodeChars(toXoredChars(""))
				,decodeChars(toXoredChars(""))
				,decodeChars(toXoredChars(""))
				,decodeChars(toXoredChars(""))
		};
	}

	@Override
	public String formatText(TextControl texteControl, String sStr, int offs, int nbdel,
			TextEditHandler handler) {
		if (champ == null) {
			DebugChecks.fail(MESSAGES[0]);
			return sStr;
		}

		suppressEvents = false;

		String newstr;
		try {
			// Build new string to be used for the regex.
			newstr = texteControl.getTexteAffiche().substring(0, offs) + sStr
					+ texteControl.getTexteAffiche().substring(offs + nbdel, texteControl.getTexteAffiche().length());
		} catch (StringIndexOutOfBoundsException ignored) {
			return sStr;
		}

		if (newstr.matches(regex)) {
			valid = true;
			newstr = newstr.replace(decimalSeparator, '.');
			// If the mask is a % mask.
			if (percent) {
				// Convert the percentage into a ratio.
				newstr = String.valueOf(Conversions.toDouble(newstr) / 100.0);
			}
			// If we are in an m mask.
			if (monetary) {
				champ.modifValeurInterne(new WDMonetaire(newstr).getString());
			} else {
				champ.modifValeurInterne(newstr);
			}
			// Check to see if this is sufficient to transfer focus.
			transferFocusIfComplete(newstr);
			return sStr;
		} else {
			valid = false;
			if (selectAllOnInvalid) {
				texteControl.selectionnerTout();
			}
			return "";
		}
	}

	@Override
	public String formatTextWithOptions(TextControl texteControl, String sStr, int offs, int nbdel, boolean withControl,
										boolean clipboard, TextEditHandler handler) {
		// Keep track of the current check in.
		String newstr;

		// Make sure our parameters are valid.
		if (champ == null) {
			DebugChecks.fail(MESSAGES[0]);
			return sStr;
		}
		if (offs < 0) {
			return sStr;
		}
		// Determine the suppression of events.
		suppressEvents = clipboard;
		// Prepare the text as necessary.
		sStr = prepareText(sStr, withControl);
		// Determine if the text entered into the field is valid.
		try {
			// Build new string to be used for the regex.
			newstr = texteControl.getTexteAffiche().substring(0, offs) + sStr
					+ texteControl.getTexteAffiche().substring(offs + nbdel, texteControl.getTexteAffiche().length());
		} catch (StringIndexOutOfBoundsException ignored) {
			return sStr;
		}
		if (newstr.matches(regex)) {
			valid = true;
			newstr = newstr.replace(decimalSeparator, '.');    // Replace the decimal separator to turn into a valid number.
			// If the mask is a % mask.
			if (percent) {
				// Convert the percentage into a ratio.
				newstr = String.valueOf(Conversions.toDouble(newstr) / 100.0);
			}
			// If we are in an m mask.
			if (monetary) {
				champ.modifValeurInterne(new WDMonetaire(newstr).getString());
			} // If we are not in an m mask.
			else {
				champ.modifValeurInterne(newstr);
			}
			// Check to see if this is sufficient to transfer focus.
			transferFocusIfComplete(newstr);
			// Send the new text to the control to be displayed.
			return sStr;
		} // Since the input was invalid.
		else {
			// Mark the input as invalid.
			valid = false;
			if (selectAllOnInvalid) {
				texteControl.selectionnerTout();
			}
			return "";
		}
	}

	@Override
	public final int getSelectionEnd() {
		return 0;
	}

	@Override
	public final int getSelectionStart() {
		return 0;
	}

	@Override
	public void setText(String sMask) {
		if (sMask.equals(PRESET_STANDARD)) {
			sMask = MESSAGES[1];
		} else if (sMask.equals(PRESET_ALTERNATE)) {
			sMask = MESSAGES[3];
		} else if (sMask.equals(PRESET_SPECIAL)) {
			sMask = MESSAGES[2];
			selectAllOnInvalid = true;
		}
		// Save a flag indicating whether this is an initial mask, or a
		// change to an existing one.
		boolean bMaskIsChanging = !this.mask.equals("");
		// Reset the mask state.
		integerDigits = 0;
		fractionDigits = 0;
		digitCount = 0;
		plusSign = false;
		decimalSeen = false;
		regex = "";
		valid = true;
		percent = false;
		decimalFormat = new DecimalFormat();
		// Get the default symbols.
		DecimalFormatSymbols symbol = decimalFormat.getDecimalFormatSymbols();
		// Get the decimal character for the project.
		WDProjet projet = WDProjet.getInstance();
		String sep = monetary ? projet.getSeparateurDecimaleMonetaire() : projet.getSeparateurDecimale();
		// If the separator is empty use the default.
		boolean bApply = false;
		if (TextUtils.isEmpty(sep)) {
			decimalSeparator = symbol.getDecimalSeparator();
		} else {
			// Set the decimal symbol to the one set on the project.
			decimalSeparator = sep.charAt(0);
			symbol.setDecimalSeparator(decimalSeparator);
			bApply = true;
		}
		// Get the grouping symbol for the project.
		sep = monetary ? projet.getSeparateurMillierMonetaire() : projet.getSeparateurMillier();
		// If the separator is empty use the default.
		if (TextUtils.isEmpty(sep)) {
			// Default to a non-breaking space.
			groupingSeparator = NON_BREAKING_SPACE;
		} // Set the grouping symbol to the one set on the project.
		else {
			// Set the grouping symbol to the one set on the project.
			groupingSeparator = sep.charAt(0);
		}
		// Check to see if we need to apply the decimal symbol.
		if (bApply) {
			decimalFormat.setDecimalFormatSymbols(symbol);
		}
		// If this is a monetary mask.
		if (monetary) {
			// Retrieve the currency symbol from the project.
			currencySymbol = WDProjet.getInstance().getSymboleMonetaire();
			// If the currency symbol is empty.
			if (TextUtils.isEmpty(currencySymbol)) {
				try {
					// Determine the symbol from the Currency class.
					currencySymbol = Currency.getInstance(Locale.getDefault()).getSymbol();
				} catch (IllegalArgumentException e) {
					// If the currency code is invalid use nothing for the symbol.
					currencySymbol = "";
				}
			}
		}
		pattern = "";
		firstDigitIndex = -1;
		optionalDigits = 0;
		this.mask = sMask;
		// Parse the new mask.
		parseMask(this.mask);
		// If we need to update the variant.
		if (bMaskIsChanging && champ != null) {
			// Fix the value of the variable to adhere to the new mask.
			((ChampBase) champ).setValeur(((ChampBase) champ).getValeur().getString());
		}
	}

	@Override
	public boolean isValid() {//La string est-elle conforme au masque ?
		return valid;
	}

	@Override
	public void reset() {
		//clean vars
		mask = null;
		regex = null;
		decimalFormat = null;
		pattern = null;
		champ = null;
	}

	public String formatValue(String sStr) {
		if (selectAllOnInvalid) {
			return sStr;
		}
		if (sStr.equals("")) {
			sStr = decimalFormat.format(0.0);
		} else {
			// Switch depending on what is in the given string.
			StringBuffer strbuff = new StringBuffer("");
			StringCharacterIterator iterator = new StringCharacterIterator(sStr);
			// Local variable declaration.
			char tempChar = iterator.first();
			// Flags that determine wether or not we have seen certain important characters.
			boolean decimalSeen = false;
			boolean minusSign = false;
			// Loop through all of the characters one by one.
			while (iterator.getIndex() < iterator.getEndIndex()) {
				// If the current character is a number.
				if (Character.isDigit(tempChar)) {
					// Add it to the result.
					strbuff.append(tempChar);
				} // If the character is the decimal point.
				else if ((tempChar == decimalSeparator || tempChar == '.') && !decimalSeen) {
					strbuff.append('.');
					decimalSeen = true;
				} else if (tempChar == '-' && !minusSign) {
					strbuff.append('-');
					minusSign = true;
				}
				tempChar = iterator.next();
			}
			// Initialize the new value.
			double dVal = 0;
			try {
				// If we have a decimal seen put a fractional digit.
				if (decimalSeen) {
					dVal = Double.parseDouble(strbuff.toString());
					sStr = decimalFormat.format(dVal);
				}
				// Otherwise place an integer number.
				else {
					long nVal = Long.parseLong(strbuff.toString());
					sStr = decimalFormat.format(nVal);
				}
			} catch (Exception ignored) {
			}
		}
		return sStr;
	}

	public String formatDisplay(String sStr) {
		sStr = sStr.replace(decimalSeparator, '.');
		if (selectAllOnInvalid) {
			sStr = TextUtils.formatNumber(Conversions.toDouble(champ != null ? ((ChampBase) champ).getString() : sStr), 5182);
		} else {
			double dDoubleVal = Conversions.toDouble(sStr);
			if (dDoubleVal != 0 || champ == null || !champ.isMiseABlancSiZero()) {
				sStr = decimalFormat.format(dDoubleVal);
			} else {
				return "";
			}

			StringBuffer strbuff = new StringBuffer("");

			String minusString = "";
			if (dDoubleVal < 0) {
				sStr = sStr.substring(1, sStr.length());
				minusString = "-";
			}
			int nMaskIndex, nValueIndex;
			if (decimalSeen) {
				nMaskIndex = mask.indexOf(',') - 1;
				nValueIndex = sStr.indexOf(decimalSeparator) - 1;
				if (nValueIndex < -1) {
					nValueIndex = sStr.length() - 1;
				}
			} else {
				nMaskIndex = mask.length() - 1;
				nValueIndex = sStr.length() - 1;
			}

			// Are we done with the input string?
			boolean bFinishedStr = nValueIndex < 0;
			char c = 0;
			// Iterate backwards through the format input string.
			for (; nMaskIndex >= 0; nMaskIndex--) {
				// Retrieve the current character.
				char ch = mask.charAt(nMaskIndex);

				if (!bFinishedStr) {
					c = sStr.charAt(nValueIndex);
				}

				if (!bFinishedStr && c == '-') {
					nValueIndex--;
				}

				// Evaluate the current character.
				switch (ch) {
					case '.':
					case ' ':
						// Separators before the first digit are kept as they are.
						if (nMaskIndex < firstDigitIndex) {
							strbuff.insert(0, ch);
						} else if (!bFinishedStr) {
							// Append the grouping separator.
							strbuff.insert(0, groupingSeparator);
						}
						break;
					case '9':
						if (!bFinishedStr) {
							// Add this digit to the proper location in the output
							// string.
							strbuff.insert(0, c);
							// Move to the next character in the display string.
							nValueIndex--;
						}
						break;
					case '0':
						if (!bFinishedStr) {
							strbuff.insert(0, c);
							nValueIndex--;
						} else {
							strbuff.insert(0, '0');

						}
						break;
					case '+':
						strbuff.insert(0, minusString);
						break;
					case '$':
						if (nMaskIndex <= 0 || mask.charAt(nMaskIndex - 1) != '$') {
							strbuff.insert(0, currencySymbol);
						} else {
							strbuff.insert(0, '$');
							nMaskIndex--;
						}
						break;
					// All unknown characters are directly inserted into
					// the formatted string.
					default:
						strbuff.insert(0, ch);
						break;
				}
				// If we have reached the beginning of the string.
				if (!bFinishedStr && nValueIndex < 0) {
					nValueIndex = 0;
					bFinishedStr = true;
				}
			}
			// Process text to the right of the comma.
			if (decimalSeen) {
				nMaskIndex = mask.indexOf(',') + 1;
				nValueIndex = sStr.indexOf(decimalSeparator) + 1;
				// Append the separator only if the formatted value has one.
				if (nValueIndex == 0) {
					nValueIndex = sStr.length();
				} else {
					strbuff.append(decimalSeparator);
				}
				// Determine wether or not we are finished with the string.
				bFinishedStr = nValueIndex >= sStr.length();
				// Iterate.
				while (nMaskIndex < mask.length()) {
					// Retrieve the current character.
					char ch = mask.charAt(nMaskIndex);
					// If we are not finished with the masked value.
					if (!bFinishedStr) {
						c = sStr.charAt(nValueIndex);
					}
					// Evaluate the current character.
					switch (ch) {
						case '.':
						case ' ':
							// If we have a character to display.
							if (!bFinishedStr) {
								// Append the grouping separator.
								strbuff.append(groupingSeparator);
								// If we've reached the end of the input string, append
								// a standard space to take up room.
							} else {
								strbuff.append(' ');
							}
							break;
						case '9':
						case '0':
							// If we haven't reached the end of the input string.
							if (!bFinishedStr) {
								// Add this digit to the proper location in the output
								// string.
								strbuff.append(c);
								// Move to the next character in the display string.
								nValueIndex++;
							}
							break;
						case '+':
							strbuff.append(minusString);
							break;
						case '$':
							if (nMaskIndex < mask.length() - 1 && mask.charAt(nMaskIndex + 1) == '$') {
								strbuff.append('$');
								nMaskIndex++;
							} else {
								strbuff.append(currencySymbol);
							}
							break;
						// All unknown characters are directly inserted into
						// the formatted string.
						default:
							strbuff.append(ch);
							break;
					}

					// If we have reached the end of the string.
					if (!bFinishedStr && nValueIndex >= sStr.length()) {
						nValueIndex = 0;
						bFinishedStr = true;
					}
					nMaskIndex++;
				}
			}
			sStr = strbuff.toString();
		}
		return sStr;
	}

	public final boolean isDecimalSeen() {
		return decimalSeen;
	}

	/**
	 *
	 * @param value the value to format
	 * @return the resulting value
	 */
	public String applyValue(String value) {
		if (champ == null) {
			DebugChecks.fail(MESSAGES[0]);
			return value;
		}
		double val = Conversions.toDouble(value);

		if (monetary) {
			champ.modifValeurInterne(new WDMonetaire(value).getString());
		} else {
			if ((val - (int) val) == 0) {
				champ.modifValeurInterne(new WDEntier(val).getString());
			} else {
				champ.modifValeurInterne(new WDReel(val).getString());
			}
		}

		if (percent) {
			val *= 100;
		}

		int integerDigitLimit = integerDigits;
		if (plusSign && val < 0) {
			integerDigitLimit++;
		}

		if (Long.toString((long) val).length() > integerDigitLimit) {
			StringBuffer sb = new StringBuffer("");
			for (int i = 0; i < integerDigits; i++) {
				sb.append('+');
			}
			value = sb.toString();
		} else {
			value = formatDisplay(BigDecimal.valueOf(val).toPlainString());
		}

		return value;
	}

	public final boolean hasPlusSign() {
		return plusSign;
	}

	public boolean hasDecimalOrPercent() {
		return decimalSeen || percent;
	}
}
