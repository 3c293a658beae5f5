package fr.pcsoft.wdjava.database.hf;

/**
 * A data file of the HFSQL database, as a file binder receives it.
 */
public abstract class FichierHF
{
}
