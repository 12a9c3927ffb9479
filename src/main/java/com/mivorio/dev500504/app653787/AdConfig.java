package com.mivorio.dev500504.app653787;

final class AdConfig {
    /**
     * Where on a screen an ad goes.
     */
    enum Position {
        CONTENT
    }

    private AdConfig() {
    }
}
