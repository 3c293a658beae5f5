package fr.pcsoft.wdjava.core.ressources;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.URLUtil;

import fr.pcsoft.wdjava.compat.PlatformCompat;
import fr.pcsoft.wdjava.core.Conversions;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.charset.TextUtils;
import fr.pcsoft.wdjava.core.charset.WDDirectories;
import fr.pcsoft.wdjava.core.debug.DebugChecks;
import fr.pcsoft.wdjava.core.exception.CauseException;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.file.WDFileException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

public class ResourceCache {
   private final static String filesDirPrefix = decode(prepareChars(""));
   private final static String installDirPrefix = decode(prepareChars(""));
   private final static String projectPathMarker = decode(prepareChars(""));
   private final static String tempDirPrefix = decode(prepareChars(""));
   private final static String nativeDirPrefix = decode(prepareChars(""));
   private static final String[] strings = new String[]{
         decode(prepareChars("")),
         decode(prepareChars("")),
         decode(prepareChars("")),
         decode(prepareChars("")),
         decode(prepareChars("")),
         decode(prepareChars("")),
         decode(prepareChars("")),
         decode(prepareChars("")),
         decode(prepareChars("")),
         decode(prepareChars("")),
         decode(prepareChars("")),
         decode(prepareChars("")),
         decode(prepareChars("")),
         decode(prepareChars("")),
         decode(prepareChars("")),
         decode(prepareChars("")),
         decode(prepareChars(""))
   };
   private final static HashMap<String, Integer> resourceIds = new HashMap<String, Integer>();
   private static HashMap<String, Object> fontCache = null;

   private static int getResourceId(String n, String t) {
      Resources r = WDAppManager.getResources();
      String pn = WDAppManager.getContext().getPackageName();
      int id = r.getIdentifier(n, t, pn);
      if (id == 0) {
         // À défaut, on tente avec le nom complet de la ressource (package, type et nom)
         id = r.getIdentifier(
               TextUtils.format(
                     strings[1],
                     new String[]{pn, t, n}
               ),
               null,
               null
         );
      }
      return id;
   }

   public static final Typeface loadFont(String n) {
      if (fontCache != null) {
         // On se collette à la gestion des fontes
         n = TextUtils.normalizeKey(n);
         final Object nv = fontCache.get(n);
         if (nv != null) {
            if (nv instanceof Typeface) {
               return (Typeface) nv;
            } else {
               try {
                  final Typeface font = Typeface.createFromAsset(WDAppManager.getAssets(), nv.toString());
                  fontCache.put(n, font);
                  return font;
               } catch (Exception e) {
                  DebugChecks.logError(strings[0], e);
                  // On supprime d'avance la valeur car elle est erronée
                  fontCache.remove(n);
               }
            }
         }
      }
      return null;
   }

   /**
    * Source de la ressource identifiée par son nom
    *
    * @param n  nom du fichier de ressource
    * @param we le nom est déjà complet (sinon on y ajoute le suffixe de ressource brute)
    * @return flux de la ressource ou <code>null</code> si elle est introuvable
    */
   public static final InputStream openResourceStream(String n, boolean we) {
      InputStream is = null;
      if (!TextUtils.isEmpty(n)) {
         // On extrait le nom proprement dit de la ressource pour faire la recherche dans l'absolu
         n = Conversions.toResourceName(n);
         if (!we) {
            // Ajout du suffixe de ressource brute
            n += strings[7];
         }
         final Context c = WDAppManager.getContext();
         Resources r = c.getResources();
         final int id = r.getIdentifier(n, strings[8], c.getPackageName());
         if (id > 0) {
            is = r.openRawResource(id);
         }
      }
      return is;
   }

   /**
    * Liste des entrées racines identifiant une ressource donnée
    *
    * @return noms des ressources sans chemin d'accès, séparés
    */
   public static final String listRootEntries() {
      StringBuilder sb = new StringBuilder();
      Iterator<String> keys = resourceIds.keySet().iterator();
      String n;
      while (keys.hasNext()) {
         n = keys.next();
         if (isPlainFileName(n)) {
            if (sb.length() > 0) {
               sb.append(strings[15]);
            }
            sb.append(n);
         }
      }
      return sb.toString();
   }

   /**
    * Enregistrement d'une ressource à partir de son identifiant de ressource
    * <br>
    * Possibilité en outre de préciser le nom de fichier vers lequel la ressource est copiée.
    *
    * @param n  nom associé à la ressource (identifiant unique de la ressource)
    * @param rv identifiant de la ressource
    * @param fn nom de fichier associé à la resource
    */
   public static final void registerResource(String n, int rv, String fn) {
      resourceIds.put(TextUtils.normalizeKey(n), new Integer(rv));
      if (!TextUtils.isEmpty(fn)) {
         try {
            ResourceCache.copyResourceToFile(n, fn, TextUtils.isEmpty(fn));
         } catch (WDFileException e) {
            DebugChecks.logError(strings[10] + n, e);
         }
      }
   }

   /**
    * Appliquer une copie d'un fichier de ressource donnée vers un autre emplacement
    * <br> Si le paramètre <i>fn</i> spécifie un répertoire alors le nom de fichier utilisé est tiré du nom de la ressource <i>src</i>
    *
    * @param src nom de la ressource à appliquer
    * @param fn  nom de fichier de destination (peut-être le nom d'un répertoire)
    * @param we  on écrase le fichier de destination s'il existe déjà
    * @throws WDFileException
    */
   public static final void copyResourceToFile(String src, String fn, boolean we)
      throws WDFileException {
      final int rid = getRegisteredId(src);
      if (rid != -1) {
         BufferedInputStream bis = null;
         BufferedOutputStream out = null;
         try {
            if (fn.equals("")) {
               // Pas de résolution spécifique de l'emplacement de copie
               fn = src;
            } else {
               // On tente une résolution de chemin spécifique si le nom de fichier est préfixé d'un répertoire virtuel
               if (fn.indexOf('#') >= 0) {
                  String fvt = null;
                  for (int id = 0; id < 4; id++) {
                     switch (id) {
                        case 1:
                           fvt = filesDirPrefix;
                           break;
                        case 2:
                           fvt = tempDirPrefix;
                           break;
                        case 3:
                           fvt = nativeDirPrefix;
                           break;
                        default:
                           fvt = installDirPrefix;
                     }
                     if (fn.startsWith(fvt)) {
                        // On retire l'emplacement d'accès virtuel
                        File f = null;
                        switch (id) {
                           case 1:
                              // Répertoire fichier
                              f = WDAppManager.getFilesDirectory();
                              break;
                           case 2:
                              // Répertoire temporaire
                              f = WDDirectories.getTempDirectory();
                              break;
                           case 3: {
                              // Dossier utilisé pour les ressources natives
                              try {
                                 final String s =
                                       PlatformCompat.getInstance().getNativeLibraryDir();
                                 if (!TextUtils.isEmpty(s)) {
                                    // On a l'information et on impose la destination de l'installation des ressources natives
                                    f = new File(s);
                                 }
                              } catch (CauseException ignored) {
                              }
                              if (f == null) {
                                 f = new File(WDAppManager.getDataDirectory(), strings[2]);
                              }
                           }
                           break;
                           default:
                              // Répertoire racine d'installation de l'application (par défaut)
                              f = WDAppManager.getInstallDirectory();
                              break;
                        }
                        fn = TextUtils.replace(
                              fn,
                              fvt,
                              f != null ? FileUtils.normalizePath(f.getPath()) : ""
                        );
                        break;
                     }
                  }
               }
            }
            // Si destination est un répertoire on suppose que le nom associé à la ressource peut servir de nom de fichier destination
            File fc = FileUtils.toFile(fn);
            if (fc.exists()) {
               if (fc.isDirectory()) {
                  // On supprime l'éventuel chemin d'accès et on ne conserve que le nom du fichier
                  fc = new File(fc, FileUtils.extractPart(src, 12));
               } else if (!we) {
                  return;
               }
            }
            // On va créer le répertoire destination si nécessaire
            final File fd = fc.getParentFile();
            if (fd != null) {
               if (!fd.exists()) {
                  // On créé le répertoire
                  fd.mkdirs();
               }
            }
            // On tente d'ouvrir le flux d'écriture vers le fichier
            fc.createNewFile();
            bis = new BufferedInputStream(WDAppManager.getResources().openRawResource(rid));
            out = new BufferedOutputStream(new FileOutputStream(fc));
            final byte bf[] = new byte[4096];
            int l;
            while ((l = bis.read(bf)) > 0) {
               out.write(bf, 0, l);
            }
            out.flush();
         } catch (IOException e) {
            throw new WDFileException(
                  MessageBundles.getMessage(strings[4], src),
                  e.getMessage()
            );
         } catch (Resources.NotFoundException e) {
            throw new WDFileException(
                  MessageBundles.getMessage(strings[4], src),
                  MessageBundles.getMessage(strings[3])
            );
         } finally {
            if (out != null) {
               try {
                  out.close();
               } catch (IOException ignored) {
               }
            }
            if (bis != null) {
               try {
                  bis.close();
               } catch (IOException ignored) {
               }
            }
         }
      } else {
         throw new WDFileException(
               MessageBundles.getMessage(strings[4], src),
               MessageBundles.getMessage(strings[3])
         );
      }
   }

   /**
    * Identifiant de la drawable à laquelle on se rapporte
    *
    * @param n nom de la ressource (incluant type d'extension)
    * @return identifiant de la drawable du nom spécifié
    */
   public static final int getDrawableId(String n) {
      return getResourceId(n, strings[14]);
   }

   /**
    * Copie dans un répertoire de destination l'ensemble des ressources de type binaire
    *
    * @param f  nom ou partie de nom caractéristique des fichiers concernés
    * @param fn nom du répertoire de destination
    * @return nombre de ressources binaires concernées par la copie
    * @throws WDFileException erreur bloquante remontée à la couche métier
    */
   public static final int copyResourcesTo(String f, String fn) throws WDFileException {
      int fc = 1;
      Pattern p = null;
      boolean ap = false;

      // Recherche autour des caractères génériques (*, ?)
      final boolean isg =
            f.indexOf('*') >= 0 || f.indexOf('?') >= 0;
      if (isg) {
         if (ap = f.equals("")) {
            fc = 1;
         } else {
            p = Pattern.compile(TextUtils.wildcardToRegex(f, true), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
         }
      }
      if (isg) {
         // Création du répertoire destination
         final File fd = FileUtils.toFile(fn);
         if ((fd.exists() && !fd.isDirectory()) || (!fd.exists() && !fd.mkdirs())) {
            throw new WDFileException(
                  MessageBundles.getMessage(strings[9], fn)
            );
         }
         fc = 0;
         // On parcourt les ressources enregistrées
         String s = null;
         for (Iterator<String> it = resourceIds.keySet().iterator(); it.hasNext(); ) {
            s = it.next();
            if (isPlainFileName(s)) {
               if (ap) {
                  // Il n'y a pas de masque, pas besoin de se prendre le chou dessus
                  ResourceCache.copyResourceToFile(s, fn, true);
                  fc++;
               } else if (p != null) {
                  if (p.matcher(s).matches()) {
                     ResourceCache.copyResourceToFile(s, fn, true);
                     fc++;
                  }
               }
            }
         }
      } else {
         // Une ressource univoque
         ResourceCache.copyResourceToFile(f, fn, true);
      }
      return fc;
   }

   /**
    * Accès aux ressources via l'adresse Uri d'accès sur la ressource donnée<br>
    * <br>
    * Ressource enregistrée, adresse réseau ou fichier existant.
    *
    * @param n nom de la ressource à traiter
    * @return addresse absolue décrivant l'accès à la ressource ou <code>null</code>
    */
   public static final Uri getResourceUri(String n) {
      Uri u = null;
      // Etude du cas de la ressource
      final int rid = getRegisteredId(n);
      if (rid > 0) {
         // Ressource spécifique WL
         u = Uri.parse(strings[12] + WDProjet.getInstance().getPackageRacine() + "" + rid);
      } else {
         if (URLUtil.isNetworkUrl(n) || n.indexOf(strings[13]) > 0) {
            // Adresse réseau : on l'utilise telle quelle
            u = Uri.parse(n);
         } else {
            File f = FileUtils.toFile(n);
            if (f.exists()) {
               u = Uri.fromFile(f);
            }
         }
      }
      return u;
   }

   /**
    * Notification d'une police donnée pour un nom de référence précis
    *
    * @param n nom associé à la police (avec suffixe de type)
    * @param s chemin associé à la police
    */
   public static final void registerFontPath(String n, String s) {
      // On se crée un cache d'utilisation des polices d'écriture
      if (fontCache == null) {
         fontCache = new HashMap<String, Object>();
      }
      fontCache.put(TextUtils.normalizeKey(n), s);
   }

   /**
    * L'élément est-il un nom de fichier sans chemin d'accès<br>
    *
    * @param fn nom de fichier à considérer
    * @return <code>false</code> si on a détecté des éléments de chemin d'accès dans la donnée <i>fn</i>
    */
   private static final boolean isPlainFileName(final String fn) {
      return (fn.indexOf('/') < 0 && fn.indexOf('\\') < 0);
   }

   /**
    * Identifiant de la ressource brute à laquelle on se rapporte Identique à {@link ResourceCache#getResourceId(String n, String
    * f)} mais plus léger dans l'écriture
    *
    * @param n nom de la ressource (incluant type d'extension)
    * @return identifiant de la ressource du nom spécifié
    */
   public static final int getRawId(String n) {
      return getResourceId(n, strings[11]);
   }

   /**
    * Drawable associée au nom donné, via {@link ResourceCache#getDrawableId(String n)}
    *
    * @param n nom de la ressource (incluant type d'extension)
    * @return drawable du nom spécifié ou <code>null</code>
    */
   public static final Drawable getDrawable2(final String n) {
      Drawable d = null;
      final int rid = getDrawableId(n);
      if (rid > 0) {
         d = WDAppManager.getResources().getDrawable(rid);
      } else {
         DebugChecks.logMessage(strings[6] + n);
      }
      return d;
   }

   /**
    * Ouvre le flux sur la ressource identifiée par son nom<br>
    * <br>
    * <b>Attention :</b> le nom de la ressource doit intégrer l'extension de fichier associée
    *
    * @param n nom associé à la ressource valide
    * @return le flux de la ressource ou <code>null</code> si l'information est non trouvée
    */
   public static final InputStream openRegisteredRaw(String n) {
      final int rid = getRegisteredId(n);
      if (rid >= 0) {
         try {
            return WDAppManager.getResources().openRawResource(rid);
         } catch (final Exception e) {
            DebugChecks.logError(strings[5] + n, e);
         }
      }
      return null;
   }

   /**
    * Identifiant de la ressource enregistrée sous le nom donné<br>
    *
    * @param n nom de la ressource (intégrant l'indicateur de synchronisation)
    * @return identifiant de la ressource associée au nom donné ou -1
    */
   public static final int getRegisteredId(String n) {
      if (resourceIds == null) {
         return -1;
      }
      if (n.startsWith(strings[16])) {
         // On masque le préfixe de synchronisation
         n = n.substring(strings[16].length());
      }
      // On normalise le nom dans un format key absolue référence
      n = TextUtils.normalizeKey(n);

      // On retire la partie du chemin comprise entre le marqueur et le point suivant
      int ix1 = n.indexOf(projectPathMarker);
      if (ix1 > 0) {
         final int ix2 = n.indexOf('.', ix1);
         if (ix2 > 0) {
            StringBuilder sb = new StringBuilder(n);
            sb.delete(ix1, ix2);
            n = sb.toString();
         }
      }
      final Integer ie = resourceIds.get(n);
      if (ie != null) {
         return ie;
      } else {
         // Si la donnée spécifiée n contient un indicateur de type parent alors en rejette la recherche
         if (n.indexOf('/') != -1) {
            return -1;
         }
         if (n.indexOf('\\') != -1) {
            return -1;
         }
         // Le mécanisme classique ne donne rien de probant alors on essaie un autoscan sur nom de fichier éventuellement relatif
         for (String k : resourceIds.keySet()) {
            if (FileUtils.extractPart(k, 12).equalsIgnoreCase(n)) {
               final Integer ie2 = resourceIds.get(k);
               if (ie2 != null) {
                  return ie2;
               }
            }
         }
      }
      return -1;
   }

   private static String decode(char[] cs) {
      char[] cx = cs;
      int j = cx.length;
      for (int i = 0; j > i; i++) {
         int x = -1;
         switch (i % 5) {
            case 0:
               x = 63;
               break;
            case 1:
               x = 113;
               break;
            case 2:
               x = 92;
               break;
            case 3:
               x = 103;
               break;
            case 4:
               x = 101;
               break;
         }
         cx[i] = (char) (cx[i] ^ x);
      }
      return new String(cx).intern();
   }

   private static char[] prepareChars(final String s) {
      final char[] cx = s.toCharArray();
      if (cx.length == 1) {
         cx[0] = (char) (cx[0] ^ 0x65);
      }
      return cx;
   }
}
