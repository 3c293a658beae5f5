/*
 * Condition whose name packs two two-digit numbers: characters 0-1 must equal the record's code
 * and characters 2-3 its sub-code.
 */
package fr.pcsoft.wdjava.core.charset;

import fr.pcsoft.wdjava.core.Conversions;

final class PairCondition extends Condition {

    PairCondition(String name)
    {
        super(name);
    }

    @Override
    public boolean matches(DateRecord date)
    {
        return (date.getCode() == Conversions.toInt(name.substring(0, 2))
            && date.getSubCode() == Conversions.toInt(name.substring(2, 4)));
    }

}
