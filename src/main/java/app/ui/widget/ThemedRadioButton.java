package app.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.selviro.melody.R;

import app.callback.FileQuery;

import u2.AppHelper;
import u2.ByteConverter;

/**
 * Radio button that can take its button tint from the Material theme colors instead of a
 * style-supplied tint.
 */
public final class ThemedRadioButton extends AppCompatRadioButton {

	/**
	 * Order matters: ColorStateList uses the first matching row, and each row pairs with the color
	 * at the same index in getMaterialThemeColorsTintList.
	 */
	public static final int[][] STATE_COLOR_STATES = {
			new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
			new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
			new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
			new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}};

	public boolean useMaterialThemeColors;
	public ColorStateList materialThemeTintList;

	public ThemedRadioButton(Context context, AttributeSet attrs) {
		// The context is wrapped before super, so the rest of the constructor reads attributes
		// through getContext(), not the raw context.
		super(FileQuery.wrapContext(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs);
		Context themedContext = getContext();
		TypedArray attrArray = ByteConverter.obtainAttributes(themedContext, attrs, l3.Styleables.radioButton, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
		// A tint from attributes wins, because onAttachedToWindow applies theme colors only when
		// no tint is set.
		if (attrArray.hasValue(0))
			CompoundButtonCompat.setButtonTintList(this, AppHelper.getColorStateList(themedContext, attrArray, 0));
		useMaterialThemeColors = attrArray.getBoolean(1, false);
		attrArray.recycle();
	}

	@Override public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// An attribute or caller tint already in place is kept; theme colors fill in only when
		// none exists.
		if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null)
			setUseMaterialThemeColors(true);
	}

	public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
		this.useMaterialThemeColors = useMaterialThemeColors;
		if (useMaterialThemeColors)
			CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
		else
			CompoundButtonCompat.setButtonTintList(this, null);
	}

	private ColorStateList getMaterialThemeColorsTintList() {
		// Built once and cached, so later theme changes do not rebuild it.
		if (materialThemeTintList == null) {
			int colorControlActivated = t6.FileWriter.getThemeColor(this, R.attr.colorControlActivated);
			int colorOnSurface = t6.FileWriter.getThemeColor(this, R.attr.colorOnSurface);
			int colorSurface = t6.FileWriter.getThemeColor(this, R.attr.colorSurface);
			// The fractions 1, 0.54, 0.38 and 0.38 pair with the checked, unchecked and two
			// disabled rows of STATE_COLOR_STATES.
			int[] colors = new int[] {
					t6.FileWriter.layerColors(colorSurface, 1f, colorControlActivated),
					t6.FileWriter.layerColors(colorSurface, 0.54f, colorOnSurface),
					t6.FileWriter.layerColors(colorSurface, 0.38f, colorOnSurface),
					t6.FileWriter.layerColors(colorSurface, 0.38f, colorOnSurface)
			};
			materialThemeTintList = new ColorStateList(STATE_COLOR_STATES, colors);
		}
		return materialThemeTintList;
	}

}
