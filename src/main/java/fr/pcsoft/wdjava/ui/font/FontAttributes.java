/*
 * Read-only font properties shared by complete fonts and partial descriptors; isUnresolved tells
 * callers which kind they hold, and the FLAG constants are bits of a change mask.
 */
package fr.pcsoft.wdjava.ui.font;

public interface FontAttributes {

 int FLAG_NONE                  = 0x0000;
 int FLAG_FACE_NAME             = 0x0001;
 int FLAG_BOLD                  = 0x0002;
 int FLAG_ITALIC                = 0x0004;
 int FLAG_UNDERLINE             = 0x0008;

 boolean isBold();

 boolean isItalic();

 boolean isUnderline();

 double getSize();

 boolean isUnresolved();

 boolean isStrikeThrough();

 String getFaceName();
}
