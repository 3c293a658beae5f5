package fr.pcsoft.wdjava.core.charset;

import fr.pcsoft.wdjava.core.Conversions;

final class TripleCondition extends Condition {

    TripleCondition(String name)
    {
        super(name);
    }

    @Override
    public boolean matches(DateRecord formatter)
    {
        return formatter.getCode() == Conversions.toInt(name.substring(0, 2)) && formatter.getMinorCode() == Conversions.toInt(name.substring(3, 4))
            && formatter.getRevisionCode() == Conversions.toInt(name.substring(5, 6));
    }

}
