package fr.pcsoft.wdjava.ui.champs.slidingmenu;

import fr.pcsoft.wdjava.ui.champs.ChampBase;

/** A window's sliding menu: a control that holds other controls. */
public abstract class SlidingMenuContainer extends ChampBase
{
}
