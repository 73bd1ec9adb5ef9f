/*
 * Radio button whose button tint can come from Material theme colors. The constructor wraps the
 * context with the Material theme overlay and reads an explicit tint (styleable index 0) and a
 * use-theme-colors flag (index 1). When the view is attached, if the flag is set and no tint
 * exists, it applies a tint list that is built from the theme once and then cached.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.selviro.melody.R;

public final class ThemedRadioButton extends AppCompatRadioButton {

	/**
	 * ColorStateList uses the first row that matches, so the rows run from enabled+checked down to
	 * fully disabled. Row i pairs with colors[i] in getMaterialThemeColorsTintList.
	 */
	public static final int[][] STATE_COLOR_STATES = {
			new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
			new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
			new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
			new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}};

	public boolean useMaterialThemeColors;
	public ColorStateList materialThemeTintList;

	public ThemedRadioButton(Context context, AttributeSet attrs) {
		super(MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs);
		Context themedContext = getContext();
		TypedArray attrArray = ThemeEnforcement.obtainStyledAttributes(themedContext, attrs, R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
		if (attrArray.hasValue(0))
			CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, attrArray, 0));
		useMaterialThemeColors = attrArray.getBoolean(1, false);
		attrArray.recycle();
	}

	@Override public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A tint already set, from the XML attribute or from code, takes precedence over the theme
		// colors.
		if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null)
			setUseMaterialThemeColors(true);
	}

	public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
		this.useMaterialThemeColors = useMaterialThemeColors;
		// Passing false sets the tint to null but keeps the cached list for later use.
		if (useMaterialThemeColors)
			CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
		else
			CompoundButtonCompat.setButtonTintList(this, null);
	}

	private ColorStateList getMaterialThemeColorsTintList() {
		// Built only once per view, so later theme changes are not picked up.
		if (materialThemeTintList == null) {
			int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
			int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
			int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
			// Each color is an overlay composited onto colorSurface at the given alpha: enabled
			// checked uses colorControlActivated at full strength, enabled unchecked uses
			// colorOnSurface at 0.54, and both disabled states use colorOnSurface at 0.38.
			int[] colors = new int[] {
					MaterialColors.layer(colorSurface, colorControlActivated, 1f),
					MaterialColors.layer(colorSurface, colorOnSurface, 0.54f),
					MaterialColors.layer(colorSurface, colorOnSurface, 0.38f),
					MaterialColors.layer(colorSurface, colorOnSurface, 0.38f)
			};
			materialThemeTintList = new ColorStateList(STATE_COLOR_STATES, colors);
		}
		return materialThemeTintList;
	}

}
