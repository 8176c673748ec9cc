/*
 * Receives MyTextView link taps with the link's type and its text.
 */
package cq.Cysaren.Dual.Ext;

/**
 * MyTextView中链接的点击回调
 */
public interface LinkListener {

	void onLinkClick(String type, String link);
}
