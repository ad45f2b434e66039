/*
 * Supplies the tab count and the view group for each tab position.
 */
package com.obdenor.widget.tab;

import android.view.ViewGroup;

public interface SwipeyTabsAdapter {
	int getCount();

	ViewGroup getTab(int position, SwipeyTabs parent);
}
