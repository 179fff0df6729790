package org.appcelerator.titanium.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Titanium runtime: the layout that holds a view's children. It keeps the
 * arrangement it was made with; its children are laid over each other.
 */
public class TiCompositeLayout extends FrameLayout
{
	public enum LayoutArrangement { DEFAULT, VERTICAL, HORIZONTAL }

	public static class LayoutParams
	{
		public boolean autoFillsWidth;
		public boolean autoFillsHeight;
	}

	private final LayoutArrangement arrangement;

	public TiCompositeLayout(Context context, LayoutArrangement arrangement)
	{
		super(context);
		this.arrangement = arrangement;
	}

	public LayoutArrangement getArrangement()
	{
		return arrangement;
	}
}
