/*
 * Abstract dashboard activity base that adds no code; subclasses must handle AdapterView item
 * clicks.
 */
package com.mivorio.dev500504.app653787;

import android.widget.AdapterView;

@SuppressWarnings("unused")
public abstract class ActionBarListDashboardActivity extends DashboardActivity
                                                     implements AdapterView.OnItemClickListener {
}
