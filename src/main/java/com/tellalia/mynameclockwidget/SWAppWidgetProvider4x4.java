/*
 * A subclass of SWAppWidgetProvider that overrides nothing and inherits all its behavior.
 */
package com.tellalia.mynameclockwidget;

public class SWAppWidgetProvider4x4 extends SWAppWidgetProvider
{

}
