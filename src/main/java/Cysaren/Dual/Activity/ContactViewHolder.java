/*
 * Caches the avatar and name TextViews of one contact row so rebinding skips findViewById.
 */
package Cysaren.Dual.Activity;

import android.widget.TextView;

final class ContactViewHolder{
	
	ContactViewHolder(AddGroupMemberAdapter adapter){
	this.adapter = adapter;
  }
  
  final AddGroupMemberAdapter adapter;
  TextView avatarView;
  TextView nameView;

}
