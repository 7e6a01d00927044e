// Stand-in for AndEngine (engine and renderer): the fixed screen orientations; draws nothing.
package org.andengine.engine.options;

public enum ScreenOrientation { LANDSCAPE_FIXED, PORTRAIT_FIXED }
