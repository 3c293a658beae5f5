/*
 * Converts between points and screen pixels and hands out TypefaceFont instances from a weakly
 * referenced cache keyed on face, integer pixel size and style bits. getFontWithScale is the
 * common path: it optionally converts the requested size from points to pixels, then getCachedFont
 * reuses a live instance or builds and stores a new one. createFont returns nothing, a resolved
 * font or a FontDescriptor, according to the change mask.
 */
package fr.pcsoft.wdjava.ui.font;

import fr.pcsoft.wdjava.ui.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

@SuppressWarnings({"JavaDoc", "WeakerAccess", "unused", "RedundantSuppression"
                   ,"deprecation"
                   })
public class FontFactory {

 // Maps Integer keys from computeCacheKey to WeakReferences to TypefaceFont, so a font no longer
 // referenced elsewhere can be collected; the raw types force casts on every read.
 public static final HashMap fontCache = new HashMap( 10 );

 public static       int     screenDpi;

 static {
  screenDpi = ScreenUtils.getDpi();
  // valeur fixe qui remplace la densité mesurée
  screenDpi = 184;
 }


 /**
  * Font points to screen pixels.
  */
 public static int pointsToPixels( final double pPointSize ) {
  // Zero means the default font's size is used unchanged. Otherwise the size is points times dpi
  // over 72, rounded and made positive. With dpi 184, 12 points gives 30.67, so 31 pixels, and -12
  // also gives 31.
  return ( pPointSize == 0 ? ( int ) TypefaceFont.getDefault().getSize() : Math.abs( ( int ) Math.round( ( screenDpi *  pPointSize ) / 72.0 ) ) );
 }

 /**
  * Screen pixels to font points.
  */
 public static int pixelsToPoints( final int pPixels ) {
  // Rounds the inverse of pointsToPixels, so a round trip can drift: 31 pixels gives 31*72/184 =
  // 12.13, so 12 points.
  return ( int ) Math.round( ( pPixels * 72.0 ) / screenDpi );
 }

 public static TypefaceFont getFont( final String pFaceName , final double pTaillePixels , final boolean pGras , final boolean pItalique ) {
  // The size is treated as points and scaled, whatever the parameter name says; underline and
  // strike-through are off.
  return getFontWithScale( pFaceName , pTaillePixels , pGras , pItalique , false , false , true );
 }

 private static final TypefaceFont getCachedFont( final String pFontFamily , final double pTaillePixels , final boolean pGras , final boolean pItalique , final boolean pUnderline , final boolean pStrikeThrough ) {
  final Integer cle = computeCacheKey( pFontFamily , pTaillePixels , pGras , pItalique , pUnderline , pStrikeThrough );
  // A key whose font was collected falls through, and a new font is built and stored under the
  // same key.
  WeakReference _font= ( WeakReference ) fontCache.get( cle );
  TypefaceFont _retour = null;
  if( _font != null ) {
   _retour = ( TypefaceFont ) _font.get();
   if( _retour != null ) {
    return _retour;
   }
  }
  _retour = new TypefaceFont( pFontFamily , pTaillePixels+0 , pGras , pItalique , pUnderline , pStrikeThrough );
  fontCache.put( cle , new WeakReference( _retour ) );

  // Whenever the map size reaches a multiple of five, entries whose fonts were collected are swept
  // through the iterator, which allows removal during iteration. Replacing a cleared entry does
  // not grow the map, so it never triggers the sweep.
  if( fontCache.size() % 5 == 0 ) {
   final Iterator iterateur = fontCache.keySet().iterator();
   while( iterateur.hasNext() ) {
    Integer autreCle = ( Integer ) iterateur.next();
    _font = ( WeakReference ) fontCache.get( autreCle );
    if( _font.get() == null ) {
     iterateur.remove();
    }
   } // Fin du while itérateur

  }
  
  return _retour;
 }

 public static final TypefaceFont getFontWithScale( final String pFontFamily , final double pTaillePixels , final boolean pGras , final boolean pItalique , final boolean pUnderline , final boolean pStrikeThrough  , final boolean pMiseALEchelle ) {
  double pt = pTaillePixels;
  if( pMiseALEchelle ) {
   // Non-positive sizes are first multiplied by 58/72 and rounded up: -12 gives ceil(-9.67) = -9,
   // and pointsToPixels(-9) = 23 pixels. A size of 0 gives the default font's size.
   if( pt <= 0 ){
    pt= ( int ) Math.ceil( ( 58.0 * pt ) / 72.0 );
   }
   pt= pointsToPixels( pt );
  }
  return getCachedFont( pFontFamily , pt , pGras , pItalique , pUnderline , pStrikeThrough );
 }

 public static TypefaceFont getFontFromPixels( final String pFontFamily , int pt, final boolean pGras, final boolean pItalique ) {
  if( pt <= 0 ){
   // Integer division truncates before ceil, so -12 gives -696/72 = -9. roundToPixels converts
   // that non-positive value to 23, while a positive size is kept as pixels.
   pt=  ( int ) Math.ceil( ( pt * 58 ) / 72 );
  }

  return  getCachedFont( pFontFamily , roundToPixels(pt) , pGras , pItalique , false , false );
 }

 public static FontAttributes createFont( final String pFontFamily , final double pTaillePixels, final boolean pGras , final boolean pItalique , final boolean pUnderline , final boolean pStrikeThrough  , final int pMasqueAttributsAFixer ) {
  FontAttributes _retour;
  // Mask 0 means no attribute is fixed, so null is returned. Mask 63 means all six are fixed, so a
  // scaled font is built at once. Any other mask yields a FontDescriptor for resolve to complete
  // later.
  if( pMasqueAttributsAFixer == TypefaceFont.FLAG_NONE ) {
   _retour = null;
  } else if( pMasqueAttributsAFixer == 63 ) {
   _retour = getScaledFont( pFontFamily , pTaillePixels , pGras , pItalique , pUnderline , pStrikeThrough );
  } else {
   _retour = new FontDescriptor( pFontFamily , pTaillePixels , pGras , pItalique , pUnderline , pStrikeThrough , pMasqueAttributsAFixer );
  }
  return _retour;
 }

 public static int roundToPixels( final double pFontPixelSize ) {
  return pFontPixelSize <= 0 ? pointsToPixels( pFontPixelSize ) : ( int ) Math.round( pFontPixelSize );
 }

 private static final Integer computeCacheKey( final String pFontFamily , final double pTaillePixels , final boolean pGras , final boolean pItalique , final boolean pUnderline , final boolean pStrikeThrough ) {
  // The key is the truncated size shifted left by 8, XORed with the family hash and the style bits
  // 1, 2, 4 and 8. The family must be non-null, and sizes 30.2 and 30.9 give the same key.
  int _hashTaille= (( int ) pTaillePixels) << 8;
  _hashTaille ^= pFontFamily.hashCode();
  int _flags=0;
  if( pGras ){
   _flags|=1;
  }
  if( pItalique ){
   _flags|=2;
  }
  if( pUnderline ){
   _flags|=4;
  }
  if( pStrikeThrough ){
   _flags|=8;
  }
  _hashTaille^=_flags;
  return new Integer( _hashTaille  );
 }

 /**
  * Returns a cached font whose size is scaled from points to pixels.
  */
 public static final TypefaceFont getScaledFont( final String pFontFamily , final double pTaillePixels , final boolean pGras , final boolean pItalique , final boolean pUnderline , final boolean pStrikeThrough ) {
  return getFontWithScale( pFontFamily ,pTaillePixels ,pGras , pItalique , pUnderline , pStrikeThrough ,true );
 }
}
