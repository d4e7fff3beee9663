package com.cydenor.neochat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.MyDB;

import org.junit.Test;

public class SignUpTest extends AppTest {

	@Test
	public void newPhoneSignsUpAndOpensMain() throws Exception {
		Main main = signUp("민수");
		String id = app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("MY_ID", null);
		assertNotNull(id);
		assertEquals(id, new MyDB(main).getMyManageID());
	}
}
