/*
 * Keeps the suggestion screen's counter view showing the current length of the watched text,
 * rewriting it after every change.
 */
package Cysaren.Dual.Activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CharCountWatcher implements TextWatcher {
	public final void afterTextChanged(Editable s) {

	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Uses the whole text's length, not the changed span, so pasting or deleting several
		// characters is counted correctly.
		activity.countText.setText(String.valueOf(s.length()));
	}

	CharCountWatcher(SuggestionActivity suggestionActivity) {
		activity = suggestionActivity;
	}

	final SuggestionActivity activity;
}
