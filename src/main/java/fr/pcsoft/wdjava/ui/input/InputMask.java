/*
 * Restricts and reformats what a user types into a TextControl according to an integer mode code.
 * setMode chooses, for each code, a full-match Pattern, an optional partial Pattern, a filter run
 * on each insertion, a formatter run on demand, a maximum length and an error message looked up in
 * MessageBundles. All pattern texts and message keys come from the decodedStrings table, which is
 * filled when the class loads. While the user types, formatTextWithOptions filters the inserted
 * text and splices it into the displayed text. It then truncates the result to maxLength and
 * returns REJECTED_VALUE if the result fails the full pattern. matchesMask and matchesPartial
 * check whole values, applyFormatter records the pre-format value in lastInput, and the selection
 * bounds sit in a static array shared by every instance.
 */
package fr.pcsoft.wdjava.ui.input;

import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.ui.champs.TextControl;
import java.util.regex.Pattern;

/**
 * Cette classe est le controleur de saisie des éléments de sasie liés à un masque de saisie.<br>
 * <br>
 * Cette classe gère les opérations suivantes :
 * <ul>
 * <li>Contrôler la saisie de l'utilisateur pour bloquer la saisie d'un caractère non autorisée</li>
 * <li>Modifier la saisie suivant le type de donnés de l'information saisie</li>
 * <li>Valider la saisie de l'utilisateur suivant son masque de saisie</li>
 * </ul>
 */
public class InputMask implements TextEditHandler {
	// Identifiants des différents sytèmes d'élaboration.

	public static final int	MODE_7					= 7;
	/**
	 * Mode codes accepted by setMode. Each value from 1 to 63 has its own case in the switch, and
	 * 0 falls to the default branch. Codes outside 0 to 63, including MODE_64, are mapped to
	 * MODE_0, which leaves every rule unset.
	 */
	public static final int	MODE_9					= 9;
	public static final int	MODE_55					= 55;
	public static final int	MODE_12					= 12;
	public static final int	MODE_17					= 17;
	public static final int	MODE_8					= 8;
	public static final int	MODE_36					= 36;
	public static final int	MODE_5					= 5;
	public static final int	MODE_41					= 41;
	public static final int	MODE_26					= 26;
	public static final int	MODE_51					= 51;
	public static final int	MODE_45					= 45;
	public static final int	MODE_28					= 28;
	public static final int	MODE_48					= 48;
	public static final int	MODE_35					= 35;
	public static final int	MODE_6					= 6;
	public static final int	MODE_23					= 23;
	public static final int	MODE_11					= 11;
	public static final int	MODE_39					= 39;
	public static final int	MODE_37					= 37;
	public static final int	MODE_25					= 25;
	public static final int	MODE_10					= 10;
	public static final int	MODE_40					= 40;
	public static final int	MODE_0					= 0;
	public static final int	MODE_24					= 24;
	public static final int	MODE_32					= 32;
	public static final int	MODE_31					= 31;
	public static final int	MODE_13					= 13;
	public static final int	MODE_58					= 58;
	private static final char DECIMAL_POINT			= '.';
	public static final int	MODE_64					= 64;
	public static final int	MODE_54					= 54;
	public static final int	MODE_43					= 43;
	public static final int	MODE_22					= 22;
	public static final int	MODE_50					= 50;
	public static final int	MODE_29					= 29;
	public static final int	MODE_49					= 49;
	public static final int	MODE_42					= 42;
	public static final int	MODE_2					= 2;
	public static final int	MODE_4					= 4;
	public static final int	MODE_46					= 46;
	public static final int	MODE_38					= 38;
	public static final int	MODE_3					= 3;
	public static final int	MODE_61					= 61;
	public static final int	MODE_16					= 16;
	public static final int	MODE_1					= 1;
	public static final int	MODE_30					= 30;
	public static final int	MODE_18					= 18;
	public static final int	MODE_44					= 44;
	public static final int	MODE_33					= 33;
	public static final int	MODE_14					= 14;
	public static final int	MODE_47					= 47;
	public static final int	MODE_62					= 62;
	public static final int	MODE_63					= 63;
	public static final int	MODE_53					= 53;
	public static final int	MODE_57					= 57;
	public static final int	MODE_60					= 60;
	public static final int	MODE_56					= 56;
	public static final int	MODE_15					= 15;
	public static final int	MODE_21					= 21;
	public static final int	MODE_34					= 34;
	public static final int	MODE_19					= 19;
	public static final int	MODE_27					= 27;
	public static final int	MODE_59					= 59;
	public static final int	MODE_20					= 20;
	public static final int	MODE_52					= 52;

	private static final String FIRST_UNUSED_TEXT	= decode(toCharArray(""));
	private static final String SECOND_UNUSED_TEXT	= decode(toCharArray(""));
	/**
	 * Valeur renvoyée lorsque la saisie ne correspond pas au masque.
	 */
	public static final String REJECTED_VALUE	= decode(toCharArray(""));

	/**
	 * Full-match pattern text used only by MODE_30. It is built at class load by the same decode
	 * helper as the table entries.
	 */
	private static final String PATTERN_TEXT	= decode(toCharArray(""));

	private static final String THIRD_UNUSED_TEXT		= decode(toCharArray(""));
	private static final String FOURTH_UNUSED_TEXT		= decode(toCharArray(""));
	private static final String FIFTH_UNUSED_TEXT		= decode(toCharArray(""));
	private static final String SIXTH_UNUSED_TEXT		= decode(toCharArray(""));
	/**
	 * Holds the pattern texts and message keys that setMode and buildPattern read by index. It is
	 * sized 122 for indices 0 to 121, and the static block below fills them. Several modes share
	 * entries: for example, 37 and 58 serve MODE_46, 47, 48 and 59, and 87 and 92 serve MODE_29,
	 * 51, 52 and 56.
	 */
	private static final String[] decodedStrings	= new String[122];

	static {
		// Runs once during class initialisation, after the static fields above. Every entry is
		// therefore ready before any constructor can reach setMode. decode interns each result, so
		// equal texts share one String instance.
		decodedStrings[0] = decode(toCharArray(""));
		decodedStrings[1] = decode(toCharArray(""));
		decodedStrings[2] = decode(toCharArray(""));
		decodedStrings[3] = decode(toCharArray(""));
		decodedStrings[4] = decode(toCharArray(""));
		decodedStrings[5] = decode(toCharArray(""));
		decodedStrings[6] = decode(toCharArray(""));
		decodedStrings[7] = decode(toCharArray(""));
		decodedStrings[8] = decode(toCharArray(""));
		decodedStrings[9] = decode(toCharArray(""));
		decodedStrings[10] = decode(toCharArray(""));
		decodedStrings[11] = decode(toCharArray(""));
		decodedStrings[12] = decode(toCharArray(""));
		decodedStrings[13] = decode(toCharArray(""));
		decodedStrings[14] = decode(toCharArray(""));
		decodedStrings[15] = decode(toCharArray(""));
		decodedStrings[16] = decode(toCharArray(""));
		decodedStrings[17] = decode(toCharArray(""));
		decodedStrings[18] = decode(toCharArray(""));
		decodedStrings[19] = decode(toCharArray(""));
		decodedStrings[20] = decode(toCharArray(""));
		decodedStrings[21] = decode(toCharArray(""));
		decodedStrings[22] = decode(toCharArray(""));
		decodedStrings[23] = decode(toCharArray(""));
		decodedStrings[24] = decode(toCharArray(""));
		decodedStrings[25] = decode(toCharArray(""));
		decodedStrings[26] = decode(toCharArray(""));
		decodedStrings[27] = decode(toCharArray(""));
		decodedStrings[28] = decode(toCharArray(""));
		decodedStrings[29] = decode(toCharArray(""));
		decodedStrings[30] = decode(toCharArray(""));
		decodedStrings[31] = decode(toCharArray(""));
		decodedStrings[32] = decode(toCharArray(""));
		decodedStrings[33] = decode(toCharArray(""));
		decodedStrings[34] = decode(toCharArray(""));
		decodedStrings[35] = decode(toCharArray(""));
		decodedStrings[36] = decode(toCharArray(""));
		decodedStrings[37] = decode(toCharArray(""));
		decodedStrings[38] = decode(toCharArray(""));
		decodedStrings[39] = decode(toCharArray(""));
		decodedStrings[40] = decode(toCharArray(""));
		decodedStrings[41] = decode(toCharArray(""));
		decodedStrings[42] = decode(toCharArray(""));
		decodedStrings[43] = decode(toCharArray(""));
		decodedStrings[44] = decode(toCharArray(""));
		decodedStrings[45] = decode(toCharArray(""));
		decodedStrings[46] = decode(toCharArray(""));
		decodedStrings[47] = decode(toCharArray(""));
		decodedStrings[48] = decode(toCharArray(""));
		decodedStrings[49] = decode(toCharArray(""));
		decodedStrings[50] = decode(toCharArray(""));
		decodedStrings[51] = decode(toCharArray(""));
		decodedStrings[52] = decode(toCharArray(""));
		decodedStrings[53] = decode(toCharArray(""));
		decodedStrings[54] = decode(toCharArray(""));
		decodedStrings[55] = decode(toCharArray(""));
		decodedStrings[56] = decode(toCharArray(""));
		decodedStrings[57] = decode(toCharArray(""));
		decodedStrings[58] = decode(toCharArray(""));
		decodedStrings[59] = decode(toCharArray(""));
		decodedStrings[60] = decode(toCharArray(""));
		decodedStrings[61] = decode(toCharArray(""));
		decodedStrings[62] = decode(toCharArray(""));
		decodedStrings[63] = decode(toCharArray(""));
		decodedStrings[64] = decode(toCharArray(""));
		decodedStrings[65] = decode(toCharArray(""));
		decodedStrings[66] = decode(toCharArray(""));
		decodedStrings[67] = decode(toCharArray(""));
		decodedStrings[68] = decode(toCharArray(""));
		decodedStrings[69] = decode(toCharArray(""));
		decodedStrings[70] = decode(toCharArray(""));
		decodedStrings[71] = decode(toCharArray(""));
		decodedStrings[72] = decode(toCharArray(""));
		decodedStrings[73] = decode(toCharArray(""));
		decodedStrings[74] = decode(toCharArray(""));
		decodedStrings[75] = decode(toCharArray(""));
		decodedStrings[76] = decode(toCharArray(""));
		decodedStrings[77] = decode(toCharArray(""));
		decodedStrings[78] = decode(toCharArray(""));
		decodedStrings[79] = decode(toCharArray(""));
		decodedStrings[80] = decode(toCharArray(""));
		decodedStrings[81] = decode(toCharArray(""));
		decodedStrings[82] = decode(toCharArray(""));
		decodedStrings[83] = decode(toCharArray(""));
		decodedStrings[84] = decode(toCharArray(""));
		decodedStrings[85] = decode(toCharArray(""));
		decodedStrings[86] = decode(toCharArray(""));
		decodedStrings[87] = decode(toCharArray(""));
		decodedStrings[88] = decode(toCharArray(""));
		decodedStrings[89] = decode(toCharArray(""));
		decodedStrings[90] = decode(toCharArray(""));
		decodedStrings[91] = decode(toCharArray(""));
		decodedStrings[92] = decode(toCharArray(""));
		decodedStrings[93] = decode(toCharArray(""));
		decodedStrings[94] = decode(toCharArray(""));
		decodedStrings[95] = decode(toCharArray(""));
		decodedStrings[96] = decode(toCharArray(""));
		decodedStrings[97] = decode(toCharArray(""));
		decodedStrings[98] = decode(toCharArray(""));
		decodedStrings[99] = decode(toCharArray(""));
		decodedStrings[100] = decode(toCharArray(""));
		decodedStrings[101] = decode(toCharArray(""));
		decodedStrings[102] = decode(toCharArray(""));
		decodedStrings[103] = decode(toCharArray(""));
		decodedStrings[104] = decode(toCharArray(""));
		decodedStrings[105] = decode(toCharArray(""));
		decodedStrings[106] = decode(toCharArray(""));
		decodedStrings[107] = decode(toCharArray(""));
		decodedStrings[108] = decode(toCharArray(""));
		decodedStrings[109] = decode(toCharArray(""));
		decodedStrings[110] = decode(toCharArray(""));
		decodedStrings[111] = decode(toCharArray(""));
		decodedStrings[112] = decode(toCharArray(""));
		decodedStrings[113] = decode(toCharArray(""));
		decodedStrings[114] = decode(toCharArray(""));
		decodedStrings[115] = decode(toCharArray(""));
		decodedStrings[116] = decode(toCharArray(""));
		decodedStrings[117] = decode(toCharArray(""));
		decodedStrings[118] = decode(toCharArray(""));
		decodedStrings[119] = decode(toCharArray(""));
		decodedStrings[120] = decode(toCharArray(""));
		decodedStrings[121] = decode(toCharArray(""));
	}


	/**
	 * Current mode code. setMode clamps it to 0 to 63 before storing it, and reset leaves it
	 * untouched.
	 */
	private int mode					= MODE_0;
	/**
	 * Full-match pattern read by formatTextWithOptions and matchesMask. Null means any text is
	 * accepted.
	 */
	private Pattern pattern				= null;
	/**
	 * Runs on each inserted piece of text before the pattern check. Null leaves the text
	 * unchanged.
	 */
	private TextFilter filter			= null;
	/**
	 * Looser pattern read only by matchesPartial. Null means everything is accepted.
	 */
	private Pattern partialPattern				= null;
	/**
	 * Runs only through applyFormatter, called directly or by formatTextWithOptions when
	 * formatting is forced. Several modes store the same object here and in filter.
	 */
	private TextFilter formatter		= null;
	/**
	 * Limit applied to the spliced text before matching. The check requires a positive value, so
	 * -1 disables truncation. Integer.MAX_VALUE passes the check but in practice never cuts
	 * anything.
	 */
	private int maxLength				= -1;
	/**
	 * Message resolved from MessageBundles for the current mode. It is empty when the mode defines
	 * no key and null after reset.
	 */
	private String errorMessage			= "";
	/**
	 * Value handed to the formatter by the latest applyFormatter call. formatTextWithOptions
	 * clears it at the start of each call, before any forced formatting can set it again.
	 */
	private String lastInput			= null;

	// valeur de sélection positionnée
	static int[] selectionBounds 			= new int[]{-1,-1};

	/**
	 * Starts in MODE_0, where pattern, filter, partial pattern and formatter all stay null, so
	 * every input passes through unchanged.
	 */
	public InputMask() {
		this(MODE_0);
	}

	/**
	 * Delegates to setMode, so out-of-range codes are clamped to MODE_0 here too.
	 */
	public InputMask(int p_nCodeSystemeElaboration) {
		setMode(p_nCodeSystemeElaboration);
	}

	/**
	 * Passes the insertion index and the control through to the filter, which can then consider
	 * the position and the displayed text. With no filter the value is returned as is.
	 */
	private String applyFilter(String p_sValeur, int p_nIndex,TextControl p_controle){
		return filter!=null?filter.transform(p_sValeur,p_nIndex,p_controle):p_sValeur;
	}

	/**
	 * Builds a pattern text from table entries. match selects entry 120, otherwise 121. setMode
	 * passes true for the full pattern and false for the partial one, with the same numbers flag
	 * for both.
	 */
	private final static String buildPattern(boolean match,boolean numbers){

		String s=match?decodedStrings[120]:decodedStrings[121];
		if(numbers) {
			// The right-hand s is read before the assignment, so with numbers set the result is
			// base + entry 118 + base + entry 119. For example, match true gives entry 120 + 118 +
			// 120 + 119.
			s+=decodedStrings[118]+s+decodedStrings[119];
		}
		return s;
	}

	/**
	 * Called only for MODE_5, before the filter runs. If the inserted text starts with one of the
	 * listed characters, the whole insertion becomes an empty string; otherwise it is returned
	 * unchanged. For example, "(12" becomes "" but "12(" is kept, because only position 0 is
	 * tested.
	 */
	private String dropLeadingChar(String p_sValeur){
		// The length guard keeps charAt(0) from throwing on an empty insertion.
		if(p_sValeur.length()>0) {
			switch(p_sValeur.charAt(0)){
				case  '"':
				case  '&':
				case  '\'':
				case  '(':
				case  '-':
				case  '_':
				case 'à':
				case 'ç':
				case 'è':
				case 'é':
					p_sValeur="";
					break;
			}
		}
		return p_sValeur;
	}

	/**
	 * Each call creates a new filter bound to this handler. Modes that also assign formatter =
	 * filter reuse that single instance for both roles.
	 */
	private final TextFilter createLowerCaseFilter() {
		return new LowerCaseFilter(this);
	}

	/**
	 * Same pattern as the lower-case factory: a fresh object per call, tied to this handler.
	 */
	private final TextFilter createUppercaseFilter() {
		return new UppercaseFilter(this);
	}

	/**
	 * Transforms the array in place: each char is XORed with a key picked by its index modulo 5.
	 * The same array then becomes the String source, and the caller's array is altered.
	 */
	private static String decode(char[] p_caracteres) {
		char [] s= p_caracteres;
		int n=s.length;
		for(int nIdx=0;n>nIdx; nIdx++) {
			char ch= s[nIdx];
			int nMask;
			// Keys repeat with period 5: index 7 gives 7 % 5 = 2 and uses 0x14, and index 5 reuses
			// the key of index 0.
			switch(nIdx%5){
				case 0:nMask=0x0044;
					   	break;
				case 1: nMask=0x005c;
					break;
				case 2: nMask=0x0014;
					break;
				case 3: nMask=0x005a;
					break;
				default: nMask=0x0020;
					break;
			}
			// XOR is its own inverse, so applying the same key sequence twice gives back the
			// input.
			ch^= nMask;
			s[nIdx] =ch;
		}
		// Interning makes equal results share one instance across every field and table entry.
		return (new String(s)).intern();
	}



	/**
	 * Méthode utilitaire de gestion des séquences de caractères.
	 */
	private static char[] toCharArray(String p_chaine) {
		// Returns a new array copied from the string. A one-character string also has its single
		// char XORed with 0x20, before decode applies the index-0 key to it.
		char [] s= p_chaine.toCharArray();
		if(s.length==1) s[0]^=0x0020;
		return s;
	}



	// ---------------------------------------------------------------------------
	// METHODES A REDEFINIR POUR GERER LE COMPORTEMENT DU CONTROLE
	// ---------------------------------------------------------------------------
	/**
	 * Sans effet pour ce contrôleur de saisie.
	 * 
	 * @param p_sValeur Valeur à mettre à jour.
	 */
	@Override
	public void setText(String p_sValeur){

	}

	/**
	 * Méthode utilisée pour formatter la valeur reçu lors de la saisie par l'utilisateur.
	 * 
	 * @param p_controle Controle de saisie ayant appelé la méthode.
	 * @param p_sValeur Valeur à formater.
	 * @param start Position de la valeur dans le texte affiché.
	 * @param length Longueur du texte remplacé.
	 */
	@Override
	public String formatText(TextControl p_controle, String p_sValeur, int start, int length,TextEditHandler p_manager){
		// Normal per-keystroke path with both flags false: the filter and pattern check run, and
		// the formatter does not.
		return formatTextWithOptions(p_controle,p_sValeur,start,length,false,false,p_manager);
	}

	/**
	 * Indique si la saisie est valide ; toujours vrai pour ce contrôleur.
	 */
	@Override
	public boolean isValid(){
		return true;
	}

	/**
	 * Format un texte en fonction d'un type de donnée
	 */
	@Override
	public String formatTextWithOptions(TextControl p_controle, String p_sValeur, int start, int length, boolean p_bForcerFormatage, boolean p_bForcerConversionEnDouble, TextEditHandler p_manager) {
		// Clears lastInput and the shared selection bounds first. After the call both bounds read
		// -1 unless something changes them during it, whichever instance made the call.
		lastInput = null;
		selectionBounds[0]=-1;
		selectionBounds[1]=-1;
		// Forced formatting skips the filter, the length limit and the pattern check, and returns
		// the formatter output. p_bForcerConversionEnDouble is not read by this method.
		if (p_bForcerFormatage) {
			return applyFormatter(p_sValeur, start, p_controle);
		}
		// In MODE_5 a listed leading character empties the insertion before the filter sees it.
		// The filter then gets the possibly empty text with the original start index.
		p_sValeur= applyFilter(mode==MODE_5?dropLeadingChar(p_sValeur):p_sValeur, start, p_controle);
		// With no full pattern, the filtered insertion is returned without any check.
		if (pattern != null) {
			// The candidate text is built from the displayed text, so start and start+length must
			// lie within its length or substring throws.
			String sChaine= p_controle.getTexteAffiche();
			// Capacity equals the expected final length. For example, displayed "1234" with length
			// 2 replaced by "9" gives 4 - 2 + 1 = 3.
			StringBuffer sb= new StringBuffer(sChaine.length()- length+ p_sValeur.length());
			// Splices the filtered insertion in place of the replaced range. Continuing the
			// example with start 1: "1" + "9" + "4" = "194".
			sb.append(sChaine.substring(0, start)).append(p_sValeur).append(sChaine.substring(start+ length));
			// Truncation happens only for a positive limit. With maxLength 3, the candidate
			// "12345" is tested as "123", so characters past the limit never cause a rejection on
			// their own.
			if (maxLength > 0&& maxLength< sb.length()) {
				sb.setLength(maxLength);
			}
			// The whole candidate must match, not just a prefix. On failure the insertion is
			// replaced by REJECTED_VALUE; the displayed text is not modified here.
			if (!pattern.matcher(sb.toString()).matches()){
				p_sValeur = REJECTED_VALUE;
			}
		}
		// Returns only the filtered insertion, never the spliced candidate.
		return p_sValeur;
	}

	// ---------------------------------------------------------------------------
	// METHODES CHARGEES DE DEFINIR LA VALIDATION DE LA SAISIE DE L'UTILISATEUR
	// ---------------------------------------------------------------------------

	/**
	 * Permet de définir le système d'élaboration à appliquer sur l'elément de saisie. <br>
	 * Le système d'élaboration définit, entre autre, comment l'utilisateur doit saisir la donnée au niveau des caractères autorisées. <br>
	 * <br>
	 * Cette méthode permet de définir les caractères valides pour chaque position du caractère saisie et de définir aussi si
	 * certains caractères doivent-être modifiés suivant les majuscules-minuscules, la présence ou non de certains caractères.
	 * 
	 * @param p_code Système d'élaboration à appliquer.
	 */
	public void setMode(int p_code){
		// Values below 0 or from 64 up become MODE_0, so MODE_64 also ends as MODE_0.
		if(p_code<0||p_code>=64){
			p_code=MODE_0;
		}
		mode= p_code;
		// Every rule is cleared before the switch, so nothing from the previous mode survives.
		// Each case then sets only what it needs, and the rest stays null, empty or -1.
		pattern= null;
		filter=null;
		partialPattern= null;
		formatter= null;
		errorMessage="";
		maxLength=-1;
		switch (p_code) {
			// Modes 1, 2 and 3 have no pattern and give formatter the same object as filter, so
			// one conversion runs both on keystrokes and on forced formatting. MODE_18 instead
			// pairs two different objects.
			case MODE_1:
				filter = new CapitalizeFilter(this);
				formatter= filter;
				break;
			case MODE_7:
				pattern = Pattern.compile(decodedStrings[5]);
				filter =createUppercaseFilter();
				formatter= filter;
				break;
			case MODE_2:
				filter= createUppercaseFilter();
				formatter= filter;
				break;
			case MODE_27:
				// Full and partial patterns differ only in buildPattern's match flag. MODE_63 uses
				// the same layout with numbers set to true.
				pattern = Pattern.compile(buildPattern(true,false));
				partialPattern = Pattern.compile(buildPattern(false,false));
				filter=createLowerCaseFilter();
				// Positive, so truncation is technically enabled, but no realistic input reaches
				// this length.
				maxLength=Integer.MAX_VALUE;
				// The key is resolved once, here. The stored message is the one MessageBundles
				// returned when setMode ran.
				errorMessage=MessageBundles.getMessage(decodedStrings[81]);
				break;
			case MODE_3:
				filter= createLowerCaseFilter();
				formatter= filter;
				break;
			case MODE_4:
				pattern = Pattern.compile(decodedStrings[5]);
				break;
			case MODE_5:
				pattern = Pattern.compile(decodedStrings[107]);
				break;
			case MODE_6:
				pattern = Pattern.compile(decodedStrings[98]);
				break;
			case MODE_8:
				pattern = Pattern.compile(decodedStrings[98]);
				filter =createUppercaseFilter();
				formatter= filter;
				break;
			case MODE_9:
				pattern = Pattern.compile(decodedStrings[59]);
				break;
			case MODE_10:
				pattern = Pattern.compile(decodedStrings[61]);
				// 0xFF allows 255 characters.
				maxLength = 0x000000FF;
				break;
			case MODE_11:
				pattern = Pattern.compile(decodedStrings[49]);
				maxLength=13;
				errorMessage= MessageBundles.getMessage(decodedStrings[7]);
				break;
			case MODE_12:
				pattern = Pattern.compile(decodedStrings[49]);
				maxLength=15;
				errorMessage= MessageBundles.getMessage(decodedStrings[63]);
				break;
			case MODE_13:
				pattern = Pattern.compile(decodedStrings[97]);
				break;
			case MODE_14:
				pattern = Pattern.compile(decodedStrings[97]);
				filter =createUppercaseFilter();
				break;
			case MODE_15:
				pattern = Pattern.compile(decodedStrings[26]);
				filter = new AmpersandFilter(this);
				break;
			case MODE_16:
				pattern = Pattern.compile(decodedStrings[46]);
				maxLength = 0x000000FF;
				break;
			case MODE_17:
				pattern = Pattern.compile(decodedStrings[32]);
				maxLength = 0x000000FF;
				errorMessage=MessageBundles.getMessage(decodedStrings[114]);
				break;
			case MODE_18:
				filter = new UnaccentedUpperCaseFilter(this);
				formatter =createUppercaseFilter();
				break;
			case MODE_19:
				pattern = Pattern.compile(decodedStrings[14]);
				break;
			case MODE_20:
				pattern = Pattern.compile(decodedStrings[14]);
				filter = createUppercaseFilter();
				break;
			case MODE_21:
				pattern = Pattern.compile(decodedStrings[101]);
				filter = new DigitPairDotFilter(this);
				formatter= new DigitPairFormatter(this);
				maxLength=14;
				break;
			case MODE_22:
				pattern = Pattern.compile(decodedStrings[44]);
				filter = new DecimalPointFilter(this);
				partialPattern = Pattern.compile(decodedStrings[94]);
				maxLength=15;
				errorMessage=MessageBundles.getMessage(decodedStrings[38]);
				break;
			case MODE_23:
				pattern = Pattern.compile(decodedStrings[93]);
				partialPattern = Pattern.compile(decodedStrings[89]);
				errorMessage=MessageBundles.getMessage(decodedStrings[104]);
				maxLength=39;
				break;
			case MODE_24:
				pattern = Pattern.compile(decodedStrings[43]);
				// In this mode the filter field holds a GroupSpaceFormatter and formatter holds a
				// different object. The field a value is stored in, not its class name, decides
				// whether it runs per keystroke or through applyFormatter.
				filter = new GroupSpaceFormatter(this);
				partialPattern= Pattern.compile(decodedStrings[29]);
				formatter=new DecodingFilterB(this);
				maxLength=9;
				errorMessage=MessageBundles.getMessage(decodedStrings[62]);
				break;
			case MODE_25:
				pattern = Pattern.compile(decodedStrings[50]);
				filter = new SpaceGroupingFilter(this);
				partialPattern= Pattern.compile(decodedStrings[3]);
				formatter=new UppercaseSpacingFilter(this);
				maxLength=14;
				errorMessage=MessageBundles.getMessage(decodedStrings[17]);
				break;
			case MODE_26:
				pattern = Pattern.compile(decodedStrings[41]);
				partialPattern = Pattern.compile(decodedStrings[77]);
				formatter=new CheckDigitFilter(this);
				maxLength=17;
				errorMessage= MessageBundles.getMessage(decodedStrings[21]);
				break;
			case MODE_28:
				pattern = Pattern.compile(decodedStrings[12]);
				partialPattern = Pattern.compile(decodedStrings[11]);
				filter=createUppercaseFilter();
				maxLength=Integer.MAX_VALUE;
				errorMessage=MessageBundles.getMessage(decodedStrings[91]);
				break;
			case MODE_29:
				pattern = Pattern.compile(decodedStrings[87]);
				partialPattern = Pattern.compile(decodedStrings[92]);
				maxLength=5;
				errorMessage=MessageBundles.getMessage(decodedStrings[83]);
				break;
			case MODE_30:
				pattern = Pattern.compile(PATTERN_TEXT);
				partialPattern = Pattern.compile(decodedStrings[103]);
				filter = new DigitSuffixFilter(this);
				formatter = new ReplaceTrimFilter(this);
				maxLength=42;
				errorMessage=MessageBundles.getMessage(decodedStrings[24]);
				break;
			case MODE_31:
				pattern = Pattern.compile(decodedStrings[80]);
				partialPattern = Pattern.compile(decodedStrings[27]);
				formatter = new ConversionFilter(this);
				maxLength = 19;
				errorMessage=MessageBundles.getMessage(decodedStrings[57]);
				break;
			case MODE_32:
				pattern= Pattern.compile(decodedStrings[73]);
				partialPattern= Pattern.compile(decodedStrings[42]);
				formatter=new ExchangeFilter(this);
				maxLength=17;
				errorMessage=MessageBundles.getMessage(decodedStrings[40]);
				break;
			case MODE_33:
				pattern= Pattern.compile(decodedStrings[85]);
				partialPattern= Pattern.compile(decodedStrings[102]);
				filter=createUppercaseFilter();
				formatter=new RemapFilter(this);
				maxLength=13;
				errorMessage=MessageBundles.getMessage(decodedStrings[88]);
				break;
			case MODE_34:
				pattern= Pattern.compile(decodedStrings[45]);
				partialPattern= Pattern.compile(decodedStrings[35]);
				formatter= new DecodingFilterC(this);
				maxLength=11;
				errorMessage=MessageBundles.getMessage(decodedStrings[56]);
				break;
			case MODE_35:
				pattern= Pattern.compile(decodedStrings[2]);
				partialPattern= Pattern.compile(decodedStrings[6]);
				filter= new CheckDigitAltFilter(this);
				formatter= new DecodingFilterD(this);
				maxLength=11;
				errorMessage=MessageBundles.getMessage(decodedStrings[84]);
				break;
			case MODE_36:
				pattern= Pattern.compile(decodedStrings[108]);
				partialPattern= Pattern.compile(decodedStrings[66]);
				maxLength=10;
				errorMessage=MessageBundles.getMessage(decodedStrings[8]);
				break;
			case MODE_37:
				pattern=Pattern.compile(decodedStrings[22]);
				partialPattern=Pattern.compile(decodedStrings[71]);
				formatter= new ReplacementFilter(this);
				maxLength=13;
				errorMessage= MessageBundles.getMessage(decodedStrings[113]);
				break;
			case MODE_38:
				pattern=Pattern.compile(decodedStrings[34]);
				partialPattern=Pattern.compile(decodedStrings[75]);
				filter=createUppercaseFilter();
				formatter= new DecodingFilterE(this);
				maxLength=10;
				errorMessage= MessageBundles.getMessage(decodedStrings[115]);
				break;
			case MODE_39:
				pattern= Pattern.compile(decodedStrings[19]);
				partialPattern= Pattern.compile(decodedStrings[110]);
				filter = createUppercaseFilter();
				formatter= new RewriteFilter(this);
				maxLength=7;
				errorMessage= MessageBundles.getMessage(decodedStrings[117]);
				break;

			case MODE_40:
				pattern= Pattern.compile(decodedStrings[23]);
				partialPattern= Pattern.compile(decodedStrings[10]);
				filter = createUppercaseFilter();
				formatter= new DecodingFilterF(this);
				maxLength=20;
				errorMessage= MessageBundles.getMessage(decodedStrings[79]);
				break;

			case MODE_41:
				pattern= Pattern.compile(decodedStrings[43]);
				partialPattern= Pattern.compile(decodedStrings[29]);
				maxLength=9;
				errorMessage=MessageBundles.getMessage(decodedStrings[99]);
				break;
			case MODE_42:
				pattern= Pattern.compile(decodedStrings[9]);
				partialPattern= Pattern.compile(decodedStrings[76]);
				filter = createUppercaseFilter();
				formatter= new SubstitutionFilter(this);
				maxLength=11;
				errorMessage= MessageBundles.getMessage(decodedStrings[4]);
				break;
			case MODE_43:
				pattern= Pattern.compile(decodedStrings[116]);
				partialPattern= Pattern.compile(decodedStrings[20]);
				maxLength=11;
				errorMessage=MessageBundles.getMessage(decodedStrings[54]);
				break;
			case MODE_44:
				pattern= Pattern.compile(decodedStrings[111]);
				partialPattern= Pattern.compile(decodedStrings[48]);
				filter= new Isbn10Filter(this);
				maxLength=13;
				errorMessage=MessageBundles.getMessage(decodedStrings[109]);
				break;
			case MODE_45:
				pattern= Pattern.compile(decodedStrings[36]);
				partialPattern= Pattern.compile(decodedStrings[39]);
				filter= createUppercaseFilter();
				maxLength=6;
				errorMessage= MessageBundles.getMessage(decodedStrings[68]);
				break;
			case MODE_46:
				pattern= Pattern.compile(decodedStrings[37]);
				partialPattern= Pattern.compile(decodedStrings[58]);
				maxLength=4;
				errorMessage= MessageBundles.getMessage(decodedStrings[95]);
				break;

			case MODE_47:
				pattern= Pattern.compile(decodedStrings[37]);
				partialPattern= Pattern.compile(decodedStrings[58]);
				maxLength=4;
				errorMessage= MessageBundles.getMessage(decodedStrings[53]);
				break;

			case MODE_48:
				pattern= Pattern.compile(decodedStrings[37]);
				partialPattern= Pattern.compile(decodedStrings[58]);
				maxLength=4;
				errorMessage= MessageBundles.getMessage(decodedStrings[13]);
				break;

			case MODE_49:
				pattern= Pattern.compile(decodedStrings[69]);
				partialPattern= Pattern.compile(decodedStrings[67]);
				filter= createUppercaseFilter();
				formatter= new TextEditFilter(this);
				maxLength=7;
				errorMessage=MessageBundles.getMessage(decodedStrings[25]);
				break;
			case MODE_50:
				pattern= Pattern.compile(decodedStrings[55]);
				partialPattern= Pattern.compile(decodedStrings[47]);
				filter= createUppercaseFilter();
				formatter= new TextMappingFilter(this);
				maxLength=7;
				errorMessage=MessageBundles.getMessage(decodedStrings[31]);
				break;
			// MODE_51 and MODE_52 share entries 87 and 92 and length 5 with MODE_29 and MODE_56;
			// only the message key differs.
			case MODE_52:
			case MODE_51:
				pattern= Pattern.compile(decodedStrings[87]);
				partialPattern= Pattern.compile(decodedStrings[92]);
				maxLength=5;
				// Entry 18 supplies the key for MODE_51 and entry 105 for MODE_52.
				errorMessage=MessageBundles.getMessage(p_code==MODE_51?decodedStrings[18]:decodedStrings[105]);
				break;
			case MODE_53:
				pattern= Pattern.compile(decodedStrings[0]);
				partialPattern= Pattern.compile(decodedStrings[90]);
				filter= createUppercaseFilter();
				formatter= new TransformFilter(this);
				maxLength=8;
				errorMessage=MessageBundles.getMessage(decodedStrings[15]);
				break;
			case MODE_54:
				pattern= Pattern.compile(decodedStrings[112]);
				partialPattern= Pattern.compile(decodedStrings[64]);
				maxLength=10;
				errorMessage=MessageBundles.getMessage(decodedStrings[51]);
				break;
			case MODE_55:
				pattern= Pattern.compile(decodedStrings[30]);
				partialPattern= Pattern.compile(decodedStrings[86]);
				formatter= new TranslationFilter(this);
				maxLength=9;
				errorMessage=MessageBundles.getMessage(decodedStrings[65]);
				break;
			case MODE_56:
				pattern= Pattern.compile(decodedStrings[87]);
				partialPattern= Pattern.compile(decodedStrings[92]);
				maxLength=5;
				errorMessage=MessageBundles.getMessage(decodedStrings[1]);
				break;
			case MODE_57:
				pattern= Pattern.compile(decodedStrings[74]);
				partialPattern= Pattern.compile(decodedStrings[106]);
				filter= createUppercaseFilter();
				formatter= new WordMaskFilter(this);
				maxLength=38;
				errorMessage=MessageBundles.getMessage(decodedStrings[96]);
				break;
			case MODE_58:
				pattern= Pattern.compile(decodedStrings[70]);
				partialPattern= Pattern.compile(decodedStrings[16]);
				maxLength=6;
				errorMessage=MessageBundles.getMessage(decodedStrings[28]);
				break;
			case MODE_59:
				pattern= Pattern.compile(decodedStrings[37]);
				partialPattern= Pattern.compile(decodedStrings[58]);
				maxLength=4;
				errorMessage= MessageBundles.getMessage(decodedStrings[52]);
				break;

			case MODE_60:
				pattern= Pattern.compile(decodedStrings[60]);
				filter= new Isbn13Filter(this);
				partialPattern= Pattern.compile(decodedStrings[78]);
				maxLength=17;
				errorMessage=MessageBundles.getMessage(decodedStrings[109]);
				break;
			case MODE_61:
				pattern= Pattern.compile(decodedStrings[100]);
				partialPattern= Pattern.compile(decodedStrings[33]);
				filter= new UpperCaseDigitFilter(this);
				formatter= new ReplaceFilter(this);
				maxLength=26;
				errorMessage=MessageBundles.getMessage(decodedStrings[72]);
				break;
			case MODE_62:
				pattern= Pattern.compile(decodedStrings[82]);
				maxLength=Integer.MAX_VALUE;
				errorMessage=MessageBundles.getMessage(decodedStrings[114]);
				break;
			case MODE_63:
				pattern = Pattern.compile(buildPattern(true,true));
				partialPattern = Pattern.compile(buildPattern(false,true));
				filter=createLowerCaseFilter();
				maxLength=Integer.MAX_VALUE;
				errorMessage=MessageBundles.getMessage(decodedStrings[81]);
				break;
			// Only code 0 reaches this branch, since every other value left after clamping has its
			// own case.
			default:
				mode = MODE_0;
				break;
		}
	}

	/**
	 * Public entry to the formatter, also used by formatTextWithOptions when forced. When a
	 * formatter exists, the incoming value is saved in lastInput before the transform, so
	 * getLastInput returns the unformatted text. Without a formatter, both the value and lastInput
	 * are left as they were.
	 */
	public String applyFormatter(String p_sValeur,int p_nIndex,TextControl p_controle){
		if( formatter!=null){
			lastInput=p_sValeur;
			p_sValeur=formatter.transform(p_sValeur,p_nIndex,p_controle);
		}
		return p_sValeur;
	}


	/**
	 * Message d'erreur de la saisie.
	 */
	public final String getErrorMessage() {
		// Empty for modes without a key, and null after reset until setMode runs again.
		return errorMessage;
	}

	/**
	 * Code du système d'élaboration.
	 */
	public final int getMode() {
		// Always between 0 and 63 once a constructor has run, since every assignment to mode goes
		// through setMode's clamp.
		return mode;
	}

	/**
	 * Reads the static selectionBounds array, so every instance sees the same value. A
	 * formatTextWithOptions call on any instance resets it to -1.
	 */
	@Override
	public final int getSelectionStart() {
		return selectionBounds[0];
	}

	/**
	 * Second slot of the same shared array; -1 means no end position has been set.
	 */
	@Override
	public final int getSelectionEnd() {
		return selectionBounds[1];
	}

	/**
	 * Valide la chaine par rapport au masque
	 */
	public boolean matchesMask(String p_sChaine) {
		// Checks a whole value, with no truncation to maxLength, unlike the check made during
		// typing. No full pattern means acceptance.
		return pattern!=null?pattern.matcher(p_sChaine).matches():true;
	}

	/**
	 * Drops the patterns, filter, formatter and message but keeps mode and maxLength. getMode and
	 * getMaxLength still report the old settings while every check accepts; calling setMode
	 * restores a complete configuration.
	 */
	@Override
	public void reset() {
		pattern = null;
		filter = null;
		partialPattern = null;
		formatter = null;
		errorMessage = null;
		lastInput = null;
	}

	/**
	 * Checks text against the looser partial pattern. Every mode without a full pattern also lacks
	 * a partial one and so accepts anything here.
	 */
	public boolean matchesPartial(String p_sText) {
		return partialPattern!=null?partialPattern.matcher(p_sText).matches():true;
	}

	/**
	 * Dernière valeur saisie.
	 */
	public final String getLastInput() {
		// Cleared by reset and formatTextWithOptions. It is set again only when applyFormatter
		// runs with a formatter present, including the forced path.
		return lastInput;
	}

	/**
	 * Longueur maximale de la saisie.
	 */
	public final int getMaxLength(){
		// Returns -1 when the mode sets no limit, and formatTextWithOptions truncates only when
		// this value is positive.
		return maxLength;
	}

}
