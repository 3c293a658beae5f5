/*
 * Applies a closing animation when an activity finishes, then removes itself from the window's
 * activity listeners. The effect number becomes an in/out resource pair through
 * ActivityTransitions.getAnimationResId. NO_EFFECT gives 0 and 0, which turns the animation off
 * for that finish. The finally block unregisters the listener even if resolving the animation
 * throws.
 */
package fr.pcsoft.wdjava.ui.animation;

import android.app.Activity;
import android.content.res.Resources;

import fr.pcsoft.wdjava.ui.activite.ActivityWrapper;
import fr.pcsoft.wdjava.ui.activite.WDActivityListener;

final class TransitionFinishListener extends WDActivityListener
{
	final int closeAnimation;
	final ActivityWrapper activity;

	TransitionFinishListener( int closeAnimation, ActivityWrapper activity )
	{
		this.closeAnimation = closeAnimation;
		this.activity = activity;
	}

	@Override
	public void onFinish( Activity p_activity )
	{
		try
		{
			Resources resources = p_activity.getResources();
			int animId_In;
			int animId_Out;
			if( closeAnimation != ActivityTransitions.NO_EFFECT )
			{
				animId_In = ActivityTransitions.getAnimationResId(resources, closeAnimation, true);
				animId_Out = ActivityTransitions.getAnimationResId(resources, closeAnimation, false);
			}
			else
			{
				animId_In = 0;
				animId_Out = 0;
			}
			if( animId_In >= 0 && animId_Out >= 0 )
				p_activity.overridePendingTransition(animId_In, animId_Out);
		}
		finally
		{
			if( activity != null && activity.getFenetre() != null )
				activity.getFenetre().supprimerEcouteurActivite(this);
		}
	}
}
