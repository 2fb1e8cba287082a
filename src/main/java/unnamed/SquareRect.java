/*
 * Value type for a square region given by its left and top corner and its side size, with equality
 * over those three fields. hashCode and toString also fold in a fixed target size of 300.
 */
package unnamed;

public final class SquareRect
{
  public final int left;
  public final int size;
  public final int top;
  
  public SquareRect(int left, int top, int size)
  {
    this.left = left;
    this.top = top;
    this.size = size;
  }
  
  public final int left()
  {
    return this.left;
  }
  
  public final int size()
  {
    return this.size;
  }
  
  public final int top()
  {
    return this.top;
  }
  
  @Override
  public final boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (other instanceof SquareRect)
    {
      SquareRect rect = (SquareRect) other;
      if ((this.left == rect.left) && (this.top == rect.top) && (this.size == rect.size)) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public final int hashCode()
  {
    // The constant 300 adds the same amount to every hash, so equal instances still hash alike.
    return ((this.left * 31 + this.top) * 31 + this.size) * 31 + 300;
  }
  
  @Override
  public final String toString()
  {
    return "ThumbnailStorageTransform(left=" + this.left + ", top=" + this.top + ", sourceSize=" + this.size + ", targetSize=" + 300 + ")";
  }
}
