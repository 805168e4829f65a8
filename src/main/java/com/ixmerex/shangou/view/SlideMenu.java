package com.ixmerex.shangou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of two children: the menu panel first, then the main content. The panel starts hidden;
 * openMenu shows it beside the content and closeMenu hides it again.
 */
public class SlideMenu extends LinearLayout {

	public SlideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		closeMenu();
	}

	public boolean isMainScreenShowing() {
		return getChildAt(0).getVisibility() != View.VISIBLE;
	}

	public void openMenu() {
		getChildAt(0).setVisibility(View.VISIBLE);
	}

	public void closeMenu() {
		getChildAt(0).setVisibility(View.GONE);
	}
}
