/*
 * Inherits all behavior from ConfigActivity; its own class is what getWidgetName receives.
 */
package com.tellalia.mynameclockwidget;

public class ConfigActivity4x4 extends ConfigActivity {

}
