/*
 * Holds the offset, kind and length of one piece of a date mask for its DateMaskField; after
 * construction only the offset can change, through setOffset.
 */
package fr.pcsoft.wdjava.ui.input;

class MaskSegment
{
  final DateMaskField dateMaskField;
  private int offset = 0;
  private int kind = 15;
  private int length = 0;


  public MaskSegment(DateMaskField dateMaskField, String content,int offset, int kind, int length) {
    this.dateMaskField = dateMaskField;
    this.offset = offset;
    this.kind = kind;
    this.length = length;
  }

  public int getOffset() {
    return offset;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public int getKind() {
    return kind;
  }

  public int getLength() {
    return length;
  }


}
