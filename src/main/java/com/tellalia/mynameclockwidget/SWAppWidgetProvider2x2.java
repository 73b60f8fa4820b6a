/*
 * Widget provider size variant; inherits all behaviour unchanged.
 */
package com.tellalia.mynameclockwidget;

public class SWAppWidgetProvider2x2 extends SWAppWidgetProvider {
}
