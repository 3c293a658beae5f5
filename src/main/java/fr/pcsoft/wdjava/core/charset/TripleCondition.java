/*
 * Condition whose name holds a two-digit code at 0-1, a weekday rank at index 3 and a day of week
 * at index 5. Characters 2 and 4 are not read, so the name needs at least six characters.
 */
package fr.pcsoft.wdjava.core.charset;

import fr.pcsoft.wdjava.core.Conversions;

final class TripleCondition extends Condition {

    TripleCondition(String name)
    {
        super(name);
    }

    @Override
    public boolean matches(DateRecord date)
    {
        return date.getCode() == Conversions.toInt(name.substring(0, 2)) && date.getWeekdayRank() == Conversions.toInt(name.substring(3, 4))
            && date.getDayOfWeek() == Conversions.toInt(name.substring(5, 6));
    }

}
