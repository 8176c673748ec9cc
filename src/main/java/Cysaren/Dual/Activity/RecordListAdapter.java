/*
 * List adapter over RecordActivity.records, read through the activity on each call. getView reuses
 * a RecordViewHolder kept in the row's tag and resolves a display name from nameMap, then from
 * ContactGroupLoader. It chooses an avatar by how the number relates to accessNumber and a status
 * icon from the record's type and direction. Each bind attaches new listeners capturing that row's
 * name, number and position.
 */
package Cysaren.Dual.Activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cq.Cysaren.Dual.Util.AppUtil;
import cq.Cysaren.Dual.Util.ContactGroupLoader;
import cq.Cysaren.Dual.Util.PrefUtil;

final class RecordListAdapter extends BaseAdapter{
	final RecordActivity activity;
	
    RecordListAdapter(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

	@Override
	public final int getCount() {
		// The count follows whichever list activity.records points at; RecordSearchWatcher
		// switches it between allRecords and search results.
		return activity.records.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.records.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are list positions, so they change when the list is filtered.
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder = null;
		View view = convertView;
		try {
			// A recycled view already carries its holder in the tag; otherwise a row is inflated
			// without a parent, and its child views are looked up once and stored.
			if(convertView != null){
				holder = (RecordViewHolder)view.getTag();
			}else{
				holder = new RecordViewHolder(this);
				view = LayoutInflater.from(activity).inflate(R.layout.record_list_item, null);
				holder.nameView = (TextView)view.findViewById(R.id.record_list_item_name);
				holder.numberView = (TextView)view.findViewById(R.id.record_list_item_number);
				holder.contentView = (TextView)view.findViewById(R.id.record_list_item_count);
				holder.statusIcon = (ImageView)view.findViewById(R.id.record_list_item_type);
				// The field names are crossed relative to the ids: leftLayout holds
				// record_right_layout and rightLayout holds record_left_layout, and the listeners
				// below follow the field names.
				holder.leftLayout = (LinearLayout)view.findViewById(R.id.record_right_layout);
				holder.rightLayout = (LinearLayout)view.findViewById(R.id.record_left_layout);
				holder.timeView = (TextView)view.findViewById(R.id.msg_list_item_free);
				holder.avatar = (ImageView)view.findViewById(R.id.record_list_item_numbertype);
				view.setTag(holder);
			}
			
			String name = activity.records.get(position).name;
			String number = activity.records.get(position).number;
			String direction = activity.records.get(position).direction;
			String duration = activity.records.get(position).duration;
			String type = activity.records.get(position).type;

			// 重新获取联系人名称	
			try {
				// A nameMap entry under the full number overrides the stored name. If the name is
				// then null, empty or 0, the map is tried with the access number stripped, e.g.
				// accessNumber 900 and number 9005551234 look up 5551234. With an empty nameMap
				// the record's own name is kept.
				if(!activity.nameMap.isEmpty()){
					if(activity.nameMap.containsKey(number)){
						name = activity.nameMap.get(number);
					}
					
					if((name==null)||(name.length()<=0)||(name.equals("0"))){
						if(number.startsWith(activity.accessNumber)){
							String bareNumber = number.replaceFirst(activity.accessNumber, "");
							if(activity.nameMap.containsKey(bareNumber)){
								name = activity.nameMap.get(bareNumber);
							}
						}else if(AppUtil.isPrefixed(activity.accessNumber, number)){
							String bareNumber = AppUtil.extractSuffix(activity.accessNumber, number);
							if(activity.nameMap.containsKey(bareNumber)){
								name = activity.nameMap.get(bareNumber);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Only a name equal to 0 goes on to ContactGroupLoader.findName, first with the full
			// number and, if that returns null, with the stripped number; a null result makes the
			// row show the number.
			if((name!=null)&&name.equals("0")){
				name = ContactGroupLoader.findName(activity, number);
				
				if(name == null){
					if(number.startsWith(activity.accessNumber)){
						name = number.replaceFirst(activity.accessNumber, "");
						name = ContactGroupLoader.findName(activity, name);
					}else if(AppUtil.isPrefixed(activity.accessNumber, number)){
						name = AppUtil.extractSuffix(activity.accessNumber, number);
						name = ContactGroupLoader.findName(activity, name);
					}
				}
			}
			
			if((name!= null)&&(name.length()>0)){
				holder.nameView.setText(name);
			}else{
				holder.nameView.setText(number);
			}
			
			holder.numberView.setText(number);
			
			// 加载头像
			if(number.equals(activity.accessNumber)){
				holder.avatar.setImageDrawable(activity.mainIcon);
			}else if(AppUtil.isPrefixed(activity.accessNumber, number)){
				// GAS_T 类型使用专用图标
				if(activity.category != null && activity.category.equals("GAS_T")){
					holder.avatar.setImageResource(R.drawable.listviewitem_type_jia);
				}else{
					holder.avatar.setImageDrawable(activity.groupIcon);
				}
			}else{
				holder.avatar.setImageDrawable(activity.defaultIcon);
			}
			
			// 记录内容
			holder.contentView.setText(AppUtil.formatDuration(duration));
			
			// 标题颜色
			holder.nameView.setTextColor(activity.getResources().getColor(R.color.clouds_listview_item_title));
			// Title color and time-view visibility are reset on every bind because a recycled row
			// may still carry the missed-call color or a visible time view.
			holder.timeView.setVisibility(View.GONE);				
			
			// 记录类型图标
			if(type.equals("1")){
				if(direction.equals("1")){
					holder.statusIcon.setImageResource(R.drawable.listviewitem_sms_in);
				}else if(direction.equals("2")){
					holder.statusIcon.setImageResource(R.drawable.listviewitem_sms_out);
				}
			}else if(type.equals("2")){
				if(direction.equals("1")){
					holder.statusIcon.setImageResource(R.drawable.listviewitem_call_in);
				}else if(direction.equals("2")){
					holder.statusIcon.setImageResource(R.drawable.listviewitem_call_out);
				}else if(direction.equals("3")){
					holder.statusIcon.setImageResource(R.drawable.listviewitem_call_in);
					
					// 标出未接电话
					holder.nameView.setTextColor(activity.highlightColor);
				}
			}else if(type.equals("3")){
				holder.timeView.setVisibility(View.VISIBLE);
				
				// 按该号码保存的值设置颜色
				String durationstring = PrefUtil.getString(activity, number);
				// A stored value of 0 dims the time view; any other value highlights it.
				if(durationstring.equals("0")){
					holder.timeView.setTextColor(activity.dimColor);
				}else{
					holder.timeView.setTextColor(activity.highlightColor);
				}
				
				if(direction.equals("1")){
					holder.statusIcon.setImageResource(R.drawable.listviewitem_sms_in);
				}else if(direction.equals("2")){
					holder.statusIcon.setImageResource(R.drawable.listviewitem_sms_out);
				}
			}
			
			// 添加按钮监听
			holder.rightLayout.setOnClickListener(new RecordDetailClickListener(this,name,number));
			holder.leftLayout.setOnClickListener(new RecordItemClickListener(this,number));
			
			// 长按监听
			holder.rightLayout.setOnLongClickListener(new RecordLongClickListener(this,number,name,position));
			
		} catch (Exception e) {
			// On any binding error the trace is printed and the view is returned as far as it was
			// filled.
			e.printStackTrace();
		}
		
		return view;
	}
}
