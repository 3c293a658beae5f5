/*
 * Lets the user type a date, a time or both into a text control through an editable mask, and
 * converts between that mask and an internal value string. setText parses a mask pattern into
 * slots, with one entry per input position, and into placeholder text for maskState. formatText
 * checks each typed character with the filter for that slot's kind, updates maskState, re-parses
 * date and time from the display text, and pushes buildMaskedText's internal value to the control.
 * setValue works the other way: it decodes an internal value according to formatCode, and
 * formatForDisplay renders the mask with real values. hasTime is set only by setFormatCode and is
 * read by parseMaskPattern, so the format code should be set before the mask for time letters in a
 * date mask to become slots.
 */
package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.charset.TextUtils;
import fr.pcsoft.wdjava.core.debug.DebugChecks;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDHeure;
import fr.pcsoft.wdjava.ui.champs.ChampBase;
import fr.pcsoft.wdjava.ui.champs.TextControl;

import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Each instance holds the editing state of one control; after reset its fields are null and the
 * instance cannot be used again.
 */
public class DateMaskField implements TextEditHandler
{
	// Types de segments du masque
	private static final int KIND_YEAR = 0;

	private static final int KIND_YEAR_SHORT = 1;

	private static final int KIND_MONTH_NAME = 2;

	private static final int KIND_MONTH_SHORT_NAME = 3;

	private static final int KIND_MONTH = 4;

	private static final int KIND_MONTH_ONE_DIGIT = 5;

	private static final int KIND_DAY_NAME = 6;

	private static final int KIND_DAY_SHORT_NAME = 7;

	private static final int KIND_DAY = 8;

	private static final int KIND_DAY_ONE_DIGIT = 9;

	/**
	 * Kind values are compared numerically: date kinds are 0 to 9 and time kinds are 10 to 17, so
	 * a test such as timeSlotKind < KIND_MINUTE means the mask has no minute slot.
	 */
	private static final int KIND_HOUR = 10;

	private static final int KIND_HOUR_ONE_DIGIT = 11;

	private static final int KIND_MINUTE = 12;

	private static final int KIND_SECOND = 13;

	private static final int KIND_HUNDREDTHS = 14;

	private static final int KIND_TIME_RESERVED = 15;

	private static final int KIND_AM_PM = 16;

	/**
	 * This is the highest kind, so a mask with a milliseconds slot passes every timeSlotKind < X
	 * test in buildMaskedText and keeps every real time part.
	 */
	private static final int KIND_MILLISECONDS = 17;

	private static final int BASE_YEAR = 1900;

	private static final int MAX_YEAR = 2089;

	// Formats de la valeur interne
	public static final int FORMAT_NONE = 0;

	/**
	 * Format codes fix how buildMaskedText writes the internal value and how setValue reads it
	 * back. The constructor picks FORMAT_DEFAULT for date fields and FORMAT_HHMMSS for time
	 * fields.
	 */
	public final static int FORMAT_DEFAULT = 1;

	public static final int FORMAT_YYMMDD = 2;

	public static final int FORMAT_YYYY_MM_DD = 3;

	public static final int FORMAT_DDMMYYYY = 4;

	public static final int FORMAT_DDMMYY = 5;

	public static final int FORMAT_MMDDYYYY = 6;

	public static final int FORMAT_MMDDYY = 7;

	/**
	 * This and FORMAT_DATETIME_MS are the only codes for which isDateTimeFormat, and so hasTime,
	 * is true.
	 */
	public static final int FORMAT_DATETIME = 8;

	public static final int FORMAT_HHMM = 9;

	public static final int FORMAT_HHMMSS = 10;

	public static final int FORMAT_HHMMSSCC = 11;

	public static final int FORMAT_HH_MM_SS = 12;

	public static final int FORMAT_DD_MM_YYYY = 13;

	public static final int FORMAT_DATETIME_MS = 14;

	/**
	 * parseDate and parseTime treat this character as an unfilled position; formatForDisplay
	 * writes it in place of time parts that are not set yet.
	 */
	public final static char PLACEHOLDER_CHAR = '_';

	// -----------------------------------------------------------------------
	public static final String TOKEN_NEW_MASK;

	/**
	 * setText compares incoming patterns against these tokens and replaces them with the project's
	 * date and/or time mask formats; TOKEN_NEW_MASK switches the field to formatter output
	 * instead.
	 */
	public static final String TOKEN_DATE_ONLY;

	public static final String TOKEN_TIME_ONLY;

	public static final String TOKEN_DATETIME;

	/**
	 * Every text literal the class compares against or emits, addressed by index; each entry comes
	 * from xorDecode at class load, so changing the order of the initializer list changes the
	 * meaning of every CONSTANTS[n] use.
	 */
	private static final String[] CONSTANTS;

	/**
	 * Runs once at class initialization, so CONSTANTS and the tokens are filled before static
	 * methods such as parseFormatCode or labelForFormat can read them.
	 */
	static
	{
		TOKEN_NEW_MASK = xorDecode(toCharArrayKey(""));
		TOKEN_DATE_ONLY = xorDecode(toCharArrayKey(""));
		TOKEN_TIME_ONLY = xorDecode(toCharArrayKey(""));
		TOKEN_DATETIME = xorDecode(toCharArrayKey(""));
		CONSTANTS = new String[]
		{ xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")),
				xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")),

				xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")),
				xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")),

				xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")),
				xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")),

				xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")),
				xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")),

				xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")),
				xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")),

				xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")),
				xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")),

				xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")),
				xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")),

				xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")),
				xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")),

				xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")),
				xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")),

				xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")),
				xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")),

				xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")),
				xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")), xorDecode(toCharArrayKey("")) };
	}

	/**
	 * Resolved mask pattern after setText has replaced tokens; hasAmPmSuffix, the compact-mask
	 * tests, parseDate and toString all read it.
	 */
	private String maskText = "";

	/**
	 * Placeholder text that appendSlot builds alongside slots; parseMaskPattern cuts it to the
	 * span covered by segments before it goes to maskState.
	 */
	private StringBuffer outputBuffer = new StringBuffer("");

	/**
	 * True for a field editing a WDDate (possibly with a time part), false for a time-only WDHeure
	 * field.
	 */
	private boolean isDate = true;

	/**
	 * Set by setFormatCode for the two date-time formats; in a date field it lets H, M, S, C and
	 * AM/PM letters become input slots instead of literals.
	 */
	private boolean hasTime = false;

	private final int baseOffset = 0;

	/**
	 * One entry per position: a MaskSegment repeated once for each position it covers, or null for
	 * a literal character. After parseMaskPattern trims it, index 0 is the first segment position,
	 * and typeCharAt indexes it with the cursor.
	 */
	private ArrayList slots;

	/**
	 * These four bounds, in slot positions and buffer characters, mark the span covered by
	 * segments; the last ones are end-exclusive. Segment offsets stay absolute, so every lookup
	 * into trimmed text subtracts firstSlotIndex.
	 */
	private int firstSlotIndex;

	private int firstCharIndex;

	private int lastSlotIndex;

	private int lastCharIndex;

	/**
	 * Selection that the filters ask for after a keystroke; the control reads it through
	 * getSelectionStart and getSelectionEnd.
	 */
	private int cursorStart;

	private int cursorEnd;

	/**
	 * Last parsed values, null while input is incomplete; buildMaskedText and formatForDisplay
	 * return empty text when the part the field needs is null.
	 */
	private WDDate date;

	private WDHeure time;

	private int formatCode;

	/**
	 * Set by setText from hasAmPmSuffix; it switches hour filtering and parsing to the 12-hour
	 * rules.
	 */
	private boolean hasAmPm;

	/**
	 * When the mask matches either compact pattern, month-name tokens become name segments with no
	 * input positions instead of two-digit months, and formatForDisplay then leaves the month
	 * digits out of the value it writes back.
	 */
	private boolean compactMode;

	/**
	 * Highest date kind and highest time kind seen by appendSlot, -1 when none; buildMaskedText
	 * uses the time one to decide which time parts the mask can show.
	 */
	private int maxDateSlotKind;

	private int maxTimeSlotKind;

	/**
	 * Installed by setText for TOKEN_NEW_MASK; once it is set, buildMaskedText turns off
	 * truncation and formatForDisplay returns formatWithFormatter's output.
	 */
	private DateDiffFormatter formatter;

	/**
	 * Set when the mask came from the date-only or time-only project format tokens; exposed
	 * through isPatternOnly.
	 */
	private boolean patternOnly;

	private TextControl control;

	/**
	 * Holds the text the user edits; filters read previously typed digits from its display text.
	 */
	private MaskedText maskState;

	// -----------------------------------------------------------------------
	public DateMaskField(TextControl textControl, boolean isDateField)
	{
		// All bounds start at -1, the marker parseMaskPattern uses for "no segment seen yet"; no
		// mask exists until setText is called.
		slots = new ArrayList();
		firstSlotIndex = -1;
		firstCharIndex = -1;
		lastSlotIndex = -1;
		lastCharIndex = -1;
		cursorStart = 0;
		cursorEnd = 0;
		date = null;
		time = null;
		formatCode = FORMAT_DEFAULT;
		hasAmPm = false;
		compactMode = false;
		maxDateSlotKind = -1;
		maxTimeSlotKind = -1;
		formatter = null;
		patternOnly = false;
		isDate = isDateField; // WDHeure dans le cas contraire
		control = textControl;

		// A time-only field defaults to the HHMMSS layout; setFormatCode can override either
		// default later.
		if(isDate)
			formatCode = FORMAT_DEFAULT;
		else
			formatCode = FORMAT_HHMMSS;

		maskState = new MaskedText();

	}

	// -----------------------------------------------------------------------
	private String typeCharAt(char charTyped, int position)
	{
		// Turns one typed character at a slot position into the text to insert. It returns "" for
		// a rejected key and the CONSTANTS[0] sentinel when only the cursor moved; the
		// kind-specific filters also set cursorStart and cursorEnd.
		String result = "";

		// Vérifier l'index
		if(position < 0 || position >= slots.size())
			return "";

		MaskSegment currentSlot = (MaskSegment)slots.get(position);

		// Vérifier la validité du caractère saisi
		if(charTyped == '/' || charTyped == ' ' || charTyped == ':')
		{
			// A separator key is not stored: the cursor jumps to the next segment, and the
			// sentinel tells formatText to insert nothing.
			skipToNextSlot(position, currentSlot);

			return CONSTANTS[0]; // On a pris en compte le séparateur
		}
		else if(!Character.isDigit(charTyped))
		{
			// Dans le cas contraire, on vérifie aussi si on est sur un
			// format du type HH:NN AM et que l'utilisateur veut taper le
			// "A" ou le "P" de AM
			if(!hasAmPm)
				return "";
			// Letters pass only when the mask has AM/PM, and only A or P; filterAmPmPrefix then
			// accepts them only at the segment's first position.
			if((Character.toUpperCase(charTyped) != 'P') && (Character.toUpperCase(charTyped) != 'A'))
				return "";
		}

		if(currentSlot == null)
			return "";

		// Both firstSlotIndex and the segment offset are absolute, so this gives the position
		// inside the segment. Example: with three leading literals, firstSlotIndex is 3 and a day
		// segment has offset 3; cursor 1 gives 3 + 1 - 3 = 1, the day's second digit.
		int relativeOffset = firstSlotIndex + position - currentSlot.getOffset();

		switch(currentSlot.getKind())
		{
		case KIND_YEAR:
			result = filterYearDigit(charTyped, currentSlot, position, relativeOffset);
			break;
		case KIND_YEAR_SHORT:
			result = filterLeadingDigit(charTyped, currentSlot, position, relativeOffset);
			break;
		case KIND_MONTH:
		case KIND_MONTH_ONE_DIGIT:
			result = filterMonthDigit(charTyped, currentSlot, position, relativeOffset);
			break;
		case KIND_DAY:
		case KIND_DAY_ONE_DIGIT:
			result = filterDayDigit(charTyped, currentSlot, position, relativeOffset);
			break;
		case KIND_HOUR:
		case KIND_HOUR_ONE_DIGIT:
			result = filterTimeDigit(charTyped, currentSlot, position, relativeOffset);
			break;
		case KIND_MINUTE:
		case KIND_SECOND:
			result = filterMinuteSecondDigit(charTyped, currentSlot, position, relativeOffset);
			break;
		case KIND_HUNDREDTHS:
			result = filterHundredthsDigit(charTyped, currentSlot, position, relativeOffset);
			break;
		case KIND_AM_PM:
			result = filterAmPmPrefix(charTyped, currentSlot, position, relativeOffset);
			break;
		case KIND_MILLISECONDS:
			result = filterDigit(charTyped, currentSlot, position, relativeOffset);
			break;
		// Name kinds and any other kind return empty, which formatText treats as a rejected key.
		default:
			break;
		}
		return result;
	}

	// -----------------------------------------------------------------------
	public static String labelForFormat(int format)
	{
		// For most codes the label is the same CONSTANTS entry that parseFormatCode accepts for
		// that code, so they round-trip. FORMAT_DEFAULT and unknown codes share the default label,
		// which parseFormatCode maps back to FORMAT_DEFAULT.
		String result = "";

		switch(format)
		{
		case FORMAT_NONE:
			result = "";
			break;
		case FORMAT_YYMMDD:
			result = CONSTANTS[18];
			break;
		case FORMAT_YYYY_MM_DD:
			result = CONSTANTS[21];
			break;
		case FORMAT_DDMMYYYY:
			result = CONSTANTS[28];
			break;
		case FORMAT_DDMMYY:
			result = CONSTANTS[24];
			break;
		case FORMAT_MMDDYYYY:
			result = CONSTANTS[20];
			break;
		case FORMAT_MMDDYY:
			result = CONSTANTS[19];
			break;
		case FORMAT_DATETIME:
			result = CONSTANTS[17];
			break;
		case FORMAT_HHMM:
			result = CONSTANTS[23];
			break;
		case FORMAT_HHMMSS:
			result = CONSTANTS[22];
			break;
		case FORMAT_HHMMSSCC:
			result = CONSTANTS[16];
			break;
		case FORMAT_HH_MM_SS:
			result = CONSTANTS[27];
			break;
		case FORMAT_DD_MM_YYYY:
			result = CONSTANTS[25];
			break;
		case FORMAT_DATETIME_MS:
			result = CONSTANTS[26];
			break;
		default:
			result = CONSTANTS[29];
			break;
		}

		return result;
	}

	// -----------------------------------------------------------------------
	private final String formatWithFormatter(DateDiffFormatter formatter)
	{
		String datePart = isDate && date != null ? date.getString() : "";
		String timePart = hasTime && time != null ? time.getString() : "";
		// Each part is added only when the field has it and it is set, so a date-only field passes
		// just the date's string form to the formatter.
		String dateTime = datePart + timePart;
		return formatter.format(dateTime);
	}

	// ------------------------------------------------------------------
	private String buildMaskedText(boolean truncateForDisplay, DateMaskField other)
	{
		// Builds the internal value from date and time in the layout of formatCode. With
		// truncateForDisplay, time parts for which the mask has no slot are written as the
		// CONSTANTS[1] filler. A peer without a formatter supplies its own highest time kind; any
		// formatter, ours or the peer's, turns truncation off. Example: FORMAT_HHMMSS with only HH
		// and MM slots gives kind 12 < KIND_SECOND, so seconds become filler.
		int timeSlotKind = maxTimeSlotKind;

		if(other != null && other != this)
		{
			if(other.formatter != null)
				truncateForDisplay = false;
			else
				timeSlotKind = other.maxTimeSlotKind;
		}
		else if(formatter != null)
		{
			truncateForDisplay = false;
		}

		StringBuffer result = new StringBuffer("");
		// A date field needs a date and a time field needs a time; a date-time value whose time is
		// missing is handled in the FORMAT_DATETIME case.
		if(isDate && date == null)
			return "";
		if(!(isDate) && time == null)
			return "";

		String effectiveHour = "";
		if(time != null)
		{
			effectiveHour = time.getHour();
			try
			{
				// convertir l'heure 1 - 12 en 13 - 24
				if(time.getAmPm().equals(CONSTANTS[4]))
				{
					// The hour is converted to 24-hour form: with the P marker (the one
					// filterAmPmPrefix returns for 'P'), hour 3 becomes "15". A failed parse or a
					// missing marker is caught and the raw hour is kept.
					int hourValue = Integer.parseInt(time.getHour());
					if(hourValue < 12)
					{
						hourValue += 12;
						effectiveHour = "" + hourValue;
					}
				}
				// gérer le cas particulier de 12 heures
				else if(time.getAmPm().equals(CONSTANTS[3]) && Integer.parseInt(time.getHour()) == 12)
				{
					// With the A marker, hour 12 is replaced by the CONSTANTS[1] text.
					effectiveHour = CONSTANTS[1];
				}
			}
			catch(Exception ex)
			{
			}
		}
		switch(formatCode)
		{
		case FORMAT_NONE:
			// Without a format the internal value is simply maskState's display text, literals
			// included.
			result.append(maskState.getDisplayText());
			break;
		case FORMAT_DEFAULT:
			result.append(date.getYear()).append(date.getMonth()).append(date.getDay());
			break;
		case FORMAT_YYMMDD:
			// substring(2, 4) keeps the last two digits of the four-digit year string.
			result.append(date.getYear().substring(2, 4)).append(date.getMonth()).append(date.getDay());
			break;
		case FORMAT_YYYY_MM_DD:
			result.append(date.getYear()).append('-').append(date.getMonth()).append('-').append(date.getDay());
			break;
		case FORMAT_DDMMYYYY:
			result.append(date.getDay()).append(date.getMonth()).append(date.getYear());
			break;
		case FORMAT_DDMMYY:
			result.append(date.getDay()).append(date.getMonth()).append(date.getYear().substring(2, 4));
			break;
		case FORMAT_MMDDYYYY:
			result.append(date.getMonth()).append(date.getDay()).append(date.getYear());
			break;
		case FORMAT_MMDDYY:
			result.append(date.getMonth()).append(date.getDay()).append(date.getYear().substring(2, 4));
			break;
		case FORMAT_DATETIME:
		case FORMAT_DATETIME_MS:
			result.append(date.getYear()).append(date.getMonth()).append(date.getDay());
			// Date set but no time yet: the fixed CONSTANTS[11] suffix stands for the whole time
			// part, and minutes, seconds and milliseconds are skipped.
			if(time == null)
			{
				result.append(CONSTANTS[11]);
				break;
			}
			result.append(effectiveHour);
			// timeSlotKind below KIND_MINUTE means the mask has no minute slot, so filler is
			// written unless truncation is off.
			if(timeSlotKind < KIND_MINUTE && truncateForDisplay)
			{
				result.append(CONSTANTS[1]);
			}
			else
			{
				result.append(time.getMinute());
			}
			if(timeSlotKind < KIND_SECOND && truncateForDisplay)
			{
				result.append(CONSTANTS[1]);
			}
			else
			{
				result.append(time.getSecond());
			}
			// Milliseconds are written only for FORMAT_DATETIME_MS; FORMAT_DATETIME stops after
			// the seconds.
			if(formatCode == FORMAT_DATETIME_MS)
			{
				if(timeSlotKind < KIND_MILLISECONDS && truncateForDisplay)
				{
					result.append(CONSTANTS[6]);
				}
				else
				{
					result.append(time.getMillisecond());
				}
			}
			break;
		case FORMAT_HHMM:
			result.append(effectiveHour);
			if(timeSlotKind < KIND_MINUTE && truncateForDisplay)
			{
				result.append(CONSTANTS[1]);
			}
			else
			{
				result.append(time.getMinute());
			}
			break;
		case FORMAT_HHMMSS:
			result.append(effectiveHour);
			if(timeSlotKind < KIND_MINUTE && truncateForDisplay)
			{
				result.append(CONSTANTS[1]);
			}
			else
			{
				result.append(time.getMinute());
			}
			if(timeSlotKind < KIND_SECOND && truncateForDisplay)
			{
				result.append(CONSTANTS[1]);
			}
			else
			{
				result.append(time.getSecond());
			}
			break;
		case FORMAT_HHMMSSCC:
			result.append(effectiveHour);
			if(timeSlotKind < KIND_MINUTE && truncateForDisplay)
			{
				result.append(CONSTANTS[1]);
			}
			else
			{
				result.append(time.getMinute());
			}
			if(timeSlotKind < KIND_SECOND && truncateForDisplay)
			{
				result.append(CONSTANTS[1]);
			}
			else
			{
				result.append(time.getSecond());
			}
			if(timeSlotKind < KIND_HUNDREDTHS && truncateForDisplay)
			{
				result.append(CONSTANTS[1]);
			}
			else
			{
				// Hundredths are the first two characters of the millisecond string.
				result.append(time.getMillisecond().substring(0, 2));
			}
			break;
		case FORMAT_HH_MM_SS:
			result.append(effectiveHour).append(':');
			if(timeSlotKind < KIND_MINUTE && truncateForDisplay)
			{
				result.append(CONSTANTS[1]);
			}
			else
			{
				result.append(time.getMinute());
			}
			result.append(':');
			if(timeSlotKind < KIND_SECOND && truncateForDisplay)
			{
				result.append(CONSTANTS[1]);
			}
			else
			{
				result.append(time.getSecond());
			}
			break;
		case FORMAT_DD_MM_YYYY:
			result.append(date.getDay()).append('-').append(date.getMonth()).append('-').append(date.getYear());
			break;
		// Any other code produces an empty internal value.
		default:
			break;
		}

		return result.toString();
	}

	// -------------------------------------------------------------------
	private void skipToNextSlot(int position, MaskSegment current)
	{
		int index;
		// Finds the first position at or after position whose segment is not current, skipping
		// literals, and selects that segment's whole length. Example: day at 0-1, a literal at 2
		// and month at 3-4: skipping from 0 selects 3..5.
		for(index = position; index < slots.size(); ++index)
		{
			MaskSegment candidate = (MaskSegment)slots.get(index);
			if(candidate == null || candidate == current)
				continue;
			cursorStart = index;
			cursorEnd = index + candidate.getLength();
			break;
		}
		// No later segment was found, so the selection collapses to position plus the segment's
		// length, after the last input.
		if(index == slots.size())
		{
			cursorStart = position + current.getLength();
			cursorEnd = position + current.getLength();
		}
	}

	// -----------------------------------------------------------------------
	private void appendSlot(MaskSegment slot, char literalChar)
	{
		if(slot != null)
		{
			// Tracks the highest date and time kinds the mask uses; AM/PM is left out, so it never
			// counts as a time part for truncation.
			switch(slot.getKind())
			{
			case KIND_YEAR:
			case KIND_YEAR_SHORT:
			case KIND_MONTH_NAME:
			case KIND_MONTH_SHORT_NAME:
			case KIND_MONTH:
			case KIND_MONTH_ONE_DIGIT:
			case KIND_DAY_NAME:
			case KIND_DAY_SHORT_NAME:
			case KIND_DAY:
			case KIND_DAY_ONE_DIGIT:
				maxDateSlotKind = Math.max(maxDateSlotKind, slot.getKind());
				break;
			case KIND_HOUR:
			case KIND_HOUR_ONE_DIGIT:
			case KIND_MINUTE:
			case KIND_SECOND:
			case KIND_HUNDREDTHS:
			case KIND_MILLISECONDS:
				maxTimeSlotKind = Math.max(maxTimeSlotKind, slot.getKind());
				break;
			default:
				break;
			}
		}

		// A literal takes exactly one slot entry, a null that typeCharAt and skipToNextSlot treat
		// as "no segment"; isPlaceholderChar characters go through a separate append branch.
		if(slot == null)
		{
			slots.add(null);

			if(this.isPlaceholderChar(literalChar))
			{
				this.outputBuffer.append("").append(literalChar);
			}
			else
			{
				this.outputBuffer.append(literalChar);
			}

		}
		else
		{
			switch(slot.getKind())
			{
			// The first segment fixes the start bounds; every segment moves the end bounds to just
			// past itself, so literals after the last segment fall outside the kept span.
			case KIND_YEAR:
				if(firstSlotIndex == -1)
				{
					firstSlotIndex = slots.size();
					firstCharIndex = outputBuffer.length();
				}
				lastSlotIndex = slots.size() + slot.getLength();
				lastCharIndex = outputBuffer.length() + slot.getLength();
				// The offset is the absolute slot index of the segment's first position; parseDate
				// and parseTime subtract firstSlotIndex from it to index the trimmed text.
				slot.setOffset(slots.size());
				slots.add(slot);
				slots.add(slot);
				slots.add(slot);
				slots.add(slot);

				outputBuffer.append(CONSTANTS[14]);
				break;

			case KIND_YEAR_SHORT:
			case KIND_MONTH:
			case KIND_DAY:
			case KIND_HOUR:
			case KIND_MINUTE:
			case KIND_SECOND:
			case KIND_HUNDREDTHS:
			case KIND_MILLISECONDS:
				if(firstSlotIndex == -1)
				{
					firstSlotIndex = slots.size();
					firstCharIndex = outputBuffer.length();
				}
				lastSlotIndex = slots.size() + slot.getLength();
				lastCharIndex = outputBuffer.length() + slot.getLength();
				slot.setOffset(slots.size());
				// One slot entry per position, so the same segment object answers for each of its
				// positions.
				for(int i = 0; i < slot.getLength(); ++i)
				{
					slots.add(slot);
					outputBuffer.append("");
				}
				break;

			// Single-digit month, day and hour segments still take two input positions, like the
			// two-digit kinds.
			case KIND_MONTH_ONE_DIGIT:
			case KIND_DAY_ONE_DIGIT:
			case KIND_HOUR_ONE_DIGIT:
				if(firstSlotIndex == -1)
				{
					firstSlotIndex = slots.size();
					firstCharIndex = outputBuffer.length();
				}
				lastSlotIndex = slots.size() + slot.getLength();
				lastCharIndex = outputBuffer.length() + slot.getLength();
				slot.setOffset(slots.size());
				slots.add(slot);
				slots.add(slot);
				outputBuffer.append(CONSTANTS[15]);
				break;

			// AM/PM takes two positions and gets CONSTANTS[13] as its placeholder text.
			case KIND_AM_PM:
				if(firstSlotIndex == -1)
				{
					firstSlotIndex = slots.size();
					firstCharIndex = outputBuffer.length();
				}
				lastSlotIndex = slots.size() + slot.getLength();
				lastCharIndex = outputBuffer.length() + slot.getLength();
				slot.setOffset(slots.size());
				slots.add(slot);
				slots.add(slot);
				outputBuffer.append(CONSTANTS[13]);
				break;

			// Name kinds have length 0 and add no slot entries, so they accept no typed input and
			// appear only in formatForDisplay.
			default:
				break;
			}
		}
	}

	// -----------------------------------------------------------------------
	private boolean isPlaceholderChar(char literalChar)
	{
		boolean result = false;

		// Returns true for the eight characters listed; appendSlot uses it when appending a
		// literal.
		switch(literalChar)
		{
		case '#':
		case '\'':
		case '*':
		case '?':
		case 'A':
		case 'H':
		case 'L':
		case 'U':
			result = true;
			break;
		default:
			result = false;
			break;
		}

		return result;
	}

	// -----------------------------------------------------------------------
	private String parseMaskPattern(String pattern)
	{
		StringCharacterIterator iterator;
		iterator = new StringCharacterIterator(pattern);

		// Walks the pattern one character at a time. pattern.indexOf(token, i) == i tests whether
		// token starts at i; on a match the index moves by the token's length minus one, because
		// iterator.next() at the end of the loop adds one. Example: a four-letter year token sets
		// i + 3, then next() lands on i + 4.
		char currentChar = iterator.first();
		while(iterator.getIndex() < iterator.getEndIndex())
		{
			switch(currentChar)
			{
			case 'A':
				// In a date field 'A' can start a four-letter year, a two-letter year or, with
				// hasTime, an AM/PM token; anything else is a literal.
				if(isDate)
				{
					if(pattern.indexOf(CONSTANTS[55], iterator.getIndex()) == iterator.getIndex())
					{
						appendSlot(new MaskSegment(this, "", 0, KIND_YEAR, 4), currentChar);
						iterator.setIndex(iterator.getIndex() + 3);
					}
					else if(pattern.indexOf(CONSTANTS[53], iterator.getIndex()) == iterator.getIndex())
					{
						appendSlot(new MaskSegment(this, "", 0, KIND_YEAR_SHORT, 2), currentChar);
						iterator.setIndex(iterator.getIndex() + 1);
					}
					else if(hasTime && pattern.indexOf(CONSTANTS[3], iterator.getIndex()) == iterator.getIndex())
					{
						appendSlot(new MaskSegment(this, "", 0, KIND_AM_PM, 2), currentChar);
						iterator.setIndex(iterator.getIndex() + 1);
					}
					else
					{
						appendSlot(null, 'A');
					}
				}
				else
				{
					if(pattern.indexOf(CONSTANTS[3], iterator.getIndex()) == iterator.getIndex())
					{
						appendSlot(new MaskSegment(this, "", 0, KIND_AM_PM, 2), currentChar);
						iterator.setIndex(iterator.getIndex() + 1);
					}
					else
					{
						appendSlot(null, 'A');
					}
				}
				break;

			case 'C':
				// A date field without time keeps C, H and S as literals; this gives the same mask
				// text as before setFormatCode selected a date-time format.
				if(this.isDate && !hasTime)
				{
					appendSlot(null, currentChar);
					break;
				}

				if(pattern.indexOf(CONSTANTS[44], iterator.getIndex()) == iterator.getIndex())
				{
					appendSlot(new MaskSegment(this, "", 0, KIND_MILLISECONDS, 3), currentChar);
					iterator.setIndex(iterator.getIndex() + 2);
				}
				else if(pattern.indexOf(CONSTANTS[42], iterator.getIndex()) == iterator.getIndex())
				{
					appendSlot(new MaskSegment(this, "", 0, KIND_HUNDREDTHS, 2), currentChar);
					iterator.setIndex(iterator.getIndex() + 1);
				}
				else
				{
					appendSlot(null, currentChar);
				}
				break;

			case 'D':
			case 'd':
				if(isDate)
				{
					// Day letters try the longest token first (full name, then short name, then
					// two digits), so a longer token is never read as a shorter one.
					if(pattern.indexOf(CONSTANTS[34], iterator.getIndex()) == iterator.getIndex()
							|| pattern.indexOf(CONSTANTS[51], iterator.getIndex()) == iterator.getIndex()
							|| pattern.indexOf(CONSTANTS[71], iterator.getIndex()) == iterator.getIndex())
					{
						appendSlot(new MaskSegment(this, "", 0, KIND_DAY_NAME, 0), currentChar);
						iterator.setIndex(iterator.getIndex() + 3);
					}
					else if(pattern.indexOf(CONSTANTS[48], iterator.getIndex()) == iterator.getIndex()
							|| pattern.indexOf(CONSTANTS[40], iterator.getIndex()) == iterator.getIndex()
							|| pattern.indexOf(CONSTANTS[74], iterator.getIndex()) == iterator.getIndex())
					{
						appendSlot(new MaskSegment(this, "", 0, KIND_DAY_SHORT_NAME, 0), currentChar);
						iterator.setIndex(iterator.getIndex() + 2);
					}
					else if(pattern.indexOf(CONSTANTS[37], iterator.getIndex()) == iterator.getIndex())
					{
						appendSlot(new MaskSegment(this, "", 0, KIND_DAY, 2), currentChar);
						iterator.setIndex(iterator.getIndex() + 1);
					}
					else if(pattern.indexOf("", iterator.getIndex()) == iterator.getIndex())
					{
						appendSlot(new MaskSegment(this, "", 0, KIND_DAY_ONE_DIGIT, 2), currentChar);
					}
					else
					{
						appendSlot(null, currentChar);
					}
				}
				else
				{
					appendSlot(null, currentChar);
				}
				break;

			case 'H':
				// A lone H, with no two-letter hour token here, becomes a one-digit hour segment,
				// which still takes two positions.
				if(this.isDate && !hasTime)
				{
					appendSlot(null, 'H');
				}
				else if(pattern.indexOf(CONSTANTS[41], iterator.getIndex()) == iterator.getIndex())
				{
					appendSlot(new MaskSegment(this, "", 0, KIND_HOUR, 2), currentChar);
					iterator.setIndex(iterator.getIndex() + 1);
				}
				else
				{
					appendSlot(new MaskSegment(this, "", 0, KIND_HOUR_ONE_DIGIT, 2), currentChar);
				}
				break;

			case 'J':
			case 'j':
				if(isDate)
				{
					if(pattern.indexOf(CONSTANTS[33], iterator.getIndex()) == iterator.getIndex()
							|| pattern.indexOf(CONSTANTS[49], iterator.getIndex()) == iterator.getIndex()
							|| pattern.indexOf(CONSTANTS[76], iterator.getIndex()) == iterator.getIndex())
					{
						appendSlot(new MaskSegment(this, "", 0, KIND_DAY_NAME, 0), currentChar);
						iterator.setIndex(iterator.getIndex() + 3);
					}
					else if(pattern.indexOf(CONSTANTS[45], iterator.getIndex()) == iterator.getIndex()
							|| pattern.indexOf(CONSTANTS[32], iterator.getIndex()) == iterator.getIndex()
							|| pattern.indexOf(CONSTANTS[73], iterator.getIndex()) == iterator.getIndex())
					{
						appendSlot(new MaskSegment(this, "", 0, KIND_DAY_SHORT_NAME, 0), currentChar);
						iterator.setIndex(iterator.getIndex() + 2);
					}
					else if(pattern.indexOf(CONSTANTS[38], iterator.getIndex()) == iterator.getIndex())
					{
						appendSlot(new MaskSegment(this, "", 0, KIND_DAY, 2), currentChar);
						iterator.setIndex(iterator.getIndex() + 1);
					}
					else if(pattern.indexOf("", iterator.getIndex()) == iterator.getIndex())
					{
						appendSlot(new MaskSegment(this, "", 0, KIND_DAY_ONE_DIGIT, 2), currentChar);
					}
					else
					{
						appendSlot(null, currentChar);
					}
				}
				else
				{
					appendSlot(null, currentChar);
				}
				break;

			case 'M':
			case 'm':
				if(isDate)
				{
					if(pattern.indexOf(CONSTANTS[35], iterator.getIndex()) == iterator.getIndex()
							|| pattern.indexOf(CONSTANTS[47], iterator.getIndex()) == iterator.getIndex()
							|| pattern.indexOf(CONSTANTS[72], iterator.getIndex()) == iterator.getIndex())
					{
						// Month-name tokens become two-digit month input unless compactMode is
						// set, in which case they are display-only name segments.
						if(!compactMode)
						{
							appendSlot(new MaskSegment(this, "", 0, KIND_MONTH, 2), currentChar);
						}
						else
						{
							appendSlot(new MaskSegment(this, "", 0, KIND_MONTH_NAME, 0), currentChar);
						}
						iterator.setIndex(iterator.getIndex() + 3);
					}
					else if(pattern.indexOf(CONSTANTS[52], iterator.getIndex()) == iterator.getIndex()
							|| pattern.indexOf(CONSTANTS[39], iterator.getIndex()) == iterator.getIndex()
							|| pattern.indexOf(CONSTANTS[75], iterator.getIndex()) == iterator.getIndex())
					{
						if(!compactMode)
						{
							appendSlot(new MaskSegment(this, "", 0, KIND_MONTH, 2), currentChar);
						}
						else
						{
							appendSlot(new MaskSegment(this, "", 0, KIND_MONTH_SHORT_NAME, 0), currentChar);
						}
						iterator.setIndex(iterator.getIndex() + 2);
					}
					else if(pattern.indexOf(CONSTANTS[50], iterator.getIndex()) == iterator.getIndex())
					{
						appendSlot(new MaskSegment(this, "", 0, KIND_MONTH, 2), currentChar);
						iterator.setIndex(iterator.getIndex() + 1);
					}
					else if(pattern.indexOf(CONSTANTS[36], iterator.getIndex()) == iterator.getIndex() && hasTime)
					{
						appendSlot(new MaskSegment(this, "", 0, KIND_MINUTE, 2), currentChar);
						iterator.setIndex(iterator.getIndex() + 1);
					}
					else if(pattern.indexOf("", iterator.getIndex()) == iterator.getIndex())
					{
						appendSlot(new MaskSegment(this, "", 0, KIND_MONTH_ONE_DIGIT, 2), currentChar);
					}
					else
					{
						appendSlot(null, currentChar);
					}
				}
				else
				{
					// In a time field M is a minute segment when either token starts here;
					// otherwise it is a literal.
					if(pattern.indexOf(CONSTANTS[50], iterator.getIndex()) != iterator.getIndex()
							&& pattern.indexOf(CONSTANTS[36], iterator.getIndex()) != iterator.getIndex())
					{
						appendSlot(null, currentChar);
					}
					else
					{
						appendSlot(new MaskSegment(this, "", 0, KIND_MINUTE, 2), currentChar);
						iterator.setIndex(iterator.getIndex() + 1);
					}
				}
				break;

			case 'S':
				if(this.isDate && !hasTime)
				{
					appendSlot(null, currentChar);
				}
				else if(pattern.indexOf(CONSTANTS[54], iterator.getIndex()) == iterator.getIndex())
				{
					appendSlot(new MaskSegment(this, "", 0, KIND_SECOND, 2), currentChar);
					iterator.setIndex(iterator.getIndex() + 1);
				}
				else
				{
					appendSlot(null, currentChar);
				}
				break;

			case 'Y':
				if(isDate)
				{
					if(pattern.indexOf(CONSTANTS[46], iterator.getIndex()) == iterator.getIndex())
					{
						appendSlot(new MaskSegment(this, "", 0, KIND_YEAR, 4), currentChar);
						iterator.setIndex(iterator.getIndex() + 3);
					}
					else if(pattern.indexOf(CONSTANTS[43], iterator.getIndex()) == iterator.getIndex())
					{
						appendSlot(new MaskSegment(this, "", 0, KIND_YEAR_SHORT, 2), currentChar);
						iterator.setIndex(iterator.getIndex() + 1);
					}
					else
					{
						appendSlot(null, 'Y');
					}
				}
				else
				{
					appendSlot(null, 'Y');
				}
				break;

			default:
				appendSlot(null, currentChar);
				break;
			}
			// next() past the last character makes getIndex equal getEndIndex, which ends the
			// loop.
			currentChar = iterator.next();
		}

		// A pattern with no segment leaves the bounds at 0, so slots and outputBuffer become
		// empty.
		if(firstSlotIndex == -1)
		{
			firstSlotIndex = 0;
			firstCharIndex = 0;
		}
		if(lastSlotIndex == -1)
		{
			lastSlotIndex = 0;
			lastCharIndex = 0;
		}

		// On ne conserve que la partie du masque couverte par des segments
		slots = new ArrayList(slots.subList(firstSlotIndex, lastSlotIndex));
		outputBuffer = new StringBuffer(outputBuffer.toString().substring(firstCharIndex, lastCharIndex));

		return outputBuffer.toString();
	}

	// -----------------------------------------------------------------------
	public static int parseFormatCode(String code)
	{
		// The match ignores case because the code is uppercased first. Each format accepts one or
		// two spellings; an unknown string is reported through DebugChecks and falls back to
		// FORMAT_DEFAULT.
		int formatId = FORMAT_DEFAULT;
		String upperCode = code.toUpperCase();
		if(upperCode.equals(""))
		{
			formatId = FORMAT_NONE;
		}
		else if(upperCode.equals(CONSTANTS[29]) || upperCode.equals(CONSTANTS[66]))
		{
			formatId = FORMAT_DEFAULT;
		}
		else if(upperCode.equals(CONSTANTS[18]) || upperCode.equals(CONSTANTS[60]))
		{
			formatId = FORMAT_YYMMDD;
		}
		else if(upperCode.equals(CONSTANTS[21]) || upperCode.equals(CONSTANTS[64]))
		{
			formatId = FORMAT_YYYY_MM_DD;
		}
		else if(upperCode.equals(CONSTANTS[28]) || upperCode.equals(CONSTANTS[62]))
		{
			formatId = FORMAT_DDMMYYYY;
		}
		else if(upperCode.equals(CONSTANTS[25]) || upperCode.equals(CONSTANTS[58]))
		{
			formatId = FORMAT_DD_MM_YYYY;
		}
		else if(upperCode.equals(CONSTANTS[24]) || upperCode.equals(CONSTANTS[69]))
		{
			formatId = FORMAT_DDMMYY;
		}
		else if(upperCode.equals(CONSTANTS[20]) || upperCode.equals(CONSTANTS[67]))
		{
			formatId = FORMAT_MMDDYYYY;
		}
		else if(upperCode.equals(CONSTANTS[19]) || upperCode.equals(CONSTANTS[59]))
		{
			formatId = FORMAT_MMDDYY;
		}
		else if(upperCode.equals(CONSTANTS[68]) || upperCode.equals(CONSTANTS[61]))
		{
			formatId = FORMAT_DATETIME;
		}
		else if(upperCode.equals(CONSTANTS[57]) || upperCode.equals(CONSTANTS[63]))
		{
			formatId = FORMAT_DATETIME_MS;
		}
		else if(upperCode.equals(CONSTANTS[23]))
		{
			formatId = FORMAT_HHMM;
		}
		else if(upperCode.equals(CONSTANTS[22]))
		{
			formatId = FORMAT_HHMMSS;
		}
		else if(upperCode.equals(CONSTANTS[16]))
		{
			formatId = FORMAT_HHMMSSCC;
		}
		else if(upperCode.equals(CONSTANTS[27]))
		{
			formatId = FORMAT_HH_MM_SS;
		}
		else
		{
			// Format non reconnu
			DebugChecks.reportError(CONSTANTS[65]);
		}

		return formatId;
	}

	// -----------------------------------------------------------------------
	private boolean isDateTimeFormat()
	{
		return formatCode == FORMAT_DATETIME || formatCode == FORMAT_DATETIME_MS;
	}

	// -----------------------------------------------------------------------
	private boolean hasMinLength(String text)
	{
		boolean result = false;
		int minLength = 8;

		// Minimum length per format; the listed group keeps the initial 8. FORMAT_DATETIME needs
		// 14 = 4 + 2 + 2 + 2 + 2 + 2 digits, and FORMAT_DATETIME_MS adds three millisecond digits
		// for 17. The dashed formats count their two separators, giving 10.
		switch(formatCode)
		{
		case FORMAT_NONE:
			minLength = 0;
			break;

		case FORMAT_DEFAULT:
		case FORMAT_DDMMYYYY:
		case FORMAT_MMDDYYYY:
		case FORMAT_HHMMSSCC:
		case FORMAT_HH_MM_SS:
			break;

		case FORMAT_YYMMDD:
			minLength = 6;
			break;

		case FORMAT_YYYY_MM_DD:
			minLength = 10;
			break;

		case FORMAT_DDMMYY:
			minLength = 6;
			break;

		case FORMAT_MMDDYY:
			minLength = 6;
			break;

		case FORMAT_DATETIME:
			minLength = 14;
			break;

		case FORMAT_HHMM:
			minLength = 4;
			break;

		case FORMAT_HHMMSS:
			minLength = 6;
			break;

		case FORMAT_DD_MM_YYYY:
			minLength = 10;
			break;

		case FORMAT_DATETIME_MS:
			minLength = 17;
			break;

		default:
			minLength = 0;
			break;
		}

		if(text.length() >= minLength)
			result = true;

		return result;
	}

	// -------------------------------------------------------------------
	private String currentMonth()
	{
		// Month used by parseDate when no month was typed, taken from a freshly built WDDate.
		return new WDDate().getMonth();
	}

	// -----------------------------------------------------------------------
	private boolean hasAmPmSuffix()
	{
		boolean result = false;

		// Only the first occurrence of the A-marker text in the mask is checked.
		int indexAM = maskText.indexOf(CONSTANTS[3]);
		// True when the marker ends the mask, or when the character two places after it is not
		// 'M'; the length test comes first so charAt is never read past the end.
		if(indexAM != -1 && (indexAM == maskText.length() - 2 || maskText.charAt(indexAM + 2) != 'M'))
		{
			result = true;
		}

		return result;
	}

	// -------------------------------------------------------------------
	private String currentYear()
	{
		// Year used by parseDate when none was typed, taken from a freshly built WDDate.
		return new WDDate().getYear();
	}

	// -----------------------------------------------------------------------
	private static String xorDecode(char[] encoded)
	{
		int length = encoded.length;

		// Each character is XORed with one of five fixed values chosen by its index modulo 5, and
		// the array passed in is overwritten.
		for(int i = 0; length > i; i++)
		{
			char c = encoded[i];
			int o2;
			switch(i % 5)
			{
			case 0 :
				o2 = 111;
				break;

			case 1 :
				o2 = 108;
				break;

			case 2 :
				o2 = 81;
				break;

			case 3 :
				o2 = 64;
				break;

			default :
				o2 = 99;
				break;

			}
			encoded[i] = (char)(o2 ^ c);
		}

		// Interning makes equal decoded strings share one instance.
		return (new String(encoded)).intern();
	}

	// -----------------------------------------------------------------------
	private static char[] toCharArrayKey(String key)
	{
		char[] result = key.toCharArray();
		// A one-character key gets an extra XOR with 0x63 before xorDecode applies its own
		// per-index value.
		if(result.length == 1)
		{
			result[0] ^= 0x63;
		}
		return result;
	}

	// -----------------------------------------------------------------------
	public String filterDigit(char currentChar, MaskSegment slot, int slotId, int relativeIndex)
	{
		// Range check using the CONSTANTS[6] and CONSTANTS[5] bounds; used for milliseconds
		// segments.
		return filterDigitRange(currentChar, slot, slotId, relativeIndex, CONSTANTS[6], CONSTANTS[5]);
	}

	// -----------------------------------------------------------------------
	public String filterDigitRange(char currentChar, MaskSegment slot, int slotId, int relativeIndex, String lowLimit, String upLimit)
	{
		String result = "";

		try
		{
			// Any exception, such as relativeIndex past the end of the bound strings or a
			// non-numeric slice, is caught and gives "", a rejected key.
			int length = slot.getLength();
			char lowLimitChar = lowLimit.charAt(relativeIndex);
			char upLimitChar = upLimit.charAt(relativeIndex);

			// The first position is checked only against the first characters of the two bounds;
			// later positions check the digits typed so far as a whole number against upLimit.
			if(relativeIndex == 0)
			{

				if(currentChar >= lowLimitChar && currentChar <= upLimitChar)
				{
					cursorStart = slotId + 1;
					cursorEnd = slotId + 2;
					result = "" + currentChar;
				}
				else if(length == 1)
				{
					// A one-position segment has no room to add a leading digit, so an
					// out-of-range digit is rejected.
					result = "";
				}
				else
				{
					// Le chiffre saisi hors limites est précédé du premier
					// chiffre de la borne basse
					if(length > 2)
					{
						// The digit is written after the low bound's first character, so two
						// positions are filled and the cursor moves two places. Example: with
						// bounds 10 and 39, typing 5 first returns "15".
						cursorStart = slotId + 2;
						cursorEnd = slotId + 3;
					}
					else
					{
						skipToNextSlot(slotId, slot);
					}
					result = "" + lowLimit.charAt(0) + currentChar;
				}
			}
			else
			{
				// Tester sur la longueur du masque
				String testValue = TextUtils.pad(maskState.getDisplayText().substring(slotId - relativeIndex, slotId) + currentChar, length, "");

				// The digits already typed in this segment plus the new one are padded to the
				// segment length and compared with upLimit. Example: upper bound 39 with 3 typed:
				// 7 gives 37, which is accepted, since only the upper bound is checked here.
				if(Integer.parseInt(testValue) > Integer.parseInt(upLimit))
				{
					result = "";
				}
				else
				{
					// If positions remain in the segment the cursor moves one step; on the last
					// position it jumps to the next segment.
					if(relativeIndex + 1 < length)
					{
						cursorStart = slotId + 1;
						cursorEnd = slotId + 2;
					}
					else
					{
						skipToNextSlot(slotId, slot);
					}
					result = "" + currentChar;
				}
			}
		}
		catch(Exception ex)
		{
		}

		return result;
	}

	// -------------------------------------------------------------------
	@Override
	public String formatText(TextControl textControl, String newText, int cursor, int insertCount, TextEditHandler peer)
	{
		try
		{
			// Only the first character of newText is examined; the selection starts collapsed at
			// the cursor so the filters can move it.
			if(!newText.equals(""))
			{
				this.cursorStart = cursor;
				this.cursorEnd = cursor;
				String typed = typeCharAt(newText.charAt(0), cursor);

				// For a rejected key the selection is restored from the control, so the cursor
				// does not move.
				if(typed.equals(""))
				{
					this.cursorStart = textControl.getDebutSelection();
					this.cursorEnd = textControl.getFinSelection();
				}
				else if(!typed.equals(CONSTANTS[0]))
				{
					// Real input is inserted, then date and time are parsed again from the whole
					// display text, so the internal value always reflects every position and not
					// just the new key.
					maskState.insertAt(cursor, insertCount, typed);

					if(isDate)
					{
						date = parseDate(maskState.getDisplayText());
						if(hasTime)
						{
							time = parseTime(maskState.getDisplayText());
						}
					}
					else
					{
						time = parseTime(maskState.getDisplayText());
					}

					// peer must be a DateMaskField or null; any other type throws
					// ClassCastException, which the catch below turns into an empty result.
					control.modifValeurInterne(buildMaskedText(true, (DateMaskField)peer));
				}
			}
			else
			{
				// Au cas ou on veut provoquer par code un affichage du masque
				maskState.insertAt(cursor, insertCount, newText);

				// Empty input refreshes the parsed values and the control's internal value from
				// maskState without typing a character.
				if(isDate)
				{
					date = parseDate(maskState.getDisplayText());
					if(hasTime)
					{
						time = parseTime(maskState.getDisplayText());
					}
				}
				else
				{
					time = parseTime(maskState.getDisplayText());
				}

				control.modifValeurInterne(buildMaskedText(true, (DateMaskField)peer));

				// After a refresh the cursor follows maskState's own position.
				this.cursorStart = maskState.getCursorPos();
				this.cursorEnd = maskState.getCursorPos();
			}
		}
		catch(Exception e)
		{
			// Any failure during filtering, parsing or the peer cast returns an empty string
			// instead of the display text.
			return "";
		}

		return maskState.getDisplayText();
	}

	// -------------------------------------------------------------------
	@Override
	public String formatTextWithOptions(TextControl control, String newText, int cursor, int insertCount, boolean isDeletion, boolean atStart,
			TextEditHandler peer)
	{
		return null;
	}

	// -----------------------------------------------------------------------
	public String setAndGetText(String textContent, boolean truncateForDisplay)
	{
		setValue(textContent, truncateForDisplay, null);

		// control must be a ChampBase for this cast; the text returned is whatever the control
		// holds after setValue has pushed the new internal value.
		return ((ChampBase)control).getString();
	}

	// -----------------------------------------------------------------------
	public String formatForDisplay(DateMaskField other)
	{
		// Renders the mask with real values. With a peer, our own maskState is refreshed first by
		// the recursive call, then our date and time are rendered with the peer's formatter or,
		// failing that, with the peer's mask text (its toString).
		if(other != null)
		{
			if(other.formatter != null)
			{
				formatForDisplay(null);
				return formatWithFormatter(other.formatter);
			}

			formatForDisplay(null);
		}

		if(formatter != null)
		{
			return formatWithFormatter(formatter);
		}

		// Without the needed value, maskState is given empty text and the display is empty.
		if(isDate && date == null)
		{
			if(maskState != null)
			{
				maskState.insert("");
			}
			return "";
		}
		if(!(isDate) && time == null)
		{
			if(maskState != null)
			{
				maskState.insert("");
			}
			return "";
		}

		// resultBuffer collects what the user sees, including names and literals; updatedValue
		// collects only the digits of input segments and is written back to maskState so its
		// content matches the positions set up by parseMaskPattern.
		StringBuffer resultBuffer = new StringBuffer();
		StringBuffer updatedValue = new StringBuffer();
		String pattern = "";
		if(other != null)
		{
			pattern = other.toString();
		}
		else
		{
			pattern = this.maskText;
		}

		// The uppercased copy lets name tokens match in any case, while the exact-case tests run
		// first and produce capitalized names.
		String uppercasedPattern = pattern.toUpperCase();
		StringCharacterIterator iterator;
		iterator = new StringCharacterIterator(pattern);

		char currentChar = iterator.first();
		while(iterator.getIndex() < iterator.getEndIndex())
		{
			switch(currentChar)
			{
			case 'A':
				// The year or a literal 'A' is handled here when the field has no time or no AM/PM
				// token starts here; in a time field a lone 'A' shows as a literal but still puts
				// the A marker into updatedValue.
				if((isDate && !hasTime) || pattern.indexOf(CONSTANTS[3], iterator.getIndex()) != iterator.getIndex())
				{
					if(isDate)
					{
						if(pattern.indexOf(CONSTANTS[55], iterator.getIndex()) == iterator.getIndex())
						{
							resultBuffer.append(date.getYear());
							updatedValue.append(date.getYear());
							iterator.setIndex(iterator.getIndex() + 3);
						}
						else if(pattern.indexOf(CONSTANTS[53], iterator.getIndex()) == iterator.getIndex())
						{
							resultBuffer.append(date.getYear().substring(2, 4));
							updatedValue.append(date.getYear().substring(2, 4));
							iterator.setIndex(iterator.getIndex() + 1);
						}
						else
						{
							resultBuffer.append('A');
						}
					}
					else
					{
						resultBuffer.append('A');
						updatedValue.append(CONSTANTS[3]);
					}
				}
				else
				{
					// Missing time shows two placeholders; any marker other than the A marker is
					// shown as the P marker.
					if(hasTime && time == null)
					{
						resultBuffer.append(PLACEHOLDER_CHAR).append(PLACEHOLDER_CHAR);
					}
					else if(time.getAmPm().equals(CONSTANTS[3]))
					{
						resultBuffer.append(CONSTANTS[3]);
						updatedValue.append(CONSTANTS[3]);
					}
					else if(time.getAmPm().equals(CONSTANTS[4]))
					{
						resultBuffer.append(CONSTANTS[4]);
						updatedValue.append(CONSTANTS[4]);
					}
					else
					{
						resultBuffer.append(CONSTANTS[4]);
						updatedValue.append(CONSTANTS[4]);
					}

					// Skips the second letter of the AM/PM token.
					iterator.setIndex(iterator.getIndex() + 1);
				}
				break;

			case 'C':
				if(isDate && !hasTime)
				{
					resultBuffer.append('C');
				}
				else if(pattern.indexOf(CONSTANTS[44], iterator.getIndex()) == iterator.getIndex())
				{
					if(hasTime && time == null)
					{
						resultBuffer.append(PLACEHOLDER_CHAR).append(PLACEHOLDER_CHAR).append(PLACEHOLDER_CHAR);
					}
					else
					{
						resultBuffer.append(time.getMillisecond());
						updatedValue.append(time.getMillisecond());
					}
					iterator.setIndex(iterator.getIndex() + 2);
				}
				else if(pattern.indexOf(CONSTANTS[42], iterator.getIndex()) == iterator.getIndex())
				{
					if(hasTime && time == null)
					{
						resultBuffer.append(PLACEHOLDER_CHAR).append(PLACEHOLDER_CHAR);
					}
					else
					{
						resultBuffer.append(time.getMillisecond().substring(0, 2));
						updatedValue.append(time.getMillisecond().substring(0, 2));
					}
					iterator.setIndex(iterator.getIndex() + 1);
				}
				else
				{
					resultBuffer.append('C');
				}
				break;

			case 'D':
			case 'd':
				if(isDate)
				{
					if(pattern.indexOf(CONSTANTS[51], iterator.getIndex()) == iterator.getIndex())
					{
						resultBuffer.append(TextUtils.capitalize(date.getDayName()));
						iterator.setIndex(iterator.getIndex() + 3);
					}
					else if(uppercasedPattern.indexOf(CONSTANTS[34], iterator.getIndex()) == iterator.getIndex())
					{
						resultBuffer.append(date.getDayName());
						iterator.setIndex(iterator.getIndex() + 3);
					}
					else if(pattern.indexOf(CONSTANTS[40], iterator.getIndex()) == iterator.getIndex())
					{
						resultBuffer.append(TextUtils.capitalize(date.getShortDayName()));
						iterator.setIndex(iterator.getIndex() + 2);
					}
					else if(uppercasedPattern.indexOf(CONSTANTS[48], iterator.getIndex()) == iterator.getIndex())
					{
						resultBuffer.append(date.getShortDayName());
						iterator.setIndex(iterator.getIndex() + 2);
					}
					else if(pattern.indexOf(CONSTANTS[37], iterator.getIndex()) == iterator.getIndex())
					{
						resultBuffer.append(date.getDay());
						updatedValue.append(date.getDay());
						iterator.setIndex(iterator.getIndex() + 1);
					}
					else if(pattern.indexOf("", iterator.getIndex()) == iterator.getIndex())
					{
						// A one-digit day under 10 shows only the second character ("05" shows
						// "5"), but updatedValue keeps both digits to fill the segment's two
						// positions.
						if(Integer.parseInt(date.getDay()) < 10)
						{
							resultBuffer.append(date.getDay().charAt(1));
						}
						else
						{
							resultBuffer.append(date.getDay());
						}
						updatedValue.append(date.getDay());
					}
					else
					{
						resultBuffer.append(currentChar);
					}
				}
				else
				{
					resultBuffer.append(currentChar);
				}
				break;

			case 'H':
				if(isDate && !hasTime)
				{
					resultBuffer.append('H');
				}
				else if(pattern.indexOf(CONSTANTS[41], iterator.getIndex()) == iterator.getIndex())
				{
					if(hasTime && time == null)
					{
						resultBuffer.append(PLACEHOLDER_CHAR).append(PLACEHOLDER_CHAR);
					}
					else
					{
						resultBuffer.append(time.getHour());
						updatedValue.append(time.getHour());
					}
					iterator.setIndex(iterator.getIndex() + 1);
				}
				else if(hasTime && time == null)
				{
					resultBuffer.append(PLACEHOLDER_CHAR);
				}
				else
				{
					// The one-digit hour follows the same rule: hour "07" shows as "7" and stores
					// "07".
					if(Integer.parseInt(time.getHour()) < 10)
					{
						resultBuffer.append(time.getHour().charAt(1));
					}
					else
					{
						resultBuffer.append(time.getHour());
					}
					updatedValue.append(time.getHour());
				}
				break;

			case 'J':
			case 'j':
				if(isDate)
				{
					if(pattern.indexOf(CONSTANTS[49], iterator.getIndex()) == iterator.getIndex())
					{
						resultBuffer.append(TextUtils.capitalize(date.getDayName()));
						iterator.setIndex(iterator.getIndex() + 3);
					}
					else if(uppercasedPattern.indexOf(CONSTANTS[33], iterator.getIndex()) == iterator.getIndex())
					{
						resultBuffer.append(date.getDayName());
						iterator.setIndex(iterator.getIndex() + 3);
					}
					else if(pattern.indexOf(CONSTANTS[32], iterator.getIndex()) == iterator.getIndex())
					{
						// A short name ending in '.' loses that final period in the J and M
						// branches; the D branches keep it.
						String shortName = TextUtils.capitalize(date.getShortDayName());

						// retirer le point final de l'abréviation
						if(shortName.indexOf('.') == shortName.length() - 1)
						{
							shortName = shortName.substring(0, shortName.length() - 1);
						}
						resultBuffer.append(shortName);
						iterator.setIndex(iterator.getIndex() + 2);
					}
					else if(uppercasedPattern.indexOf(CONSTANTS[45], iterator.getIndex()) == iterator.getIndex())
					{
						String shortName = date.getShortDayName();

						if(shortName.indexOf('.') == shortName.length() - 1)
						{
							shortName = shortName.substring(0, shortName.length() - 1);
						}
						resultBuffer.append(shortName);
						iterator.setIndex(iterator.getIndex() + 2);
					}
					else if(pattern.indexOf(CONSTANTS[38], iterator.getIndex()) == iterator.getIndex())
					{
						resultBuffer.append(date.getDay());
						updatedValue.append(date.getDay());
						iterator.setIndex(iterator.getIndex() + 1);
					}
					else if(pattern.indexOf("", iterator.getIndex()) == iterator.getIndex())
					{
						if(Integer.parseInt(date.getDay()) < 10)
						{
							resultBuffer.append(date.getDay().charAt(1));
						}
						else
						{
							resultBuffer.append(date.getDay());
						}
						updatedValue.append(date.getDay());
					}
					else
					{
						resultBuffer.append(currentChar);
					}
				}
				else
				{
					resultBuffer.append(currentChar);
				}
				break;

			case 'M':
			case 'm':
				if(isDate)
				{
					// Month names feed updatedValue only when not compact, because only then did
					// parseMaskPattern create a two-position month segment for them.
					if(pattern.indexOf(CONSTANTS[47], iterator.getIndex()) == iterator.getIndex())
					{
						resultBuffer.append(TextUtils.capitalize(date.getMonthName()));
						if(!compactMode)
							updatedValue.append(date.getMonth());
						iterator.setIndex(iterator.getIndex() + 3);
					}
					else if(uppercasedPattern.indexOf(CONSTANTS[35], iterator.getIndex()) == iterator.getIndex())
					{
						resultBuffer.append(date.getMonthName());
						if(!compactMode)
							updatedValue.append(date.getMonth());
						iterator.setIndex(iterator.getIndex() + 3);
					}
					else if(pattern.indexOf(CONSTANTS[39], iterator.getIndex()) == iterator.getIndex())
					{
						String shortName = TextUtils.capitalize(date.getShortMonthName());

						if(shortName.indexOf('.') == shortName.length() - 1)
						{
							shortName = shortName.substring(0, shortName.length() - 1);
						}
						resultBuffer.append(shortName);
						if(!compactMode)
							updatedValue.append(date.getMonth());
						iterator.setIndex(iterator.getIndex() + 2);
					}
					else if(uppercasedPattern.indexOf(CONSTANTS[52], iterator.getIndex()) == iterator.getIndex())
					{
						String shortName = date.getShortMonthName();

						if(shortName.indexOf('.') == shortName.length() - 1)
						{
							shortName = shortName.substring(0, shortName.length() - 1);
						}
						resultBuffer.append(shortName);
						if(!compactMode)
							updatedValue.append(date.getMonth());
						iterator.setIndex(iterator.getIndex() + 2);
					}
					else if(pattern.indexOf(CONSTANTS[50], iterator.getIndex()) == iterator.getIndex())
					{
						resultBuffer.append(date.getMonth());
						updatedValue.append(date.getMonth());
						iterator.setIndex(iterator.getIndex() + 1);
					}
					else if(pattern.indexOf(CONSTANTS[36], iterator.getIndex()) == iterator.getIndex() && hasTime)
					{
						if(time == null)
						{
							resultBuffer.append(PLACEHOLDER_CHAR).append(PLACEHOLDER_CHAR);
						}
						else
						{
							resultBuffer.append(time.getMinute());
							updatedValue.append(time.getMinute());
						}
						iterator.setIndex(iterator.getIndex() + 1);
					}
					else if(pattern.indexOf("", iterator.getIndex()) == iterator.getIndex())
					{
						if(Integer.parseInt(date.getMonth()) < 10)
						{
							resultBuffer.append(date.getMonth().charAt(1));
						}
						else
						{
							resultBuffer.append(date.getMonth());
						}
						updatedValue.append(date.getMonth());
					}
					else
					{
						resultBuffer.append(currentChar);
					}
				}
				else
				{
					// In a time field the minute test uses the uppercased pattern, so either case
					// of the token matches.
					if(uppercasedPattern.indexOf(CONSTANTS[50], iterator.getIndex()) == iterator.getIndex())
					{
						resultBuffer.append(time.getMinute());
						updatedValue.append(time.getMinute());
						iterator.setIndex(iterator.getIndex() + 1);
					}
					else
					{
						resultBuffer.append(currentChar);
					}
				}
				break;

			case 'S':
				if(isDate && !hasTime)
				{
					resultBuffer.append('S');
				}
				else if(pattern.indexOf(CONSTANTS[54], iterator.getIndex()) == iterator.getIndex())
				{
					if(hasTime && time == null)
					{
						resultBuffer.append(PLACEHOLDER_CHAR).append(PLACEHOLDER_CHAR);
					}
					else
					{
						resultBuffer.append(time.getSecond());
						updatedValue.append(time.getSecond());
					}
					iterator.setIndex(iterator.getIndex() + 1);
				}
				else
				{
					resultBuffer.append('S');
				}
				break;

			case 'Y':
				if(isDate)
				{
					if(pattern.indexOf(CONSTANTS[46], iterator.getIndex()) == iterator.getIndex())
					{
						resultBuffer.append(date.getYear());
						updatedValue.append(date.getYear());
						iterator.setIndex(iterator.getIndex() + 3);
					}
					else if(pattern.indexOf(CONSTANTS[43], iterator.getIndex()) == iterator.getIndex())
					{
						resultBuffer.append(date.getYear().substring(2, 4));
						updatedValue.append(date.getYear().substring(2, 4));
						iterator.setIndex(iterator.getIndex() + 1);
					}
					else
					{
						resultBuffer.append('Y');
					}
				}
				else
				{
					resultBuffer.append('Y');
				}
				break;

			default:
				resultBuffer.append(currentChar);
				break;
			}
			currentChar = iterator.next();
		}

		// The digits go to the peer's maskState when a peer was passed, because the rendering
		// followed the peer's mask.
		if(other != null && other.maskState != null)
		{
			other.maskState.insert(updatedValue.toString());
		}
		else if(maskState != null)
		{
			maskState.insert(updatedValue.toString());
		}

		return resultBuffer.toString();
	}

	// -------------------------------------------------------------------
	public String setValue(String value, boolean truncateForDisplay, DateMaskField peer)
	{
		// Both values are cleared first, so any format that fails to parse leaves them null.
		this.time = null;
		date = null;

		String digits;
		switch(formatCode)
		{
		case FORMAT_NONE:
			if(isDate)
			{
				maskState.insert(value);
				date = parseDate(maskState.getDisplayText());
			}
			else
			{
				maskState.insert(value);
				time = parseTime(maskState.getDisplayText());
			}
			break;

		case FORMAT_DEFAULT:
			// saisi au format AAAAMMJJ
			digits = extractDigits(value);
			// Non-digits are removed first, so separators in the input are ignored; the digits are
			// read as YYYYMMDD and at least 8 are needed.
			if(digits.length() < 8)
			{
				date = null;
			}
			else
			{
				date = new WDDate();
				date.setYear(Integer.parseInt(digits.substring(0, 4)));
				date.setMonth(Integer.parseInt(digits.substring(4, 6)));
				date.setDay(Integer.parseInt(digits.substring(6, 8)));
			}
			break;

		case FORMAT_YYMMDD:
			// saisi au format AAMMJJ
			digits = extractDigits(value);
			if(digits.length() < 6)
			{
				date = null;
			}
			else
			{
				date = new WDDate();
				// Two-digit years are placed in the 2000s: 45 becomes 2045.
				date.setYear(Integer.parseInt(digits.substring(0, 2)) + 2000);
				date.setMonth(Integer.parseInt(digits.substring(2, 4)));
				date.setDay(Integer.parseInt(digits.substring(4, 6)));
			}
			break;

		case FORMAT_YYYY_MM_DD:
			// saisi au format AAAA-MM-JJ
			if(value.length() < 10)
			{
				date = null;
				break;
			}
			date = new WDDate();
			try
			{
				// Fixed positions 0-4, 5-7 and 8-10; the separator characters are not checked, and
				// a non-numeric part sets date back to null.
				date.setYear(Integer.parseInt(value.substring(0, 4)));
				date.setMonth(Integer.parseInt(value.substring(5, 7)));
				date.setDay(Integer.parseInt(value.substring(8, 10)));
			}
			catch(Exception ex)
			{
				date = null;
			}
			break;

		case FORMAT_DDMMYYYY:
			// saisi au format JJMMAAAA
			digits = extractDigits(value);
			// Partial input is accepted: 2 digits set only the day, 4 set day and month, and 8 add
			// the year; unset parts keep WDDate's defaults.
			if(digits.length() < 2)
			{
				date = null;
				break;
			}
			date = new WDDate();
			date.setDay(Integer.parseInt(digits.substring(0, 2)));
			if(digits.length() < 4)
				break;
			date.setMonth(Integer.parseInt(digits.substring(2, 4)));
			if(digits.length() >= 8)
				date.setYear(Integer.parseInt(digits.substring(4, 8)));
			break;

		case FORMAT_DDMMYY:
			// saisi au format JJMMAA
			digits = extractDigits(value);
			if(digits.length() < 2)
			{
				date = null;
				break;
			}
			date = new WDDate();
			date.setDay(Integer.parseInt(digits.substring(0, 2)));
			if(digits.length() < 4)
				break;
			date.setMonth(Integer.parseInt(digits.substring(2, 4)));
			if(digits.length() >= 6)
				date.setYear(Integer.parseInt(digits.substring(4, 6)) + 2000);
			break;

		case FORMAT_MMDDYYYY:
			// saisi au format MMJJAAAA
			digits = extractDigits(value);
			// Month-first layouts need at least month and day, 4 digits, before a date is built.
			if(digits.length() < 4)
			{
				date = null;
				break;
			}
			date = new WDDate();
			date.setMonth(Integer.parseInt(digits.substring(0, 2)));
			date.setDay(Integer.parseInt(digits.substring(2, 4)));
			if(digits.length() >= 8)
				date.setYear(Integer.parseInt(digits.substring(4, 8)));
			break;

		case FORMAT_MMDDYY:
			// saisi au format MMJJAA
			digits = extractDigits(value);
			if(digits.length() < 4)
			{
				date = null;
				break;
			}
			date = new WDDate();
			date.setMonth(Integer.parseInt(digits.substring(0, 2)));
			date.setDay(Integer.parseInt(digits.substring(2, 4)));
			if(digits.length() >= 6)
				date.setYear(Integer.parseInt(digits.substring(4, 6)) + 2000);
			break;

		case FORMAT_DATETIME:
		case FORMAT_DATETIME_MS:
			// saisi au format AAAAMMJJHHMMSS, suivi des millisecondes
			digits = extractDigits(value);
			// Date digits are read as YYYYMMDD and time digits from position 8; at least 10 digits
			// are needed for a time, so a time is never built without a date.
			if(digits.length() < 8)
			{
				date = null;
			}
			else
			{
				date = new WDDate();
				date.setYear(Integer.parseInt(digits.substring(0, 4)));
				date.setMonth(Integer.parseInt(digits.substring(4, 6)));
				date.setDay(Integer.parseInt(digits.substring(6, 8)));
			}
			if(digits.length() < 10)
			{
				this.time = null;
				break;
			}
			this.time = new WDHeure();

			if(hasAmPm)
			{
				// 24-hour input is stored in 12-hour form: 0 becomes 12 with the A marker, 12
				// stays 12 with the P marker, 15 becomes 3 with P, and 9 stays 9 with A.
				int hours = Integer.parseInt(digits.substring(8, 10));

				if(hours == 0)
				{
					this.time.setHour(12);
					this.time.setAmPm(CONSTANTS[3]);
				}
				else if(hours == 12)
				{
					this.time.setHour(12);
					this.time.setAmPm(CONSTANTS[4]);
				}
				else if(hours > 12)
				{
					this.time.setHour(hours - 12);
					this.time.setAmPm(CONSTANTS[4]);
				}
				else
				{
					this.time.setHour(hours);
					this.time.setAmPm(CONSTANTS[3]);
				}
			}
			else
				this.time.setHour(Integer.parseInt(digits.substring(8, 10)));

			// Missing minutes or seconds are set to zero and parsing stops there.
			if(digits.length() < 12)
			{
				this.time.setMinute(0);
				this.time.setSecond(0);
				break;
			}
			this.time.setMinute(Integer.parseInt(digits.substring(10, 12)));
			if(digits.length() < 14)
			{
				this.time.setSecond(0);
				break;
			}
			this.time.setSecond(Integer.parseInt(digits.substring(12, 14)));

			// Milliseconds are read only for FORMAT_DATETIME_MS, and need all three digits after
			// the seconds.
			if(formatCode == FORMAT_DATETIME_MS)
			{
				if(digits.length() < 17)
					this.time.setMillisecond(0);
				else
					this.time.setMillisecond(Integer.parseInt(digits.substring(14, 17)));
			}
			break;

		case FORMAT_HHMM:
			// saisi au format HHMM
			digits = extractDigits(value);
			if(digits.length() < 2)
			{
				this.time = null;
				break;
			}
			this.time = new WDHeure();

			if(hasAmPm)
			{
				int hours = Integer.parseInt(digits.substring(0, 2));

				if(hours == 0)
				{
					this.time.setHour(12);
					this.time.setAmPm(CONSTANTS[3]);
				}
				else if(hours == 12)
				{
					this.time.setHour(12);
					this.time.setAmPm(CONSTANTS[4]);
				}
				else if(hours > 12)
				{
					this.time.setHour(hours - 12);
					this.time.setAmPm(CONSTANTS[4]);
				}
				else
				{
					this.time.setHour(hours);
					this.time.setAmPm(CONSTANTS[3]);
				}
			}
			else
				this.time.setHour(Integer.parseInt(digits.substring(0, 2)));

			// Two digits are enough for a time; missing minutes, seconds and milliseconds become
			// zero.
			if(digits.length() >= 4)
			{
				this.time.setMinute(Integer.parseInt(digits.substring(2, 4)));
			}
			else
			{
				this.time.setMinute(0);
			}
			this.time.setSecond(0);
			this.time.setMillisecond(0);
			break;

		case FORMAT_HHMMSS:
			// saisi au format HHMMSS
			digits = extractDigits(value);
			if(digits.length() < 2)
			{
				this.time = null;
				break;
			}
			this.time = new WDHeure();

			if(hasAmPm)
			{
				int hours = Integer.parseInt(digits.substring(0, 2));

				if(hours == 0)
				{
					this.time.setHour(12);
					this.time.setAmPm(CONSTANTS[3]);
				}
				else if(hours == 12)
				{
					this.time.setHour(12);
					this.time.setAmPm(CONSTANTS[4]);
				}
				else if(hours > 12)
				{
					this.time.setHour(hours - 12);
					this.time.setAmPm(CONSTANTS[4]);
				}
				else
				{
					this.time.setHour(hours);
					this.time.setAmPm(CONSTANTS[3]);
				}
			}
			else
				this.time.setHour(Integer.parseInt(digits.substring(0, 2)));

			if(digits.length() >= 4)
			{
				this.time.setMinute(Integer.parseInt(digits.substring(2, 4)));
				if(digits.length() >= 6)
					this.time.setSecond(Integer.parseInt(digits.substring(4, 6)));
				else
					this.time.setSecond(0);
			}
			else
			{
				this.time.setMinute(0);
				this.time.setSecond(0);
			}
			this.time.setMillisecond(0);
			break;

		case FORMAT_HHMMSSCC:
			// saisi au format HHMMSSCC
			digits = extractDigits(value);
			if(digits.length() < 2)
			{
				this.time = null;
				break;
			}
			this.time = new WDHeure();

			if(hasAmPm)
			{
				int hours = Integer.parseInt(digits.substring(0, 2));

				if(hours == 0)
				{
					this.time.setHour(12);
					this.time.setAmPm(CONSTANTS[3]);
				}
				else if(hours == 12)
				{
					this.time.setHour(12);
					this.time.setAmPm(CONSTANTS[4]);
				}
				else if(hours > 12)
				{
					this.time.setHour(hours - 12);
					this.time.setAmPm(CONSTANTS[4]);
				}
				else
				{
					this.time.setHour(hours);
					this.time.setAmPm(CONSTANTS[3]);
				}
			}
			else
				this.time.setHour(Integer.parseInt(digits.substring(0, 2)));

			if(digits.length() >= 4)
			{
				this.time.setMinute(Integer.parseInt(digits.substring(2, 4)));
				if(digits.length() >= 6)
				{
					this.time.setSecond(Integer.parseInt(digits.substring(4, 6)));
					if(digits.length() >= 8)
					{
						// The two digits after the seconds are passed to setMillisecond as they
						// are parsed.
						this.time.setMillisecond(Integer.parseInt(digits.substring(6, 8) + ""));
					}
					else
					{
						this.time.setMillisecond(0);
					}
				}
				else
				{
					this.time.setSecond(0);
					this.time.setMillisecond(0);
				}
			}
			else
			{
				this.time.setMinute(0);
				this.time.setSecond(0);
				this.time.setMillisecond(0);
			}
			break;

		case FORMAT_HH_MM_SS:
			// saisi au format HH:MM:SS
			if(value.length() < 2)
			{
				this.time = null;
				break;
			}
			// Fixed positions 0-2, 3-5 and 6-8 around the separators; any parse failure sets time
			// back to null.
			try
			{
				this.time = new WDHeure();

				if(hasAmPm)
				{
					int hours = Integer.parseInt(value.substring(0, 2));

					if(hours == 0)
					{
						this.time.setHour(12);
						this.time.setAmPm(CONSTANTS[3]);
					}
					else if(hours == 12)
					{
						this.time.setHour(12);
						this.time.setAmPm(CONSTANTS[4]);
					}
					else if(hours > 12)
					{
						this.time.setHour(hours - 12);
						this.time.setAmPm(CONSTANTS[4]);
					}
					else
					{
						this.time.setHour(hours);
						this.time.setAmPm(CONSTANTS[3]);
					}
				}
				else
					this.time.setHour(Integer.parseInt(value.substring(0, 2)));

				// Five characters are needed for minutes and eight for seconds; shorter input
				// leaves them at zero.
				if(value.length() >= 5)
				{
					this.time.setMinute(Integer.parseInt(value.substring(3, 5)));
					if(value.length() >= 8)
						this.time.setSecond(Integer.parseInt(value.substring(6, 8)));
					else
						this.time.setSecond(0);
				}
				else
				{
					this.time.setMinute(0);
					this.time.setSecond(0);
				}
				this.time.setMillisecond(0);
			}
			catch(Exception ex)
			{
				this.time = null;
			}
			break;

		case FORMAT_DD_MM_YYYY:
			// saisi au format JJ-MM-AAAA
			if(value.length() < 2)
			{
				date = null;
				break;
			}
			// Fixed positions again; unlike the YYYY-MM-DD case there is no catch here, so a
			// non-numeric part raises a NumberFormatException to the caller.
			date = new WDDate();
			date.setDay(Integer.parseInt(value.substring(0, 2)));
			if(value.length() < 5)
				break;
			date.setMonth(Integer.parseInt(value.substring(3, 5)));
			if(value.length() >= 10)
				date.setYear(Integer.parseInt(value.substring(6, 10)));
			break;

		default:
			break;

		}

		// Once decoded, the value is written back to the control in normalized form, and the
		// rendered mask text is returned.
		control.modifValeurInterne(buildMaskedText(truncateForDisplay, peer));

		return formatForDisplay(peer);
	}

	// -----------------------------------------------------------------------
	@Override
	public void setText(String pattern)
	{
		// alimenter par RAZ et reconstruction à faire
		if(!this.outputBuffer.equals(""))
		{
			// The previous slots and placeholder text are discarded so the new mask is built from
			// scratch.
			this.outputBuffer = new StringBuffer();
			this.slots.clear();
		}

		// The bounds go back to -1 because parseMaskPattern uses that value to detect the first
		// segment.
		this.maxDateSlotKind = -1;
		this.maxTimeSlotKind = -1;
		this.firstSlotIndex = -1;
		this.firstCharIndex = -1;
		this.lastSlotIndex = -1;
		this.lastCharIndex = -1;
		String myFormat = pattern;
		// The default-mask token picks the project format that matches the field: date plus time
		// joined by a space when hasTime is set, otherwise date or time alone.
		if(pattern.equals(CONSTANTS[9]))
		{
			if(hasTime)
			{
				myFormat = WDProjet.getInstance().getFormatMasqueDate() + " " + WDProjet.getInstance().getFormatMasqueHeure();
			}
			else if(isDate)
			{
				myFormat = WDProjet.getInstance().getFormatMasqueDate();
			}
			else
			{
				myFormat = WDProjet.getInstance().getFormatMasqueHeure();
			}
		}
		else if(pattern.equals(TOKEN_DATE_ONLY))
		{
			// The date-only and time-only tokens also set patternOnly.
			myFormat = WDProjet.getInstance().getFormatMasqueDate();
			this.patternOnly = true;
		}
		else if(pattern.equals(TOKEN_TIME_ONLY))
		{
			myFormat = WDProjet.getInstance().getFormatMasqueHeure();
			this.patternOnly = true;
		}
		else if(pattern.equals(TOKEN_DATETIME))
		{
			myFormat = WDProjet.getInstance().getFormatMasqueDate() + " " + WDProjet.getInstance().getFormatMasqueHeure();
		}
		else if(pattern.equals(TOKEN_NEW_MASK))
		{
			// The formatter path returns before any mask is parsed, and maskState is dropped;
			// display text then comes from formatWithFormatter.
			maskState = null;
			this.formatter = new DateDiffFormatter();

			return;
		}

		maskText = myFormat;

		// compactMode must be known before parsing, because it decides whether month-name tokens
		// become input segments.
		compactMode = matchesCompactMask() || matchesAlternateCompactMask();

		String myPHolder = parseMaskPattern(myFormat);

		// The trimmed placeholder text becomes maskState's raw text.
		maskState.setRawText(myPHolder);

		// hasAmPm is computed after parsing, so parseMaskPattern does not use it; the filters and
		// setValue do.
		hasAmPm = hasAmPmSuffix();
	}

	// -----------------------------------------------------------------------
	@Override
	public boolean isValid()
	{
		return false;
	}

	// -----------------------------------------------------------------------
	public String extractDigits(String input)
	{
		// Keeps only characters that Character.isDigit accepts ("12:34" gives "1234"); input
		// without digits returns "".
		StringBuffer digitsBuffer = new StringBuffer("");
		String result = "";
		for(int i = 0; i < input.length(); i++)
		{
			char c = input.charAt(i);
			if(!Character.isDigit(c))
				continue;
			result = digitsBuffer.append(c).toString();
		}
		return result;
	}

	// -----------------------------------------------------------------------
	@Override
	public void reset()
	{
		// Releases every reference; most methods dereference these fields, so the instance is not
		// usable afterwards.
		maskText = null;
		outputBuffer = null;
		if(slots != null)
		{
			slots.clear();
			slots = null;
		}

		date = null;
		time = null;
		control = null;

		if(maskState != null)
		{
			maskState.clear();
			maskState = null;
		}
	}

	// -----------------------------------------------------------------------
	@Override
	public int getSelectionEnd()
	{
		return cursorEnd;
	}

	// -------------------------------------------------------------------
	public WDDate parseDate(String rawText)
	{
		WDDate result = null;

		try
		{
			String year = "";
			String day = "";
			String month = "";
			// Because a segment appears once per position in slots, each case below consumes the
			// rest of its entries with iter.next() so the segment is read only once.
			Iterator iter = slots.iterator();

			while(iter.hasNext())
			{
				MaskSegment currentSlot = (MaskSegment)iter.next();

				if(currentSlot == null)
					continue;

				// Offsets are absolute while rawText starts at the first segment, hence the
				// firstSlotIndex shift.
				String slotText = rawText.substring(currentSlot.getOffset() - firstSlotIndex,
						currentSlot.getOffset() - firstSlotIndex + currentSlot.getLength());

				switch(currentSlot.getKind())
				{
				// The year is taken whole when all four positions are filled; when only the last
				// is unfilled, a separate branch uses the first three characters.
				case KIND_YEAR:
					// AAAA
					if(slotText.indexOf(PLACEHOLDER_CHAR) == -1)
						year = slotText;
					else if(slotText.indexOf(PLACEHOLDER_CHAR) == 3)
						year = slotText.substring(0, 3) + "";
					// On saute les 3 autres positions d'un coup
					iter.next();
					iter.next();
					iter.next();
					break;
				case KIND_YEAR_SHORT:
					// AA
					if(slotText.indexOf(PLACEHOLDER_CHAR) == -1)
						year = CONSTANTS[30] + slotText;
					// A short year is completed with the CONSTANTS[30] prefix; a partly typed
					// short year is ignored.
					iter.next();
					break;
				// A two-digit month with only its first digit typed uses that single digit, so
				// "1_" gives month "1".
				case KIND_MONTH:
					// MM
					if(slotText.indexOf(PLACEHOLDER_CHAR) == -1)
						month = slotText;
					else if(slotText.charAt(0) != PLACEHOLDER_CHAR)
						month = "" + slotText.charAt(0);
					// On saute le 2eme index d'un coup
					iter.next();
					break;
				case KIND_MONTH_ONE_DIGIT:
					// M
					if(slotText.indexOf(PLACEHOLDER_CHAR) == -1)
						month = slotText;
					else if(slotText.charAt(0) != PLACEHOLDER_CHAR)
						month = "" + slotText.charAt(0);
					iter.next();
					break;
				case KIND_DAY:
					// JJ
					if(slotText.indexOf(PLACEHOLDER_CHAR) == -1)
						day = slotText;
					else if(slotText.charAt(0) != PLACEHOLDER_CHAR)
						day = "" + slotText.charAt(0);
					iter.next();
					break;
				case KIND_DAY_ONE_DIGIT:
					// J
					if(slotText.indexOf(PLACEHOLDER_CHAR) == -1)
						day = slotText;
					else if(slotText.charAt(0) != PLACEHOLDER_CHAR)
						day = "" + slotText.charAt(0);
					iter.next();
					break;
				default:
					break;
				}

			}

			// A missing day either invalidates the date or falls back to CONSTANTS[8].
			if(day.equals(""))
			{
				if(maskText.indexOf("") != -1)
					return null;
				day = CONSTANTS[8];
			}
			if(month.equals(""))
			{
				// Missing month and year fall back to currentMonth and currentYear.
				month = currentMonth();
			}
			if(year.equals(""))
			{
				year = currentYear();
			}

			// The parts are concatenated and parsed by WDDate; any exception here, such as an
			// out-of-range substring, makes the result null.
			result = new WDDate(year + month + day);

		}
		catch(Exception ex)
		{

		}

		return result;

	}

	// -------------------------------------------------------------------
	public String filterLeadingDigit(char currentChar, MaskSegment slot, int slotId, int relativeIndex)
	{
		// Same range check as filterHundredthsDigit, bounds CONSTANTS[1] to CONSTANTS[10]; used
		// for two-digit years.
		return filterDigitRange(currentChar, slot, slotId, relativeIndex, CONSTANTS[1], CONSTANTS[10]);
	}

	// -----------------------------------------------------------------------
	@Override
	public int getSelectionStart()
	{
		return cursorStart;
	}

	// -----------------------------------------------------------------------
	public String filterAmPmPrefix(char currentChar, MaskSegment slot, int slotId, int relativeIndex)
	{
		// Only the first position takes a key: A or P writes the full marker and jumps to the next
		// segment. The second position and other letters are rejected.
		if(relativeIndex == 0)
		{
			if(Character.toUpperCase(currentChar) == 'A')
			{
				skipToNextSlot(slotId, slot);

				return CONSTANTS[3];
			}
			if(Character.toUpperCase(currentChar) == 'P')
			{
				// Aller au segment suivant
				skipToNextSlot(slotId, slot);

				return CONSTANTS[4];
			}
		}
		return "";
	}

	// -----------------------------------------------------------------------
	public String getDisplayText()
	{
		return maskState.getDisplayText();
	}

	// -----------------------------------------------------------------------
	public String filterHundredthsDigit(char currentChar, MaskSegment slot, int slotId, int relativeIndex)
	{
		// Hundredths use the same bounds as filterLeadingDigit.
		return filterDigitRange(currentChar, slot, slotId, relativeIndex, CONSTANTS[1], CONSTANTS[10]);
	}

	// ----------------------------------------------------------------------
	public String filterMinuteSecondDigit(char currentChar, MaskSegment slot, int slotId, int relativeIndex)
	{
		// Minutes and seconds share the CONSTANTS[1] to CONSTANTS[70] bounds.
		return filterDigitRange(currentChar, slot, slotId, relativeIndex, CONSTANTS[1], CONSTANTS[70]);
	}

	// ----------------------------------------------------------------------
	public String filterMonthDigit(char currentChar, MaskSegment slot, int slotId, int relativeIndex)
	{
		try
		{
			// Also used by filterTimeDigit for one-digit 12-hour hours, so both get the 1 to 12
			// range.
			if(relativeIndex == 0)
			{
				// A first digit from 2 to 9 cannot start a valid two-digit value, so it stands
				// alone and the cursor jumps to the next segment.
				if(currentChar != '0' && currentChar != '1')
				{
					// un seul chiffre possible : on passe au segment suivant
					skipToNextSlot(slotId, slot);
					return "" + currentChar;
				}

				this.cursorStart = slotId + 1;
				this.cursorEnd = slotId + 2;
				return "" + currentChar;
			}

			// The first digit is read back from the display text at the segment's start; if it is
			// still a placeholder the key is rejected and the cursor stays.
			char firstChar = maskState.getDisplayText().charAt(slot.getOffset() - firstSlotIndex);

			if(firstChar != PLACEHOLDER_CHAR)
			{
				// Example: 1 then 3 gives 13, which is rejected; 0 then 0 gives 0, also rejected;
				// 1 then 2 gives 12, which is accepted and moves on.
				int monthNumber = Integer.parseInt("" + firstChar + currentChar);

				// Contrôle de la plage 1 - 12
				if(monthNumber > 0 && monthNumber <= 12)
				{
					skipToNextSlot(slotId, slot);
					return "" + currentChar;
				}
				return "";
			}
		}
		catch(Exception ex)
		{
			this.cursorStart = slotId;
			this.cursorEnd = slotId;
			return "";
		}

		// Any rejected path leaves the cursor at the current position.
		this.cursorStart = slotId;
		this.cursorEnd = slotId;
		return "";
	}

	// ----------------------------------------------------------------------
	public String filterDayDigit(char currentChar, MaskSegment slot, int slotId, int relativeIndex)
	{
		String result = "";

		try
		{
			// Same scheme as months: 0 to 3 may start a two-digit day, and 4 to 9 stand alone.
			if(relativeIndex == 0)
			{
				if(currentChar != '1' && currentChar != '2' && currentChar != '3' && currentChar != '0')
				{
					skipToNextSlot(slotId, slot);
					result = "" + currentChar;
				}
				else
				{
					this.cursorStart = slotId + 1;
					this.cursorEnd = slotId + 2;
					result = "" + currentChar;
				}
			}
			else
			{
				char firstChar = maskState.getDisplayText().charAt(slot.getOffset() - firstSlotIndex);
				if(firstChar != PLACEHOLDER_CHAR)
				{
					// Only the 1 to 31 range is checked; the month's length is not. Example: 3
					// then 5 gives 35, which is rejected.
					int dayNumber = Integer.parseInt("" + firstChar + currentChar);

					// Contrôle de la plage 1 - 31
					if(dayNumber > 0 && dayNumber <= 31)
					{
						skipToNextSlot(slotId, slot);
						result = "" + currentChar;
					}
					else
					{
						result = "";
					}
				}
				else
				{
					result = "";
				}
			}
		}
		catch(Exception ex)
		{
		}

		return result;
	}

	// -----------------------------------------------------------------------
	public void setFormatCode(String maskFormat)
	{
		formatCode = DateMaskField.parseFormatCode(maskFormat);

		// hasTime follows the format code here and nowhere else, so it must be set before setText
		// for time letters in a date mask to become slots.
		hasTime = isDateTimeFormat();
	}

	// -----------------------------------------------------------------------
	public final boolean isPatternOnly()
	{
		return patternOnly;
	}

	// -----------------------------------------------------------------------
	public int getStartOffset()
	{
		return 0;
	}

	// -----------------------------------------------------------------------
	public WDHeure parseTime(String textValue)
	{
		WDHeure result;

		try
		{
			String hour = "";
			String minute = "";
			String second = "";
			String hundredths = "";
			String millis = "";
			String ampm = "";

			// Text shorter than the slot count cannot cover every position, so no time is parsed.
			if(textValue.length() < slots.size())
			{
				result = null;
			}
			else
			{
				// Every slot entry is visited, so a segment is read once per position; each pass
				// gives the same value.
				for(Object item : slots)
				{
					MaskSegment currentSlot = (MaskSegment)item;

					if(currentSlot == null)
						continue;

					// The absolute offset is shifted by firstSlotIndex, as in parseDate.
					String slotText = textValue.substring(currentSlot.getOffset() - firstSlotIndex,
							currentSlot.getOffset() - firstSlotIndex + currentSlot.getLength());
					switch(currentSlot.getKind())
					{
					case KIND_HOUR:
					case KIND_HOUR_ONE_DIGIT:
						// Heures
						if(slotText.indexOf(PLACEHOLDER_CHAR) == -1)
							hour = slotText;
						else if(slotText.charAt(0) != PLACEHOLDER_CHAR)
							hour = "" + slotText.charAt(0);
						// Conversion en heure sur 12 heures
						if(hasAmPm && !hour.equals(""))
						{
							try
							{
								// For 12-hour masks, 0 becomes the CONSTANTS[2] text and values
								// above 12 lose 12 (15 gives 3); a non-numeric hour clears it,
								// which later makes the result null.
								int hourValue = Integer.parseInt(hour);
								if(hourValue == 0)
								{
									hour = CONSTANTS[2];
								}
								else if(hourValue > 12)
								{
									hourValue -= 12;
									hour = "" + hourValue;
								}
							}
							catch(Exception ex)
							{
								hour = "";
							}
						}
						break;

					case KIND_MINUTE:
						// Minutes
						if(slotText.indexOf(PLACEHOLDER_CHAR) == -1)
							minute = slotText;
						else if(slotText.charAt(0) != PLACEHOLDER_CHAR)
							minute = "" + slotText.charAt(0);
						break;

					case KIND_SECOND:
						// Secondes
						if(slotText.indexOf(PLACEHOLDER_CHAR) == -1)
							second = slotText;
						else if(slotText.charAt(0) != PLACEHOLDER_CHAR)
							second = "" + slotText.charAt(0);
						break;

					case KIND_HUNDREDTHS:
						// Centièmes
						if(slotText.indexOf(PLACEHOLDER_CHAR) == -1)
							hundredths = slotText;
						else if(slotText.charAt(0) != PLACEHOLDER_CHAR)
							hundredths = "" + slotText.charAt(0);
						break;

					// The slot text is kept only if it equals one of the two markers; otherwise
					// the marker is left empty.
					case KIND_AM_PM:
						// AM/PM
						if(slotText.equals(CONSTANTS[3]))
						{
							ampm = CONSTANTS[3];
						}
						else if(slotText.equals(CONSTANTS[4]))
						{
							ampm = CONSTANTS[4];
						}
						else
						{
							ampm = "";
						}
						break;

					// Milliseconds may be partly typed: the full three digits, the first digit
					// after CONSTANTS[1], or the later digits with placeholders removed.
					case KIND_MILLISECONDS:
						// Millisecondes
						if(slotText.indexOf(PLACEHOLDER_CHAR) == -1)
							millis = slotText;
						else if(slotText.charAt(0) != PLACEHOLDER_CHAR)
							millis = CONSTANTS[1] + slotText.charAt(0);
						else if(slotText.charAt(1) != PLACEHOLDER_CHAR)
							millis = slotText.substring(1).replace("_", "");
						break;

					default:
						break;
					}
				}

				// Without an hour there is no time; missing minute, second and hundredths get the
				// CONSTANTS[1] text.
				if(hour.equals(""))
				{
					result = null;
				}
				else
				{
					if(minute.equals(""))
					{
						minute = CONSTANTS[1];
					}
					if(second.equals(""))
					{
						second = CONSTANTS[1];
					}
					if(hundredths.equals(""))
					{
						hundredths = CONSTANTS[1];
					}

					result = new WDHeure(hour + minute + second);
					result.setAmPm(ampm);
					// Typed milliseconds win; otherwise hundredths are scaled by 10, so hundredths
					// 45 give 450 ms.
					result.setMillisecond(!millis.equals("") ? Integer.parseInt(millis) : Integer.parseInt(hundredths) * 10);
				}
			}
		}
		catch(Exception e)
		{
			result = null;
		}

		return result;

	}

	// ----------------------------------------------------------------------
	public String filterTimeDigit(char currentChar, MaskSegment slot, int slotId, int relativeIndex)
	{
		// 12-hour masks reuse the month filter for one-digit hours (range 1 to 12) and the
		// CONSTANTS[8] to CONSTANTS[2] bounds for two-digit hours; 24-hour masks use CONSTANTS[1]
		// to CONSTANTS[7].
		if(hasAmPm)
		{
			if(slot.getKind() == KIND_HOUR_ONE_DIGIT)
			{
				return filterMonthDigit(currentChar, slot, slotId, relativeIndex);
			}
			else
			{
				return filterDigitRange(currentChar, slot, slotId, relativeIndex, CONSTANTS[8], CONSTANTS[2]);
			}
		}
		else
		{
			return filterDigitRange(currentChar, slot, slotId, relativeIndex, CONSTANTS[1], CONSTANTS[7]);
		}
	}

	// ----------------------------------------------------------------------
	public WDHeure getTime()
	{
		return time;
	}

	// ----------------------------------------------------------------------
	public String filterYearDigit(char currentChar, MaskSegment slot, int slotId, int relativeIndex)
	{
		// A first digit can fill several year positions at once: 1 or 2 is taken alone, while 0 or
		// 3 to 9 come back with a fixed prefix and the cursor goes to the fourth position.
		if(relativeIndex == 0)
		{
			switch(currentChar)
			{
			case '0':
				this.cursorStart = slotId + 3;
				this.cursorEnd = slotId + 4;
				return CONSTANTS[30] + currentChar;

			case '1':
			case '2':
				this.cursorStart = slotId + 1;
				this.cursorEnd = slotId + 2;
				return currentChar + "";

			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				this.cursorStart = slotId + 3;
				this.cursorEnd = slotId + 4;
				return CONSTANTS[31] + currentChar;

			default:
				break;
			}
		}

		// Later positions take any character with no range check, moving one step until the fourth
		// position, then on to the next segment.
		if(relativeIndex < 3)
		{
			this.cursorStart = slotId + 1;
			this.cursorEnd = slotId + 2;
		}
		else
		{
			skipToNextSlot(slotId, slot);
		}

		return currentChar + "";
	}

	// ----------------------------------------------------------------------
	public WDDate getDate()
	{
		return date;
	}

	// -----------------------------------------------------------------------
	public boolean matchesAlternateCompactMask()
	{
		// Both compact tests apply String.matches, so the whole mask text must match the pattern;
		// setText ORs the two results into compactMode.
		return maskText.matches(CONSTANTS[56]);
	}

	// -----------------------------------------------------------------------
	public boolean matchesCompactMask()
	{
		return maskText.matches(CONSTANTS[12]);
	}

	// -----------------------------------------------------------------------
	@Override
	public String toString()
	{
		// Returns the resolved mask text; formatForDisplay calls it on a peer to render with that
		// peer's mask.
		return maskText;
	}
}
