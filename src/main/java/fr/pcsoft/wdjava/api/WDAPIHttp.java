package fr.pcsoft.wdjava.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.charset.StrictModeHelper;
import fr.pcsoft.wdjava.core.types.WDChaineU;

/**
 * HTTP requests, synchronous on the calling thread. The body of the last exchange is kept byte
 * for byte (one character a byte), its header text beside it, or the error that stopped it.
 */
public class WDAPIHttp
{
	private static String resultat = "";
	private static String entete = "";

	public static boolean HTTPRequete(String url)
	{
		// The request runs on the calling thread, which may be the UI thread, so the thread policy
		// is relaxed first.
		StrictModeHelper.permitAllPolicy();
		// Cleared first, so that a failure never leaves the previous exchange's body or header.
		resultat = "";
		entete = "";
		try
		{
			HttpURLConnection connexion = (HttpURLConnection) new URL(url).openConnection();
			// This sends the request. A 4xx or 5xx status still ends in true.
			int code = connexion.getResponseCode();
			StringBuilder texte = new StringBuilder();
			for (Map.Entry<String, List<String>> e : connexion.getHeaderFields().entrySet())
				for (String v : e.getValue())
					texte.append(e.getKey() == null ? "" : e.getKey() + ": ").append(v).append("\r\n");
			entete = texte.toString();
			// For codes from 400 up the body comes from the error stream, which may be null.
			try (InputStream in = code >= 400 ? connexion.getErrorStream() : connexion.getInputStream())
			{
				ByteArrayOutputStream corps = new ByteArrayOutputStream();
				if (in != null)
					in.transferTo(corps);
				// ISO-8859-1 maps each byte to one character, so the bytes survive for
				// ansiVersUnicode or Conversions.toBytes.
				resultat = new String(corps.toByteArray(), StandardCharsets.ISO_8859_1);
			}
			return true;
		}
		catch (IOException e)
		{
			// On failure the header text holds the error and the body stays "".
			entete = e.toString();
			return false;
		}
	}

	public static WDObjet HTTPDonneResultat()
	{
		return HTTPDonneResultat(0);
	}

	/** 0 gives the body, 1 the header text or the error of the last exchange. */
	public static WDObjet HTTPDonneResultat(int type)
	{
		return new WDChaineU(type == 1 ? entete : resultat);
	}
}
