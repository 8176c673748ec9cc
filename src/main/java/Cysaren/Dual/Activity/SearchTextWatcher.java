/*
 * Refilters the contact list on every keystroke through the static
 * AddGroupCntActivity.filterContacts. The before and after callbacks are empty because all work
 * happens in onTextChanged. Whitespace-only input filters with an empty string.
 */
package Cysaren.Dual.Activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher
{
    SearchTextWatcher(AddGroupCntActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }
  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  /**
   * Refilters the contacts with the trimmed text on every text change.
   */
  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    AddGroupCntActivity.filterContacts(this.activity, s.toString().trim());
  }

  final AddGroupCntActivity activity;
}
