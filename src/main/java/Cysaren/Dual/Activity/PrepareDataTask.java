/*
 * Loads contact data in the background during boot and discards the result. Type 100 runs the
 * group loader's load(true) then refresh(true), type 101 runs the contact loader's
 * loadContacts(true), and any other type does nothing.
 */
package Cysaren.Dual.Activity;

import android.os.AsyncTask;

import cq.Cysaren.Dual.Util.ContactGroupLoader;
import cq.Cysaren.Dual.Util.ContactLoader;

final class PrepareDataTask extends AsyncTask
{
    public PrepareDataTask(BootActivity activity, int type)
    {
        this.activity = activity;
        this.type = type;
    }

    private String prepareData()
    {
        try
        {
            if (this.type == 100)
            {
                ContactGroupLoader loader = ContactGroupLoader.getInstance(this.activity);
                loader.load(true);
                loader.refresh(true);
            }
            else if (this.type == 101)
            {
                ContactLoader.getInstance(this.activity).loadContacts(true);
            }
        }
        catch (Exception e)
        {
            // Failures are only logged, so boot is not held up by them.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return prepareData();
    }

    final BootActivity activity;
    private int type = 0;
}
