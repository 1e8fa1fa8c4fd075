/*
 * Click listener whose handler does nothing, for menu items needing one.
 */
package com.next.main;

import com.next.bean.MenuItem;

public final class NoOpAction implements MenuItem.ItemLoadedListener {
	@Override
	public void onItemClicked(MenuItem t) {

	}
}
