/*
 * Text filters that turn English game UI strings into display text for a Chinese build. getText is
 * the main entry: it strips rich-text tags, dollar signs, newlines and four-space runs, then swaps
 * a few known phrases, blanks version labels, and hands any string containing a digit to
 * replaceHasNumber, which splits digits from the rest to rebuild a dungeon label. isCNChar and
 * removeEn test for or drop ASCII letters, with the CJK block helpers deciding mixed strings.
 */
package com.game.ch;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.game.app.GameActivity;
import com.game.app.Logger;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslateCH {
    private static String[] diang = new String[]{".", "..", "..."};
    private static int index = 0;

    /**
     * Tags go first, then every character in the class; for example "<b>Lv5</b>" becomes "Lv5" and
     * then "5".
     */
    public static String removeEn(String str) {
        str = str.replaceAll("</?[^>]+>", "");
        str = str.replaceAll("[a-zA-Z-$]", "");
        return str;
    }

    /**
     * True when no character from the class appears, so "" and "123" pass; otherwise true only if
     * some character lies in a listed CJK block. For example, "abc" gives false.
     */
    public static boolean isCNChar(String mString) {
        boolean bool = false;
        Pattern p = Pattern.compile("[a-zA-Z-$]");
        Matcher m = p.matcher(mString);
        bool = !m.find();
        if (bool) {
            return bool;
        } else {
            bool = checkStringContainChinese(mString);
        }
        return bool;
    }

    private static boolean checkStringContainChinese(String content) {
        boolean flag = false;
        char[] arr = content.toCharArray();
        // Stops at the first CJK character found; an empty string yields false.
        for (int i = 0; i < arr.length; i++) {
            if (checkCharContainChinese(arr[i])) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    private static boolean checkCharContainChinese(char ch) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(ch);

        return (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS == ub ||
                Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS == ub ||
                Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS == ub ||
                Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT == ub ||
                Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A == ub ||
                Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B == ub);
    }

    private static String getAppName() {
        PackageManager pm = GameActivity.mActivity.getPackageManager();
        String name = "";
        try {
            PackageInfo pi = pm.getPackageInfo(GameActivity.mActivity.getPackageName(), 0);
            int labelRes = pi.applicationInfo.labelRes;
            name = GameActivity.mActivity.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    public static String getText(String str) {
        Logger.log("GameApp " + str);
        // Sprite tags are returned before any stripping so the tag survives intact.
        if (str.contains("<sprite name")) {
            return str;
        }
        str = str.replace("$","");
        // Stripping before the checks below lets "<b>Loading</b>" match; only exact four-space
        // runs go, so five spaces leave one.
        String newStr = str.replaceAll("</?[^>]+>", "").replaceAll("\n", "").replaceAll("    ","");
        // Only the word is swapped, so "Loading..." keeps its dots after the Chinese text.
        if(newStr.contains("Loading")){
            return newStr.replace("Loading","加载中");
        }
        // Checked before the digit test, so a label such as "Ver 1.2" becomes empty instead of
        // reaching replaceHasNumber.
        if(newStr.contains("Ver ")){
            return "";
        }
        if(isNumber(newStr)){
            return replaceHasNumber(newStr);
        }
        if(("Min level:").equals(newStr)){
            newStr = "lvl:";
        }
        Logger.log("GameApp " + newStr);
        return newStr;
    }

    /**
     * Whether the text contains at least one digit.
     */
    public static boolean isNumber(String data){
        // The pattern must match the whole string, hence the surrounding ".*"; "." skips line
        // terminators, which getText removes first.
        Pattern p = Pattern.compile(".*[0-9].*");
        Matcher m = p.matcher(data);
        return m.matches();
    }

    public static String replaceHasNumber(String str){
        //替换掉含有数字的字符串
        String allNumber = Pattern.compile("[^0-9]").matcher(str).replaceAll("").trim();
        Logger.log("GameApp " + str + " 数字" + allNumber);
        String noNumber = str.replaceAll("\\d", "");
        Logger.log("GameApp " + str + " 非数字" + noNumber);
        ArrayList<String> mCacheArr = new ArrayList<>();
        mCacheArr.add(noNumber);
        mCacheArr.add(allNumber);//可能存在多个数字
        // Two entries are always added, so this test always passes.
        if (mCacheArr.size() > 1) {
            String cacheName = mCacheArr.get(0);
            String cacheId = mCacheArr.get(1);
            if (("Dungeon ").equals(cacheName)) {
                str =  "地牢" + cacheId;
            }
        }
        Logger.log("GameApp " + str);
        return str;
    }
}
