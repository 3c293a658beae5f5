package fr.pcsoft.wdjava.ui.dessin.bitmap;

/**
 * Interface which defines refreshing.
 */
public interface Refreshable
{
    void refresh();
}
