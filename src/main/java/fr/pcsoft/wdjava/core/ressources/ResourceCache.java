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

   private static int getResourceId(String name, String type) {
      Resources r = WDAppManager.getResources();
      String packageName = WDAppManager.getContext().getPackageName();
      int id = r.getIdentifier(name, type, packageName);
      if (id == 0) {
         // À défaut, on tente avec le nom complet de la ressource (package, type et nom)
         id = r.getIdentifier(
               TextUtils.format(
                     strings[1],
                     new String[]{packageName, type, name}
               ),
               null,
               null
         );
      }
      return id;
   }

   public static final Typeface loadFont(String name) {
      if (fontCache != null) {
         // On se collette à la gestion des fontes
         name = TextUtils.normalizeKey(name);
         final Object cached = fontCache.get(name);
         if (cached != null) {
            if (cached instanceof Typeface) {
               return (Typeface) cached;
            } else {
               try {
                  final Typeface font = Typeface.createFromAsset(WDAppManager.getAssets(), cached.toString());
                  fontCache.put(name, font);
                  return font;
               } catch (Exception e) {
                  DebugChecks.logError(strings[0], e);
                  // On supprime d'avance la valeur car elle est erronée
                  fontCache.remove(name);
               }
            }
         }
      }
      return null;
   }

   /**
    * Source de la ressource identifiée par son nom
    *
    * @param name  nom du fichier de ressource
    * @param hasSuffix le nom est déjà complet (sinon on y ajoute le suffixe de ressource brute)
    * @return flux de la ressource ou <code>null</code> si elle est introuvable
    */
   public static final InputStream openResourceStream(String name, boolean hasSuffix) {
      InputStream is = null;
      if (!TextUtils.isEmpty(name)) {
         // On extrait le nom proprement dit de la ressource pour faire la recherche dans l'absolu
         name = Conversions.toResourceName(name);
         if (!hasSuffix) {
            // Ajout du suffixe de ressource brute
            name += strings[7];
         }
         final Context c = WDAppManager.getContext();
         Resources r = c.getResources();
         final int id = r.getIdentifier(name, strings[8], c.getPackageName());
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
      String name;
      while (keys.hasNext()) {
         name = keys.next();
         if (isPlainFileName(name)) {
            if (sb.length() > 0) {
               sb.append(strings[15]);
            }
            sb.append(name);
         }
      }
      return sb.toString();
   }

   /**
    * Enregistrement d'une ressource à partir de son identifiant de ressource
    * <br>
    * Possibilité en outre de préciser le nom de fichier vers lequel la ressource est copiée.
    *
    * @param name  nom associé à la ressource (identifiant unique de la ressource)
    * @param resId identifiant de la ressource
    * @param fileName nom de fichier associé à la resource
    */
   public static final void registerResource(String name, int resId, String fileName) {
      resourceIds.put(TextUtils.normalizeKey(name), new Integer(resId));
      if (!TextUtils.isEmpty(fileName)) {
         try {
            ResourceCache.copyResourceToFile(name, fileName, TextUtils.isEmpty(fileName));
         } catch (WDFileException e) {
            DebugChecks.logError(strings[10] + name, e);
         }
      }
   }

   /**
    * Appliquer une copie d'un fichier de ressource donnée vers un autre emplacement
    * <br> Si le paramètre <i>fileName</i> spécifie un répertoire alors le nom de fichier utilisé est tiré du nom de la ressource <i>src</i>
    *
    * @param src nom de la ressource à appliquer
    * @param fileName  nom de fichier de destination (peut-être le nom d'un répertoire)
    * @param overwrite  on écrase le fichier de destination s'il existe déjà
    * @throws WDFileException
    */
   public static final void copyResourceToFile(String src, String fileName, boolean overwrite)
      throws WDFileException {
      final int resId = getRegisteredId(src);
      if (resId != -1) {
         BufferedInputStream bis = null;
         BufferedOutputStream out = null;
         try {
            if (fileName.equals("")) {
               // Pas de résolution spécifique de l'emplacement de copie
               fileName = src;
            } else {
               // On tente une résolution de chemin spécifique si le nom de fichier est préfixé d'un répertoire virtuel
               if (fileName.indexOf('#') >= 0) {
                  String prefix = null;
                  for (int id = 0; id < 4; id++) {
                     switch (id) {
                        case 1:
                           prefix = filesDirPrefix;
                           break;
                        case 2:
                           prefix = tempDirPrefix;
                           break;
                        case 3:
                           prefix = nativeDirPrefix;
                           break;
                        default:
                           prefix = installDirPrefix;
                     }
                     if (fileName.startsWith(prefix)) {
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
                        fileName = TextUtils.replace(
                              fileName,
                              prefix,
                              f != null ? FileUtils.normalizePath(f.getPath()) : ""
                        );
                        break;
                     }
                  }
               }
            }
            // Si destination est un répertoire on suppose que le nom associé à la ressource peut servir de nom de fichier destination
            File dest = FileUtils.toFile(fileName);
            if (dest.exists()) {
               if (dest.isDirectory()) {
                  // On supprime l'éventuel chemin d'accès et on ne conserve que le nom du fichier
                  dest = new File(dest, FileUtils.extractPart(src, FileUtils.PART_NAME | FileUtils.PART_EXTENSION));
               } else if (!overwrite) {
                  return;
               }
            }
            // On va créer le répertoire destination si nécessaire
            final File dir = dest.getParentFile();
            if (dir != null) {
               if (!dir.exists()) {
                  // On créé le répertoire
                  dir.mkdirs();
               }
            }
            // On tente d'ouvrir le flux d'écriture vers le fichier
            dest.createNewFile();
            bis = new BufferedInputStream(WDAppManager.getResources().openRawResource(resId));
            out = new BufferedOutputStream(new FileOutputStream(dest));
            final byte buffer[] = new byte[4096];
            int count;
            while ((count = bis.read(buffer)) > 0) {
               out.write(buffer, 0, count);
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
    * @param name nom de la ressource (incluant type d'extension)
    * @return identifiant de la drawable du nom spécifié
    */
   public static final int getDrawableId(String name) {
      return getResourceId(name, strings[14]);
   }

   /**
    * Copie dans un répertoire de destination l'ensemble des ressources de type binaire
    *
    * @param mask  nom ou partie de nom caractéristique des fichiers concernés
    * @param dirName nom du répertoire de destination
    * @return nombre de ressources binaires concernées par la copie
    * @throws WDFileException erreur bloquante remontée à la couche métier
    */
   public static final int copyResourcesTo(String mask, String dirName) throws WDFileException {
      int count = 1;
      Pattern p = null;
      boolean all = false;

      // Recherche autour des caractères génériques (*, ?)
      final boolean hasWildcards =
            mask.indexOf('*') >= 0 || mask.indexOf('?') >= 0;
      if (hasWildcards) {
         if (all = mask.equals("")) {
            count = 1;
         } else {
            p = Pattern.compile(TextUtils.wildcardToRegex(mask, true), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
         }
      }
      if (hasWildcards) {
         // Création du répertoire destination
         final File dir = FileUtils.toFile(dirName);
         if ((dir.exists() && !dir.isDirectory()) || (!dir.exists() && !dir.mkdirs())) {
            throw new WDFileException(
                  MessageBundles.getMessage(strings[9], dirName)
            );
         }
         count = 0;
         // On parcourt les ressources enregistrées
         String name = null;
         for (Iterator<String> it = resourceIds.keySet().iterator(); it.hasNext(); ) {
            name = it.next();
            if (isPlainFileName(name)) {
               if (all) {
                  // Il n'y a pas de masque, pas besoin de se prendre le chou dessus
                  ResourceCache.copyResourceToFile(name, dirName, true);
                  count++;
               } else if (p != null) {
                  if (p.matcher(name).matches()) {
                     ResourceCache.copyResourceToFile(name, dirName, true);
                     count++;
                  }
               }
            }
         }
      } else {
         // Une ressource univoque
         ResourceCache.copyResourceToFile(mask, dirName, true);
      }
      return count;
   }

   /**
    * Accès aux ressources via l'adresse Uri d'accès sur la ressource donnée<br>
    * <br>
    * Ressource enregistrée, adresse réseau ou fichier existant.
    *
    * @param name nom de la ressource à traiter
    * @return addresse absolue décrivant l'accès à la ressource ou <code>null</code>
    */
   public static final Uri getResourceUri(String name) {
      Uri uri = null;
      // Etude du cas de la ressource
      final int resId = getRegisteredId(name);
      if (resId > 0) {
         // Ressource spécifique WL
         uri = Uri.parse(strings[12] + WDProjet.getInstance().getPackageRacine() + "" + resId);
      } else {
         if (URLUtil.isNetworkUrl(name) || name.indexOf(strings[13]) > 0) {
            // Adresse réseau : on l'utilise telle quelle
            uri = Uri.parse(name);
         } else {
            File f = FileUtils.toFile(name);
            if (f.exists()) {
               uri = Uri.fromFile(f);
            }
         }
      }
      return uri;
   }

   /**
    * Notification d'une police donnée pour un nom de référence précis
    *
    * @param name nom associé à la police (avec suffixe de type)
    * @param path chemin associé à la police
    */
   public static final void registerFontPath(String name, String path) {
      // On se crée un cache d'utilisation des polices d'écriture
      if (fontCache == null) {
         fontCache = new HashMap<String, Object>();
      }
      fontCache.put(TextUtils.normalizeKey(name), path);
   }

   /**
    * L'élément est-il un nom de fichier sans chemin d'accès<br>
    *
    * @param name nom de fichier à considérer
    * @return <code>false</code> si on a détecté des éléments de chemin d'accès dans la donnée <i>name</i>
    */
   private static final boolean isPlainFileName(final String name) {
      return (name.indexOf('/') < 0 && name.indexOf('\\') < 0);
   }

   /**
    * Identifiant de la ressource brute à laquelle on se rapporte Identique à {@link ResourceCache#getResourceId(String name, String
    * type)} mais plus léger dans l'écriture
    *
    * @param name nom de la ressource (incluant type d'extension)
    * @return identifiant de la ressource du nom spécifié
    */
   public static final int getRawId(String name) {
      return getResourceId(name, strings[11]);
   }

   /**
    * Drawable associée au nom donné, via {@link ResourceCache#getDrawableId(String name)}
    *
    * @param name nom de la ressource (incluant type d'extension)
    * @return drawable du nom spécifié ou <code>null</code>
    */
   public static final Drawable getDrawable(final String name) {
      Drawable d = null;
      final int resId = getDrawableId(name);
      if (resId > 0) {
         d = WDAppManager.getResources().getDrawable(resId);
      } else {
         DebugChecks.logMessage(strings[6] + name);
      }
      return d;
   }

   /**
    * Ouvre le flux sur la ressource identifiée par son nom<br>
    * <br>
    * <b>Attention :</b> le nom de la ressource doit intégrer l'extension de fichier associée
    *
    * @param name nom associé à la ressource valide
    * @return le flux de la ressource ou <code>null</code> si l'information est non trouvée
    */
   public static final InputStream openRegisteredRaw(String name) {
      final int resId = getRegisteredId(name);
      if (resId >= 0) {
         try {
            return WDAppManager.getResources().openRawResource(resId);
         } catch (final Exception e) {
            DebugChecks.logError(strings[5] + name, e);
         }
      }
      return null;
   }

   /**
    * Identifiant de la ressource enregistrée sous le nom donné<br>
    *
    * @param name nom de la ressource (intégrant l'indicateur de synchronisation)
    * @return identifiant de la ressource associée au nom donné ou -1
    */
   public static final int getRegisteredId(String name) {
      if (resourceIds == null) {
         return -1;
      }
      if (name.startsWith(strings[16])) {
         // On masque le préfixe de synchronisation
         name = name.substring(strings[16].length());
      }
      // On normalise le nom dans un format key absolue référence
      name = TextUtils.normalizeKey(name);

      // On retire la partie du chemin comprise entre le marqueur et le point suivant
      int start = name.indexOf(projectPathMarker);
      if (start > 0) {
         final int end = name.indexOf('.', start);
         if (end > 0) {
            StringBuilder sb = new StringBuilder(name);
            sb.delete(start, end);
            name = sb.toString();
         }
      }
      final Integer id = resourceIds.get(name);
      if (id != null) {
         return id;
      } else {
         // Si la donnée spécifiée name contient un indicateur de type parent alors en rejette la recherche
         if (name.indexOf('/') != -1) {
            return -1;
         }
         if (name.indexOf('\\') != -1) {
            return -1;
         }
         // Le mécanisme classique ne donne rien de probant alors on essaie un autoscan sur nom de fichier éventuellement relatif
         for (String key : resourceIds.keySet()) {
            if (FileUtils.extractPart(key, FileUtils.PART_NAME | FileUtils.PART_EXTENSION).equalsIgnoreCase(name)) {
               final Integer keyId = resourceIds.get(key);
               if (keyId != null) {
                  return keyId;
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
