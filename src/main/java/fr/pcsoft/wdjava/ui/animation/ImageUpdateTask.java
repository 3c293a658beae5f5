/*
 * A Task that, when executed, sets a TransitionView's image to the drawable that
 * TransitionView.getTransitionDrawable builds for that same view.
 */
package fr.pcsoft.wdjava.ui.animation;

import fr.pcsoft.wdjava.core.charset.Task;

class ImageUpdateTask extends Task<Void>
{
	final TransitionView transitionView;

	ImageUpdateTask(TransitionView p_transitionView)
	{
		transitionView = p_transitionView;
	}

	@Override
	protected void execute()
	{
		transitionView.setImageDrawable( TransitionView.getTransitionDrawable(transitionView) );
	}
	
}
