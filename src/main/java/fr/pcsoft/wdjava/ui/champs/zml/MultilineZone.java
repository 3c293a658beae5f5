package fr.pcsoft.wdjava.ui.champs.zml;

import fr.pcsoft.wdjava.ui.champs.ChampBase;

/** A multiline zone: a control that holds rows of other controls. */
public abstract class MultilineZone extends ChampBase
{
}
