/*
 * Collects widget references for the four provider classes, either every id AppWidgetManager
 * reports for them or a given id list filtered to ids bound to one of them. Each reference is
 * tagged with the name DimensionUtils.getWidgetName returns for its provider. Both constructors
 * are private, so instances come only from the static factories.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.tellalia.mynameclockwidget.SWAppWidgetProvider1x1;
import com.tellalia.mynameclockwidget.SWAppWidgetProvider2x2;
import com.tellalia.mynameclockwidget.SWAppWidgetProvider3x3;
import com.tellalia.mynameclockwidget.SWAppWidgetProvider4x4;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public final class WidgetRefList implements Serializable, Iterable<WidgetRef> {

	/**
	 * Order matters: findProviderName returns the name of the first provider here whose ids
	 * include the widget.
	 */
	private static Class[] providerClasses = new Class[] {
			SWAppWidgetProvider1x1.class, SWAppWidgetProvider2x2.class,
			SWAppWidgetProvider3x3.class, SWAppWidgetProvider4x4.class
	};
	public ArrayList<WidgetRef> widgets;

	private WidgetRefList(WidgetRef ref) {
		widgets = new ArrayList<>();
		widgets.add(ref);
	}

	private WidgetRefList() {
		widgets = new ArrayList<>(16);
	}

	/**
	 * Also true when widgets has been set to null through the public field.
	 */
	public final boolean isEmpty() {
		return widgets == null || widgets.size() == 0;
	}

	public static WidgetRefList ofWidget(WidgetRef ref) {
		return new WidgetRefList(ref);
	}

	/**
	 * A SecurityException for one provider skips only that provider; a null manager yields an
	 * empty list.
	 */
	public static WidgetRefList loadAll(Context context) {
		WidgetRefList result = new WidgetRefList();
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		if (manager != null) {
			for (Class provider : providerClasses) {
				ComponentName component = new ComponentName(context, provider);
				String widgetType = DimensionUtils.getWidgetName(provider);
				try {
					for (int id : manager.getAppWidgetIds(component))
						result.widgets.add(new WidgetRef(id, widgetType));
				} catch (SecurityException e) {
				}
			}
		}
		return result;
	}

	/**
	 * Returns null when the manager is null or no provider lists the id.
	 */
	private static String findProviderName(int widgetId, Context context) {
		String widgetType = null;
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		if (manager != null) {
			for (Class provider : providerClasses) {
				ComponentName component = new ComponentName(context, provider);
				try {
					for (int id : manager.getAppWidgetIds(component)) {
						if (id == widgetId) {
							return DimensionUtils.getWidgetName(provider);
						}
					}
				} catch (SecurityException e) {
				}
			}
		}
		return widgetType;
	}

	/**
	 * Ids without a provider are dropped, so the result can be shorter than ids; each id queries
	 * all four providers.
	 */
	public static WidgetRefList fromIds(int[] ids, Context context) {
		WidgetRefList result = new WidgetRefList();
		for (int id : ids) {
			String widgetType = WidgetRefList.findProviderName(id, context);
			if (widgetType != null) result.widgets.add(new WidgetRef(id, widgetType));
		}
		return result;
	}

	@Override
	public final Iterator<WidgetRef> iterator() {
		// Reads widgets live by index, so items added during iteration are seen; remove is
		// unsupported.
		return new Iterator() {
			private int index = 0;

			@Override
			public final boolean hasNext() {
				return index < widgets.size();
			}

			@Override
			public final WidgetRef next() {
				return widgets.get(index++);
			}

			@Override
			public final void remove() {
				throw new UnsupportedOperationException();
			}
		};
	}

}
