/*
 * Wraps an Android Bitmap as an Image. It offers size and alpha queries, cropping into a new
 * bitmap, and encoding to JPEG or PNG, either in memory or to a file. Drawing operations go to a
 * new BitmapPainter over the same bitmap. release recycles the bitmap and drops the reference;
 * afterwards hasAlpha returns false and toBytes and saveToFile throw ImageException, while
 * getWidth, getHeight and crop dereference the bitmap directly. The static loaders decode a
 * mutable bitmap, optionally resized, and return null when decoding fails.
 */
package fr.pcsoft.wdjava.ui.dessin.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.ui.ImageException;
import fr.pcsoft.wdjava.ui.color.ColorValue;
import fr.pcsoft.wdjava.ui.image.ImageManager;
import fr.pcsoft.wdjava.ui.image.ImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapImage implements Image
{
  private Bitmap bitmap = null;
  /**
   * Read only by writeJpeg, to fill behind an image with alpha.
   */
  private ColorValue background = null;

  public BitmapImage( Bitmap p_bitmap )
  {
    bitmap = p_bitmap;
  }

  @Override
  public int getWidth()
  {
    return bitmap.getWidth();
  }

  @Override
  public int getHeight()
  {
    return bitmap.getHeight();
  }

  @Override
  public boolean hasAlpha()
  {
    return bitmap != null ? bitmap.hasAlpha() : false;
  }

  @Override
  public void release()
  {
    if( bitmap != null )
    {
      bitmap.recycle();
      bitmap = null;
    }
  }

  @Override
  public Image crop( int p_left, int p_top, int p_width, int p_height )
  {
    // The size is clamped to what remains right of p_left and below p_top, and never goes below 0:
    // on a bitmap 100 wide, left 80 and width 50 give 20.
    p_width = Math.max( 0, Math.min( p_width, bitmap.getWidth() - p_left ) );
    p_height = Math.max( 0, Math.min( p_height, bitmap.getHeight() - p_top ) );
    return new BitmapImage( Bitmap.createBitmap( bitmap, p_left, p_top, p_width, p_height ) );
  }

  @Override
  public final Object getNativeImage()
  {
    return bitmap;
  }

  @Override
  public byte[] toBytes( int p_quality, int p_compressLevel, String p_type )
      throws ImageException
  {
    // Stays null when compression reports failure, so callers get null rather than partial bytes.
    byte[] result = null;

    if( bitmap == null )
      throw new ImageException( MessageBundles.getMessage( encodedStrings[ 0 ], "" ) );

    ByteArrayOutputStream outputStream = null;
    try
    {
      outputStream = new ByteArrayOutputStream();
      boolean encodedOK = true;

      // Only a type equal to encodedStrings[2] selects JPEG; every other value writes PNG.
      if( p_type.equals( encodedStrings[ 2 ] ) )
        encodedOK = writeJpeg( outputStream, p_quality, p_compressLevel );
      else
        encodedOK = writePng( outputStream, p_compressLevel );

      if( encodedOK )
        result = outputStream.toByteArray();
    }
    finally
    {
      if( outputStream != null )
      {
        try
        {
          outputStream.close();
        }
        catch( IOException e )
        {
          // DO NOTHING
        }
      }
    }
    return result;
  }

  @Override
  public boolean saveToFile( String p_fileName, int p_quality, int p_compressLevel, String p_type )
      throws ImageException
  {
    boolean result = false;

    if( bitmap == null )
      throw new ImageException(
          MessageBundles.getMessage( encodedStrings[ 0 ], p_fileName ) );

    File out = null;
    OutputStream outputStream = null;
    try
    {
      if( p_fileName == null )
        p_fileName = "";
      // A name with no '.' gets p_type appended as it stands.
      if( p_fileName.indexOf( '.' ) == -1 )
        p_fileName += "" + p_type;
      out = FileUtils.getFile( p_fileName );
      outputStream = new FileOutputStream( out );
      if( p_type.equals( encodedStrings[ 2 ] ) )
        result = writeJpeg( outputStream, p_quality, p_compressLevel );
      else
        result = writePng( outputStream, p_compressLevel );
      // The image manager is told about the path only after a successful write.
      if( result )
        ImageManager.getInstance().refreshImage( out.getPath(), 1, 0 );
    }
    catch( FileNotFoundException fnf )
    {
      // A file that cannot be opened becomes an ImageException that carries the underlying
      // message.
      throw new ImageException(
          MessageBundles.getMessage( encodedStrings[ 1 ], p_fileName ), fnf.getMessage() );
    }
    finally
    {
      if( outputStream != null )
      {
        try
        {
          outputStream.close();
        }
        catch( IOException e )
        {
          // DO NOTHING
        }
      }
      // On any failure the partly written file is deleted, and errors from the deletion are
      // ignored.
      if( !result )
      {
        try
        {
          out.delete();
        }
        catch( Exception e )
        {
          // DO NOTHING
        }
      }
    }
    return result;
  }

  private boolean writePng( OutputStream p_outputStream, int p_compressLevel )
  {
    // PNG is lossless, so Bitmap.compress ignores the quality argument of 0.
    return bitmap.compress( Bitmap.CompressFormat.PNG, 0, p_outputStream );
  }

  private boolean writeJpeg( OutputStream p_outputStream, int p_quality, int p_compressLevel )
  {
    Bitmap bmp = bitmap;

    if( bitmap.hasAlpha() )
    {
      // Le JPEG ne gère pas la transparence : on dessine l'image sur un fond opaque
      bmp = Bitmap.createBitmap( bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565 );
      // The opaque copy keeps the source density, so it scales the same way when decoded.
      bmp.setDensity( bitmap.getDensity() );
      Canvas canvas = new Canvas( bmp );
      if( background != null )
        canvas.drawColor( background.getArgb() );
      canvas.drawBitmap( bitmap, 0, 0, null );
    }

    // Quality is clamped to 0..100, so 120 becomes 100 and -5 becomes 0.
    boolean result = bmp.compress( Bitmap.CompressFormat.JPEG, Math.min( 100, Math.max( 0, p_quality ) ),
        p_outputStream );
    // Only the temporary opaque copy is recycled, never the wrapped bitmap.
    if( bmp != bitmap )
      bmp.recycle();
    return result;
  }

  @Override
  public boolean transform( int p_angle, double p_scale )
  {
    return getRenderer().transform( p_angle, p_scale );
  }

  /**
   * Each call builds a new painter; none is kept between transform, applyFilter and combine.
   */
  public Painter getRenderer()
  {
    return new BitmapPainter( DrawingSurface.create( bitmap ) );
  }

  @Override
  public boolean applyFilter( int p_color, int p_x, int p_y )
  {
    return getRenderer().applyFilter( p_color, p_x, p_y );
  }

  @Override
  public boolean combine( Image p_image, int p_backColor )
  {
    return getRenderer().combine( p_image, p_backColor );
  }

  @Override
  public void setBackground( ColorValue p_backColor )
  {
    background = p_backColor;
  }

  public static final BitmapImage loadFromFile( String p_fileName, int p_width, int p_height )
  {
    ImageOptions options = new ImageOptions();
    options.setMutable( true );
    // The target size is applied only when both values are positive: width 200 with height 0 loads
    // at natural size.
    if( p_width > 0 && p_height > 0 )
      options.setSize( p_width, p_height, true );
    Bitmap result = ImageManager.loadBitmap( p_fileName, options, WDAppManager.getContext() );
    return result != null ? new BitmapImage( result ) : null;
  }

  public static final BitmapImage loadFromBytes( byte[] p_bytes, int p_width, int p_height )
  {
    ImageOptions options = new ImageOptions();
    options.setMutable( true );
    // Same sizing rule as loadFromFile, applied to in-memory bytes.
    if( p_width > 0 && p_height > 0 )
      options.setSize( p_width, p_height, true );
    Bitmap result = ImageManager.decodeBitmap( p_bytes, options );
    return result != null ? new BitmapImage( result ) : null;
  }

  /////////////////////////////////////////////////////////////////////////////////////////////
  //
  //
  // Déchiffrage de chaine de caractères cryptées en XOR
  //
  private static String decodeString( char[] p_encoded )
  {
    // Same in-place XOR over five cycling keys as in ActivityTransitions, with its own key values,
    // and the result is interned.
    int l = p_encoded.length;
    for( int i = 0; i < l; i++ )
    {
      int key;
      switch( i % 5 )
      {
        case 0:
          key = 98;
          break;
        case 1:
          key = 66;
          break;
        case 2:
          key = 96;
          break;
        case 3:
          key = 113;
          break;
        default:
          key = 115;
          break;
      }
      p_encoded[ i ] ^= (char) key;
    }
    return new String( p_encoded ).intern();
  }

  private static char[] toCharBuffer( String p_str )
  {
    char[] theCharArray = p_str.toCharArray();
    // A one-character input gets an extra XOR before decodeString runs.
    if( theCharArray.length == 1 )
      theCharArray[ 0 ] ^= 0x73;
    return theCharArray;
  }

  private static final String[] encodedStrings = {
      decodeString( toCharBuffer( "" ) ),
      decodeString( toCharBuffer( "" ) ),
      decodeString( toCharBuffer( "" ) ) };
}
