/*
 * Provides a text view proxy that shows either a read-only TextView or an EditText, chosen by the
 * "type" property when the runtime calls createView. Images travel inside the text as marker
 * tokens. insertExpression and insertImg write "f" plus three digits or "i" plus ten digits and
 * cover the token with an ImageSpan. setValue and setTextViewValue pass raw text through
 * ExpressionUtil with a regex for those same tokens, so text read back with getValue can be
 * rendered again. The widget that gets built decides which methods apply: the edit methods need a
 * type other than textview, and the TextView methods need the default.
 */
package com.ixvenor.richedit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.Log;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiCompositeLayout.LayoutArrangement;
import org.appcelerator.titanium.view.TiUIView;

@Kroll.proxy(creatableInModule = RicheditModule.class)
public class RichEditProxy extends TiViewProxy {

	private static final String TAG = "RichEditProxy";

	/**
	 * Construction also records the activity in curActivity, which the insert methods use to
	 * decode drawables and build spans, so the view must be created before they are called.
	 */
	private class RichEditView extends TiUIView {
		public RichEditView(TiViewProxy proxy) {
			super(proxy);
			// 获取当前Activity
			curActivity = proxy.getActivity();
			LayoutArrangement arrangement = LayoutArrangement.DEFAULT;

			if (proxy.hasProperty("layout")) {
				String layoutString = TiConvert.toString(proxy
						.getProperty("layout"));
				if ("horizontal".equals(layoutString)) {
					arrangement = LayoutArrangement.HORIZONTAL;
				} else if ("vertical".equals(layoutString)) {
					arrangement = LayoutArrangement.VERTICAL;
				}
			}
			new TiCompositeLayout(proxy.getActivity(), arrangement);
			// 获取宽和高
			Integer swidth = (Integer) proxy.getProperty("swidth");
			Integer sheight = (Integer) proxy.getProperty("sheight");
			String hint = (String) proxy.getProperty("hint");
			String type = (String) proxy.getProperty("type");
			// A missing type or "textview" gives the read-only TextView in text; any other value
			// gives the EditText in edit, and the other field stays null.
			if (type == null || type.equals("textview")) {
				// 说明是TextView，不可编辑
				text = new TextView(proxy.getActivity());
				if (sheight != null)
					text.setHeight(sheight);
				if (swidth != null)
					text.setWidth(swidth);
				text.setGravity(Gravity.LEFT | Gravity.TOP);
				text.setTextColor(Color.parseColor("#111111"));
				setNativeView(text);
			} else {
				Boolean enabled = (Boolean) proxy.getProperty("enabled");
				// 可以设置Hint提示文字
				CharSequence sHint = hint;
				// 可以编辑
				edit = new EditText(proxy.getActivity());
				if (sheight != null)
					edit.setHeight(sheight);
				if (swidth != null)
					edit.setWidth(swidth);
				edit.setEnabled(enabled);
				edit.setGravity(Gravity.LEFT | Gravity.TOP);
				edit.setTextColor(Color.parseColor("#111111"));
				edit.setHint(sHint);
				setNativeView(edit);
			}
		}

		@Override
		public void processProperties(KrollDict d) {
			super.processProperties(d);
		}
	}

	private TextView text;

	private EditText edit;

	// Activity 当前Activity
	Activity curActivity;

	@Override
	public TiUIView createView(Activity activity) {
		TiUIView view = new RichEditView(this);
		view.getLayoutParams().autoFillsHeight = true;
		view.getLayoutParams().autoFillsWidth = true;
		return view;
	}

	// Constructor
	public RichEditProxy() {
		super();
	}

	// Handle creation options
	@Override
	public void handleCreationDict(KrollDict options) {
		super.handleCreationDict(options);

		if (options.containsKey("message")) {
			Log.d(TAG,
					"example created with message: " + options.get("message"));
		}
	}

	@Kroll.method
	public String getValue() {
		// Returns the EditText contents with surrounding whitespace removed; inserted images come
		// back as their marker tokens, because toString drops the spans.
		return edit.getText().toString().trim();
	}

	// 插入表情
	@Kroll.method
	public int insertExpression(String path, int expressionId) {
		try {
			Bitmap bp = null;
			// A negative id means path is a file path; otherwise path is the name of a drawable
			// resource in the app package.
			if (expressionId < 0) {
				bp = BitmapFactory.decodeFile(path);
			} else {
				int icon_id = getActivity().getResources().getIdentifier(path,
						"drawable", getActivity().getPackageName());
				bp = BitmapFactory.decodeResource(curActivity.getResources(),
						icon_id);
			}
			if (bp == null) {
				Log.d(TAG, "bitmap is null !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			}
			ImageSpan span = new ImageSpan(curActivity, bp);
			String str = "";
			if (expressionId < 0) {
				// The token length matches the span end below: id -42 gives "i0000000042", 11
				// chars, and id 7 gives "f007", 4 chars.
				str = String.format("i%010d", -expressionId);
			} else {
				str = String.format("f%03d", expressionId);
			}
			SpannableString spannableString = new SpannableString(str);
			spannableString.setSpan(span, 0, expressionId < 0 ? 11 : 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			int index = edit.getSelectionStart();
			Editable et = edit.getEditableText();
			// A cursor inside the text inserts the token there and moves the cursor past it; a
			// cursor at the end, or no selection (-1), appends the token and moves the cursor to
			// the end.
			if (index >= 0 && index < et.length()) {
				et.insert(index, spannableString);
				Selection.setSelection(et, index + spannableString.length());
			} else {
				et.append(spannableString);
				Selection.setSelection(et, et.length());
			}

			Log.d(TAG, "str" + str);
			return 0;
		} catch (Exception e) {
			Log.d(TAG, "error:" + e.getMessage());
			return -1;
		}
	}
        //插入图片
	@Kroll.method
	public int insertImg(String path, int expressionId, int pos) {
		try {
			Bitmap bp = null;
			if (expressionId < 0) {
				bp = BitmapFactory.decodeFile(path);
			} else {
				int icon_id = getActivity().getResources().getIdentifier(path,
						"drawable", getActivity().getPackageName());
				bp = BitmapFactory.decodeResource(curActivity.getResources(),
						icon_id);
			}
			if (bp == null) {
				Log.d(TAG, "bitmap is null !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			}
			ImageSpan span = new ImageSpan(curActivity, bp);
			String str = "";
			if (expressionId < 0) {
				str = String.format("i%010d", -expressionId);
			} else {
				str = String.format("f%03d", expressionId);
			}
			SpannableString spannableString = new SpannableString(str);
			spannableString.setSpan(span, 0, expressionId < 0 ? 11 : 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// A pos inside the current text splices the token in at that index; a negative pos, or
			// one at or past the end, appends it. Example: text "abc" with pos 1 gives "a", then
			// the token, then "bc".
			if (pos >= 0 && pos < text.getText().length()) {
				// 在pos处插入
				CharSequence old = text.getText();
				text.setText(TextUtils.concat(old.subSequence(0, pos),
						spannableString, old.subSequence(pos, old.length())));
			} else {
				text.append(spannableString);
			}
			Log.d(TAG, "str" + str);
			return 0;
		} catch (Exception e) {
			Log.d(TAG, "error:" + e.getMessage());
			return -1;
		}
	}

	@Kroll.method
	public int setValue(String value, String imgPath) {
		try {
			// The alternation matches exactly the tokens the insert methods write; ExpressionUtil
			// maps "f" tokens to drawables named "e" plus the number and "i" tokens to tempimg
			// files under imgPath.
			String zhengze = "f[0-9]{3}|i[0-9]{10}"; // 正则表达式，用来判断消息内是否有表情
			SpannableString spannableString = ExpressionUtil
					.getExpressionString(getActivity(), value, zhengze, imgPath);
			edit.setText(spannableString);
			return 0;
		} catch (Exception e) {
			Log.d(TAG, "error:" + e.getMessage());
			return -1;
		}
	}
	
	@Kroll.method
	public int setTextViewValue(String value, String imgPath) {
		try {
			String zhengze = "f[0-9]{3}|i[0-9]{10}"; // 正则表达式，用来判断消息内是否有表情
			SpannableString spannableString = ExpressionUtil
					.getExpressionString(getActivity(), value, zhengze, imgPath);
			// Same rendering as setValue, but into the read-only TextView.
			text.setText(spannableString);
			return 0;
		} catch (Exception e) {
			Log.d(TAG, "error:" + e.getMessage());
			return -1;
		}
	}

	// Methods
	@Kroll.method
	public void printMessage(String message) {
		Log.d(TAG, "printing message: " + message);
	}

	// Properties
	@Kroll.getProperty
	@Kroll.method
	public String getMessage() {
		// The message property is fixed: this getter ignores setMessage, which only logs.
		return "Hello World from my module";
	}

	@Kroll.setProperty
	@Kroll.method
	public void setMessage(String message) {
		Log.d(TAG, "Tried setting module message to: " + message);
	}

}
