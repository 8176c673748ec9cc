/*
 * Shows the static help layout and adds no listeners or state beyond BaseActivity.
 */
package Cysaren.Dual.Activity;

import android.os.Bundle;

// 使用帮助界面类
public class HelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
	}
}
