/*
 * Widget provider size variant; inherits all behaviour unchanged.
 */
package com.tellalia.mynameclockwidget;

public class SWAppWidgetProvider3x3 extends SWAppWidgetProvider {
}
