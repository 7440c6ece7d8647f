/*
 * Counts a string's length with each [Expression_N] tag, where N has one to three digits, counted
 * as a single character; null returns 0.
 */
package com.obrovel.mzwd.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MathcerUtil {
	
	/** 
	 * 获取字符串的长度，每个表情标记 [Expression_N] 计为 1 位
	 * @param textString 字符串
	 * @return 长度
	 */
	public static int getTextLength (String textString) {
		int length=0;
		if (textString!=null) {
			//1需要正则表达式的字串  
			String regex="\\[Expression_[0-9]{1,3}\\]";
			int k = 0;
			int len=0;
			//2：用正则表达式初始化Pattern实例,匹配表情标记
			Pattern pattern=Pattern.compile(regex);  
			//3:得到一个匹配实例,是包含表情的字符串
			Matcher matcher=pattern.matcher(textString);  
			while(matcher.find()){  
				k++;
				//4:取得匹配第k个表情符号的字串
				String content=matcher.group(0);
				len += content.length();
			}
			// Each tag's full length is removed and one is added back per tag. For
			// "Hi[Expression_12]": 17 − 15 + 1 = 3.
			length=textString.length()-len+k;
		}
		
		return length;
	}
}
