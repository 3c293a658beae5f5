/*
 * Pairs a name with a releasable child. Releasing the link clears the name, releases the child and
 * drops it, so a second release does nothing more.
 */
package fr.pcsoft.wdjava.ui.svg;

final class SvgNodeLink implements SvgReleasable
{
	private String name;
	private SvgReleasable child;

	public SvgNodeLink(String name, SvgReleasable child)
	{
		this.name=name;
		this.child=child;
	}

	@Override
	public void release()
	{
		name = null;
		if ( child != null)
		{
			child.release();
			child = null;
		}
	}
	
	public final String getName()
	{
		return name;
	}

	public final SvgReleasable getChild()
	{
		return child;
	}
}
