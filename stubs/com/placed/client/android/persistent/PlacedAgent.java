/*
 * Stand-in for an analytics and ad agent (not rebuilt here): registering does nothing.
 */
package com.placed.client.android.persistent;

import android.content.Context;

public class PlacedAgent {

	public static void registerAppWithDialog(Context context, String appId) {
	}
}
