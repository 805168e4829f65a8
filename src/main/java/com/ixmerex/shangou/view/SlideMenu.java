/*
 * Keeps menuShowing as the only state and turns it into a horizontal scroll offset: 0 shows the
 * menu, and the menu's width hides it. The layout needs at least two children, because both
 * measuring and layout call getChildAt(1) or getChildAt(0).
 */
package com.ixmerex.shangou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of two children: the menu panel first, then the main content, which keeps the whole width.
 * The row is scrolled so that only the content shows; openMenu scrolls the panel into view beside
 * it and closeMenu scrolls it out again.
 */
public class SlideMenu extends LinearLayout {
	private boolean menuShowing = false;

	public SlideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Setting the second child's width to the whole available width before measuring makes the
		// row wider than the view, which leaves the menu beyond the left edge.
		getChildAt(1).getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// This runs again after every layout because the menu's width is only known once it has
		// been laid out. Without it the row would rest at offset 0 with the menu in view.
		scrollTo(menuShowing ? 0 : getChildAt(0).getWidth(), 0);
	}

	public boolean isMainScreenShowing() {
		return !menuShowing;
	}

	public void openMenu() {
		menuShowing = true;
		scrollTo(0, 0);
	}

	public void closeMenu() {
		menuShowing = false;
		scrollTo(getChildAt(0).getWidth(), 0);
	}
}
