package org.appcelerator.kroll.util;

/**
 * Stand-in for the Titanium runtime: reads the app's bundled scripts through the asset crypt
 * the application sets.
 */
public final class KrollAssetHelper
{
	public interface AssetCrypt
	{
		String readAsset(String path);
	}

	private static AssetCrypt assetCrypt;

	public static void setAssetCrypt(AssetCrypt crypt)
	{
		assetCrypt = crypt;
	}

	public static String readAsset(String path)
	{
		return (assetCrypt == null) ? null : assetCrypt.readAsset(path);
	}
}
