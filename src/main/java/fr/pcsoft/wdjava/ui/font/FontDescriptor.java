/*
 * Holds a partial font specification: a face, a size and four style toggles, plus a change mask
 * recording which of them were set explicitly. resolve turns it into a concrete TypefaceFont by
 * walking a Style's parent chain. The mask bits are 1 face, 2 bold, 4 italic, 8 underline, 16
 * strike-through and 32 size, so 63 means fully specified. styleFlags instead keeps bold, italic,
 * underline and strike-through at bit positions 0 to 3. Every setter updates both the value and
 * the mask, and resolve fills each unset attribute from the nearest ancestor that supplies it.
 */
package fr.pcsoft.wdjava.ui.font;

import fr.pcsoft.wdjava.core.BitUtils;
import fr.pcsoft.wdjava.ui.style.Style;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class FontDescriptor implements FontAttributes {

 private static final int STYLE_BOLD        = 0x0001;
 private static final int STYLE_ITALIC      = 0x0002;
 private static final int STYLE_BOLD_ITALIC = 0x0003;
 private static final int STYLE_NONE        = 0x0000;

 private String faceName  = "";
 private float  size      = 0;
 // Bit index 0 is bold, 1 italic, 2 underline and 3 strike-through; these are positions passed to
 // BitUtils, not the mask values.
 private int    styleFlags= STYLE_NONE;
 // During resolve, a value is inherited only when its bit here is clear.
 private int    changeMask= 0;

 // Stores every value as given, including those whose mask bit is clear; while the mask is below
 // 63, resolve replaces those values with inherited ones. The size is narrowed to float.
 public FontDescriptor( final String nomFonte , final double tailleFonte , final boolean gras , final boolean italique , final boolean sousligne , final boolean barre , final int pMasqueChangement ) {
  faceName = nomFonte;
  size = ( float ) tailleFonte;
  styleFlags = BitUtils.setBit( styleFlags , 0 , gras );
  styleFlags = BitUtils.setBit( styleFlags , 1 , italique );
  styleFlags = BitUtils.setBit( styleFlags , 2 , sousligne );
  styleFlags = BitUtils.setBit( styleFlags , 3 , barre );
  changeMask = pMasqueChangement;
 }

 // Works on local copies, so this descriptor is never modified. The loop climbs from pStyle's
 // parent, and a style whose attribute 4 is null is skipped. An unresolved descriptor contributes
 // only the attributes it set explicitly that are still missing. The first resolved font found
 // fills all remaining gaps and ends the search. When the chain runs out, the default font serves
 // as the final resolved ancestor, so the loop ends with a font.
 public TypefaceFont resolve( Style pStyle ) {
  // A fully specified descriptor skips inheritance and goes straight to the scaled lookup at the
  // end.
  if( changeMask != 63 ) {

   String _faceName = faceName;
   double _size = size;
   int _flags = styleFlags;
   int _masque = changeMask;

   Style _parentStyle = pStyle.getParent();

   FontAttributes _font;
   while( true ) {
    // sans style parent, la police par défaut termine la chaîne
    if( _parentStyle != null ) {
     _font = ( FontAttributes ) _parentStyle.getAttribute( 4 , false );
    } else {
     _font = TypefaceFont.getDefault();
    }
    if( _font != null ) {
     if( !_font.isUnresolved() ) {
      // When nothing was collected locally or from descriptors, the ancestor font is returned as
      // is, with no new cache lookup.
      if( _masque == 0 )
       return ( TypefaceFont ) _font;

      // Example: with mask 2 and a resolved parent of face F and size 31, the result has face F,
      // size 31 with no scaling, bold from this descriptor, and italic, underline and
      // strike-through from the parent.
      boolean _miseALEchelle = true;
      if( !BitUtils.hasFlag( _masque , FLAG_FACE_NAME ) ) {
       _faceName = _font.getFaceName();
      }
      // Bit 32 is the size; only a size taken from a descriptor is converted from points to
      // pixels.
      if( !BitUtils.hasFlag( _masque , 32 ) ) {
       _size = _font.getSize();
       // on n'a plus besoin d'appliquer la mise à l'échelle
       _miseALEchelle = false;
      }
      if( !BitUtils.hasFlag( _masque , FLAG_BOLD ) ) {
       _flags = BitUtils.setBit( _flags , 0 , _font.isBold() );
      }
      if( !BitUtils.hasFlag( _masque , FLAG_ITALIC ) ) {
       _flags = BitUtils.setBit( _flags , 1 , _font.isItalic() );
      }
      if( !BitUtils.hasFlag( _masque , 16 ) ) {
       _flags = BitUtils.setBit( _flags , 3 , _font.isStrikeThrough() );
      }
      if( !BitUtils.hasFlag( _masque , FLAG_UNDERLINE ) ) {
       _flags = BitUtils.setBit( _flags , 2 , _font.isUnderline() );
      }
      return FontFactory.getFontWithScale( _faceName , _size, BitUtils.isBitSet( _flags , 0 ) , BitUtils.isBitSet( _flags , 1 ) , BitUtils.isBitSet( _flags , 2 ) , BitUtils.isBitSet( _flags , 3 ) , _miseALEchelle );
     } else {
      // The cast relies on every attribute reporting isUnresolved true being a FontDescriptor,
      // which holds for the types shown here.
      final FontDescriptor _fd = ( FontDescriptor ) _font;

      // Each block adopts a value only when it is still missing and this ancestor set it
      // explicitly, then adds the bit. The hasFlag guard keeps += from adding the same bit twice.
      if( !BitUtils.hasFlag( _masque , FLAG_FACE_NAME ) ) {
       if( _fd.isFaceNameSet() ) {
        _faceName = _fd.getFaceName();
        _masque+= FLAG_FACE_NAME;
       }
      }

      if( !BitUtils.hasFlag( _masque , 32 ) ) {
       if( _fd.isSizeSet() ) {
        _size = _fd.getSize();
        _masque+= 32;
       }
      }

      if( !BitUtils.hasFlag( _masque , FLAG_BOLD ) ) {
       if( _fd.isBoldSet() ) {
        _flags = BitUtils.setBit( _flags , 0 , _fd.isBold() );
        _masque+= FLAG_BOLD;
       }
      }

      if( !BitUtils.hasFlag( _masque , FLAG_ITALIC ) ) {
       if( _fd.isItalicSet() ) {
        _flags = BitUtils.setBit( _flags , 1 , _fd.isItalic() );
        _masque+= FLAG_ITALIC;
       }
      }

      if( !BitUtils.hasFlag( _masque , FLAG_UNDERLINE ) ) {
       if( _fd.isUnderlineSet() ) {
        _flags = BitUtils.setBit( _flags , 2 , _fd.isUnderline() );
        _masque+= FLAG_UNDERLINE;
       }
      }

      if( !BitUtils.hasFlag( _masque , 16 ) ) {
       if( _fd.isStrikeThroughSet() ) {
        _flags = BitUtils.setBit( _flags , 3 , _fd.isStrikeThrough() );
        _masque+= 16;
       }
      }

      // Si tous les attributs sont fixés...
      if( _masque == 63 ) {
       // Reached when descriptors alone completed all six attributes; the size then came from a
       // descriptor, so it is scaled.
       return FontFactory.getFontWithScale( _faceName , _size, BitUtils.isBitSet( _flags , 0 ) , BitUtils.isBitSet( _flags , 1 ) , BitUtils.isBitSet( _flags , 2 ) , BitUtils.isBitSet( _flags , 3 ) , true );
      } // Fin si on gère tout

     }
    }

    // Reached after a null attribute or a descriptor that left gaps; the search moves up one
    // level.
    _parentStyle = _parentStyle.getParent();
   }// fin du while

  }
  // Only reached with a full mask; this descriptor's own values are used, with the size scaled
  // from points.
  return FontFactory.getScaledFont( getFaceName() , getSize() , isBold() , isItalic() , isUnderline() , isStrikeThrough() );
 }

 // Each setter stores the value and ORs in its mask bit. The isXSet check only skips a redundant
 // OR, so a set bit is never cleared.
 public final void setSize( final float pSize ) {
  size = pSize;
  if( !isSizeSet() ) {
   changeMask |= 32;
  }
 }

 public final void setFaceName( final String pFaceName ) {
  faceName = pFaceName;
  if( !isFaceNameSet() ) {
   changeMask |= FLAG_FACE_NAME;
  }
 }

 public final void setItalic( final boolean pItalic ) {
  styleFlags = BitUtils.setBit( styleFlags , 1 , pItalic );
  if( !isItalicSet() ) {
   changeMask |= FLAG_ITALIC;
  }
 }

 @Override
 public final boolean isBold() {
  return BitUtils.isBitSet( styleFlags , 0 );
 }

 public final void setBold( final boolean pBold ) {
  styleFlags = BitUtils.setBit( styleFlags , 0 , pBold );
  if( !isBoldSet() ) {
   changeMask |= FLAG_BOLD;
  }
 }

 @Override
 public final boolean isItalic() {
  return BitUtils.isBitSet( styleFlags , 1 );
 }

 public final void setUnderline( final boolean pUnderline ) {
  styleFlags = BitUtils.setBit( styleFlags , 2 , pUnderline );
  if( !isUnderlineSet() ) {
   changeMask |= FLAG_UNDERLINE;
  }
 }

 @Override
 public final boolean isUnderline( ) {
  return BitUtils.isBitSet( styleFlags , 2 );
 }

 @Override
 public final double getSize( ) {
  return size;
 }

 public final void setStrikeThrough( final boolean barre ) {
  styleFlags = BitUtils.setBit( styleFlags , 3 , barre );
  if( !isStrikeThroughSet() ) {
   changeMask |= 16;
  }
 }

 @Override
 public boolean isUnresolved() {
  // Always true, which makes resolve treat every descriptor as partial and keep climbing.
  return true;
 }

 @Override
 public final boolean isStrikeThrough( ) {
  return BitUtils.isBitSet( styleFlags , 3 );
 }

 @Override
 public final String getFaceName( ) {
  return faceName;
 }

 public final boolean isStrikeThroughSet() {
  return BitUtils.hasFlag( changeMask , 16 );
 }

 public final boolean isItalicSet() {
  return BitUtils.hasFlag( changeMask , FLAG_ITALIC );
 }

 public final boolean isSizeSet() {
  return BitUtils.hasFlag( changeMask , 32 );
 }

 public final boolean isFaceNameSet() {
  return BitUtils.hasFlag( changeMask , FLAG_FACE_NAME );
 }

 public final boolean isUnderlineSet() {
  return BitUtils.hasFlag( changeMask , FLAG_UNDERLINE );
 }

 public final boolean isBoldSet() {
  return BitUtils.hasFlag( changeMask , FLAG_BOLD );
 }
}
