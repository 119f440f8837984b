/*
 * Checks Login against the local server. An empty password gives the error toast and a vibration,
 * with no screen started and no dialog. Correct credentials open Lista or Listad with the unit's
 * id and tipo as extras. A wrong password, or an answer without logstatus, gives the same error
 * toast and starts nothing. The about screen is also opened from its button.
 */
package com.example.ucoprecyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 2: logging in, and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * One message is used for every refused login, whatever the cause.
	 */
	private static final String ERROR = "Error:Nombre de usuario o password incorrectos";

	@BeforeClass
	public static void servidor() throws Exception {
		Pantallas.servidor();
	}

	@Test
	public void emptyPasswordVibratesAndWarnsWithoutRequest() {
		Login login = Pantallas.inicio();
		((EditText) login.findViewById(R.id.edusuario)).setText("centro1");
		// The user name is set and the password left empty, so the refusal comes from the empty
		// password alone.
		login.findViewById(R.id.Blogin).performClick();
		assertEquals(ERROR, ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf((Vibrator) login.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void acercaDeButtonOpensAbout() throws Exception {
		Login login = Pantallas.inicio();
		login.findViewById(R.id.AcercaDe).performClick();
		AcercaDe about = Pantallas.siguiente(login);
		ViewGroup content = about.findViewById(android.R.id.content);
		assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains("centro o departamento"));
	}

	@Test
	public void centreLoginOpensLista() {
		Login login = Pantallas.entra("centro1", "clave1");
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(Lista.class.getName(), next.getComponent().getClassName());
		// userp "ok", the unit id and tipo "c" are the extras that the following screens read.
		assertEquals("ok", next.getStringExtra("userp"));
		assertEquals("1", next.getStringExtra("id"));
		assertEquals("c", next.getStringExtra("tipo"));
	}

	@Test
	public void departmentLoginOpensListad() {
		Login login = Pantallas.entra("depto2", "clave12");
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(Listad.class.getName(), next.getComponent().getClassName());
		assertEquals("12", next.getStringExtra("id"));
		assertEquals("d", next.getStringExtra("tipo"));
	}

	@Test
	public void wrongPasswordIsRefused() {
		Login login = Pantallas.entra("centro1", "clave2");
		assertEquals(ERROR, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void answerWithoutStatusIsRefused() throws Exception {
		// averiado puts in place a server whose JSON array has an "error" field but no logstatus;
		// the login must still be refused. The usual server is started again afterwards.
		Pantallas.averiado("[{\"error\":\"sin conexion con la base de datos\"}]", 0, () -> {
			Login login = Pantallas.entra("centro1", "clave1");
			assertEquals(ERROR, ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(login).getNextStartedActivity());
		});
	}
}
