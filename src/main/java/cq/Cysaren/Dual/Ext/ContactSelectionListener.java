/*
 * The callback through which FirstLetterListView reports the touched letter, A to Z or #.
 */
package cq.Cysaren.Dual.Ext;

/**
 * FirstLetterListView中字母的选择回调
 */
public interface ContactSelectionListener {

	void scrollToLetter(String letter);
}
