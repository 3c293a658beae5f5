package fr.pcsoft.wdjava.core.callback;

import fr.pcsoft.wdjava.database.hf.FichierHF;

/**
 * Interface servant à binder un fichier.
 */
public interface FileBinder {

	public void binderFichier(FichierHF file, boolean extern);

}
