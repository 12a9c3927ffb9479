/*
 * An ImageView that colors its drawable with a SRC_IN color filter taken from the ColorStateList
 * in the tintColors attribute. The list is read once at construction. The filter is applied again
 * whenever the view's drawable state changes and the list depends on state.
 */
package com.mivorio.dev500504.app653787;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    private ColorStateList tintList;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void applyTint() {
        if (tintList != null) {
            // With no matching state the color is 0, which is fully transparent, and under SRC_IN
            // that hides the drawable.
            int tintColor = tintList.getColorForState(getDrawableState(), 0);
            setColorFilter(tintColor, tintMode);
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        try {
            if (context != null) {
                TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyle, 0);
                int resourceId = a.getResourceId(R.styleable.TintableImageView_tintColors, 0);
                if (resourceId != 0) {
                    // A resource reference is resolved through AppCompatResources; otherwise the
                    // attribute is read as an inline color or list.
                    tintList = AppCompatResources.getColorStateList(context, resourceId);
                } else {
                    tintList = a.getColorStateList(R.styleable.TintableImageView_tintColors);
                }
                a.recycle();

                applyTint();
            }
        } catch (Resources.NotFoundException ex) {
            // NOP
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // drawableStateChanged can run from the ImageView constructor before tintList is assigned;
        // the null check skips tinting then.
        if ((null != tintList) && tintList.isStateful()) {
            applyTint();
        }
    }
}
