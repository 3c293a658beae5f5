package fr.pcsoft.wdjava.core.parcours.base;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.collection.ElementSource;

public class CollectionTraversal extends AbstractTraversal {
	protected ElementSource mSource = null;

	private long mlIndice = 0;

	private WDObjet			mObjetCourant	= null;

	public CollectionTraversal(ElementSource source, WDObjet variable, WDObjet indexVar, WDObjet countVar, boolean bParcoursAvant, boolean bCloneValue) {
		super(variable, indexVar, countVar, null, bParcoursAvant, bCloneValue);
		mSource = source;
	}

	@Override
	protected void init() {
	}

	@Override
	protected void prepare() {
	}

	@Override
	protected boolean sommetPrecedent() {
		boolean findIt;
		// Parcours arrière
		--mlIndice;
		// Suppose la valeur pas encore trouvée
		findIt = false;
		// Initialiser l'objet courant
		WDObjet currValue = mSource.getElementAt(mlIndice - 1);
		if (mbCloneValue && currValue != null) {
			// On force la duplication du WDObjet
			currValue = currValue.getClone();
		}
		if (currValue != null) {
			mObjetCourant = currValue;
			findIt = true;
		}
		return findIt;
	}

	@Override
	protected boolean sommetSuivant() {
		boolean findIt;
		// Parcours avant
		++mlIndice;
		// Suppose la valeur pas encore trouvée
		findIt = false;
		// Initialiser l'objet courant
		WDObjet currValue = mSource.getElementAt(mlIndice - 1);
		if (mbCloneValue && currValue != null) {
			// On force la duplication du WDObjet
			currValue = currValue.getClone();
		}
		if (currValue != null) {
			mObjetCourant = currValue;
			findIt = true;
		}
		return findIt;
	}

	/**
	 * Appelé lorsque l'on traite le premier sommet dans le parcours arrière
	 * (se déroule au début du parcours, ou après un RE!INITIALISE)
	 * 
	 * @return vrai si la première valeur du parcours est accessible
	 */
	@Override
	protected boolean premierSommetArriere() {
		boolean findIt;
		mlIndice = mSource.getCount();
		// Suppose la valeur pas encore trouvée
		findIt = false;
		// Initialiser l'objet courant
		WDObjet currValue = mSource.getElementAt(mlIndice - 1);
		if (mbCloneValue && currValue != null) {
			// On force la duplication du WDObjet
			currValue = currValue.getClone();
		}
		if (currValue != null) {
			mObjetCourant = currValue;
			findIt = true;
		}
		return findIt;
	}

	/**
	 * Appelé lorsque l'on traite le premier sommet dans le parcours avant
	 * (se déroule au début du parcours, ou après un RE!INITIALISE)
	 * 
	 * @return vrai si la première valeur du parcours est accessible
	 */
	@Override
	protected boolean premierSommetAvant() {
		boolean findIt;
		// Init de l'indice...
		mlIndice = 1L;
		// Suppose la valeur pas encore trouvée
		findIt = false;
		// Initialiser l'objet courant
		WDObjet currValue = mSource.getElementAt(mlIndice - 1);
		if (mbCloneValue && currValue != null) {
			// On force la duplication du WDObjet
			currValue = currValue.getClone();
		}
		if (currValue != null) {
			mObjetCourant = currValue;
			findIt = true;
		}
		return findIt;
	}

	@Override
	public void finParcours() {
		// ---- Si un élément a été trouvé, on le place dans la
		// variable de parcours
		if (mObjetCourant != null) {
			mWDVariableDeParcours.setValeur(mObjetCourant);
		}
	}

	/**
	 * Publie l'indice courant et le compteur d'itérations dans leurs
	 * variables, si elles existent.
	 */
	@Override
	protected void publishState() {
		// Publier l'indice actuel si la variable d'indice existe
		if (poIndexAccessor != null) {
			poIndexAccessor.setValeur(mlIndice);
		}

		// Publier le compteur d'itérations si la variable de comptage existe
		if (mWDCompteurParcours != null) {
			mWDCompteurParcours.setValeur(mlComptage);
		}
	}

	/**
	 * Méthode qui permet de savoir sur quel sommet s'est positionné le parcours
	 * actuellement.
	 * 
	 * @return l'élément courant du parcours (peut être null)
	 */
	@Override
	public final Object getElementCourant() {
		return getVariableParcours();
	}

	/**
	 * Méthode d'accès "profond" permettant de connaitre la source de données du
	 * parcours.
	 * 
	 * @return la source du parcours
	 */
	@Override
	public final WDObjet getSource() {
		return (WDObjet) mSource;
	}

	/**
	 * Méthode d'accès "profond" permettant d'accéder à l'objet WDObjet
	 * courant du parcours.
	 * 
	 * @return l'objet courant du parcours (peut donc être null)
	 */
	@Override
	public final WDObjet getVariableParcours() {
		return mObjetCourant;
	}

	@Override
	public void release() {
		super.release();
		mObjetCourant = null;
		mSource = null;
	}

}
