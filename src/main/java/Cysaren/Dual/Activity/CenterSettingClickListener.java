/*
 * Starts SettingActivity from the CenterActivity it was built with; any exception from the launch
 * is printed and swallowed, so a failed start leaves the user on the center screen.
 */
package Cysaren.Dual.Activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens SettingActivity for clicks on center_setting and ignores other views, so one instance can
 * serve several views.
 */
final class CenterSettingClickListener implements View.OnClickListener
{
    CenterSettingClickListener(CenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            switch (view.getId())
            {
			case R.id.center_setting:
			Intent intent = new Intent(this.activity, SettingActivity.class);
			this.activity.startActivity(intent);
			break;
			default:
			break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Used both as the Intent's context and to call startActivity.
     */
    final CenterActivity activity;
}
