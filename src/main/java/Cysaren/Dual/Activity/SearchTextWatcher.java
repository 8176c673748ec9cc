package Cysaren.Dual.Activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher
{
    SearchTextWatcher(ChoiceCntActivity activity)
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
   * Refilters the contacts on every text change. filterContacts is static and gets no argument
   * from here.
   */
  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    s.toString().trim();
    ChoiceCntActivity.filterContacts();
  }

  final ChoiceCntActivity activity;
}
