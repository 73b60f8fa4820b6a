/*
 * Identifies a widget by id and type name; it is Serializable, so a WidgetRefList of these can go
 * into a Bundle.
 */
package unnamed;

import java.io.Serializable;

public final class WidgetRef implements Serializable {
	public int widgetId;
	public String widgetType;

	public WidgetRef(int widgetId, String widgetType) {
		this.widgetId = widgetId;
		this.widgetType = widgetType;
	}

	@Override
	public final String toString() {
		return "WidgetRef{" +
				"id=" + widgetId +
				", type='" + widgetType + '\'' +
				'}';
	}
}
