/*
 * Shows the about screen with the app's version name, a back action that finishes the activity and
 * a help action that opens HelpActivity.
 */
package Cysaren.Dual.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cq.Cysaren.Dual.Util.AppUtil;

// 关于Dual类
public class AboutActivity extends BaseActivity {

    private TextView versionText;

    public void back(View v) {
        finish();
    }

    public void helpClick(View v) {
        startActivity(new Intent(AboutActivity.this, HelpActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        versionText = (TextView)findViewById(R.id.textView1);
        // The label is fixed text followed by the version name AppUtil reads for this context.
        versionText.setText("版本号:" + AppUtil.getVersionName(AboutActivity.this));
    }
}
