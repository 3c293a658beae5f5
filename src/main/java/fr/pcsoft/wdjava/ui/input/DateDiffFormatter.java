/*
 * Turns a date-time string into a relative phrase measured from the current time. format parses
 * the value and fills the shared counter fields with absolute differences in years, months, weeks,
 * days, hours, minutes and seconds. chooseFormatKey then picks a template by direction and by the
 * first unit range that matches. applyTokenReplacements rewrites tokens in that template and calls
 * one private helper to recompute the counters for the units it shows, and format substitutes the
 * seven counters as positional parameters. All counters are instance fields that each call
 * overwrites, and most helpers clear them with resetCounters before refilling.
 */
package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.core.Conversions;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.charset.DateUtils;
import fr.pcsoft.wdjava.core.charset.TextUtils;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDDuree;

import java.util.Date;

public class DateDiffFormatter
{

  /**
   * Counters shared by format, chooseFormatKey and the helpers; at the parameter step they hold
   * whatever the last helper run by applyTokenReplacements left, or format's own values if no
   * helper ran.
   */
  private int yearDiff = 0;
  private int monthDiff = 0;
  private int weekCount = 0;
  private int dayRemainder = 0;
  private long hoursTotal = 0l;
  private long minutesTotal = 0l;
  private long secondsTotal = 0l;
  /**
   * Chooses the text that format puts in for the FORMAT_TABLE[1] marker; each branch of
   * applyTokenReplacements sets it from whether that branch's leading count is at least 2.
   */
  private boolean hasTrailingUnit = true;
  /**
   * Set in format when now.compareWith(dateValue) is positive; it selects between the two key sets
   * in chooseFormatKey and between the two month-boundary rules.
   */
  private boolean isFuture = false;
  /**
   * Reused across calls: created on first use, then updated in place with setValeur.
   */
  private WDDateHeure now = null;
  private WDDateHeure dateValue = null;
  /**
   * Duration between dateValue and now, built in format; the hour and minute helpers read its day,
   * hour, minute and second parts.
   */
  private WDDuree duration = null;

  /**
   * Recomputes years and months between dateValue and now, taking one year off when dateValue's
   * month and day have not been reached in the direction given by isFuture. It returns a day count
   * only when the year count ends at zero and computeMonthsAndDays does the work; otherwise it
   * returns 0 with weeks and smaller counters cleared.
   */
  private final int adjustForMonthBoundary() {
    int days = 0;
    // Saved before resetCounters because the reset clears yearDiff, which the branches below still
    // need.
    int prevYears = this.yearDiff;
    this.resetCounters();
    if (prevYears == 0) {
      this.yearDiff = 0;
      days = this.computeMonthsAndDays();
    } else {
      // Get actual months diff.
      if (this.isFuture) {
        // Full years are kept when dateValue's month is earlier than now's, or is the same month
        // with a day not after now's.
        if ((this.dateValue.getMonth() == this.now.getMonth() && this.dateValue.getDay() <= this.now.getDay())
                || this.dateValue.getMonth() < this.now.getMonth()) {
          this.yearDiff = prevYears;
          this.monthDiff = Math.abs(this.dateValue.getMonth() - this.now.getMonth());
        } else {
          this.yearDiff = --prevYears;
          if (this.yearDiff == 0)
            days = computeMonthsAndDays();
          else {
            // Counts months across the year boundary: dateValue in month 3 and now in month 1
            // gives 12 - 3 + 1 + 0 = 10.
            this.monthDiff = 12 - this.dateValue.getMonth() + 1 + Math.abs(1 - this.now.getMonth());
          }
        }
      } else {
        if ((this.dateValue.getMonth() == this.now.getMonth() && this.dateValue.getDay() >= this.now.getDay())
                || this.dateValue.getMonth() > this.now.getMonth()) {
          this.yearDiff = prevYears;
          this.monthDiff = Math.abs(this.dateValue.getMonth() - this.now.getMonth());
        } else {
          this.yearDiff = --prevYears;
          if (this.yearDiff == 0) {
            days = this.computeMonthsAndDays();
          } else {
            // Months across the year boundary the other way: dateValue in month 2 and now in month
            // 11 gives 2 + 1 = 3.
            this.monthDiff = this.dateValue.getMonth() + Math.abs(this.now.getMonth() - 12);
          }
        }
      }
    }
    return days;
  }

  /**
   * Looks for token groups in a fixed priority order and handles only the first group found: it
   * swaps each matching token for a FORMAT_TABLE entry, calls one helper to recompute the counters
   * for the units the template shows, then sets hasTrailingUnit from that group's leading count.
   * The flag is set after the helper so it reads the recomputed value.
   */
  private final String applyTokenReplacements(String string) {
    String result = string;
    if (string.indexOf(TOKEN_STRIP_FIRST) >= 0 || string.indexOf(TOKEN_STRIP_SECOND) >= 0) {
      result = TextUtils.replace(string, TOKEN_STRIP_FIRST,
              FORMAT_TABLE[FORMAT_KEY_8]);
      result = TextUtils.replace(result, TOKEN_STRIP_SECOND,
              FORMAT_TABLE[FORMAT_KEY_8]);
      // Weeks are recomputed only when the template also carries the day token; otherwise the
      // counters set by format stay as they are.
      if (result.indexOf(TOKEN_DAYS) >= 0) {
        result = TextUtils.replace(result, TOKEN_DAYS,
                FORMAT_TABLE[FORMAT_KEY_4]);
        this.computeWeeks();
      }
      // Read after computeWeeks, which may have taken a year off yearDiff.
      this.hasTrailingUnit = this.yearDiff >= 2;
    } else if (string.indexOf(TOKEN_DAYS) >= 0) {
      result = TextUtils.replace(string, TOKEN_DAYS, FORMAT_TABLE[FORMAT_KEY_4]);
      if (result.indexOf(TOKEN_MONTHS) >= 0) {
        result = TextUtils.replace(result, TOKEN_MONTHS,
                FORMAT_TABLE[FORMAT_KEY_3]);
        this.splitWeeks();
      }
      this.hasTrailingUnit = this.monthDiff >= 2;
    } else if (string.indexOf(TOKEN_MONTHS) >= 0) {
      result = TextUtils.replace(string, TOKEN_MONTHS,
              FORMAT_TABLE[FORMAT_KEY_3]);
      if (result.indexOf(TOKEN_WEEKS) >= 0
              || result.indexOf(TOKEN_WEEKS_ALT) >= 0) {
        result = TextUtils.replace(result, TOKEN_WEEKS,
                FORMAT_TABLE[FORMAT_KEY_7]);
        result = TextUtils.replace(result, TOKEN_WEEKS_ALT,
                FORMAT_TABLE[FORMAT_KEY_7]);
        this.adjustWeeksFromDays();
      }
      this.hasTrailingUnit = this.weekCount >= 2;
    } else if (string.indexOf(TOKEN_WEEKS) >= 0 || string.indexOf(TOKEN_WEEKS_ALT) >= 0) {
      result = TextUtils.replace(string, TOKEN_WEEKS,
              FORMAT_TABLE[FORMAT_KEY_7]);
      result = TextUtils.replace(result, TOKEN_WEEKS_ALT,
              FORMAT_TABLE[FORMAT_KEY_7]);
      if (result.indexOf(TOKEN_STRIP_MINUTES) >= 0)
        result = TextUtils.replace(result, TOKEN_STRIP_MINUTES,
                FORMAT_TABLE[FORMAT_KEY_6]);
      // Runs whether or not the minutes token was present, so this template shows the day count
      // kept from format plus the duration's hour part.
      this.setHoursKeepDays();
      this.hasTrailingUnit = this.dayRemainder >= 2;
    } else if (string.indexOf(TOKEN_STRIP_MINUTES) >= 0) {
      result = TextUtils.replace(string, TOKEN_STRIP_MINUTES,
              FORMAT_TABLE[FORMAT_KEY_6]);
      if (result.indexOf(TOKEN_HOURS) >= 0) {
        result = TextUtils.replace(result, TOKEN_HOURS,
                FORMAT_TABLE[FORMAT_KEY_5]);
      }
      this.setHoursFromDuration();
      this.hasTrailingUnit = this.hoursTotal >= 2;
    } else if (string.indexOf(TOKEN_HOURS) >= 0) {
      result = TextUtils.replace(string, TOKEN_HOURS, FORMAT_TABLE[FORMAT_KEY_5]);
      if (result.indexOf(TOKEN_YEARS) >= 0) {
        result = TextUtils.replace(result, TOKEN_YEARS,
                FORMAT_TABLE[FORMAT_KEY_9]);
      }
      this.setMinutesFromDuration();
      this.hasTrailingUnit = this.minutesTotal >= 2;
    } else {
      if (string.indexOf(TOKEN_YEARS) >= 0) {
        result = TextUtils.replace(string, TOKEN_YEARS,
                FORMAT_TABLE[FORMAT_KEY_9]);
      }
      // Same recomputation as the hours branch above, but the flag here follows the duration's
      // second part.
      this.setMinutesFromDuration();
      this.hasTrailingUnit = this.secondsTotal >= 2;
    }
    return result;
  }

  /**
   * Splits the days returned by adjustForMonthBoundary into weeks and leftover days, for example
   * 17 days into 2 weeks and 3 days; when a year or more remains, the week and day counters stay
   * cleared.
   */
  private final void computeWeeks() {
    int days = this.adjustForMonthBoundary();
    if (this.yearDiff == 0) {
      this.weekCount = days / 7;
      this.dayRemainder = days - this.weekCount * 7;
    }
  }

  /**
   * Like computeWeeks but without the year step: months and days come straight from
   * computeMonthsAndDays, and the days are split into whole weeks and a remainder.
   */
  private final void splitWeeks() {
    this.resetCounters();
    int days = this.computeMonthsAndDays();
    this.weekCount = days / 7;
    this.dayRemainder = days - this.weekCount * 7;
  }

  /**
   * Picks the template id by testing ranges from the smallest unit to the largest and taking the
   * first match; each test maps to one key when isFuture is set and another otherwise, except zero
   * seconds, which uses key 11 either way. The dayRemainder == 1 test comes first, so two times
   * three hours apart on neighbouring day numbers get key 7 or 15, not the hours key 8 or 14.
   */
  private final String chooseFormatKey() {
    int formatKey = FORMAT_KEY_1;
    if (this.dayRemainder == 1)
      formatKey = (this.isFuture
              ? FORMAT_KEY_7
              : FORMAT_KEY_15);
    else if (this.secondsTotal == 0l)
      formatKey = FORMAT_KEY_11;
    else if (this.secondsTotal < 60l)
      formatKey = (this.isFuture
              ? FORMAT_KEY_10
              : FORMAT_KEY_12);
    else if (this.minutesTotal < 60l)
      formatKey = (this.isFuture
              ? FORMAT_KEY_9
              : FORMAT_KEY_13);
    else if (this.hoursTotal < 24l)
      formatKey = (this.isFuture
              ? FORMAT_KEY_8
              : FORMAT_KEY_14);
    else if (this.dayRemainder > 1 && this.weekCount == 0)
      formatKey = (this.isFuture
              ? FORMAT_KEY_6
              : FORMAT_KEY_16);
    else if (this.weekCount == 1)
      formatKey = (this.isFuture
              ? FORMAT_KEY_5
              : FORMAT_KEY_17);
    else if (this.weekCount > 1 && this.monthDiff == 0)
      formatKey = (this.isFuture
              ? FORMAT_KEY_4
              : FORMAT_KEY_18);
    else if (this.monthDiff == 1)
      formatKey = (this.isFuture
              ? FORMAT_KEY_3
              : FORMAT_KEY_19);
    else if (this.monthDiff > 1 && this.yearDiff == 0)
      formatKey = (this.isFuture
              ? FORMAT_KEY_2
              : FORMAT_KEY_20);
    else if (this.yearDiff == 1)
      formatKey = (this.isFuture
              ? FORMAT_KEY_1
              : FORMAT_KEY_21);
    else
      formatKey = (this.isFuture
              ? FORMAT_KEY_0
              : FORMAT_KEY_22);
    return this.getRelativeFormat(formatKey);
  }

  /**
   * Folds the duration's day part into hours and keeps its minute part, so 1 day 2 hours 15
   * minutes gives hoursTotal 26 and minutesTotal 15; every other counter is cleared.
   */
  private final void setHoursFromDuration() {
    this.resetCounters();
    this.hoursTotal = (Math.abs(this.duration.getHours())
            + Math.abs(this.duration.getDays()) * 24);
    this.minutesTotal = Math.abs(this.duration.getMinutes());
  }

  /**
   * Folds days and hours into minutes and keeps the second part: 0 days, 1 hour, 5 minutes and 30
   * seconds give minutesTotal 65 and secondsTotal 30.
   */
  private final void setMinutesFromDuration() {
    this.resetCounters();
    this.minutesTotal = (Math.abs(this.duration.getMinutes())
            + (Math.abs(this.duration.getDays()) * 24
            + Math.abs(this.duration.getHours())) * 60);
    this.secondsTotal = Math.abs(this.duration.getSeconds());
  }

  /**
   * Clears every counter but leaves isFuture, hasTrailingUnit and the date objects alone; callers
   * that still need an old counter read it before calling this.
   */
  private final void resetCounters() {
    this.yearDiff = 0;
    this.monthDiff = 0;
    this.weekCount = 0;
    this.dayRemainder = 0;
    this.hoursTotal = 0l;
    this.minutesTotal = 0l;
    this.secondsTotal = 0l;
  }

  /**
   * Counts whole months by comparing year * 12 + month of both dates and writes only monthDiff,
   * returning the day count. Within the same month the days are the plain day-of-month difference.
   * Otherwise, when one date's day has not reached the other's, with isFuture choosing which date,
   * one month is dropped and days run from that date's day to the end of its month
   * (DateUtils.creerDateFinMois) plus the other day. Equal days give whole months and 0 days.
   */
  private final int computeMonthsAndDays() {
    int days = 0;
    int diffInMonths = Math.abs((this.now.getMonth()
            + this.now.getYear() * 12)
            - (this.dateValue.getMonth()
            + this.dateValue.getYear() * 12));
    if (diffInMonths == 0) {
      this.monthDiff = diffInMonths;
      days = Math.abs(this.now.getDay() - this.dateValue.getDay());
    } else {
      // Taken off first and added back in the branches where the day of month has been reached, so
      // only a partial last month loses it.
      diffInMonths -= 1;
      if (this.isFuture) {
        if (this.now.getDay() < this.dateValue.getDay()) {
          this.monthDiff = diffInMonths;
          days = Math.abs(this.dateValue.getDay()
                  - DateUtils.creerDateFinMois(this.dateValue.getYear(), this.dateValue.getMonth())
                  .getDayNumber())
                  + this.now.getDay();
        } else if (this.dateValue.getDay() == this.now.getDay()) {
          this.monthDiff = diffInMonths + 1;
        } else {
          this.monthDiff = diffInMonths + 1;
          days = Math.abs(this.dateValue.getDay() - this.now.getDay());
        }
      } else if (this.now.getDay() > this.dateValue.getDay()) {
        this.monthDiff = diffInMonths;
        days = Math.abs(this.now.getDay()
                - DateUtils.creerDateFinMois(this.now.getYear(), this.now.getMonth())
                .getDayNumber())
                + this.dateValue.getDay();
      } else if (this.now.getDay() == this.dateValue.getDay()) {
        this.monthDiff = diffInMonths + 1;
      } else {
        this.monthDiff = diffInMonths + 1;
        days = Math.abs(this.dateValue.getDay() - this.now.getDay());
      }
    }
    return days;
  }

  /**
   * Reads dayRemainder before resetCounters clears it, then splits it: 10 days becomes 1 week and
   * 3 days, with every other counter at zero.
   */
  private final void adjustWeeksFromDays() {
    int days = this.dayRemainder;
    this.resetCounters();
    this.weekCount = days / 7;
    this.dayRemainder = days - this.weekCount * 7;
  }

  /**
   * Keeps only the day count across the reset and takes the duration's hour part without folding
   * days into it.
   */
  private final void setHoursKeepDays() {
    int days = this.dayRemainder;
    this.resetCounters();
    this.dayRemainder = days;
    this.hoursTotal = Math.abs(this.duration.getHours());
  }

  /**
   * Integer ids passed to getRelativeFormat and also used as indexes into FORMAT_TABLE;
   * FORMAT_TABLE has ten entries, so only ids 0 to 9 can index it.
   */
  private static final int FORMAT_KEY_0 = 0;
  private static final int FORMAT_KEY_1 = 1;
  private static final int FORMAT_KEY_2 = 2;
  private static final int FORMAT_KEY_3 = 3;
  private static final int FORMAT_KEY_4 = 4;
  private static final int FORMAT_KEY_5 = 5;
  private static final int FORMAT_KEY_6 = 6;
  private static final int FORMAT_KEY_7 = 7;
  private static final int FORMAT_KEY_8 = 8;
  private static final int FORMAT_KEY_9 = 9;
  private static final int FORMAT_KEY_10 = 10;
  private static final int FORMAT_KEY_11 = 11;
  private static final int FORMAT_KEY_12 = 12;
  private static final int FORMAT_KEY_13 = 13;
  private static final int FORMAT_KEY_14 = 14;
  private static final int FORMAT_KEY_15 = 15;
  private static final int FORMAT_KEY_16 = 16;
  private static final int FORMAT_KEY_17 = 17;
  private static final int FORMAT_KEY_18 = 18;
  private static final int FORMAT_KEY_19 = 19;
  private static final int FORMAT_KEY_20 = 20;
  private static final int FORMAT_KEY_21 = 21;
  private static final int FORMAT_KEY_22 = 22;
  private static final int FORMAT_KEY_23 = 23;

  /**
   * Token strings that applyTokenReplacements searches for in templates, built once at class load
   * through toDecodeKey and decodeChars.
   */
  private static final String TOKEN_STRIP_FIRST = decodeChars(toDecodeKey(""));
  private static final String TOKEN_STRIP_MINUTES = decodeChars(toDecodeKey(""));
  private static final String TOKEN_DAYS = decodeChars(toDecodeKey(""));
  private static final String TOKEN_STRIP_SECOND = decodeChars(toDecodeKey(""));
  private static final String TOKEN_MONTHS = decodeChars(toDecodeKey(""));
  private static final String TOKEN_WEEKS = decodeChars(toDecodeKey(""));
  private static final String TOKEN_HOURS = decodeChars(toDecodeKey(""));
  private static final String TOKEN_WEEKS_ALT = decodeChars(toDecodeKey(""));
  private static final String TOKEN_YEARS = decodeChars(toDecodeKey(""));
  /**
   * Built the same way; format and getRelativeFormat read entries 0 to 2, and
   * applyTokenReplacements reads entries 3 to 9 as token replacements.
   */
  private static final String FORMAT_TABLE[] = {
          decodeChars(toDecodeKey(""))
          , decodeChars(toDecodeKey(""))
          , decodeChars(toDecodeKey(""))
          , decodeChars(toDecodeKey(""))
          , decodeChars(toDecodeKey(""))
          , decodeChars(toDecodeKey(""))
          , decodeChars(toDecodeKey(""))
          , decodeChars(toDecodeKey(""))
          , decodeChars(toDecodeKey(""))
          , decodeChars(toDecodeKey(""))};

  /**
   * Prefers the template the project defines for the id; when that is null, it falls back to the
   * message bundle entry whose key is FORMAT_TABLE[2] followed by the id's decimal digits.
   */
  public String getRelativeFormat(int formatKey) {
    String s = WDProjet.getInstance().getFormatMasqueDureeRelative(formatKey);
    if (s == null)
      s = MessageBundles.getMessage(FORMAT_TABLE[FORMAT_KEY_2] + formatKey);
    return s;
  }

  /**
   * Returns the input unchanged when it is not a valid date-time or when the chosen template is
   * empty; otherwise returns the filled template.
   */
  public final String format(String value) {
    if (dateValue == null) {
      dateValue = new WDDateHeure(value);
    } else {
      dateValue.setValeur(value);
    }
    String retval = value;
    if (dateValue.isValid()) {
      if (now == null) {
        now = new WDDateHeure();
      } else {
        // Later calls refresh the reused object to the current time instead of creating a new one.
        now.setValeur(Conversions.formatDate(new Date()));
      }
      isFuture = now.compareWith(dateValue) > 0.0d;
      yearDiff = Math.abs(now.getYear() - dateValue.getYear());
      int dateDayNumber = dateValue.getDayNumber();
      int nowDayNumber = now.getDayNumber();
      // Absolute difference of the two day numbers; it drives the same-day shortcut and the
      // one-day test in chooseFormatKey.
      dayRemainder = Math.abs(dateDayNumber - nowDayNumber);
      // A zero day difference with an input of at most eight characters uses template id 23 and
      // skips all other counting.
      if (dayRemainder == 0 && value.length() <= 8) {
        retval = getRelativeFormat(FORMAT_KEY_23);
      } else {
        // Months between the dates as the difference of year * 12 + month, ignoring the day of
        // month.
        monthDiff = Math.abs((now.getMonth()
                + now.getYear() * 12)
                - (dateValue.getMonth()
                + dateValue.getYear() * 12));
        int dateDayOfWeek = dateValue.getDayOfWeek();
        int nowDayOfWeek = now.getDayOfWeek();
        // Moves each day number back to the first day of its week, so weeks are counted between
        // week starts: day number 100 with day of week 3 becomes 98.
        int dateWeekStart = dateDayOfWeek != 1 ? dateDayNumber - dateDayOfWeek + 1 : dateDayNumber;
        int nowWeekStart = nowDayOfWeek != 1 ? nowDayNumber - nowDayOfWeek + 1 : nowDayNumber;
        weekCount = Math.abs(dateWeekStart - nowWeekStart) / 7;
        // The absolute getDuree value divided by 1000 gives secondsTotal, and minutes and hours
        // are floor divisions of it, so 90000 gives 90, 1 and 0.
        duration = Conversions.toDuree(DateUtils.formatDuree(dateValue, now), FORMAT_TABLE[FORMAT_KEY_0]);
        secondsTotal = Math.abs(duration.getDuree()) / 1000l;
        minutesTotal = secondsTotal/60;
        hoursTotal = minutesTotal/60;
        String chosenFormat = chooseFormatKey();
        if (!TextUtils.isEmpty(chosenFormat)) {
          chosenFormat = applyTokenReplacements(chosenFormat);
          // The FORMAT_TABLE[1] marker is replaced only when it is found after the first
          // character, with the text picked by hasTrailingUnit.
          if (chosenFormat.indexOf(FORMAT_TABLE[FORMAT_KEY_1]) > 0) {
            chosenFormat = TextUtils.replace(chosenFormat, FORMAT_TABLE[FORMAT_KEY_1]
                    , hasTrailingUnit?"":"");
          }
          // Parameters go in the fixed order years, months, weeks, days, hours, minutes, seconds,
          // so templates refer to them by that position.
          retval = TextUtils.replaceParameters(chosenFormat,
              new String[]
              {
                  String.valueOf(yearDiff)
                  , String.valueOf(monthDiff)
                  , String.valueOf(weekCount)
                  , String.valueOf(dayRemainder)
                  , String.valueOf(hoursTotal)
                  , String.valueOf(minutesTotal)
                  , String.valueOf(secondsTotal)
              });

        }
      }
    }
    return retval;
  }

  /**
   * XORs each character in place with a key that repeats every five positions and returns the
   * interned result; the input array is overwritten.
   */
  private static String decodeChars(char[] ia)
  {
    for (int i = 0, nCount=ia.length;
         nCount > i;
         ++i)
    {
      char c = ia[i];
      int nKey = 0;
      switch (i % 5)
      {
        case 0:
          nKey = 93;
          break;
        case 1:
          nKey = 22;
          break;
        case 2:
          nKey = 110;
          break;
        case 3:
          nKey = 47;
          break;
        default:
          nKey = 90;
          break;
      }
      c = (char)(nKey ^ c);
      ia[i] = c;
    }

    return new String(ia).intern();
  }

  /**
   * Converts the string to a char array; a one-character input is also XORed with 90 before
   * decodeChars applies its own key.
   */
  private static char[] toDecodeKey(String s)
  {
    // Decode Key
    char[] ia = s.toCharArray();

      if (1 == ia.length)
      {
        ia[0] ^= 90;
      }

    return ia;
  }


}
