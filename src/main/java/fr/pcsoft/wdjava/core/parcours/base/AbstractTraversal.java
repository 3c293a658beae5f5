package fr.pcsoft.wdjava.core.parcours.base;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;

public abstract class AbstractTraversal implements IWDParcours {
	protected WDObjet	mWDVariableDeParcours	= null;	// Variable de parcours
	protected WDObjet	mWDCompteurParcours		= null;	// Variable de comptage
	protected WDObjet	poIndexAccessor			= null;	// Variable d'indice
	protected WDObjet	mWDDebutParcours		= null;
	protected long		mlComptage				= 0;
	protected boolean	parcoursEnAvant			= true;
	private boolean		bGestionnaireVerifie	= false;
	protected boolean	mbCloneValue			= false;

	protected AbstractTraversal(WDObjet variable, WDObjet indexVar, WDObjet countVar, WDObjet debutParcours, boolean bParcoursEnAvant, boolean bCloneValue) {
		mWDVariableDeParcours = variable;
		poIndexAccessor = indexVar;
		mWDCompteurParcours = countVar;
		parcoursEnAvant = bParcoursEnAvant;
		mbCloneValue = bCloneValue;
		mWDDebutParcours = debutParcours;
		init();
		prepare();
	}

	protected abstract void init();

	protected abstract void prepare();

	protected abstract boolean sommetSuivant();

	protected abstract boolean sommetPrecedent();

	protected abstract boolean premierSommetAvant();

	protected abstract boolean premierSommetArriere();

	/**
	 * Appelé à chaque élément trouvé pour mettre à jour les variables
	 * d'indice et de comptage.
	 */
	protected abstract void publishState();

	@Override
	public void release() {
		mWDVariableDeParcours = null;
		poIndexAccessor = null;
		mWDCompteurParcours = null;
	}

	/**
	 * Réinitialise le parcours : remet le compteur à zéro et relance la
	 * préparation.
	 */
	@Override
	public void reset() {
		mlComptage = 0;
		// Forcer la 'ré-exécution' du parcours
		bGestionnaireVerifie = false;
		prepare();
	}

	/**
	 * Méthode centralisée qui va appliquer les bonnes actions suivant la
	 * direction du parcours, en avant ou en arrière.
	 * 
	 * @return vrai si un élément a été trouvé
	 */
	@Override
	public boolean testParcours() {
		boolean findValue;
		// Si le gestionnaire n'a pas encore été initialisé
		if (!bGestionnaireVerifie) {
			// On met le flag à vrai pour que ce code ne soit plus utilisé
			bGestionnaireVerifie = true;
			// Si on se déplace dans la collection avant
			if (parcoursEnAvant) {
				// On teste si le premier sommet est atteignable
				findValue = premierSommetAvant();
			} else {
				// On teste si le premier sommet est atteignable
				findValue = premierSommetArriere();
			}
		} else {
			// Si on teste l'élément suivant
			if (parcoursEnAvant) {
				findValue = sommetSuivant();
			} else {
				// Sinon sommet précédent
				findValue = sommetPrecedent();
			}
		}

		// Si un élément a été trouvé
		if (findValue) {
			// On incrémente immédiatement le compteur
			++mlComptage;
			// Mise à jour des variables d'indice et de comptage
			publishState();
		}

		return findValue;
	}

}
