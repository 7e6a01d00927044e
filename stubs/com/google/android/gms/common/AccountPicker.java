// Stand-in for Google Play services (not rebuilt): account choosing goes to Android's AccountManager.
package com.google.android.gms.common;
import android.accounts.*;
import android.content.Intent;
import android.os.Bundle;
import java.util.ArrayList;

public class AccountPicker {
	@SuppressWarnings("deprecation")
	public static Intent newChooseAccountIntent(Account selected, ArrayList<Account> allowed, String[] types, boolean alwaysPrompt, String description, String authTokenType, String[] features, Bundle options) {
		return AccountManager.newChooseAccountIntent(selected, allowed, types, alwaysPrompt, description, authTokenType, features, options);
	}
}
