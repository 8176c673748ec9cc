/*
 * Dispatches clicks on the record detail screen by view id. The tab view's tag holds the mode: "0"
 * for the plain number and "1" for the prefixed one. Each switch reloads records for the new
 * number through LoadRecordsTask. Sending an SMS saves it and appends it to recordList. Any
 * exception is printed and dropped.
 */
package Cysaren.Dual.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cq.Cysaren.Dual.Bean.Record;
import cq.Cysaren.Dual.Util.AppNameUtils;
import cq.Cysaren.Dual.Util.AppUtil;
import cq.Cysaren.Dual.Util.PrefUtil;

final class DetailClickListener
	implements View.OnClickListener
{
	final RecordDetailActivity outer;
	
	DetailClickListener(RecordDetailActivity activity)
	{
		outer = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		try
		{
			switch (v.getId())
			{
			case R.id.record_detail_back:
				outer.finish();
				break;
			case R.id.record_detail_title:
				// The message embeds the number as it is when the dialog is built, while
				// ConfirmCallListener reads outer.number again at confirm time.
				AlertDialog.Builder builder = RecordDetailActivity.createAlertBuilder(outer.context, "提示：", "确认要拨打" + outer.number + "电话？");
				
				builder.setPositiveButton("确定", new ConfirmCallListener(this));
				builder.setNegativeButton("取消", new DetailCallCancelListener(this));
				builder.create().show();
				break;
			case R.id.record_tab:
				int oauSuc = PrefUtil.getInt(outer, "OauSuc");
				String accessNo = outer.getAccessNo();
				
				// Switching happens only when the OauSuc preference is 1 and an access number is
				// set; otherwise the click does nothing.
				if (oauSuc == 1 && !TextUtils.isEmpty(accessNo))
				{
					// The tab is disabled before the reload starts, and this method never
					// re-enables it.
					outer.tabButton.setEnabled(false);
					
					if (v.getTag().toString().equals("0"))
					{
						// The number is normalized before the prefix is added. For example, prefix
						// "12" and a normalized "345" give "12345".
						outer.number = AppUtil.normalize(outer.number);
						outer.number = outer.prefix + outer.number;
						outer.numberText.setText(outer.number);
						
						if (outer.showTitle)
							outer.titleText.setText(outer.number);
						
						v.setTag("1");
						
						// The GAS_T channel gets its own background, set on tabButton rather than
						// on v.
						if ((outer.channel != null) && (outer.channel.equals("GAS_T")))
							outer.tabButton.setBackgroundDrawable(outer.getResources().getDrawable(R.drawable.tab_jia));
						else
							v.setBackgroundDrawable(outer.getResources().getDrawable(R.drawable.tab_vid));
						
						outer.inputEdit.setHint(AppNameUtils.getAppName() + "短信");
						new LoadRecordsTask(outer).execute(new String[0]);
					}
					else
					{
						// Only a leading prefix is stripped; a number without it is shown
						// unchanged.
						if (outer.number.startsWith(outer.prefix))
							outer.number = outer.number.replaceFirst(outer.prefix, "");
						
						outer.numberText.setText(outer.number);
						
						if (outer.showTitle)
							outer.titleText.setText(outer.number);
						
						v.setTag("0");
						v.setBackgroundDrawable(outer.getResources().getDrawable(R.drawable.tab_tel));
						outer.inputEdit.setHint("主号短信");
						
						new LoadRecordsTask(outer).execute(new String[0]);
					}
				}
				break;
			case R.id.record_add_number:
				Intent addIntent = new Intent(outer, ChoiceCntActivity.class);
				outer.startActivityForResult(addIntent, 1);
				break;
			case R.id.record_detail_send:
				String smsContent = outer.inputEdit.getText().toString();
				
				// Whitespace-only text counts as empty and is rejected with a toast.
				if (smsContent.trim().length() <= 0)
				{
					Toast.makeText(outer, "请输入发送内容！", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// Both branches run identical steps; they differ only in whether the number
					// equals the prefix itself.
					if (outer.number.equals(outer.prefix))
					{
						if (AppUtil.sendSms(outer, outer.number, smsContent))
						{
							Toast.makeText(outer, "正在发送！", Toast.LENGTH_SHORT).show();
							
							// The sent message is stored with smsType "2", read "0" and the
							// current timestamp. It is then appended to recordList so it shows
							// without a reload.
							Record smsRecord = new Record();
							smsRecord.content = smsContent;
							smsRecord.number = outer.number;
							smsRecord.read = "0";
							smsRecord.smsType = "2";
							smsRecord.format = "1";
							smsRecord.ownNumber = outer.selfNumber;
							smsRecord.show = "1";
							smsRecord.createTime = AppUtil.currentTimestamp();
							AppUtil.saveRecord(outer, smsRecord);
							
							outer.recordList.add(smsRecord);
							outer.refreshRecords();
							// The input is cleared only after sendSms returns true, so a failed
							// send keeps the typed text.
							outer.inputEdit.setText("");
						}
						else
						{
							Toast.makeText(outer, "发送失败！", Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						if (AppUtil.sendSms(outer, outer.number, smsContent))
						{
							Toast.makeText(outer, "正在发送！", Toast.LENGTH_SHORT).show();
							
							Record smsRecord = new Record();
							smsRecord.content = smsContent;
							smsRecord.number = outer.number;
							smsRecord.read = "0";
							smsRecord.smsType = "2";
							smsRecord.format = "1";
							smsRecord.ownNumber = outer.selfNumber;
							smsRecord.show = "1";
							smsRecord.createTime = AppUtil.currentTimestamp();
							AppUtil.saveRecord(outer, smsRecord);
							
							outer.recordList.add(smsRecord);
							outer.refreshRecords();
							outer.inputEdit.setText("");
						}
						else
						{
							Toast.makeText(outer, "发送失败！", Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			case R.id.record_detail_edit:
				// Tapping the edit area hides the edit panel.
				outer.editPanel.setVisibility(View.GONE);
				break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
