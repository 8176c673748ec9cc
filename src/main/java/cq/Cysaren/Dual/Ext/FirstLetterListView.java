/*
 * Draws 27 index letters in equal vertical cells and turns a touch position into one letter for
 * the listener. onDraw and onTouchEvent use the same cell math, so the letter reported for a touch
 * is the one drawn in that cell.
 */
package cq.Cysaren.Dual.Ext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 首字母索引条：竖排A-Z及#，触摸到的字母交给监听器
 */
public class FirstLetterListView extends View {

	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

	private ContactSelectionListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int chosen = -1;// 当前触摸的字母

	public FirstLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
	}

	public void setOnLetterChangedListener(ContactSelectionListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each letter gets an equal share of the height. At 540 pixels a cell is 20, the text size
		// is 16, and letter i has its baseline at 20 × (i + 0.8).
		float cell = getHeight() / (float) LETTERS.length();
		paint.setTextSize(cell * 0.8f);
		for (int i = 0; i < LETTERS.length(); i++) {
			String letter = LETTERS.substring(i, i + 1);
			canvas.drawText(letter, (getWidth() - paint.measureText(letter)) / 2, cell * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Resetting chosen lets the same letter fire again on the next touch.
			chosen = -1;
			return true;
		}
		// Example: height 540 and y 100 give 100 / 540 × 27 = 5, the letter F. The cast truncates
		// toward zero, so a touch slightly above the top still gives 0.
		int index = (int) (event.getY() / getHeight() * LETTERS.length());
		// The listener is told only when the cell changes, so sliding within one letter calls it
		// once. Indexes past the bottom are ignored.
		if (index != chosen && index >= 0 && index < LETTERS.length()) {
			chosen = index;
			if (listener != null) {
				listener.scrollToLetter(LETTERS.substring(index, index + 1));
			}
		}
		return true;
	}
}
