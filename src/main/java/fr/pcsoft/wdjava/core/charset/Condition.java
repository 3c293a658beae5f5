/*
 * Abstract date-matching rule identified by a name string; subclasses read fields out of that name
 * in matches, and equality and hashing use only the name, so rules with equal names are
 * interchangeable in hashed collections.
 */
package fr.pcsoft.wdjava.core.charset;

abstract class Condition {
    protected String name = "";

    public Condition(String name)
    {
        super();
        this.name = name;
    }

    public abstract boolean matches(DateRecord date);
    
    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof Condition)
        {
            Condition c = (Condition) obj;
            return c.name.equals(name);
        }
        else
        {
            return super.equals(obj);
        }
    }
    
    @Override
    public int hashCode()
    {
        return name.hashCode();
    }
}
