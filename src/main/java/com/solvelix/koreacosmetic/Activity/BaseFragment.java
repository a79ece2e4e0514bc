/*
 * Calls lazyLoad, which is empty by default, every time the fragment is marked visible, and
 * records the hint in isVisible for subclasses.
 */
package com.solvelix.koreacosmetic.Activity;

import android.support.v4.app.Fragment;

/**
 * 懒加载基类：页面对用户可见时调用 lazyLoad()
 */
public class BaseFragment extends Fragment {
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		if (isVisibleToUser) {
			lazyLoad();
		}
	}

	protected void lazyLoad() {
	}
}
