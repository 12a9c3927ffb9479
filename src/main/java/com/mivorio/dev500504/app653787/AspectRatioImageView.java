package com.mivorio.dev500504.app653787;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * ImageView that sizes itself to its drawable's aspect ratio along the axes chosen by the fit
 * flags, optionally capped by an ancestor's size times a ratio.
 */
public class AspectRatioImageView extends ImageView {
	private final double widthRatio;
	private final double heightRatio;
	private final boolean fitWidth;
	private final boolean fitHeight;
	private final int ratioViewId;

	public AspectRatioImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.AspectRatioImageView, defStyle, 0);

        // Use the flags in layout XML for ultimate control.
        fitWidth = (typedArray.getInt(R.styleable.AspectRatioImageView_fitMode, 0) & 0x01) == 0x01;
        // Bit 0x01 of attribute 0 selects fitWidth and bit 0x02 selects fitHeight, so a value of 3
        // sets both.
        fitHeight = (typedArray.getInt(R.styleable.AspectRatioImageView_fitMode, 0) & 0x02) == 0x02;
        // An id of -1 means no ancestor cap; both ratios default to 1, which also turns the cap
        // off.
        ratioViewId = typedArray.getResourceId(R.styleable.AspectRatioImageView_ratioAncestor, -1);
        widthRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1f);
        heightRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1f);

        typedArray.recycle();
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int horizontalPadding = getPaddingLeft()
                                + getPaddingRight();
        int verticalPadding = getPaddingTop()
                                + getPaddingBottom();

        // Space left for the drawable after padding; it goes negative when the padding exceeds the
        // spec size.
        double parentWidth =
                (double)MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
        double parentHeight =
                (double)MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;

        // The ancestor cap applies only when an id is set and at least one ratio differs from 1.
        if ((ratioViewId != -1) && (widthRatio != 1.0 || heightRatio != 1.0)) {
            // Calculate width and height based on a ViewGroup parent.
            View parentView = (View) getParent();
            // We have to allow for a parent being null.
            while (parentView != null) {
                // Stops at the first ancestor with the id; if none matches, the sizes stay
                // uncapped.
                if (parentView.getId() == ratioViewId) {
                    ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                    // If it has a layout that still doesn't mean we can do something with it.
                    if (layoutParams != null) {
                        // If the view has a width set in the layout then we'll use that.
                        // Otherwise we'll just use the measured width.
                        double ratioWidth = 0;
                        if (layoutParams.width > 0) {
                            ratioWidth = (double)layoutParams.width * widthRatio - horizontalPadding;
                        } else {
                            ratioWidth = (double)parentView.getMeasuredWidth() * widthRatio - horizontalPadding;
                        }
                        // If the view has a height set in the layout then we'll use that.
                        // Otherwise we'll just use the measured height.
                        double ratioHeight = 0;
                        if (layoutParams.height > 0) {
                            ratioHeight = (double)layoutParams.height * heightRatio - verticalPadding;
                        } else {
                            ratioHeight = (double)parentView.getMeasuredHeight() * heightRatio - verticalPadding;
                        }
                        // Constrain to the ratio size when it is smaller than the available size.
                        if (ratioWidth > 0 && parentWidth > ratioWidth) {
                            parentWidth = ratioWidth;
                        }
                        if (ratioHeight > 0 && parentHeight > ratioHeight) {
                            parentHeight = ratioHeight;
                        }
                    }
                    break;
                }
                parentView = (View) parentView.getParent();
            }
        }

        Drawable drawable = getDrawable();
        // Without a drawable, or without a usable intrinsic size, normal ImageView measuring
        // applies.
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            if ((fitWidth) && (fitHeight)) {
                double actualWidth = drawable.getIntrinsicWidth();
                double actualHeight = drawable.getIntrinsicHeight();
                // Drawables with no intrinsic size report -1, and those fall back to the default
                // measure.
                if (actualWidth > 0 && actualHeight > 0) {
                    // The w and h values should just be relative.
                    double widthFactor = Math.abs(parentWidth / actualWidth);
                    // An unspecified height, as in a vertical scroll, sets no limit: the width rules.
                    double heightFactor = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                            ? widthFactor : Math.abs(parentHeight / actualHeight);
                    // The smaller factor keeps the whole drawable inside both limits; e.g. 400x300
                    // of space and a 200x100 drawable give factors 2 and 3, so the result is
                    // 400x200.
                    double factor = Math.min(widthFactor, heightFactor);
                    // Adding 0.5 before the int cast rounds to nearest; padding is added back so
                    // the EXACTLY spec covers the whole view.
                    int width = (int) (actualWidth * factor + 0.5) + horizontalPadding;
                    int height = (int) (actualHeight * factor + 0.5) + verticalPadding;
                    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (fitWidth) {
                double actualWidth = drawable.getIntrinsicWidth();
                if (actualWidth > 0) {
                    // If I fix what the width should be, the height can change.
                    int height = (int) (parentWidth * drawable.getIntrinsicHeight() / actualWidth + 0.5) + verticalPadding;
                    // Width keeps the caller's spec; e.g. 300 wide and a 100x50 drawable give a
                    // height of 150 plus vertical padding.
                    super.onMeasure(widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (fitHeight) {
                double actualHeight = drawable.getIntrinsicHeight();
                // An unspecified height gives no height to fit, so the default measure applies.
                if (actualHeight > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                    // If I fix the height then the width can change.
                    int width = (int) (parentHeight * drawable.getIntrinsicWidth() / actualHeight + 0.5) + horizontalPadding;
                    // Height keeps the caller's spec, and the width follows the drawable's ratio.
                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                            heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
	}
}
