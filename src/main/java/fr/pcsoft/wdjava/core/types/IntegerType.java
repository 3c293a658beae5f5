package fr.pcsoft.wdjava.core.types;

/**
 * Marks the integer types, so that code can tell an integer value from others (checkType).
 */
public interface IntegerType
{
}
