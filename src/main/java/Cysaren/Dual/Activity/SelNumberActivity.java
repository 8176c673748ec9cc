/*
 * Shows the number-selection layout; back and cancel share one SelNumberClickListener instance,
 * and this class keeps no state of its own.
 */
package Cysaren.Dual.Activity;

import android.os.Bundle;

// 选择号码界面类
public class SelNumberActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selnumber);

		SelNumberClickListener listener = new SelNumberClickListener(this);
		findViewById(R.id.selnumber_back).setOnClickListener(listener);
		findViewById(R.id.selnumber_cancel).setOnClickListener(listener);
	}
}
