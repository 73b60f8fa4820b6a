/*
 * Pairs a step's text, rendered with Html.fromHtml, with its icon drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class TutorialStep {
	public String text;
	public Drawable icon;

	public TutorialStep(String text, Drawable icon) {
		this.text = text;
		this.icon = icon;
	}
}
