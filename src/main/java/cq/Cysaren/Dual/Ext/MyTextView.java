/*
 * Marks email addresses, web addresses and phone numbers in a text as clickable spans and passes
 * each tap to the LinkListener. setLinkText runs addLinks for each pattern in a fixed order.
 * Because addLinks skips any match that overlaps an existing span, earlier patterns win overlaps.
 */
package cq.Cysaren.Dual.Ext;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 显示带链接的文字：网址（"myweb"）、电话号码（"mytel"）、邮箱（"mymail"）可点击，点击交给LinkListener
 */
public class MyTextView extends TextView {

	// 网址只取ASCII字符，避免连上前后的中文
	private static final Pattern WEB = Pattern.compile("(https?://)?([A-Za-z0-9-]+\\.)+[A-Za-z]{2,}(:\\d+)?(/[!-~]*)?");
	/**
	 * Matches five or more digits with an optional leading plus, so shorter runs of digits stay
	 * plain text.
	 */
	private static final Pattern TEL = Pattern.compile("\\+?\\d{5,}");

	private LinkListener linkListener;

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLinkListener(LinkListener listener) {
		linkListener = listener;
	}

	/**
	 * 设置文字并标出其中的链接，先标邮箱，网址和号码不与已标出的重叠
	 */
	public void setLinkText(String text) {
		SpannableString span = new SpannableString(text);
		addLinks(span, Patterns.EMAIL_ADDRESS, "mymail");
		addLinks(span, WEB, "myweb");
		addLinks(span, TEL, "mytel");
		setText(span);
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void addLinks(SpannableString span, Pattern pattern, final String type) {
		Matcher m = pattern.matcher(span);
		while (m.find()) {
			if (span.getSpans(m.start(), m.end(), ClickableSpan.class).length > 0) {
				continue;
			}
			String link = m.group();
			// 无协议的网址补上http://，以便浏览器打开
			if (type.equals("myweb") && !link.contains("://")) {
				link = "http://" + link;
			}
			final String target = link;
			span.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					// The listener is read at tap time, so setLinkListener can be called after
					// setLinkText.
					if (linkListener != null) {
						linkListener.onLinkClick(type, target);
					}
				}
			}, m.start(), m.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
