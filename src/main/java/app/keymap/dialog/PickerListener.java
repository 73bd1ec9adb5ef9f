package app.keymap.dialog;

/**
 * What an OptionPickerDialog hands the chosen row to. The OK click (DialogClickListener) reads the
 * listener's fields, so this type only marks it.
 */
public interface PickerListener {
}
