/*
 * Abstract activity base on top of MivorioActivity; subclasses must supply the list item click
 * handler.
 */
package com.mivorio.dev500504.app653787;

import android.widget.AdapterView;

@SuppressWarnings("WeakerAccess")
public abstract class ActionBarListActivity extends MivorioActivity
                                            implements AdapterView.OnItemClickListener {
}
