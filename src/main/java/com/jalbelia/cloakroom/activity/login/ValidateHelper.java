/*
 * Static checks for the registration form. Each failing check shows a toast and usually moves
 * focus to the offending field. validate runs the checks in a fixed order, so only the first
 * failure is reported.
 */
package com.jalbelia.cloakroom.activity.login;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.utils.GToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ValidateHelper {
	  /**
	   * Counts characters in the range U+4E00 to U+9FA5. The pattern has no groups, so
	   * groupCount() is 0 and each match adds exactly one; "张三ab" returns 2.
	   */
	  public static int getHzNum(String str) {
          int count = 0;
          String regEx="[\\u4e00-\\u9fa5]";
          Pattern p = Pattern.compile(regEx);
          Matcher m = p.matcher(str);
          while (m.find()){
          	for(int i =0 ; i <= m.groupCount();i++) { 
                  count = count + 1; 
              } 
          }
          System.out.println("共有 " + count+"个 汉字");
          return count;
  }
	  
    /**
     * The text is trimmed first, so an all-space entry counts as empty. Only the malformed case
     * requests focus here, and validate requests it again in either case.
     */
    public static boolean isEmail(EditText v, Context context) {
        String email = v.getText().toString().trim();
        boolean isEmail = true;
        if (TextUtils.isEmpty(email)) {
        	GToast.show(context, R.string.user_email_cant_null);
            isEmail = false;
        } else if (!ToolUtils.isEmail(email)) {
        	GToast.show(context, R.string.user_register_email_incorrect);
            v.requestFocus();
            isEmail = false;
        } 
        return isEmail;
    }

    public static boolean validate(EditText etAccount, EditText etPass,
            EditText etEmail, EditText etPassAgain, Context context) {
        // Checks run in order: email, account, password, then confirmation. The result stays false
        // unless every branch is passed.
        boolean validate = false;
        String account = etAccount.getText().toString().trim();
        String pass = etPass.getText().toString().trim();
        String passAgain = etPassAgain.getText().toString().trim();
        // Chinese characters count twice toward the six-character account minimum. For example,
        // "张三ab" has length 4 plus 2, giving 6, which passes, while "abcde" gives 5, which fails.
        int num = getHzNum(account);
        
        if (!isEmail(etEmail, context)) {
            etEmail.requestFocus();
        } else if (TextUtils.isEmpty(account)) {
        	GToast.show(context, R.string.user_account_cant_null);
            etAccount.requestFocus();
        } else if (account.length()+num< 6) {
        	GToast.show(context, R.string.user_account_short);
            etAccount.requestFocus();
        	
        }
        
        
        else if (TextUtils.isEmpty(pass)) {
        	GToast.show(context, R.string.user_pass_cant_null);
            etPass.requestFocus();
        } else if (pass.length() < 6) {
        	GToast.show(context, R.string.user_pass_short);
            etPass.requestFocus();
        } else if (TextUtils.isEmpty(passAgain)) {
        	GToast.show(context, R.string.user_pass_again_cant_null);
            etPassAgain.requestFocus();
        } else if (!pass.equals(passAgain)) {
            // A mismatch moves focus to the first password field, not the confirmation field.
            etPass.requestFocus();
            GToast.show(context, R.string.user_register_pass_unsame);
        } else validate = true;
        return validate;
    }

	    
}
