/*
 * Adds no members to Consumer; it only gives image consumers their own type.
 */
package com.mivorio.dev500504.app653787;

public interface ImageConsumer extends Consumer {
}
