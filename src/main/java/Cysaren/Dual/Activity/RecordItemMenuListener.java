/*
 * Handles the long-press menu for a detail record. Item 0 copies its text to the clipboard, item 1
 * passes type, id and position to the activity's deleteRecord, and item 2 closes the dialog.
 */
package Cysaren.Dual.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import cq.Cysaren.Dual.Util.AppUtil;

final class RecordItemMenuListener
	implements DialogInterface.OnClickListener
{
	final RecordDetailActivity outer;
	private final String text;
	private final String type;
	private final String id;
	
	private final int position;
	
	RecordItemMenuListener(RecordDetailActivity activity, String text, String type, String id, int position)
	{
		outer = activity;
		this.text = text;
		this.type = type;
		this.id = id;
		this.position = position;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
		case 0:
			// Uses the older android.text.ClipboardManager, whose setText takes plain text.
			ClipboardManager clipboard = (ClipboardManager) outer.getSystemService(Context.CLIPBOARD_SERVICE);
			String clipText = text;
			
			try
			{
				// Call content (type "2") is formatted as shown. If that throws, the stored text
				// is copied unchanged.
				if (type.equals("2"))
					clipText = AppUtil.formatCallContent(clipText);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			clipboard.setText(clipText);
			break;
		case 1:
			// Indexes other than 0 to 2 do nothing.
			outer.deleteRecord(type, id, position);
			break;
		case 2:
			dialog.dismiss();
			break;
		}
	}
}
