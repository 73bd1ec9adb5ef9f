/*
 * Abstract StateHolder subclass that adds no members of its own.
 */
package app.ui;

import lifecycle.state.StateHolder;

public abstract class BaseDrawable extends StateHolder {
}
