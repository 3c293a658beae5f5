package fr.pcsoft.wdjava.file;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

import fr.pcsoft.wdjava.core.application.WDAppManager;

/**
 * Paths and files of the runtime. A path may use '\' or '/'; a relative path is taken from the
 * app's files folder.
 */
public class FileUtils
{
	/**
	 * Powers of two, so parts add up: 2 + 4 + 8 = 14 gives directory, name and extension.
	 */
	public static final int PART_DRIVE = 1;
	public static final int PART_DIRECTORY = 2;
	public static final int PART_NAME = 4;
	public static final int PART_EXTENSION = 8;

	/** The path with '/' as separator and no separator at its end (but for the root). */
	public static String normalizePath(String chemin)
	{
		String s = chemin.replace('\\', '/');
		// The length test keeps "/" as it is. "C:\dir\\" becomes "C:/dir".
		while (s.length() > 1 && s.endsWith("/"))
			s = s.substring(0, s.length() - 1);
		return s;
	}

	public static File toFile(String chemin)
	{
		return new File(normalizePath(chemin));
	}

	/** The file of a path; a relative path is taken from the app's files folder. */
	public static File getFile(String chemin)
	{
		File f = toFile(chemin);
		return f.isAbsolute() ? f : new File(WDAppManager.getFilesDirectory(), f.getPath());
	}

	/** The MIME type of the file from its extension, or "" when it is not known. */
	public static String getMimeType(File fichier)
	{
		String ext = extractPart(fichier.getName(), PART_EXTENSION);
		// substring(1) drops the dot that extractPart keeps with the extension.
		String type = ext.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1).toLowerCase(Locale.ROOT));
		return type == null ? "" : type;
	}

	/**
	 * Parts of a path, as the sum of PART_DRIVE ("C:"), PART_DIRECTORY ("\dir\"), PART_NAME and
	 * PART_EXTENSION (".png", with its dot); 12 gives the file name with its extension.
	 */
	public static String extractPart(String chemin, int parties)
	{
		int deuxPoints = chemin.indexOf(':');
		// A drive is only a colon at index 1, as in "C:\a.png". Any other colon stays in the
		// directory or name.
		int debutRep = deuxPoints == 1 ? 2 : 0;
		int debutNom = Math.max(chemin.lastIndexOf('/'), chemin.lastIndexOf('\\')) + 1;
		// Keeps the name from starting inside the drive, as in "C:a.png".
		debutNom = Math.max(debutNom, debutRep);
		int point = chemin.lastIndexOf('.');
		// A dot before the last separator, as in "v1.2\file", is not an extension. With
		// "C:\dir\a.png", the drive is "C:", the directory "\dir\", the name "a" and the extension
		// ".png".
		int debutExt = point >= debutNom ? point : chemin.length();
		StringBuilder sb = new StringBuilder();
		if ((parties & PART_DRIVE) != 0)
			sb.append(chemin, 0, debutRep);
		if ((parties & PART_DIRECTORY) != 0)
			sb.append(chemin, debutRep, debutNom);
		if ((parties & PART_NAME) != 0)
			sb.append(chemin, debutNom, debutExt);
		if ((parties & PART_EXTENSION) != 0)
			sb.append(chemin, debutExt, chemin.length());
		return sb.toString();
	}
}
