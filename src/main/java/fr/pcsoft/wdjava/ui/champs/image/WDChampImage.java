package fr.pcsoft.wdjava.ui.champs.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import fr.pcsoft.wdjava.core.ressources.ResourceCache;
import fr.pcsoft.wdjava.ui.champs.ChampBase;

/**
 * An image control: its value is the design path of the image it shows, which the project has
 * registered as a drawable.
 */
public class WDChampImage extends ChampBase
{
	public void setTransparence(int transparence)
	{
		proprietes.put("Transparence", transparence);
	}

	public void setParamImage(int mode, int position, boolean lissage, int zoom)
	{
		proprietes.put("ParamImage", mode);
	}

	public void setSymetrie(int symetrie)
	{
		proprietes.put("Symetrie", symetrie);
	}

	public void setZoneClicage(boolean zone)
	{
		proprietes.put("ZoneClicage", zone);
	}

	public void setPCodeMultitouch(boolean multitouch)
	{
		proprietes.put("Multitouch", multitouch);
	}

	public void setChargementEnTacheDeFond(boolean tacheDeFond)
	{
		proprietes.put("ChargementEnTacheDeFond", tacheDeFond);
	}

	public void setOrientationExif(boolean exif)
	{
		proprietes.put("OrientationExif", exif);
	}

	public void setParamAnimation(boolean animee, int duree, boolean boucle, boolean automatique)
	{
		proprietes.put("Animation", animee);
	}

	public void setAnimationInitiale(boolean animee)
	{
		proprietes.put("AnimationInitiale", animee);
	}

	public void setStyleLibelle(int couleur, Police police, int couleurFond)
	{
		proprietes.put("StyleLibelle", couleur);
	}

	@Override
	protected View creerVueChamp(Context contexte)
	{
		ImageView v = new ImageView(contexte);
		v.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return v;
	}

	@Override
	public void afficher(View v, String image, boolean visible)
	{
		super.afficher(v, image, visible);
		((ImageView) v).setImageResource(Math.max(0, ResourceCache.getRegisteredId(image)));
	}
}
