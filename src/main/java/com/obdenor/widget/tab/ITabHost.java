/*
 * TabFragment casts its activity to this to find containers and report itself.
 */
package com.obdenor.widget.tab;

public interface ITabHost {
	int getContainerViewId();

	int getTabContainerViewId(int newIndex);

	public void setCurTabFragment(TabFragment curFragment);
}
