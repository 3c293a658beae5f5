package fr.pcsoft.wdjava.ui.animation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A picture of part of an activity's screen, laid over that part: the screen before a change,
 * which the transition then fades out to show the screen after it.
 */
public class TransitionView extends ImageView
{
	private final Bitmap capture;
	private TimedInterpolator transition;
	private boolean retirerALaFin;

	public TransitionView(Activity activite, Rect zone)
	{
		super(activite);
		ViewGroup decor = (ViewGroup) activite.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so an empty zone still gets a 1x1
		// picture.
		capture = Bitmap.createBitmap(Math.max(1, zone.width()), Math.max(1, zone.height()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(capture);
		// Moves the zone's top-left corner to the picture's origin.
		canvas.translate(-zone.left, -zone.top);
		// The screen is drawn before this view is added, so the picture does not include itself.
		decor.draw(canvas);
		new ImageUpdateTask(this).run();
		FrameLayout.LayoutParams position = new FrameLayout.LayoutParams(zone.width(), zone.height());
		position.leftMargin = zone.left;
		position.topMargin = zone.top;
		decor.addView(this, position);
	}

	static Drawable getTransitionDrawable(TransitionView vue)
	{
		return new BitmapDrawable(vue.getResources(), vue.capture);
	}

	/**
	 * Fades the picture out over the duration (ms); every effect fades. At the end, the picture is
	 * taken away if retirerALaFin.
	 */
	public void runTransition(int effet, int duree, boolean retirerALaFin)
	{
		this.retirerALaFin = retirerALaFin;
		transition = new TimedInterpolator(duree)
		{
			@Override
			protected boolean onStep(float valeur)
			{
				// alpha falls as valeur rises. 0.25 gives 0.75.
				setAlpha(1f - valeur);
				return true;
			}

			@Override
			protected void reset()
			{
				super.reset();
				// The picture ends fully transparent even when it is kept.
				setAlpha(0f);
				if (retirerALaFin)
					retirer();
			}
		};
		transition.start(TransitionTimer.NO_DELAY);
	}

	/** Takes the picture away from the screen, at once or, while it fades, at the end of the fade. */
	public void detach()
	{
		if (transition == null || !transition.isRunning())
			retirer();
		else
			retirerALaFin = true;
	}

	private void retirer()
	{
		// Nothing happens when the view is already off the screen.
		if (getParent() != null)
			((ViewGroup) getParent()).removeView(this);
	}
}
