/*
 * Walks the department screens the way a department user does, like the centre tests but through
 * Listad, Listad1 and Listad2, with GraficoD, EstadisD and Definicionesd opened from the Listad2
 * menu. Each test logs in again and builds its own chain of screens; servidor starts the local
 * server once before the class. The tests check the totals, the 16 indicators of the 30% part, the
 * pfc detail with its chart and definitions, the statistics of two indicators, a zero row, and the
 * error toast on each server failure.
 */
package com.example.ucoprecyd;

import static com.example.ucoprecyd.Pantallas.fila;
import static com.example.ucoprecyd.Pantallas.titulo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 4, 7, 9, 11, 13 and 15: the department screens, reached as a department user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class DepartamentoTest {

	/**
	 * Row positions in the 30% list that several tests share: PFC is "Dirección PFC, TFG y TFM"
	 * and SEXENIOS is "Sexenios", as the tests assert.
	 */
	private static final int PFC = 9, IPC = 6, SEXENIOS = 7;

	@BeforeClass
	public static void servidor() throws Exception {
		Pantallas.servidor();
	}

	private static Listad listad() throws Exception {
		// A department login, so the first screen returned is Listad.
		return Pantallas.unidad("depto1", "clave11");
	}

	private static Listad1 listad1(int parte) throws Exception {
		return Pantallas.toca(listad(), parte, R.id.listview);
	}

	private static Listad2 listad2(int parte, int indicador) throws Exception {
		return Pantallas.toca(listad1(parte), indicador, R.id.listview2);
	}

	/**
	 * Opens the indicator's detail, opens its statistics from the menu, and returns the "txt" of
	 * the single row that EstadisD shows.
	 */
	private static String estadisticas(int parte, int indicador) throws Exception {
		Listad2 listad2 = listad2(parte, indicador);
		shadowOf(listad2).clickMenuItem(R.id.menu_estad);
		EstadisD estadis = Pantallas.siguiente(listad2);
		return fila(Pantallas.lista(estadis, R.id.listview2), 0, "txt");
	}

	@Test
	public void listadShowsTheTotals() throws Exception {
		Listad listad = listad();
		ListView filas = listad.findViewById(R.id.listview);
		assertEquals("171713,83€", fila(filas, 0, "cur"));
		assertEquals("107493,91€", fila(filas, 1, "cur"));
		// The title carries the 100% total: 171713,83 + 107493,91 = 279207,74.
		assertEquals("Resultados del 100%\n279207,74€",
				((TextView) listad.findViewById(R.id.textviewtitulo)).getText().toString());
	}

	@Test
	public void thirtyRowOpensItsSixteenIndicators() throws Exception {
		Listad1 listad1 = listad1(0);
		assertEquals("30", listad1.getIntent().getStringExtra("flag"));
		assertEquals("Indicadores del 30%", titulo(listad1));
		ListView filas = listad1.findViewById(R.id.listview);
		assertEquals(16, filas.getAdapter().getCount());
		assertEquals("Dirección PFC, TFG y TFM", fila(filas, PFC, "txt"));
		assertEquals("18559,22€", fila(filas, PFC, "cur"));
	}

	@Test
	public void pfcOpensItsDetailWithItsAmount() throws Exception {
		Listad2 listad2 = listad2(0, PFC);
		assertEquals("pfc", listad2.getIntent().getStringExtra("flag"));
		assertEquals("Dirección PFC, TFG y TFM", titulo(listad2));
		// Porcentaje Total is a bare figure, 2,72, with no % sign, and the detail holds no
		// Porcentaje Concedido line.
		assertEquals("Nº de direcciones de PFC\n8\n\nNº de direcciones de TFG\n45\n\nNº de direcciones de TFM\n15\n\n"
				+ "Nº de PDI por Dpto Dic-2023\n25\n\nPorcentaje Total\n2,72\n\nImporte Concedido\n18559,22€\n\n"
				+ "Importe Total del Indicador\n41621,29€", fila(listad2.findViewById(R.id.listview2), 0, "txt"));
	}

	@Test
	public void graficoDShowsThreeYearsOfTheIndicator() throws Exception {
		Listad2 listad2 = listad2(0, PFC);
		shadowOf(listad2).clickMenuItem(R.id.menu_grafico);
		Activity grafico = Pantallas.siguiente(listad2);
		Map<String, XYSeries> series = Pantallas.series(grafico);
		// The same three years as the centre charts, sorted because series returns a TreeMap.
		assertEquals("[2022, 2023, 2024]", series.keySet().toString());
		assertEquals(3372.01, series.get("2023").getY(0).doubleValue(), 0.001);
		assertEquals("Dirección PFC, TFG y TFM", ((XYPlot) grafico.findViewById(R.id.mySimpleXYPlot))
				.getDomainValueFormat().format(0));
	}

	/**
	 * The ipc figures fit two values: the mean is (22405,79 + 24328,24) / 2 = 23367,015 and the
	 * deviation is (24328,24 − 22405,79) / 2 = 961,225. The obtained value is the minimum, so Z =
	 * −961,225 / 961,225 = −1.
	 */
	@Test
	public void estadisDShowsMeanDeviationAndZScore() throws Exception {
		// ipc has a three-year "media" of its own: the statistics' mean comes as "mediaa"
		assertEquals("Valor Obtenido\n22405,79\n\nValor Máximo\n24328,24\n\nValor Mínimo\n22405,79\n\n"
				+ "Media Aritmética\n23367,015\n\nDesviación Típica\n961,225\n\nNormalización Z\n-1\n\n", estadisticas(0, IPC));
		// Row 0 of the 70% list. Only the tail is checked, and there Z is 1.
		String asignacionFija = estadisticas(1, 0);
		assertTrue(asignacionFija, asignacionFija.endsWith(
				"Media Aritmética\n16472,735\n\nDesviación Típica\n2435,285\n\nNormalización Z\n1\n\n"));
	}

	@Test
	public void definicionesdShowsTitleAndHtml() throws Exception {
		Listad2 listad2 = listad2(0, PFC);
		shadowOf(listad2).clickMenuItem(R.id.menu_save);
		Definicionesd definiciones = Pantallas.siguiente(listad2);
		// Unlike the centre's Definiciones, the whole title is checked here, and it carries "(2%)"
		// after the name.
		assertEquals("Dirección PFC, TFG y TFM (2%)", titulo(definiciones));
		String html = shadowOf((WebView) definiciones.findViewById(R.id.WebView)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.startsWith("<html><body") && html.contains("tfg.JPG"));
	}

	@Test
	public void zeroIndicatorHasNoArrowAndOpensNothing() throws Exception {
		Listad1 listad1 = listad1(0);
		ListView filas = listad1.findViewById(R.id.listview);
		assertEquals("Sexenios", fila(filas, SEXENIOS, "txt"));
		// Sexenios has an empty flag, so tapping it starts no screen.
		assertEquals("", fila(filas, SEXENIOS, "flag"));
		shadowOf(filas).performItemClick(SEXENIOS);
		assertNull(shadowOf(listad1).getNextStartedActivity());
	}

	@Test
	public void screensShowAnErrorWhenTheServerFails() throws Exception {
		// Department 11 with tipo d. The list screens get flag "70" or "af", and the statistics
		// and chart screens get flagb "af".
		Intent unidad = new Intent().putExtra("userp", "ok").putExtra("id", "11");
		Pantallas.averias(Listad.class, new Intent(unidad).putExtra("tipo", "d"));
		Pantallas.averias(Listad1.class, new Intent(unidad).putExtra("flag", "70"));
		Pantallas.averias(Listad2.class, new Intent(unidad).putExtra("flag", "af"));
		Pantallas.averias(EstadisD.class, new Intent(unidad).putExtra("flagb", "af"));
		Pantallas.averias(GraficoD.class, new Intent(unidad).putExtra("flagb", "af"));
	}
}
