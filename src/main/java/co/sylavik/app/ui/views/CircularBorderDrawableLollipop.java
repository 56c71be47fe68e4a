/*
 * A circular border drawable that also reports an oval outline matching its bounds.
 */
package co.sylavik.app.ui.views;

import android.graphics.Outline;

class CircularBorderDrawableLollipop extends CircularBorderDrawable {
	public CircularBorderDrawableLollipop() {
	}

	@Override
	public void getOutline(Outline outline) {
		copyBounds(bounds);
		outline.setOval(bounds);
	}
}
