/*
 * Shows an image loaded from a design path, sized to the control. Most display settings go into
 * the inherited properties map, and only the background-loading flag is kept as a field.
 * creerVueChamp builds the ImageView. Each call to afficher clears that view, then builds a
 * PathDrawableLoader whose options take their size from the view. It then either loads the
 * drawable at once or hands the loader to ChargementImage. ChargementImage posts a progress wheel
 * into the view's parent and sets the drawable once loading ends.
 */
package fr.pcsoft.wdjava.ui.champs.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import fr.pcsoft.wdjava.ui.champs.ChampBase;
import fr.pcsoft.wdjava.ui.font.TypefaceFont;
import fr.pcsoft.wdjava.ui.image.DrawableLoadTask;
import fr.pcsoft.wdjava.ui.image.ImageOptions;
import fr.pcsoft.wdjava.ui.image.PathDrawableLoader;

/**
 * An image control: its value is the design path of the image it shows, loaded through ui/image at
 * the size of the control, in the background with a progress wheel when so set.
 */
public class WDChampImage extends ChampBase
{
	/**
	 * Read on every afficher call, so a change takes effect at the next display, not on an image
	 * already loading.
	 */
	private boolean tacheDeFond;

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
		this.tacheDeFond = tacheDeFond;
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

	public void setStyleLibelle(int couleur, TypefaceFont police, int couleurFond)
	{
		proprietes.put("StyleLibelle", couleur);
	}

	@Override
	protected View creerVueChamp(Context contexte)
	{
		ImageView v = new ImageView(contexte);
		// FIT_CENTER scales the image to fit the control while keeping its proportions, and
		// centres it.
		v.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return v;
	}

	@Override
	public void afficher(View v, String image, boolean visible)
	{
		super.afficher(v, image, visible);
		ImageView vue = (ImageView) v;
		// Cleared first so the previous image does not stay visible while a new one loads, or when
		// the new path is empty.
		vue.setImageDrawable(null);
		if (image.isEmpty())
			return;
		ImageOptions options = new ImageOptions();
		// The loader gets its target size from the view, so the image is read at the control's
		// size rather than its full size.
		options.setSizeFromView(vue, true);
		PathDrawableLoader chargeur = new PathDrawableLoader(image, options);
		// With background loading the drawable arrives later through onPostExecute; otherwise it
		// is loaded and set on the calling thread.
		if (tacheDeFond)
			new ChargementImage(chargeur, vue).startLoad(true);
		else
			vue.setImageDrawable(chargeur.loadDrawable());
	}

	/** Loads the image away from the screen's thread, with a progress wheel over the control meanwhile. */
	private static class ChargementImage extends DrawableLoadTask
	{
		private final ImageView vue;

		ChargementImage(PathDrawableLoader chargeur, ImageView vue)
		{
			super(chargeur);
			this.vue = vue;
		}

		@Override
		protected void addProgressView(ProgressBar roue)
		{
			// Posted to the view's queue, the wheel is added only if loading has not already
			// finished, if it has no parent yet (Android refuses a child that already has one) and
			// if the image sits in a ViewGroup. It reuses the image's layout params so it covers
			// the same area.
			vue.post(() -> {
				if (getStatus() != Status.FINISHED && roue.getParent() == null && vue.getParent() instanceof ViewGroup)
					((ViewGroup) vue.getParent()).addView(roue, vue.getLayoutParams());
			});
		}

		@Override
		protected void onProgressShown(ProgressBar roue)
		{
		}

		@Override
		protected void onPostExecute(Drawable image)
		{
			// The base class handling runs before the image is set on the view.
			super.onPostExecute(image);
			vue.setImageDrawable(image);
		}
	}
}
