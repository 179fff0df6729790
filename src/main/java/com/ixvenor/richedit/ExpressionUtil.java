/*
 * Turns marker tokens inside a string into inline images. getExpressionString compiles the given
 * regex case-insensitively and hands it to dealExpression. That method covers the first match at
 * or after a start offset with an ImageSpan, then recurses from that match's end. Any exception
 * during the walk is logged, and the string is returned with the spans set so far.
 */
package com.ixvenor.richedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 根据文章内容生成包含感情的String
 * 
 */
public class ExpressionUtil {
	public static void dealExpression(Context context,
			SpannableString spannableString, Pattern patten, int start,
			String imgPath) throws SecurityException,
			NoSuchFieldException, NumberFormatException,
			IllegalArgumentException, IllegalAccessException {
		Matcher matcher = patten.matcher(spannableString);
		while (matcher.find()) {
			String key = matcher.group();
			Log.d("ppppppp", "===================================================key:" + key + ",imgPath:" + imgPath);
			// Each recursive call builds a fresh matcher that scans from offset 0, so matches
			// before the already handled start are skipped here.
			if (matcher.start() < start) {
				continue;
			}
			 Bitmap bmp;
			 // "f" and "F" keys take a drawable: "f012" becomes "e12", because parseInt drops the leading
			 // zeros.
			 if(key.toLowerCase().startsWith("f")){
				 final int id = context.getResources().getIdentifier("e" + Integer.parseInt(key.substring(1)), "drawable",
						 context.getPackageName());				
				 bmp = BitmapFactory.decodeResource(context.getResources(), id);
			 }
			 else{
				 // Other keys load a file: "i0000000042" parses to 42 and reads
				 // imgPath/tempimg42.jpg.
				 Log.d("qqqqqq", "========================" + "path:" + imgPath+"/tempimg"+Long.parseLong(key.substring(1))+".jpg" );
				 bmp = BitmapFactory.decodeFile(imgPath+"/tempimg"+Long.parseLong(key.substring(1))+".jpg");
			 }
			ImageSpan span = new ImageSpan(bmp);
			int end = matcher.start() + key.length();
			spannableString.setSpan(span, matcher.start(), end,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			if (end < spannableString.length()) {
				// 递归调用
				dealExpression(context, spannableString, patten, end, imgPath);
			}
			// The recursive call has already handled every later match, so this level stops after
			// one.
			break;
		}
	}
	public static SpannableString getExpressionString(Context context,
			String str, String zhengze, String imgPath) {
		SpannableString spannableString = new SpannableString(str);
		Pattern sinaPatten = Pattern.compile(zhengze,
				Pattern.CASE_INSENSITIVE);
		try {
			dealExpression(context, spannableString, sinaPatten, 0, imgPath);
		} catch (Exception e) {
			Log.e("dealExpression", e.getMessage());
		}
		return spannableString;
	}

}
