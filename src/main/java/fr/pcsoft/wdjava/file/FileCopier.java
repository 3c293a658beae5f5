package fr.pcsoft.wdjava.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies files.
 */
public class FileCopier
{
	/**
	 * Copies the source file to the destination, creating its folder. An existing destination is
	 * replaced only when overwrite is set; keepDate gives the copy the source's date.
	 */
	public static void copyFile(String source, String destination, int options, boolean overwrite, boolean keepDate)
		throws WDFileException
	{
		// A folder at the source path is rejected here too, since isFile is false for it.
		File src = FileUtils.getFile(source);
		File dst = FileUtils.getFile(destination);
		if (!src.isFile())
			throw new WDFileException(source, "not found");
		if (dst.exists() && !overwrite)
			throw new WDFileException(destination, "exists");
		try
		{
			if (dst.getParentFile() != null)
				dst.getParentFile().mkdirs();
			// Overwrite was already checked above, so the copy may always replace. Without
			// REPLACE_EXISTING, an existing destination would fail here even with overwrite set.
			Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
			if (keepDate)
				dst.setLastModified(src.lastModified());
		}
		catch (IOException e)
		{
			throw new WDFileException(source, e.getMessage());
		}
	}
}
