/*
 * Caches the name TextView and delete ImageButton of one selected-contact row so rebinding skips
 * findViewById.
 */
package Cysaren.Dual.Activity;

import android.widget.ImageButton;
import android.widget.TextView;

final class SelectedContactViewHolder{
	
	SelectedContactViewHolder(SelectedContactAdapter adapter){
	this.adapter = adapter;
  }
  
  final SelectedContactAdapter adapter;
  ImageButton deleteButton;
  TextView nameView;

}
