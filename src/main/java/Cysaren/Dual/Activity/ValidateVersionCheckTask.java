/*
 * Fetches the server's version string in the background, then decides on the UI thread whether
 * ValidateActivity must update. A newer server version either shows the forced-update prompt or
 * opens UpdateActivity. Every other outcome ends the check the same way: an equal or older
 * version, an empty reply or a malformed one. It clears ValidateActivity.checking and, in mode
 * "2", continues login.
 */
package Cysaren.Dual.Activity;

import android.content.Intent;
import android.os.AsyncTask;

import cq.Cysaren.Dual.data.net.VersionInfoClient;

class ValidateVersionCheckTask extends AsyncTask<String, String, String> {
	
	final ValidateActivity activity;	
	/**
	 * Stays "1" until doInBackground copies the caller's mode in. onPostExecute reads the value
	 * after that write.
	 */
	private String checkMode = "1";
	ValidateVersionCheckTask(ValidateActivity activity) {
		
		this.activity = activity;
	}

	/**
	 * Keeps the caller's mode for onPostExecute. Exceptions are only logged, so a failed fetch
	 * returns an empty string.
	 */
	private String fetchVersionInfo(String... params) {
		
		checkMode = params[0];
		String response = "";
		try {
			
			response = VersionInfoClient.fetchVersionInfo(5000);
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return response;
	}
	
	@Override
	protected String doInBackground(String... params) {
		
		return fetchVersionInfo(params);
	}

	@Override
	protected void onPostExecute(String result) {
		
		super.onPostExecute(result);
		// If the activity is finishing, the result is dropped and checking is left as it is.
		if (!activity.isFinishing()) {
			
				if (result != null && result.length() > 0) {
					
					try {
						
						// The first field is the force level and the second is the version code,
						// as in "2;15". Fewer than two fields or non-numeric values throw and fall
						// into the catch.
						String[] parts = result.split(";");
						String strForce = parts[0];
						String strVersion = parts[1];
						if ((strVersion.length() > 0) && (strForce.length() > 0)) {
							
							int serverVersion = Integer.parseInt(strVersion);
							int serverForce = Integer.parseInt(strForce);
							// Example with a local version of 14: "2;15" shows the prompt, "1;15"
							// opens UpdateActivity, and "2;14" counts as up to date.
							if (ValidateActivity.getVersionCode(activity) < serverVersion) {
								
								// A force level above 1 shows the forced-update prompt. Otherwise
								// UpdateActivity opens directly, with checkMode as its request
								// code.
								if (serverForce > 1) 
									activity.showForceUpdate(result, checkMode);
								else {
									Intent intent = new Intent(activity, UpdateActivity.class);
						            intent.putExtra("update", result);
						            // With mode "2" the request code is 2, which onActivityResult
						            // uses to continue login.
						            activity.startActivityForResult(intent, Integer.parseInt(checkMode));
								}
								
							} else {
								
								// Every no-update or failure path clears checking, and in mode "2"
								// also calls continueLogin.
								ValidateActivity.checking = false;
								if ("2".equals(checkMode))
									activity.continueLogin();
							}
						} else {
							
							ValidateActivity.checking = false;
							if ("2".equals(checkMode))
								activity.continueLogin();
						}
						
					} catch (Exception e) {						
						ValidateActivity.checking = false;
						if ("2".equals(checkMode))
							activity.continueLogin();
						e.printStackTrace();
					}
					
				} else {
					
					ValidateActivity.checking = false;
					if ("2".equals(checkMode))
						activity.continueLogin();
				}
		}
	}

	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
	}
}
