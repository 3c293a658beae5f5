package fr.pcsoft.wdjava.ui.input;

class MaskSegment
{
  final DateMaskField dateMaskField;
  private int offset = 0;
  private int width = 15;
  private int height = 0;


  public MaskSegment(DateMaskField dateMaskField, String content,int offset, int width, int height) {
    this.dateMaskField = dateMaskField;
    this.offset = offset;
    this.width = width;
    this.height = height;
  }

  public int getOffset() {
    return offset;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }


}
