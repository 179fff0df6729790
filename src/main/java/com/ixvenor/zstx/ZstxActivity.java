/*
 * Root Titanium activity for the app, adding nothing to TiRootActivity.
 */
package com.ixvenor.zstx;

import org.appcelerator.titanium.TiRootActivity;

public final class ZstxActivity extends TiRootActivity
{
}
