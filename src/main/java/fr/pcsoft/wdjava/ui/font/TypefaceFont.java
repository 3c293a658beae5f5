/*
 * Wraps an Android Typeface with a face name, an integer size and style bits (1 bold, 2 italic, 4
 * underline, 8 strike-through), and applies them to a Paint, a TextView or a RemoteViews. The
 * constructor gets the Typeface from loadTypeface, which maps certain family-name prefixes to
 * system families by API level and otherwise loads a font from resources. If neither yields one,
 * it falls back to the platform default for the style. withStyle and withSize return this or
 * another instance from FontFactory's cache. getDefault supplies the shared fallback that
 * FontDescriptor.resolve ends on.
 */
package fr.pcsoft.wdjava.ui.font;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.annotation.AndroidVersion;
import fr.pcsoft.wdjava.core.charset.TextUtils;
import fr.pcsoft.wdjava.core.charset.WDDirectories;
import fr.pcsoft.wdjava.core.ressources.ResourceCache;
import fr.pcsoft.wdjava.ui.utils.ScreenUtils;

@SuppressWarnings({"unused", "WeakerAccess", "JavaDoc"
                   , "RedundantSuppression"
                   })
public class TypefaceFont implements FontAttributes {

 // Each entry passes through stringToChars and then decodeString at class load. loadTypeface
 // compares prefixes against entries 2 to 14, and applyToRemoteViews uses entries 0 and 1 as
 // setter method names.
 private static final String[] STRINGS             = {decodeString(stringToChars( "" )),
                                                      decodeString(stringToChars( "" )),
                                                      decodeString(stringToChars( "" )),
                                                      decodeString(stringToChars( "" ))          ,
                                                      decodeString(stringToChars( "" )),
                                                      decodeString(stringToChars( "" ))        ,
                                                      decodeString(stringToChars( "" )),
                                                      decodeString(stringToChars( "" )),
                                                      decodeString(stringToChars( "" )),
                                                      decodeString(stringToChars( "" )),
                                                      decodeString(stringToChars( "" )),
                                                      decodeString(stringToChars( "" )),
                                                      decodeString(stringToChars( "" )),
                                                      decodeString(stringToChars( "" )),
                                                      decodeString(stringToChars( "" ))};

 private static TypefaceFont defaultFont    = null;

 // Never null after construction, because the constructor falls back to Typeface.defaultFromStyle.
 public Typeface typeface;
 private String  faceName;
 private int     flags;
 // Truncated from the double given to the public constructor; through FontFactory's scaling path
 // it holds pixels.
 private int     size;

 // Packs the booleans into flag bits, so bold plus underline gives 1 + 4 = 5, and truncates the
 // size to int.
 public TypefaceFont( final String pFontFamily , final double pTaillePixel , final boolean pGras , final boolean pItalique , final boolean pUnderline , final boolean pStrikeThrough ) {
  this( pFontFamily
        , ( ( pGras ? 1 : 0 ) + ( pItalique ? 2 : 0 ) + ( pUnderline ? 4 : 0 ) + ( pStrikeThrough ? 8 : 0 ) )
        , ( int ) pTaillePixel );
 }

 private TypefaceFont( final String pFontFamily
                       , final int pFlags
                       , final int pTaillePixels ) {
  faceName    = pFontFamily;
  flags       = pFlags;
  size        = pTaillePixels;
  // Only bold and italic reach the Typeface style; underline and strike-through are applied later
  // as paint flags.
  int s= Typeface.NORMAL;
  if( isBold() ){
   s+= Typeface.BOLD;
  }
  if( isItalic() ){
    s+= Typeface.ITALIC;
  }
  if( !TextUtils.isNullOrEmpty( faceName ) ) {
   typeface = loadTypeface( faceName , s );
  }

  if( typeface == null ) {
   typeface = Typeface.defaultFromStyle( s );
  }

 }

 /**
  * Crée la police système correspondant à la famille demandée, sinon la charge depuis les ressources.
  */
 public static final Typeface loadTypeface( String pFontFamily , int pStyle ) {
  Typeface _retour = null;
  String _famille = null;

  // Lowercased for matching only; the resource fallback receives the name as given, and a null
  // name throws here.
  final String _police = pFontFamily.toLowerCase();

  // A general prefix is tested first, and the inner branches pick among several system family
  // names.
  if( _police.startsWith( STRINGS[6] ) ) {

   if( _police.startsWith( STRINGS[12] ) ) {
    _famille = STRINGS[13];
   }
   else if( _police.startsWith( STRINGS[3] ) ) {
    _famille = STRINGS[11];
   }
   else {
    _famille = STRINGS[7];
   }
  }

  if( _police.startsWith( STRINGS[ 8 ] ) ) {
   // Some families are chosen only on newer API levels; on older ones the family stays null and
   // the resource path is used.
   final int _api = WDDirectories.getSdkVersion();
   if( _api >= AndroidVersion.ICE_CREAM_SANDWICH.getNumero() ) {
    if( _police.startsWith( STRINGS[ 2 ] ) ) {
     if( _api >= AndroidVersion.JELLY_BEAN.getNumero() ) {
      _famille = STRINGS[9];
     }
    }
    else if( _police.startsWith( STRINGS[ 14 ] ) ) {
     if( _api >= AndroidVersion.JELLY_BEAN.getNumero() ) {
      _famille = STRINGS[10];
     }
    }
    else if( _police.startsWith( STRINGS[ 4 ] ) ) {
     if( _api >= AndroidVersion.JELLY_BEAN_MR1.getNumero() ) {
      _famille = STRINGS[5];
     }
    }
    else {
     _famille = STRINGS[7];
    }
   }
  }

  if( !TextUtils.isNullOrEmpty( _famille ) ) {
   _retour = Typeface.create( _famille , pStyle );
  }

  // Also reached when no family matched. The resource lookup may still return null, and the
  // constructor then uses the platform default.
  if( _retour == null ) {
   _retour = ResourceCache.loadFont( pFontFamily );
  }


  return _retour;
 }

 public static TypefaceFont getDefault() {
  if( defaultFont == null ) {
   // Empty face name, no style bits, size 10; it is created on first use and shared afterwards,
   // and pointsToPixels returns its size for a zero point size.
   defaultFont = new TypefaceFont( "" , 0 , 10 );
  }
  return defaultFont;
 }

 /////////////////////////////////////////////////////////////////////////////
 private static String decodeString( char[] buffer ) {
  final int _number_of_chars = buffer.length;
  char[] tmp = buffer;
  // XOR de chaque caractère avec une clé tournante
  for( int i = 0; _number_of_chars > i; ++i ) {
   int m = 0;
   switch( i % 5 ) {
    case 0:
     m = 0x2e; //46
     break;
    case 1:
     m = 0x25; //37
     break;
    case 2:
     m = 0x4d; //77
     break;
    case 3:
     m = 0x50; //80
     break;
    default:
     m = 0x6e; //110
     break;
   }
   tmp[ i ] = ( char ) (tmp[ i ] ^ m);
  }
  return new String( tmp ).intern();
 } // End of method :  decodeString

 //////////////////////////////////////////////////////////////////////////////
 private static char[] stringToChars( final String pString ) {
  // A one-char string is first XORed with 0x6e; empty and longer strings pass through unchanged.
  char[] buffer = pString.toCharArray();
  if( buffer.length == 1 ) {
   buffer[0] = ( char ) (buffer[0] ^ 0x6e );
  }
  return buffer;
 } // End of method :  stringToChars

 // A null paint is replaced by a new one, and a given paint keeps the state applyToPaint sets. The
 // width is rounded up to whole pixels.
 public final int measureWidth( String pTexteALMesurer , Paint pBrosse ) {
  Paint _brosse;
  if( pBrosse == null ) {
   _brosse = new Paint();
  }
  else {
   _brosse = pBrosse;
  }
  applyToPaint( _brosse );
  return ( int ) Math.ceil( _brosse.measureText( pTexteALMesurer ) );
 }

 /**
  * Retourne une police identique à celle courrante mais avec le style passé en paramètre si c'est différent
  */
 public TypefaceFont withStyle( final int pStyle ) {
  // pStyle uses the same 1/2/4/8 bits as flags. When it matches, this is returned; otherwise the
  // stored size is reused without scaling.
  return pStyle != flags ? FontFactory.getFontWithScale( faceName ,size ,( pStyle & 1 ) > 0 ,( pStyle & 2 ) > 0 , ( pStyle & 4 ) > 0 , ( pStyle & 8 ) > 0 ,false ) : this;
 }

 public final int measureWidth( String pTexteALMesurer , View pVue ) {
  // Measures with a fresh Paint through the other overload, so no caller-owned paint is changed.
  return measureWidth( pTexteALMesurer , new Paint() );
 }

 public final void applyToPaint( Paint pBrosse ) {
  pBrosse.setTypeface( typeface );
  // Only style bits the Typeface lacks are synthesised: bold plus italic (3) on a bold-only
  // typeface leaves 3 & ~1 = 2, so there is no fake bold, only a -0.25 skew.
  int mask = typeface.getStyle();
  int style = ( isBold() ? Typeface.BOLD : 0 ) + ( isItalic() ? Typeface.ITALIC : 0 );
  style =  style & ~mask ;
  pBrosse.setFakeBoldText( ( style & Typeface.BOLD ) != 0 );
  final float _decalage = ( style & Typeface.ITALIC ) != 0 ? -0.25f :0.0f ;
  pBrosse.setTextSkewX( _decalage );
  pBrosse.setUnderlineText( isUnderline() );
  pBrosse.setStrikeThruText( isStrikeThrough() );
  // The stored size goes through ScreenUtils.dpToPx before becoming the paint's text size.
  pBrosse.setTextSize( ScreenUtils.dpToPx( ( int ) getSize() ) );
 }

 public final void applyToRemoteViews( RemoteViews pVue , int pViewId ) {
  // Calls setters by name on the remote view: a float size, then an int built only from the
  // strike-through and underline paint bits.
  pVue.setFloat( pViewId , STRINGS[0] , ( float ) getSize() );
  int _style = 0;
  if( isStrikeThrough() ) {
   _style |= Paint.STRIKE_THRU_TEXT_FLAG;
  }
  if( isUnderline() ) {
   _style = _style | Paint.UNDERLINE_TEXT_FLAG;
  }
  pVue.setInt( pViewId , STRINGS[1] , _style );
 }

 public final void applyToTextView( TextView pVue ) {
  // Bold and italic are passed as the view style, so the platform can synthesise whatever the
  // typeface lacks.
  pVue.setTypeface( getTypeface() , ( isBold() ? Typeface.BOLD:0 ) + ( isItalic() ? Typeface.ITALIC:0 ) );

  // The size is given in dip units, whereas applyToPaint converts it to pixels itself.
  pVue.setTextSize( TypedValue.COMPLEX_UNIT_DIP , ( float ) getSize() );

  // The view's other paint flags are kept; only the two text-decoration bits are set or cleared,
  // and the view is written only if they changed.
  int _style = pVue.getPaintFlags();
  if( isStrikeThrough() ) {
   _style |= Paint.STRIKE_THRU_TEXT_FLAG;
  }
  else {
   _style = _style & ~Paint.STRIKE_THRU_TEXT_FLAG;
  }
  if( isUnderline() ) {
   _style = _style | Paint.UNDERLINE_TEXT_FLAG;
  }
  else {
   _style = _style & ~Paint.UNDERLINE_TEXT_FLAG;
  }
  if( pVue.getPaintFlags() != _style ) {
   pVue.setPaintFlags( _style );
  }
 }

 @Override
 public final boolean isBold() {
  return ( flags & 1 ) == 1;
 }

 public TypefaceFont withSize( final int pSize ) {
  // pSize is in points, so 12 becomes 31 pixels at dpi 184; if that equals the current size, this
  // is returned.
  final int taille = FontFactory.pointsToPixels( pSize );
  return taille != size ? FontFactory.getFontWithScale( faceName ,taille ,isBold() ,isItalic() , isUnderline() ,isStrikeThrough() ,false ) : this;
 }

 @Override
 public final boolean isItalic() {
  return ( flags & 2 ) == 2;
 }

 @Override
 public final boolean isUnderline() {
  return ( flags & 4 ) == 4;
 }

 @Override
 public final double getSize() {
  return size;
 }

 @Override
 public final boolean isUnresolved() {
  // Always false, so FontDescriptor.resolve treats this font as a complete ancestor.
  return false;
 }

 @Override
 public final boolean isStrikeThrough() {
  return ( flags & 8 ) == 8;
 }

 @Override
 public final String getFaceName() {
  return faceName;
 }

 public final Typeface getTypeface() {
  return typeface;
 }

 public final int getFlags() {
  return flags;
 }

}
