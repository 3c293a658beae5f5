package fr.pcsoft.wdjava.core.application;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.icu.text.DecimalFormatSymbols;
import android.icu.text.RelativeDateTimeFormatter;
import android.icu.text.RelativeDateTimeFormatter.AbsoluteUnit;
import android.icu.text.RelativeDateTimeFormatter.Direction;
import android.icu.text.RelativeDateTimeFormatter.RelativeUnit;

import java.io.IOException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.core.charset.WDDirectories;
import fr.pcsoft.wdjava.core.ressources.ResourceCache;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * The application: its windows by name, the files it was designed with and the settings that the
 * generated project class gives.
 */
public class WDProjet
{
	/** The manifest's meta-data naming the window that the project opens first. */
	public static final String META_PREMIERE_FENETRE = "premiere_fenetre";

	private static WDProjet instance;

	private final Map<String, WDFenetre> fenetres = new HashMap<>();

	protected WDProjet()
	{
		// Each construction replaces the shared instance; getInstance gives the last one built.
		instance = this;
	}

	public static WDProjet getInstance()
	{
		return instance;
	}

	public void ajouterFenetre(String nom, WDFenetre fenetre)
	{
		// Names ignore case, so "fen_vue" and "FEN_Vue" share a key. Adding the same name again
		// replaces the window.
		fenetres.put(nom.toUpperCase(Locale.ROOT), fenetre);
	}

	public WDFenetre getFenetre(String nom)
	{
		// null for a name never added.
		return fenetres.get(nom.toUpperCase(Locale.ROOT));
	}

	public void setLangueProjet(int[] langues, int[] alphabets, int langueDefaut, boolean langueSysteme)
	{
	}

	public void setNomCollectionProcedure(String[] noms)
	{
	}

	public void initialiserProjet(String nom, String genre, String[] parametres)
	{
		// Resources are declared before fonts. declarerRessources does nothing at this level.
		declarerRessources();
		declarerPolices();
	}

	protected void declarerRessources()
	{
	}

	/**
	 * Registers the drawable built from a design-time file under that file's path, in the resource
	 * registry; a file name, when given, is where the resource is copied.
	 */
	protected void ajouterFichierAssocie(String chemin, int idDrawable, String fichier)
	{
		ResourceCache.registerResource(chemin, idDrawable, fichier);
	}

	/** Opens the first window, the one that the manifest names. */
	public void lancerProjet()
	{
		try
		{
			ApplicationInfo info = WDAppManager.getContext().getPackageManager().getApplicationInfo(
				WDAppManager.getContext().getPackageName(), PackageManager.GET_META_DATA);
			// The manifest must carry this meta-data, naming a window added with ajouterFenetre;
			// case does not matter.
			WDAPIFenetre.ouvre(getFenetre(info.metaData.getString(META_PREMIERE_FENETRE)));
		}
		catch (PackageManager.NameNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * These getters give fixed defaults at this level.
	 */
	public String getVersionApplication()
	{
		return "";
	}

	public String getNomAPK()
	{
		return "";
	}

	public int getIdNomApplication()
	{
		return 0;
	}

	public int getIdIconeApplication()
	{
		return 0;
	}

	public boolean isModeAnsi()
	{
		return false;
	}

	public boolean isAffectationTableauParCopie()
	{
		return true;
	}

	public boolean isAssistanceAutoHFActive()
	{
		return false;
	}

	public String getPackageRacine()
	{
		return "";
	}

	public int getInfoPlateforme(EWDInfoPlateforme info)
	{
		return 0;
	}

	public boolean isActiveThemeMaterialDesign()
	{
		return false;
	}

	public boolean isIgnoreErreurCertificatHTTPS()
	{
		return false;
	}

	/** The title given to the next window or dialog opened: none is ever set, so null. */
	public String getTitreSuivant()
	{
		return null;
	}

	/** The application's name, as the device shows it. */
	public String getNomApplication()
	{
		return WDAppManager.getAppInfo().loadLabel(WDAppManager.getContext().getPackageManager()).toString();
	}

	/** True when the device runs the given API level or a later one. */
	public boolean isVersionCompatible(int niveau)
	{
		return WDDirectories.getSdkVersion() >= niveau;
	}

	/** Registers each font of the assets' fonts folder under its file name without extension, where ResourceCache.loadFont finds it. */
	protected void declarerPolices()
	{
		try
		{
			// A file whose name has no dot, or only a leading one, is skipped. The extension is
			// cut at the last dot: "a.b.ttf" registers as "a.b".
			for (String fichier : WDAppManager.getAssets().list("fonts"))
				if (fichier.indexOf('.') > 0)
					ResourceCache.registerFontPath(fichier.substring(0, fichier.lastIndexOf('.')), "fonts/" + fichier);
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public String getSeparateurDecimale()
	{
		// Read from the default locale at each call.
		return DecimalFormatSymbols.getInstance().getDecimalSeparatorString();
	}

	public String getSeparateurDecimaleMonetaire()
	{
		return DecimalFormatSymbols.getInstance().getMonetaryDecimalSeparatorString();
	}

	public String getSeparateurMillier()
	{
		return DecimalFormatSymbols.getInstance().getGroupingSeparatorString();
	}

	public String getSeparateurMillierMonetaire()
	{
		return DecimalFormatSymbols.getInstance().getMonetaryGroupingSeparatorString();
	}

	public String getSymboleMonetaire()
	{
		return DecimalFormatSymbols.getInstance().getCurrencySymbol();
	}

	/** The device's short date format as an input mask: "DD", "MM" and "YYYY" between its separators. */
	public String getFormatMasqueDate()
	{
		String motif = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT)).toPattern();
		// Example: "dd/MM/y" gives "DD/MM/YYYY". Day and month keep the locale's order.
		return motif.replaceAll("d+", "DD").replaceAll("M+", "MM").replaceAll("y+", "YYYY");
	}

	/** The device's short time format as an input mask: "HH", "MM", "SS" and "AM" for a 12-hour clock. */
	public String getFormatMasqueHeure()
	{
		String motif = ((SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT)).toPattern();
		// Example: "h:mm a" gives "HH:MM AM"; a 12-hour clock also turns into "HH".
		return motif.replaceAll("[Hhk]+", "HH").replaceAll("m+", "MM").replaceAll("s+", "SS").replaceAll("a+", "AM");
	}

	/**
	 * The device's text for a relative date of kind n (as DateDiffFormatter chooses it): 0 to 10
	 * for a date before now (years, last year, months, last month, weeks, last week, days,
	 * yesterday, hours, minutes, seconds), 22 down to 12 for the same after now, 11 for now and 23
	 * for today.
	 * Counts are written %1 (years) to %7 (seconds), in DateDiffFormatter's order.
	 */
	public String getFormatMasqueDureeRelative(int n)
	{
		RelativeDateTimeFormatter f = RelativeDateTimeFormatter.getInstance();
		if (n == 11)
			return f.format(Direction.PLAIN, AbsoluteUnit.NOW);
		if (n == 23)
			return f.format(Direction.THIS, AbsoluteUnit.DAY);
		// n up to 10 looks back. Above that, 22 - n maps a future kind onto its past twin: 14 and
		// 8 are both hours.
		Direction sens = n <= 10 ? Direction.LAST : Direction.NEXT;
		int k = n <= 10 ? n : 22 - n;
		// Odd k up to 7 name a single unit: 1 last year, 3 last month, 5 last week, 7 yesterday.
		if (k <= 7 && k % 2 == 1)
			return f.format(sens, new AbsoluteUnit[]{AbsoluteUnit.YEAR, AbsoluteUnit.MONTH, AbsoluteUnit.WEEK, AbsoluteUnit.DAY}[k / 2]);
		// Even k up to 6 give years, months, weeks, days (0 to 3). k from 8 to 10 give hours,
		// minutes, seconds (4 to 6). Example: k = 8 gives hours, "%5".
		int unite = k <= 6 ? k / 2 : k - 4;
		RelativeUnit[] unites = {RelativeUnit.YEARS, RelativeUnit.MONTHS, RelativeUnit.WEEKS, RelativeUnit.DAYS,
			RelativeUnit.HOURS, RelativeUnit.MINUTES, RelativeUnit.SECONDS};
		// Formats with the count 3, then puts the placeholder where the locale writes that 3. In
		// English, "in 3 hours" becomes "in %5 hours".
		return f.format(3, sens, unites[unite]).replace(NumberFormat.getInstance().format(3), "%" + (unite + 1));
	}
}
