package fr.pcsoft.wdjava.core.charset;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Filtre de lecture de caract&egrave;res &agrave; partir d'un flux 
 * qui joint les lignes pli&eacute;es (lignes de suite commen&ccedil;ant par un blanc).
 */
public class FoldedLineReader extends BufferedReader {
	private String pendingLine = null;
	private boolean dropFirstBlankOnly = true;
	private int lineNumber = 0;

	/**
	 * Cr&eacute;e un filtre &agrave; partir du flux sp&eacute;cifi&eacute;.
	 * @param base Support de lecture.
	 */
	public FoldedLineReader(Reader base) {
		super(base);
	}
	/**
	 * Fournit le nombre de lignes lues par {@link #readNonBlankLine()}
	 * (lignes vides comprises).
	 * @return Nombre de lignes lues.
	 */
	public final int getLineNumber() {
		return lineNumber;
	}
	/**
	 * Lit une ligne de texte non vide. Une ligne est consid&egrave;r&eacute;e comme termin&eacute;e
	 * si elle contient un <i>retour charriot</i> ({@code '\r'})suivi ou
	 * non d'un <i>retour &agrave; la ligne</i> ({@code '\n'}),
	 * un seul <i>retour &agrave; la ligne</i> ou la fin du flux (EOF). 
	 * En cas de lignes vides, celles-ci sont ignor&eacute;es.
	 * @return Contenu de la ligne lue ou {@code null} si la fin du flux a &eacute;t&eacute; atteinte.
	 * @throws IOException Toute erreur d'entr&eacute;e/sortie renvoy&eacute;e par le flux.
	 */
	protected String readNonBlankLine() throws IOException {
		String line;
		while((line=readLine())!=null){
			lineNumber++;
			if(line.length()!=0) break;
		}
		return line;
	}
	/**
	 * Lit une ligne de texte. Une ligne est consid&egrave;r&eacute;e comme termin&eacute;e
	 * si elle contient un <i>retour charriot</i> ({@code '\r'})suivi ou
	 * non d'un <i>retour &agrave; la ligne</i> ({@code '\n'}),
	 * un seul <i>retour &agrave; la ligne</i> ou la fin du flux (EOF).
	 * Les lignes suivantes commen&ccedil;ant par un blanc y sont jointes.
	 * @return La prochaine ligne de texte, lignes de suite jointes,
	 * ou {@code null} si la fin du flux a &eacute;t&eacute; atteinte.
	 * @throws IOException Si une erreur d'entr&eacute;e/sortie se produit.
	 */
	@Override
	public String readLine() throws IOException {
		String line,result;

		line=pendingLine==null ? super.readLine() : pendingLine;
		if(line!=null) {
			pendingLine=null;
			StringBuilder lineBuf=new StringBuilder(line);
			while((line=super.readLine())!=null){
				if(line.length()>0 && Character.isWhitespace(line.charAt(0))) {
					int i=1;
					if(!dropFirstBlankOnly) {
						// Ignore tous les blancs de t&ecirc;te
						while(i<line.length() && Character.isWhitespace(line.charAt(i))) {
							i++;
						}
					}
					lineBuf.append(line.substring(i));
					continue;
				}
				pendingLine=line;
				break;
			}
			result=lineBuf.toString();
		}else result=null;

		return result;
	}
}
