/*
 * Handles taps on the dialer keypad and its nearby controls by switching on the clicked view's id.
 * Digit, star and pound keys set keyText, which is appended to numberInput after the switch; the
 * delete, call, message, settings, header and secret keys act instead and leave keyText empty.
 * Branches that break reach the append, refreshInput and updateDisplay, while early returns (blank
 * input, not signed in, the confirmation dialog) skip that refresh. Dialing goes through
 * activity.dial, and the input is cleared only when dial returns true.
 */
package Cysaren.Dual.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cq.Cysaren.Dual.Util.AppUtil;
import cq.Cysaren.Dual.Util.PrefUtil;

/**
 * 拨号键盘点击监听器
 */
final class KeypadClickListener
  implements View.OnClickListener
{
  final RecordActivity activity;

  KeypadClickListener(RecordActivity recordActivity)
  {
    this.activity = recordActivity;
  }

  public final void onClick(View view)
  {
    String keyText = "";
    int viewId = view.getId();
    switch(viewId){
    case R.id.one:
    	keyText = "1";
    	break;
    case R.id.two:
    	keyText = "2";
    	break;
    case R.id.three:
    	keyText = "3";
    	break;
    case R.id.four:
    	keyText = "4";
    	break;
    case R.id.five:
    	keyText = "5";
    	break;
    case R.id.six:
    	keyText = "6";
    	break;
    case R.id.seven:
    	keyText = "7";
    	break;
    case R.id.eight:
    	keyText = "8";
    	break;
    case R.id.nine:
    	keyText = "9";
    	break;
    case R.id.zero:
    	keyText = "0";
    	break;
    case R.id.star:
    	keyText = "*";
    	break;
    case R.id.pound:
    	keyText = "#";
    	break;
    case R.id.deleteButton: {
		// Removing a character is left to RecordActivity.deleteLast; the refresh after the switch
		// still runs.
		RecordActivity.deleteLast(activity);
		break;
	}
	case R.id.call: {
		// 正常拨号
		try {
    		String inputNumber = activity.numberInput.getText().toString().trim();
 		  	
 		  	// 输入号码验证
 		  	if(inputNumber.length() <= 0){
 		  		// Blank input stops here with a toast, and the return skips the refresh after the
 		  		// switch.
 		  		Toast.makeText(activity, "请输入号码", Toast.LENGTH_SHORT).show();
 		  		return;
 		  	}
 		  	
 		  	// 翻译输入号码
			String correctNumber = AppUtil.normalize(inputNumber);
			// A number that is not exactly the access number but that AppUtil.isPrefixed accepts
			// is replaced by AppUtil.extractSuffix's result, and the plain call dials that.
			if(!correctNumber.equals(activity.accessNumber) && AppUtil.isPrefixed(activity.accessNumber, correctNumber)){
				correctNumber = AppUtil.extractSuffix(activity.accessNumber, correctNumber);
			}
			
			// 拨打
			if(activity.dial(correctNumber)) {
				activity.numberInput.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		break;
	}
	case R.id.cord: {
		// 发送短信
		try {
			String inputNumber = activity.numberInput.getText().toString().trim();
		  	// The same trimmed input goes out as both Name and Number, and empty input is not
		  	// rejected here.
		  	Intent intent = new Intent(activity,MulSmsActivity.class);
		  	intent.putExtra("Name", inputNumber);
		  	intent.putExtra("Number", inputNumber);
			activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
	}
	case R.id.main_net_state: {
		// 设置网络
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		activity.startActivity(intent);
		break;
	}
	case R.id.record_head_layout: {
		// Signed in means the stored int under OauSuc equals 1; the confirmation opens only when
		// an access number is also set.
		boolean authenticated = (PrefUtil.getInt(activity, "OauSuc")==1);
		
		// 已登录且有副号
		if(authenticated&&(!TextUtils.isEmpty(activity.accessNumber))){
			RecordActivity.confirmAccess(activity);
		}
		break;
	}
	case R.id.secret:{
		// 选择了副号拨号
		boolean authenticated = (PrefUtil.getInt(activity, "OauSuc") == 1);
		String accessNumber = activity.getAccessNo();
		
		// 没有登录或者没有副号
		if((!authenticated)||TextUtils.isEmpty(accessNumber)){
			// Without sign-in or an access number the tap is ignored with no refresh; this check
			// reads getAccessNo(), while the dialing below reads the accessNumber field.
			return;
		}
			
 	  	try {
 		  	String inputNumber = activity.numberInput.getText().toString().trim();
 		  	
 		  	if(inputNumber.length() <= 0){
 		  		Toast.makeText(activity, "请输入号码", Toast.LENGTH_SHORT).show();
 		  		return;
 		  	}
 		  	
 		  	String correctNumber = AppUtil.normalize(inputNumber);
 		  	
 		  	// 是否拨打副号
 		  	if(correctNumber.equals(activity.accessNumber)){
 		  		// Dialing the access number itself asks first: DialPositiveListener dials it,
 		  		// CancelCallListener closes the dialog, and the return skips the refresh.
 		  		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	    		builder.setTitle("提示：");
	    		builder.setMessage("确定拨打" + activity.accessNumber + "服务号？");

	    		builder.setPositiveButton("拨打", new DialPositiveListener(this));
	    		builder.setNegativeButton("取消", new CancelCallListener(this));
	    		builder.create().show();
	    		return;
 		  	}else{
 		  		// 处理副号前缀拨打
 		  		if(AppUtil.isPrefixed(activity.accessNumber, correctNumber)){
 		  			// A number that AppUtil.isPrefixed accepts gets its extracted suffix placed
 		  			// back after accessNumber.
 		  			correctNumber = activity.accessNumber + AppUtil.extractSuffix(activity.accessNumber, correctNumber);
 				}else{
 					// Any other number gets accessNumber prepended, e.g. 900 and 5551234 give
 					// 9005551234.
 					correctNumber = activity.accessNumber + correctNumber;
 				}
 		  		
 		  		if(activity.dial(correctNumber)) {
 		  			activity.numberInput.setText("");
 				}
 		  	}
 		  	
 		  	} catch (Exception e) {
 			  	e.printStackTrace();
 		  	}
		  	break;
        }
      }

    // Reached by the digit keys and by keys that break; keyText stays empty for non-digit keys.
    activity.numberInput.setText(activity.numberInput.getText().toString()+keyText);
    activity.refreshInput();
    RecordActivity.updateDisplay(activity);
  }
}
