/*
 * Holds an element's drawing attributes (flags, target font attributes, alpha, line state and fill
 * state) and lets a caller save and restore a chosen subset. updateLine and updateFill keep the
 * current state when the requested parameters match and otherwise ask the Painter for a new one.
 * save records only the parts chosen by the FLAG_SAVE_* bits and clears the others; restore copies
 * the chosen parts back, so it should follow a save with the same bits. release frees both the
 * current and the saved line and fill states.
 */
package fr.pcsoft.wdjava.ui.dessin.bitmap;

import fr.pcsoft.wdjava.ui.font.FontAttributes;

public class ElementState
{
  public static final int FLAG_SAVE_FLAGS  = 0x00000001;
  public static final int FLAG_SAVE_LINE   = 0x00000001 << 1;           // 2
  public static final int FLAG_SAVE_FILL   = 0x00000001 << 2;           // 4
  public static final int FLAG_RESTORE_ALL = 0x00000001 << 3;           // 8

  private int             flags            = 0;
  private FontAttributes target           = null;
  private double          alpha            = 0;

  private LineState       lineState        = null;
  private FillState       fillState        = null;

  /**
   * -9999 marks flags that were not saved; restoring with FLAG_SAVE_FLAGS after a save without it
   * sets flags to -9999.
   */
  private int             savedFlags       = -9999;
  private LineState       savedLineState   = null;
  private FillState       savedFillState   = null;

  public ElementState()
  {
    super();
  }

  public final int getFlags()
  {
    return flags;
  }

  /**
   * The cast is unchecked, so a wrong type argument fails with ClassCastException where the caller
   * uses the result.
   */
  public final <T extends FontAttributes> T getTarget()
  {
    return (T) target;
  }

  public final LineState getLineState()
  {
    return lineState;
  }

  public final double getAlpha()
  {
    return alpha;
  }

  public final FillState getFillState()
  {
    return fillState;
  }

  public final <T extends FontAttributes> void setTarget( T p_target )
  {
    target = p_target;
  }

  public final void setAlpha( double p_alpha )
  {
    alpha = p_alpha;
  }

  public final void setLineState( LineState p_lineState )
  {
    lineState = p_lineState;
  }

  public void setFlags( int p_flags )
  {
    this.flags = p_flags;
  }

  public final void setFillState( FillState p_fillState )
  {
    this.fillState = p_fillState;
  }

  public final void updateLine( double p_width, LineColor p_color, LineStyle p_style,
      LinePattern p_pattern, Painter p_renderer )
  {
    // An INVISIBLE line creates no state while none exists; once a state exists, it is rebuilt
    // whenever any parameter differs. Colour, style and pattern are compared by reference and
    // width by exact equality.
    if( p_style != LineStyle.INVISIBLE || lineState != null )
      if( lineState == null || lineState.getWidth() != p_width || lineState.getColor( ) != p_color
          || lineState.getStyle( ) != p_style
          || lineState.getPattern( ) != p_pattern )
        lineState = p_renderer.createLineState( p_width, p_style, p_color, p_pattern );
  }

  public final void updateFill( int color, int fillStyle, Painter p_renderer )
  {
    // A fill state that is not a ColorFillState is always replaced, whatever its style.
    if( fillState == null || !( fillState instanceof ColorFillState )
        || fillState.getFillStyle() != fillStyle
        || color != ( (ColorFillState) fillState ).getColor() )
      fillState = p_renderer.createFillState( color, fillStyle );
  }

  /**
   * Each call overwrites the previous snapshot without releasing it, and parts not selected are
   * set to null or -9999.
   */
  public void save( int p_flags )
  {
    if( ( p_flags & FLAG_SAVE_FLAGS ) == FLAG_SAVE_FLAGS )
      savedFlags = flags;
    else
      savedFlags = -9999;
    if( ( p_flags & FLAG_SAVE_LINE ) == FLAG_SAVE_LINE )
      savedLineState = lineState;
    else
      savedLineState = null;
    if( ( p_flags & FLAG_SAVE_FILL ) == FLAG_SAVE_FILL )
      savedFillState = fillState;
    else
      savedFillState = null;
  }

  /**
   * Only the selected parts are copied back; the snapshot stays in place, so restoring again gives
   * the same values.
   */
  public void restore( int p_flags )
  {
    if( ( p_flags & FLAG_SAVE_FLAGS ) == FLAG_SAVE_FLAGS )
      flags = savedFlags;
    if( ( p_flags & FLAG_SAVE_LINE ) == FLAG_SAVE_LINE )
      lineState = savedLineState;
    if( ( p_flags & FLAG_SAVE_FILL ) == FLAG_SAVE_FILL )
      fillState = savedFillState;
  }

  public void release()
  {
    // The target is only dropped, not released, since this object does not manage it.
    target = null;
    if( lineState != null )
    {
      lineState.release();
      lineState = null;
    }
    if( fillState != null )
    {
      fillState.release();
      fillState = null;
    }
    if( savedLineState != null )
    {
      savedLineState.release();
      savedLineState = null;
    }
    if( savedFillState != null )
    {
      savedFillState.release();
      savedFillState = null;
    }
  }
}
