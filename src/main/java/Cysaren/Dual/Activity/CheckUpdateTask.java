/*
 * Runs the version request off the UI thread. Back on the UI thread, it parses the reply and picks
 * one of three paths for the BootActivity: the update dialog, UpdateActivity directly, or
 * enterNextScreen.
 */
package Cysaren.Dual.Activity;

import android.content.Intent;
import android.os.AsyncTask;

import cq.Cysaren.Dual.data.net.VersionInfoClient;

/**
 * Fetches the latest version on boot. It either offers an update or continues boot.
 */
final class CheckUpdateTask extends AsyncTask
{
  CheckUpdateTask(BootActivity activity)
  {
    this.activity = activity;
  }

  private String fetchVersionInfo()
  {
    // Starts empty, so any exception yields "", which onPostExecute treats as no update and
    // continues boot.
    String versionInfo = "";
    try
    {
      versionInfo = VersionInfoClient.fetchVersionInfo(2000);
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    }
    return versionInfo;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return fetchVersionInfo();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
	  int latestVersion;int updateType;
	  String updateTypeText;String latestVersionText;
    String response = (String)result;
    super.onPostExecute(response);
    // Nothing happens once the activity is closing, so no dialog or screen is started from it.
    if (!this.activity.isFinishing())
    {
      if ((response != null) && (response.length() > 0))
      {
        try
        {
          // response is "<update type>;<latest version code>"
          String[] parts = response.split(";");
          updateTypeText = parts[0];
          latestVersionText = parts[1];
          if ((latestVersionText.length() > 0) && (updateTypeText.length() > 0))
          {
            latestVersion = Integer.parseInt(latestVersionText);
            updateType = Integer.parseInt(updateTypeText);
            // Example: reply "2;15" with installed version 12 gives 12 < 15 and type 2 > 1, so the
            // dialog is shown. "1;15" opens UpdateActivity at once with request code 0. A reply
            // without ";" fails at parts[1], and the catch continues boot.
            if (BootActivity.getVersionCode(this.activity) < latestVersion)
            {
	          if (updateType > 1)
	            BootActivity.showUpdateDialog(this.activity, response);
	          else
	          {
                Intent intent = new Intent(this.activity, UpdateActivity.class);
                intent.putExtra("update", response);
                this.activity.startActivityForResult(intent, 0);
	          }
            }
            else
              this.activity.enterNextScreen();
          }
          else
            this.activity.enterNextScreen();
        }
        catch (Exception e)
        {
          // Every path that starts no update calls enterNextScreen, so boot always continues.
          this.activity.enterNextScreen();
          e.printStackTrace();
        }
      }
      else
        this.activity.enterNextScreen();
    }
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
  }

  final BootActivity activity;
}
