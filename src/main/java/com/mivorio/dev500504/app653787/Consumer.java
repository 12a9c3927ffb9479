package com.mivorio.dev500504.app653787;

/**
 * Base type of the app's consumers; it declares no members.
 */
public interface Consumer {
}
