/*
 * Static helpers that report device and environment facts: storage size and state, SDK level and
 * its name, model and brand checks, identifiers and screen size, plus logging and a Play services
 * check. Literals such as class names, setting keys and model names come from the strings table,
 * which is built once at class load by passing each entry through toKeyChars and then decrypt.
 * Methods read that table by fixed index, and the class keeps no other state.
 */
package fr.pcsoft.wdjava.core.charset;

import android.content.ContentResolver;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import fr.pcsoft.wdjava.core.annotation.AndroidVersion;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugChecks;
import fr.pcsoft.wdjava.core.exception.CodedException;
import fr.pcsoft.wdjava.ui.dialogue.DialogManager;

import java.io.File;

public class WDDirectories {
	
	/**
	 * Positions matter: each method reads a fixed index, so inserting or reordering entries
	 * changes which literal every caller gets.
	 */
	private static final String[] strings={
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
		decrypt(toKeyChars("")),
	};

	/**
	 * An iflag of 4 gives total capacity; any other value gives the available space. The block
	 * count is multiplied by the block size in long arithmetic: 1,000,000 blocks of 4096 bytes is
	 * 4,096,000,000, which would overflow an int. The result is 0 when the directory is null or
	 * does not exist.
	 */
	public final static long getStorageBytes(int iflag){
		long dwRet=0;
		File dirfile=getExternalStorageDir();
		if (dirfile != null && dirfile.exists()) {
			StatFs stats=new StatFs(dirfile.getPath());
			if (stats != null) {
				dwRet=(iflag==4)?((long) stats.getBlockCount()*(long)stats.getBlockSize()):((long) stats.getAvailableBlocks()*(long)stats.getBlockSize());
			}
		}
		return dwRet;
	}

	/**
	 * Messages are tagged with the application name, and a null message is logged as an empty one.
	 * The level is matched against the android.util.Log priority constants.
	 */
	public final static void logMessage(String sMessage,int iLevel){ 
		String sTag=WDProjet.getInstance().getNomApplication();
		if(sMessage==null)
			sMessage=""; 
		switch (iLevel) {
			case Log.INFO:
				Log.i(sTag,sMessage);
				break;
			case Log.VERBOSE:
				Log.v(sTag,sMessage);
				break;
			case Log.DEBUG:
				Log.d(sTag,sMessage);
				break;
			case Log.WARN:
				Log.w(sTag,sMessage);
				break; 
			case Log.ERROR:
				Log.e(sTag,sMessage);
				break;
			default:
				// unknown level: report it, then log as verbose
				DebugChecks.fail(strings[0]);
				Log.v(sTag,sMessage);
		}
	}
 	  
	/**
	 * Returns true when the class named by strings[25] can be loaded with Class.forName.
	 */
	public final static boolean isClassAvailable(){
		boolean bRet=true;
		try {
			Class.forName(strings[25]);
		}catch(ClassNotFoundException e){
			bRet=false;
		}
		return bRet;
	}
	
	// checks whether the running device matches the given model
	public final static boolean isDeviceModel(DeviceModel model){
		boolean bOK=true;
		// The branded cases require both the model and the brand to match. DEVICE_BY_SIGNATURE
		// compares the combined string from getDeviceName. Any other model yields false.
		switch(model){ 
			case DEVICE_BY_SIGNATURE:
				bOK=getDeviceName().equals(strings[22]);
				break; 
			case MODEL_PRIMARY:
				bOK=Build.MODEL.equals(strings[21]);
				break;
			case MODEL_SECONDARY:
				bOK=Build.MODEL.equals(strings[24]);
				break;
			case BRANDED_MODEL_PRIMARY:
				bOK=Build.MODEL.equals(strings[23]) && Build.BRAND.equals(strings[17]);
				break; 
			case BRANDED_MODEL_SECONDARY:
				bOK=Build.MODEL.equals(strings[18]) && Build.BRAND.equals(strings[19]);
				break;
			case MODEL_TERTIARY:
				bOK=Build.MODEL.equals(strings[20]);
				break;
			default:
				bOK=false;
    	}
		return bOK;
	}
	
	 
	/**
	 * Compares the running SDK_INT with the level carried by the given AndroidVersion.
	 */
	public final static boolean isApiLevelAtLeast(AndroidVersion version){
		return getSdkVersion()>=version.getNumero();
	}

	public final static File getTempDirectory(){
		return WDAppManager.getContext().getCacheDir();
	}

	public final static String getOsVersion(){
		return Build.VERSION.RELEASE;
	}

	/**
	 * Several version codes share one name entry. For example, KITKAT (19) and KITKAT_WATCH (20)
	 * both give strings[7]. Any level not listed, including levels above LOLLIPOP, falls to
	 * strings[8].
	 */
	public final static String getAndroidVersionName(int sdkversion){
		String sRet=null;
	  switch (sdkversion) {
	    case Build.VERSION_CODES.CUPCAKE:
	    	sRet=strings[9];
	      break;
			case Build.VERSION_CODES.DONUT:
				sRet=strings[13];
				break;
			case Build.VERSION_CODES.ECLAIR:
			case Build.VERSION_CODES.ECLAIR_0_1:
			case Build.VERSION_CODES.ECLAIR_MR1:
				sRet=strings[6];
				break;
			case Build.VERSION_CODES.FROYO:
				sRet=strings[5];
				break;
			case Build.VERSION_CODES.GINGERBREAD:
			case Build.VERSION_CODES.GINGERBREAD_MR1:
				sRet=strings[12];
				break;
			case Build.VERSION_CODES.HONEYCOMB:
			case Build.VERSION_CODES.HONEYCOMB_MR1:
			case Build.VERSION_CODES.HONEYCOMB_MR2: 
				sRet=strings[4];
				break;
			case Build.VERSION_CODES.ICE_CREAM_SANDWICH:
			case Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1:
				sRet=strings[11];
				break;
			case Build.VERSION_CODES.JELLY_BEAN:
			case Build.VERSION_CODES.JELLY_BEAN_MR1:
			case Build.VERSION_CODES.JELLY_BEAN_MR2:
				sRet=strings[14];
				break;
			case Build.VERSION_CODES.KITKAT:
			case Build.VERSION_CODES.KITKAT_WATCH:
				sRet=strings[7];
				break;
			case Build.VERSION_CODES.LOLLIPOP:
				sRet=strings[10];
				break;
			default:
				sRet=strings[8];
	  }
	  return sRet;
	}
	
	public final static boolean hasLibraryClass(){
		boolean bRet=true;
		try {
			Class.forName(strings[1]);
		} 
		catch (ClassNotFoundException e) {
			bRet=false;
		}
		return bRet;
	} 
	
	/**
	 * Reads the Settings.System value keyed by strings[3]. The result is an empty string, not
	 * null, when no content resolver is available or the setting is absent.
	 */
	public final static String getAndroidId(){
		ContentResolver contentResolver= WDAppManager.getContentResolver();
		String sRet="";
		if(contentResolver!=null) {
			sRet=Settings.System.getString(contentResolver, strings[3]);
			if(sRet==null)
				sRet="";
		}
		return sRet;
	}
	
	public final static File getExternalStorageDir(){
		return Environment.getExternalStorageDirectory();
	}

	public final static String getCurrentVersionName(){
		return getAndroidVersionName(getSdkVersion());
	}

	/**
	 * Concatenates BRAND, PRODUCT and DEVICE in that order. DEVICE_BY_SIGNATURE in isDeviceModel
	 * compares against this exact result.
	 */
	public final static String getDeviceName(){ 
		StringBuffer deviceNameBuf = new StringBuffer();
		deviceNameBuf.append(Build.BRAND).append("").//$NON-NLS-1$
							append(Build.PRODUCT).append("").//$NON-NLS-1$
							append(Build.DEVICE);
		return deviceNameBuf.toString();
	}

	/**
	 * A failure code throws CodedException with the library's error text. Because of the
	 * short-circuit, the dialog is only offered for user-recoverable errors. The exception is also
	 * thrown when showErrorDialog returns false.
	 */
	public final static void checkPlayServices() throws CodedException {
		int iResultCode= GooglePlayServicesUtil.isGooglePlayServicesAvailable(WDAppManager.getContext());
		if(iResultCode!= ConnectionResult.SUCCESS) {
			String sMessage= GooglePlayServicesUtil.getErrorString(iResultCode);
			if(!GooglePlayServicesUtil.isUserRecoverableError(iResultCode) || !DialogManager.getInstance().showErrorDialog(iResultCode,sMessage)) {
				throw new CodedException(sMessage,iResultCode);
			}
		}
	}
	
	/**
	 * Looks up the system service named by strings[2] and casts it to TelephonyManager. It returns
	 * an empty string if the lookup yields null.
	 */
	public final static String getPhoneDeviceId(){
		TelephonyManager telephonyManager= (TelephonyManager)WDAppManager.getContext().getSystemService(strings[2]);
		return ((telephonyManager==null)?"":telephonyManager.getDeviceId()); //$NON-NLS-1$
	}

	public final static int getSdkVersion(){
		return Build.VERSION.SDK_INT;
	}

	 
	/**
	 * Returns 1 when the external storage state equals strings[15], 2 when it equals strings[16],
	 * and 0 otherwise.
	 */
	public final static int getStorageState(){
		String state=Environment.getExternalStorageState();
		return (strings[15].equals(state))?1:(strings[16].equals(state))?2:0;
	}

	/**
	 * Pixels divided by dpi give the physical width and height in inches, and the diagonal follows
	 * from Pythagoras. For example, 1280×800 at 160 dpi is 8×5 inches, a diagonal of about 9.43,
	 * so the method returns true. The threshold is 7 inches.
	 */
	public final static boolean isTablet(){
		DisplayMetrics dm = WDAppManager.getResources().getDisplayMetrics();
		float width=dm.widthPixels/dm.xdpi;
		float height=dm.heightPixels/dm.ydpi;
		double diag=Math.sqrt(Math.pow(width, 2.0d) + Math.pow(height, 2.0d));
		return (diag>=7.0);
	}

	private static String decrypt(char[] key) { 
		int nSize=key.length;
		for (int iIndex=0;iIndex<nSize;iIndex++){
			char k=key[iIndex];
			switch(iIndex % 5){
				case 0:k^=0x71;break;
				case 1: k^=0x2D; break;
				case 2: k^=0x16; break;
				case 3: k^=0x65; break;
				default: k^=/*8*/0x38;
			}
			key[iIndex]=k;
		}
		return new String(key).intern();
	}
	
	/**
	 * Converts the string to a char array. Only a single-char input is pre-XORed, with the same
	 * constant decrypt applies at positions 4 mod 5.
	 */
	private static char[] toKeyChars(String s) { 
		char[] c=s.toCharArray();
		if(c.length==1){
			c[0]^=/*8*/0x38;
		}
		return c;
	}

}
