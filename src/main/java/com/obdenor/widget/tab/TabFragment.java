/*
 * A fragment that opens the next screen by detaching itself and adding the new fragment, and goes
 * back by removing itself and reattaching the fragment stored under the previous tag. Each new
 * screen inherits the root tab tag, which onResume uses to report this fragment as current both to
 * the host activity and to the root tab fragment when it is a MyTab. The activity must implement
 * ITabHost, because it is cast without a check.
 */
package com.obdenor.widget.tab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.EvleLin.tyquay.MainActivity;
import com.gq.tab.MyTab;

public class TabFragment extends Fragment {
	private String mPreviousScrTag;
	private String mRootTabTag;

	protected TabFragment() {
		mPreviousScrTag = null;
	}

	protected TabFragment(String previousScrTag) {
		mPreviousScrTag = previousScrTag;
	}

	protected String getPreviousScrTag() {
		return mPreviousScrTag;
	}

	protected boolean isPreviousScrTag(String scrTag) {
		if (mPreviousScrTag == null)
			return false;

		// Uses a substring match, so a stored tag that contains scrTag anywhere counts as a match.
		return mPreviousScrTag.contains(scrTag);
	}

	public void setRootTabTag(String tabTag) {
		mRootTabTag = tabTag;
	}

	protected void startFragmentScr(TabFragment newFragment, String newTag) {
		newFragment.setRootTabTag(mRootTabTag);

		FragmentTransaction ft = this.getActivity().getSupportFragmentManager()
				.beginTransaction();
		ft.detach(this);
		int inTabContainerId = ((ITabHost) getActivity()).getContainerViewId();
		// The fragment tag is prefixed with the container id
		ft.add(inTabContainerId, newFragment, inTabContainerId + newTag);
		ft.commit();
	}

	public void refresh() {

	}

	public void onBack() {
		// With no previous tag, back asks for confirmation when the activity's simple class name
		// matches MainActivity, and otherwise finishes the activity.
		if (mPreviousScrTag != null) {
			Fragment prevFragment = getActivity().getSupportFragmentManager().findFragmentByTag(mPreviousScrTag);
			// If the previous fragment is no longer in the manager, back does nothing.
			if (prevFragment != null) {
				FragmentTransaction ft = this.getActivity().getSupportFragmentManager()
						.beginTransaction();
				ft.remove(this);
				ft.attach(prevFragment);
				ft.commit();
			}
		} else if (getActivity().getClass().getSimpleName().equals(MainActivity.class.getSimpleName())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(TabFragment.this.getActivity());
			builder.setMessage("B\u1ea1n mu\u1ed1n \u0111\u00f3ng \u1ee9ng d\u1ee5ng ?").setCancelable(true)
					.setPositiveButton("C\u00f3", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							TabFragment.this.onDestroy();
							System.runFinalizersOnExit(true);
							System.exit(0);
						}
					})
					.setNegativeButton("Kh\u00f4ng", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		} else {
			getActivity().finish();
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		setCurTabFragment();
	}

	protected void setCurTabFragment() {
		((ITabHost) getActivity()).setCurTabFragment(this);

		Fragment rootTab = getActivity().getSupportFragmentManager().findFragmentByTag(mRootTabTag);
		if (rootTab != null && rootTab instanceof MyTab) {
			((MyTab) rootTab).setCurTabFragment(this);
		}
	}
}
