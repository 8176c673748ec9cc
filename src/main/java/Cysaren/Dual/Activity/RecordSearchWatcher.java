/*
 * Filters the record list as the search text changes, acting only in onTextChanged. Blank text
 * after trimming points records back at allRecords and refreshes; any other text goes untrimmed to
 * RecordActivity.searchRecords.
 */
package Cysaren.Dual.Activity;

import android.text.Editable;
import android.text.TextWatcher;

final class RecordSearchWatcher implements 
TextWatcher {
    final RecordActivity activity;
    
    RecordSearchWatcher(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

	@Override
	public final void afterTextChanged(Editable s) {
		
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		
		if(s.toString().trim().length() <= 0){
			// 输入为空，显示全部记录
			activity.records = activity.allRecords;
			activity.refreshList();
		}else{
			// 筛选搜索出来的记录
			RecordActivity.searchRecords(activity, s.toString());
		}
	}
}
