/*
 * Chooses and applies animations when activities open and close, and manages one pending clip
 * transition. applyActivityTransition maps a transition code to a start effect and an end effect.
 * It turns the start effect into an in/out pair of animation resources through getAnimationResId
 * and applies that pair at once. It then registers a TransitionFinishListener that applies the end
 * effect when the activity finishes. beginClipTransition stores a TransitionView, clipped to a
 * rectangle in window coordinates, in the static currentTransition, and runTimedTransition runs
 * that view and then clears it, so the two must be called in that order.
 */
package fr.pcsoft.wdjava.ui.animation;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.debug.DebugChecks;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.ui.UIContext;
import fr.pcsoft.wdjava.ui.activite.ActivityManager;
import fr.pcsoft.wdjava.ui.activite.ActivityWrapper;
import fr.pcsoft.wdjava.ui.champs.ChampBase;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.slidingmenu.SlidingMenuContainer;
import fr.pcsoft.wdjava.ui.champs.zml.MultilineZone;
import fr.pcsoft.wdjava.ui.champs.zr.WDZoneRepetee;

public class ActivityTransitions
{
	private static final int NO_VALUE                                  = -1;
	public static final int NO_EFFECT                                  = -1;
	public static final int NO_FLAGS                                   = 0;	
		
	/**
	 * Codes accepted by applyActivityTransition; EFFECT_CROSS_FADE is their bitwise OR (0x30000)
	 * and is handled as a case of its own, not as both flags at once.
	 */
	public static final int FLAG_OPAQUE 	                           = 0x10000;
	public static final int FLAG_TRANSLUCENT                           = 0x20000;

	/**
	 * Effect numbers are keys for getAnimationResId; DISSOLVE, SLIDE_LEFT, ZOOM_IN, SLIDE_RIGHT
	 * and ROTATE have no case there and reach its default branch.
	 */
	private static final int EFFECT_FADE_IN                            = 1;
	private static final int EFFECT_WIPE                               = 2;
	private static final int EFFECT_BOUNCE                             = 3;
	private static final int EFFECT_FLIP                               = 4;
	private static final int EFFECT_REVEAL                             = 5;
	private static final int EFFECT_PUSH                               = 6;
	private static final int EFFECT_SHRINK                             = 7;
	private static final int EFFECT_SCALE                              = 8;
	private static final int EFFECT_SLIDE_DOWN                         = 9;
	private static final int EFFECT_DISSOLVE                           = 10;
	private static final int EFFECT_SLIDE_LEFT                         = 11;
	private static final int EFFECT_ZOOM_IN                            = 12;
	private static final int EFFECT_SLIDE_RIGHT                        = 13;
	private static final int EFFECT_ROTATE                             = 14;
	private static final int EFFECT_FADE_OUT_SHORT                     = 15;
	private static final int EFFECT_SLIDE_UP                           = 16;

	public static final int EFFECT_CROSS_FADE                          = FLAG_OPAQUE | FLAG_TRANSLUCENT;

	////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
	// !!!!!! ATTENTION - CODE ENCODE !!!!!!!!!!!
	// !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
	private static final String[] encodedStrings = {
			decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")), 
			decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")) };
	// ! ! ! ! ! ! ! ! ! ! ! ! ! ! ! ! ! ! ! ! ! ! ! ! ! ! ! ! ! ! ! ! ! ! !

	/**
	 * Transition visuelle.
	 */
	private static TransitionView currentTransition = null;

	/**
	 * Resolves an effect number to an animation resource id. The effect selects a base name from
	 * encodedStrings, a start or end suffix is appended, and the id is looked up by name and type
	 * in the project's root package with Resources.getIdentifier, which returns 0 when nothing
	 * matches.
	 */
	static final int getAnimationResId( Resources p_resources, int p_effectType, boolean p_isStart )
	{
		String animationName = "";

		switch( p_effectType )
		{
			case EFFECT_SLIDE_UP:
				animationName = encodedStrings[1];
				break;
			case EFFECT_SLIDE_DOWN:
				animationName = encodedStrings[8];
				break;
			case EFFECT_PUSH:
				animationName = encodedStrings[5];
				break;
			case EFFECT_SHRINK:
				animationName = encodedStrings[14];
				break;
			case EFFECT_BOUNCE:
				animationName = encodedStrings[13];
				break;
			case EFFECT_FLIP:
				animationName = encodedStrings[7];
				break;
			case EFFECT_REVEAL:
				animationName = encodedStrings[11];
				break;
			case EFFECT_SCALE:
				animationName = encodedStrings[2];
				break;
			case EFFECT_WIPE:
				animationName = encodedStrings[10];
				break;
			case EFFECT_FADE_OUT_SHORT:
				animationName = encodedStrings[4];
				break;
			case EFFECT_FADE_IN:
				// The fade effect bypasses the name lookup and uses the platform fade animations
				// directly.
				return p_isStart ? android.R.anim.fade_in : android.R.anim.fade_out;
			default :
				// An unknown effect is only reported; execution continues to the lookup below with
				// no base name chosen.
				DebugChecks.reportError(encodedStrings[12]);
				break;
		}

		animationName += p_isStart ? encodedStrings[9] : encodedStrings[6];

		return p_resources.getIdentifier(animationName, encodedStrings[3], WDProjet.getInstance().getPackageRacine());
	}

	/**
	 * The duration arrives in hundredths of a second and is converted to milliseconds, with
	 * negatives clamped to zero: 50 gives 500 ms and -3 gives 0.
	 */
	public static final void runTimedTransition( int p_effectCode, int p_durationCentiseconds )
	{
		// Reports an error through WDErreurManager when no clip transition was begun beforehand.
		if( currentTransition == null )
			WDErreurManager.raiseError(new String[]{ MessageBundles.getMessage(encodedStrings[15]) });

		try
		{
			currentTransition.runTransition(p_effectCode, Math.max(0,p_durationCentiseconds * 10), true);
		}
		finally
		{
			// Runs even if runTransition throws, so the view leaves its parent and
			// currentTransition is emptied, letting the next beginClipTransition start cleanly.
			if( currentTransition.getParent() != null )
				currentTransition.detach();

			currentTransition = null;
		}
	}

	/**
	 * FLAG_OPAQUE opens with BOUNCE and closes with WIPE, FLAG_TRANSLUCENT uses SCALE then
	 * FADE_OUT_SHORT, and EFFECT_CROSS_FADE uses SLIDE_UP both ways. NO_EFFECT passes ids 0 and 0,
	 * which disables the opening animation. The automatic mode usually keeps the system animation.
	 */
	public static final void applyActivityTransition( final ActivityWrapper p_activity, int p_effectCode )
	{
		int animEnd = NO_EFFECT;
		int animStart = NO_EFFECT;

		switch( p_effectCode )
		{
			case FLAG_OPAQUE:
				animStart = EFFECT_BOUNCE;
				animEnd = EFFECT_WIPE;
				break;
			case FLAG_TRANSLUCENT:
				animStart = EFFECT_SCALE;
				animEnd = EFFECT_FADE_OUT_SHORT;
				break;
			default:
				// No break follows, so an unknown code goes on into the automatic case below.
				DebugChecks.reportError(encodedStrings[12]);
				// Les valeurs inconnues sont traitées comme le mode automatique
			case NO_FLAGS: // Automatique
				{
					// Starts true, so a window that is not maximized, or a call made with no
					// running control, returns early with the system animation and no finish
					// listener.
					boolean keepSystemTransition = true;
					if( p_activity.getFenetre() != null && p_activity.getFenetre().isMaximisee() )
					{
						UIContext runningContext = WDAppelContexte.getContexte().getUIContext();
						ChampBase runningControl = null;
						if( runningContext != null && (runningControl = runningContext.checkType( ChampBase.class )) != null )
						{
							// Example: a control inside a WDZoneRepetee gives false here; if that
							// control also sits in a SlidingMenuContainer, the next line turns it
							// back to true.
							keepSystemTransition = runningControl.checkType(WDZoneRepetee.class) == null
									&& runningControl.checkType(MultilineZone.class) == null
									&& runningControl.getChampParent(WDZoneRepetee.class) == null
									&& runningControl.getChampParent(MultilineZone.class) == null;
							keepSystemTransition = keepSystemTransition || runningControl.getChampParent(SlidingMenuContainer.class) != null;
						}
					}

					if( keepSystemTransition )
						return;

					// Reached only for a maximized window whose running control is, or lies in, a
					// repeat zone or multiline zone outside any sliding menu.
					animStart = EFFECT_BOUNCE;
					animEnd = EFFECT_WIPE;
				}
				break;
			case EFFECT_CROSS_FADE:
				animStart = animEnd = EFFECT_SLIDE_UP;
				break;
			case NO_EFFECT:
				animStart = animEnd = NO_EFFECT;
				break;
		}

		// Left at 0 when the start effect is NO_EFFECT, so overridePendingTransition(0, 0) turns
		// off the opening animation.
		int animId_In = 0;
		int animId_Out = 0;

		Resources resources = p_activity.getActivity().getResources();
		if( animStart != NO_EFFECT )
		{
			animId_In = getAnimationResId(resources, animStart, true);
			animId_Out = getAnimationResId(resources, animStart, false);
		}
		if( animId_In >= 0 && animId_Out >= 0 )
			p_activity.getActivity().overridePendingTransition(animId_In, animId_Out);

		// The end effect is deferred to the finish listener; unlike the top of this method, this
		// line needs the activity to have a window.
		p_activity.getFenetre().ajouterEcouteurActivite(new TransitionFinishListener( animEnd, p_activity ) );
	}

	/**
	 * The clip rectangle is built relative to a host view and then shifted into window coordinates
	 * for the TransitionView.
	 */
	public static final void beginClipTransition( ChampBase p_ctx, int p_x, int p_y, int p_w,
			int p_h )
	{
		if( currentTransition != null )
			WDErreurManager.raiseError(new String[]{ MessageBundles.getMessage(encodedStrings[0]) });

		Rect clipRect = new Rect();
		View windowHostView = null;

		// Only all four values at -1 mean the whole view; a single -1 is treated as a coordinate
		// and clamped to 0.
		final boolean wholeView = ( p_x == -1 && p_y == -1 && p_w == -1 && p_h == -1 );

		if( wholeView )
		{
			windowHostView = p_ctx.getCompPrincipal();
			clipRect.right = windowHostView.getWidth();
			clipRect.bottom = windowHostView.getHeight();
		}
		else
		{
			WDFenetre fenetre = p_ctx.checkType(WDFenetre.class);
			// The host is p_ctx itself when it is a window, otherwise its parent window, and its
			// container view supplies the bounds.
			windowHostView = (fenetre == null ? p_ctx.getFenetreMere() : fenetre).getCompConteneur();

			int w = windowHostView.getWidth();
			int h = windowHostView.getHeight();

			// Each edge is clamped into the host's size. Example: with a host of 400x300, p_x =
			// 350 and p_w = 100, left is 350 and right is min(450, 400) = 400.
			clipRect.left = Math.min( Math.max( 0, p_x ), w );
			clipRect.top = Math.min( Math.max( 0, p_y ), h );
			clipRect.right = clipRect.left + p_w;
			clipRect.right = Math.min( Math.max( 0, clipRect.right ), w );
			clipRect.bottom = clipRect.top + p_h;
			clipRect.bottom = Math.min( Math.max( 0, clipRect.bottom ), h );
		}

		int[] windowHostViewCoords = new int[2];
		// Adds the host's offset inside its window, so the rectangle matches the window and not
		// the host view.
		windowHostView.getLocationInWindow(windowHostViewCoords);

		clipRect.left += windowHostViewCoords[0];
		clipRect.top += windowHostViewCoords[1];
		clipRect.right += windowHostViewCoords[0];
		clipRect.bottom += windowHostViewCoords[1];

		currentTransition = new TransitionView(ActivityManager.getCurrentActivity(), clipRect );
	}

	/////////////////////////////////////////////////////////////////////////////////////////////
	//
	//
	// Déchiffrage de chaine de caractères cryptées en XOR
	//
	private static String decodeString(char[] p_encoded)
	{
		int l = p_encoded.length;
		for( int i = 0; i < l; i++ )
		{
			int key;
			// Each character is XORed in place with a key that cycles through five values by
			// index, so the array passed in is modified; the result is interned.
			switch( i % 5 )
			{
				case 0:
					key = 86;
					break;
				case 1:
					key = 44;
					break;
				case 2:
					key = 111;
					break;
				case 3:
					key = 65;
					break;
				default:
					key = 54;
					break;
			}
			p_encoded[i] ^= (char) key;
		}
		return new String(p_encoded).intern();
	}

	private static char[] toCharBuffer( String p_str )
	{
		char[] theCharArray = p_str.toCharArray();
		// A one-character input gets an extra XOR before decodeString applies its keys.
		if( theCharArray.length == 1 )
			theCharArray[0] ^= 0x36;
		return theCharArray;
	}
}
