package fr.pcsoft.wdjava.database.hf;

/**
 * A data file of the runtime's own database, as a file binder receives it.
 */
public abstract class FichierHF
{
}
