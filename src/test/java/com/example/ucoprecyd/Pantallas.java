package com.example.ucoprecyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;

import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.ServidorPresupuesto;

/** Steps the screen tests share: the server replacement, the app's start, waiting, the next screen. */
final class Pantallas {

	private Pantallas() {
	}

	/** Starts the server replacement once for the whole test run; a failed start fails the test. */
	static void servidor() throws Exception {
		if (System.getProperties().get("servidor.presupuesto") == null) {
			System.getProperties().put("servidor.presupuesto", ServidorPresupuesto.arrancar("stubs/datos.csv"));
		}
	}

	/**
	 * Runs the steps with the server replacement stopped and, on its port, a server that answers every
	 * request with the given body, announcing {@code faltan} bytes more than it sends before it hangs up;
	 * with no body nothing answers. Then starts the replacement again.
	 */
	static void averiado(String cuerpo, int faltan, Runnable pasos) throws Exception {
		((HttpServer) System.getProperties().remove("servidor.presupuesto")).stop(0);
		ServerSocket averiado = new ServerSocket();
		Thread atiende = new Thread(() -> {
			while (true) {
				try (Socket s = averiado.accept()) {
					BufferedReader peticion = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
					long longitud = 0;
					for (String linea; !(linea = peticion.readLine()).isEmpty();) {
						if (linea.toLowerCase().startsWith("content-length:")) {
							longitud = Long.parseLong(linea.substring(15).trim());
						}
					}
					peticion.skip(longitud);
					byte[] bytes = cuerpo.getBytes(StandardCharsets.UTF_8);
					s.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + (bytes.length + faltan) + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
					s.getOutputStream().write(bytes);
				} catch (IOException e) {
					return;
				}
			}
		});
		if (cuerpo != null) {
			averiado.setReuseAddress(true);
			averiado.bind(new InetSocketAddress("127.0.0.1", 80));
			atiende.start();
		}
		try {
			pasos.run();
		} finally {
			// the port is free again only once the thread blocked in accept has let go of it
			averiado.close();
			atiende.join();
			servidor();
		}
	}

	/**
	 * Starts the screen with the given intent once for each failure of the server: none there, an
	 * answer without the list of records, an answer cut off while it is read. Each time the screen must
	 * show an error.
	 */
	static void averias(Class<? extends Activity> pantalla, Intent intent) throws Exception {
		Object[][] averias = { { null, 0 }, { "{\"error\":\"sin datos\"}", 0 }, { "{\"usuarios\":[", 20 } };
		for (Object[] averia : averias) {
			String cuerpo = (String) averia[0];
			averiado(cuerpo, (Integer) averia[1], () -> {
				ShadowToast.reset();
				Robolectric.buildActivity(pantalla, intent).setup();
				espera(() -> ShadowToast.getLatestToast() != null);
				assertTrue(pantalla.getSimpleName() + ", " + cuerpo + ": " + ShadowToast.getTextOfLatestToast(),
						ShadowToast.getTextOfLatestToast().startsWith("Error"));
			});
		}
	}

	/** Login, started as the launcher starts the app. */
	static Login inicio() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.example.ucoprecyd");
		assertEquals(Login.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(Login.class, launch).setup().get();
	}

	/** Types the user and password on Login, taps Blogin and waits for its answer. */
	static Login entra(String usuario, String password) {
		Login login = inicio();
		((EditText) login.findViewById(R.id.edusuario)).setText(usuario);
		((EditText) login.findViewById(R.id.edpassword)).setText(password);
		ShadowToast.reset();
		login.findViewById(R.id.Blogin).performClick();
		espera(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
		return login;
	}

	/** The first screen after a user's login, once it has filled its list. */
	static <T extends Activity> T unidad(String usuario, String password) throws ClassNotFoundException {
		T pantalla = siguiente(entra(usuario, password));
		lista(pantalla, R.id.listview);
		return pantalla;
	}

	/** Taps a row of the screen's list; returns the screen it opens, once that one has filled the given list. */
	static <T extends Activity> T toca(Activity pantalla, int fila, int listaSiguiente) throws ClassNotFoundException {
		shadowOf((ListView) pantalla.findViewById(R.id.listview)).performItemClick(fila);
		T siguiente = siguiente(pantalla);
		lista(siguiente, listaSiguiente);
		return siguiente;
	}

	/** Runs the main looper until the screen shows its result, the background task's answer. */
	static void espera(BooleanSupplier hecho) {
		long limite = System.currentTimeMillis() + 20000;
		while (!hecho.getAsBoolean()) {
			if (System.currentTimeMillis() > limite) {
				throw new AssertionError("the screen showed no result in time");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The list with the given id, once the screen has filled it. */
	static ListView lista(Activity pantalla, int id) {
		espera(() -> pantalla.findViewById(id) != null && ((ListView) pantalla.findViewById(id)).getAdapter() != null);
		return pantalla.findViewById(id);
	}

	/** Starts the screen that the given one asked for, with the intent it asked with. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T siguiente(Activity pantalla) throws ClassNotFoundException {
		Intent intent = shadowOf(pantalla).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		Class<T> clase = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(clase, intent).setup().get();
	}

	@SuppressWarnings("unchecked")
	static String fila(ListView lista, int posicion, String clave) {
		return ((Map<String, String>) lista.getAdapter().getItem(posicion)).get(clave);
	}

	static String titulo(Activity pantalla) {
		return ((TextView) pantalla.findViewById(R.id.textviewtitulos)).getText().toString();
	}

	/** The chart's series, by title, once the screen has drawn them. */
	static Map<String, XYSeries> series(Activity grafico) {
		espera(() -> grafico.findViewById(R.id.mySimpleXYPlot) != null);
		Map<String, XYSeries> series = new TreeMap<>();
		for (XYSeries s : ((XYPlot) grafico.findViewById(R.id.mySimpleXYPlot)).getSeriesSet()) {
			series.put(s.getTitle(), s);
		}
		return series;
	}
}
