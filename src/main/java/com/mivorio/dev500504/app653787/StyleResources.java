package com.mivorio.dev500504.app653787;

/**
 * The attribute sets the app's views read, each in the index order its view reads it.
 */
final class StyleResources {
    private StyleResources() {
    }

    static final class Styleables {
        /** 0 fit flags (1 width, 2 height), 1 ancestor id, 2 width ratio, 3 height ratio. */
        static final int[] AspectRatioImageView = {
                R.attr.fitMode, R.attr.ratioAncestor, R.attr.widthRatio, R.attr.heightRatio};
        /** 0 animation duration in milliseconds. */
        static final int[] SlidingPanel = {R.attr.slideDuration};
        /** 0 tint colour or colour state list. */
        static final int[] TintableImageView = {R.attr.tintColors};

        private Styleables() {
        }
    }
}
