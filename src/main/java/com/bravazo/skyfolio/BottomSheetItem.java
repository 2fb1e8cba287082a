/*
 * A row view for a bottom sheet that inflates its layout into itself and fills in an icon and a
 * label from XML attributes. Every accessor reaches the inflated LinearLayout as child 0 and then
 * its children by position: image at 0, text at 1, compound button at 2, so the layout must keep
 * that order. Both constructors route through applyAttributes, and the code-only constructor
 * passes null, which skips attribute reading.
 */
package com.bravazo.skyfolio;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ViewStyleables;

public final class BottomSheetItem
  extends FrameLayout
{
  public final void applyAttributes(AttributeSet paramAttributeSet)
  {
    // Inflating with this as root attaches the layout as this frame's first child, which is what
    // every getChildAt(0) below relies on.
    LayoutInflater.from(getContext()).inflate(R.layout.bottomsheetitem, this);
    
    setClickable(true);
    setFocusable(true);
    setBackground(getResources().getDrawable(R.drawable.bottom_sheet_item_background));
    // 393216 is FOCUS_BLOCK_DESCENDANTS, so the row itself takes focus and its inner views,
    // including the toggle, do not.
    setDescendantFocusability(393216);
    if (paramAttributeSet != null)
    {
      TypedArray localTypedArray = getContext().obtainStyledAttributes(paramAttributeSet, ViewStyleables.bottomSheetItem);
      // Index 1 of the styleable array holds the label and index 0 the icon; both come back null
      // when the attribute is absent.
      String label = localTypedArray.getString(1);
      Drawable localDrawable = localTypedArray.getDrawable(0);
      Object localObject = getChildAt(0);
      ImageView localImageView = (ImageView)((LinearLayout)localObject).getChildAt(0);
      localObject = getChildAt(0);
      TextView localTextView = (TextView)((LinearLayout)localObject).getChildAt(1);
      localImageView.setImageDrawable(localDrawable);
      localTextView.setText(label);
      
      // Recycled only after both values are read, since the TypedArray must not be used after
      // recycle.
      localTypedArray.recycle();
    }
  }
  
  public BottomSheetItem(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    
    applyAttributes(paramAttributeSet);
  }
  
  public BottomSheetItem(Context paramContext)
  {
    super(paramContext);
    
    applyAttributes(null);
  }
  
  /**
   * The checked state is set before the listener is attached, so the initial value does not fire
   * the callback; the button is also made visible (0 is VISIBLE).
   */
  public final void setToggleListener(CompoundButton.OnCheckedChangeListener paramOnCheckedChangeListener, boolean paramBoolean)
  {
    Object localObject = getChildAt(0);
    localObject = (CompoundButton)((LinearLayout)localObject).getChildAt(2);
    ((CompoundButton)localObject).setChecked(paramBoolean);
    ((CompoundButton)localObject).setVisibility(0);
    ((CompoundButton)localObject).setOnCheckedChangeListener(paramOnCheckedChangeListener);
  }
  
  public final CharSequence getText()
  {
    Object localObject = getChildAt(0);
    localObject = (TextView)((LinearLayout)localObject).getChildAt(1);
    
    return ((TextView)localObject).getText();
  }
  
  public final void setImageResource(int paramInt)
  {
    // A resource id of 0 clears the image instead of being passed to setImageResource.
    if (paramInt == 0)
    {
      Object localObject = getChildAt(0);
      localObject = (ImageView)((LinearLayout)localObject).getChildAt(0);
      ((ImageView)localObject).setImageDrawable(null);
    }
    else
    {
      Object localObject = getChildAt(0);
      localObject = (ImageView)((LinearLayout)localObject).getChildAt(0);
      ((ImageView)localObject).setImageResource(paramInt);
    }
  }
  
  public final void setText(String paramString)
  {
    Object localObject = getChildAt(0);
    localObject = (TextView)((LinearLayout)localObject).getChildAt(1);
    
    ((TextView)localObject).setText((CharSequence)paramString);
  }
}
