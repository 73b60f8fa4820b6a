/*
 * Widget provider size variant; inherits all behaviour unchanged.
 */
package com.tellalia.mynameclockwidget;

public class SWAppWidgetProvider1x1 extends SWAppWidgetProvider {
}
