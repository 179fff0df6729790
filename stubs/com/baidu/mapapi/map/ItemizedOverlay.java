package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK v2: an overlay of marked points, drawn with a default marker. A
 * tap on the map at an item's point is a tap on that item.
 */
public class ItemizedOverlay<Item extends OverlayItem> extends Overlay
{
	private final List<Item> items = new ArrayList<>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView)
	{
	}

	public void addItem(Item item)
	{
		items.add(item);
	}

	public Item getItem(int index)
	{
		return items.get(index);
	}

	protected boolean onTap(int index)
	{
		return false;
	}

	public boolean onTap(GeoPoint point, MapView mapView)
	{
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getPoint().equals(point)) {
				return onTap(i);
			}
		}
		return false;
	}
}
