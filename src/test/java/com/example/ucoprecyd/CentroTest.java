/*
 * Drives the centre screens in Robolectric the way a centre user does. Each helper logs in as
 * centro1, taps rows, and returns the next activity only once that activity's list is filled, so
 * each test builds its own chain of screens. The figures checked come from the data file that the
 * local server reads, and Pantallas.servidor starts that server once before the class runs. The
 * tests cover the totals, the 30% and 70% indicator lists, one indicator's detail with its chart,
 * statistics and definitions, a row with a zero amount, and the error toast for a unit without
 * data and for each server failure.
 */
package com.example.ucoprecyd;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3, 5, 6, 8, 10, 12 and 14: the centre screens, reached as a centre user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class CentroTest {

	/**
	 * This must run before any test, because every helper POSTs to the server. It does nothing if
	 * an earlier test class has already started the server.
	 */
	@BeforeClass
	public static void servidor() throws Exception {
		Pantallas.servidor();
	}

	private static Lista lista() throws Exception {
		// centro1 with clave1 logs in as centre 1 with tipo c, as LoginTest checks, so the screen
		// returned is Lista.
		return Pantallas.unidad("centro1", "clave1");
	}

	private static Lista1 lista1(int parte) throws Exception {
		// parte is the Lista row that is tapped: 0 opens the 30% indicators and 1 opens the 70%
		// ones, which the flag "70" checked below confirms.
		return Pantallas.toca(lista(), parte, R.id.listview);
	}

	/** Lista2 for Cumplimiento de plazos, the first indicator of the 30%. */
	private static Lista2 lista2() throws Exception {
		return lista2(0, 0);
	}

	private static Lista2 lista2(int parte, int indicador) throws Exception {
		// indicador is the Lista1 row that is tapped; the returned Lista2 is awaited on listview2,
		// not on listview.
		return Pantallas.toca(lista1(parte), indicador, R.id.listview2);
	}

	@Test
	public void listaShowsTheTotals() throws Exception {
		Lista lista = lista();
		ListView filas = lista.findViewById(R.id.listview);
		assertEquals("Resultados Totales", Pantallas.titulo(lista));
		// Each row is a map from the adapter: "txt" holds the label and "cur" holds the amount,
		// written with a decimal comma and a euro sign.
		assertEquals("Resultados del 30%", Pantallas.fila(filas, 0, "txt"));
		assertEquals("101974,99€", Pantallas.fila(filas, 0, "cur"));
		assertEquals("105744,77€", Pantallas.fila(filas, 1, "cur"));
		// The title joins the heading to the 100% total: 101974,99 + 105744,77 = 207719,76.
		assertEquals("Resultados del 100%\n207719,76€",
				((TextView) lista.findViewById(R.id.textviewtitulo)).getText().toString());
	}

	@Test
	public void seventyRowOpensItsTenIndicators() throws Exception {
		Lista1 lista1 = lista1(1);
		assertEquals("70", lista1.getIntent().getStringExtra("flag"));
		assertEquals("Indicadores del 70%", Pantallas.titulo(lista1));
		ListView filas = lista1.findViewById(R.id.listview);
		assertEquals(10, filas.getAdapter().getCount());
		assertEquals("Mantenimiento fijo", Pantallas.fila(filas, 0, "txt"));
		// Amounts lose their trailing zero, so the display is 10337,7€ and not 10337,70€.
		assertEquals("10337,7€", Pantallas.fila(filas, 0, "cur"));
	}

	@Test
	public void indicatorOpensItsDetail() throws Exception {
		Lista2 lista2 = lista2();
		// The flag extra carries the code of the tapped indicator; row 0 of the 30% list is "cp".
		assertEquals("cp", lista2.getIntent().getStringExtra("flag"));
		assertEquals("Cumplimiento de plazos", Pantallas.titulo(lista2));
		// The whole detail is the "txt" of a single row, made of label and value pairs separated
		// by blank lines. The percentage is 17894,8 / 20168,69 = 0,8873, shown as 88,73%.
		assertEquals("PAOE\nSI cumple\n\nHorario de Clases\nSI cumple\n\nCalendario Exámenes\nNO cumple\n\n"
				+ "Oferta Opt. y LE\nSI cumple\n\nRemisión de Facturas\nSI cumple\n\nImporte Concedido\n17894,8€\n\n"
				+ "Porcentaje Concedido\n88,73%\n\nImporte Total del Indicador\n20168,69€",
				Pantallas.fila(lista2.findViewById(R.id.listview2), 0, "txt"));
	}

	@Test
	public void zeroIndicatorHasNoArrowAndOpensNothing() throws Exception {
		Lista1 lista1 = lista1(0);
		ListView filas = lista1.findViewById(R.id.listview);
		assertEquals("Plan Estratégico", Pantallas.fila(filas, 7, "txt"));
		assertEquals("0€", Pantallas.fila(filas, 7, "cur"));
		// A row whose amount is 0€ has an empty "flag", and tapping it must start no activity.
		assertEquals("", Pantallas.fila(filas, 7, "flag"));
		shadowOf(filas).performItemClick(7);
		assertNull(shadowOf(lista1).getNextStartedActivity());
	}

	@Test
	public void graficoShowsThreeYearsOfTotals() throws Exception {
		Lista lista = lista();
		// Grafico is opened by a button on Lista; siguiente builds it from the intent that Lista
		// started.
		lista.findViewById(R.id.Grafico).performClick();
		Map<String, XYSeries> series = Pantallas.series(Pantallas.siguiente(lista));
		// series returns a TreeMap keyed by series title, so the years come out sorted whatever
		// order the plot holds them in.
		assertEquals("[2022, 2023, 2024]", series.keySet().toString());
		// In the 2024 series, index 0 matches the 30% total shown on Lista and index 2 matches the
		// 100% total.
		assertEquals(101974.99, series.get("2024").getY(0).doubleValue(), 0.001);
		assertEquals(207719.76, series.get("2024").getY(2).doubleValue(), 0.001);
	}

	@Test
	public void graficoCShowsThreeYearsOfTheIndicator() throws Exception {
		Lista2 lista2 = lista2();
		// The chart, statistics and definitions screens are opened from the options menu of
		// Lista2, not from a list row.
		shadowOf(lista2).clickMenuItem(R.id.menu_grafico);
		Activity grafico = Pantallas.siguiente(lista2);
		Map<String, XYSeries> series = Pantallas.series(grafico);
		assertEquals("[2022, 2023, 2024]", series.keySet().toString());
		assertEquals(20674.84, series.get("2022").getY(0).doubleValue(), 0.001);
		// The domain label spells the name "Cumplimiento de Plazos", with a capital P, unlike the
		// list title.
		assertEquals("Cumplimiento de Plazos", ((XYPlot) grafico.findViewById(R.id.mySimpleXYPlot))
				.getDomainValueFormat().format(0));
	}

	@Test
	public void estadisCShowsTheStatistics() throws Exception {
		Lista2 lista2 = lista2();
		shadowOf(lista2).clickMenuItem(R.id.menu_estad);
		EstadisC estadis = Pantallas.siguiente(lista2);
		String texto = Pantallas.fila(Pantallas.lista(estadis, R.id.listview2), 0, "txt");
		assertEquals("Cumplimiento de plazos", Pantallas.titulo(estadis));
		// Only the start and the end of the text are checked, so the lines between the minimum and
		// the Z value are not fixed by this test.
		assertTrue(texto, texto.startsWith("Valor Obtenido\n17894,8\n\nValor Máximo\n17894,8\n\nValor Mínimo\n2273,89\n\n"));
		assertTrue(texto, texto.endsWith("Normalización Z\n1\n\n"));
	}

	@Test
	public void definicionesShowsTitleAndHtml() throws Exception {
		Lista2 lista2 = lista2();
		shadowOf(lista2).clickMenuItem(R.id.menu_save);
		Definiciones definiciones = Pantallas.siguiente(lista2);
		assertTrue(Pantallas.titulo(definiciones).contains("Cumplimiento de plazos"));
		// The page is passed to the WebView as a string, so it is read back from the shadow's last
		// loadDataWithBaseURL call.
		String html = shadowOf((WebView) definiciones.findViewById(R.id.WebView)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.startsWith("<html><body") && html.contains("cp.JPG"));
	}

	@Test
	public void detailRulesOfEachPart() throws Exception {
		// 70%: the percentage is the server's fraction times 100
		Lista2 gdv = lista2(1, 9);
		assertEquals("gdv", gdv.getIntent().getStringExtra("flag"));
		// 15660,47 / 37672,63 = 0,41570, which times 100 gives the 41,57% shown.
		assertEquals("Número de Estudiantes\n1151\n\nImporte Concedido\n15660,47€\n\nPorcentaje Concedido\n41,57%\n\n"
				+ "Importe Total del Indicador\n37672,63€", Pantallas.fila(gdv.findViewById(R.id.listview2), 0, "txt"));
		// 30%: no students in internships (estpra 0) means compulsory internships
		Lista2 pee = lista2(0, 4);
		String texto = Pantallas.fila(pee.findViewById(R.id.listview2), 0, "txt");
		assertTrue(texto, texto.startsWith("Estudiantes Centro Curso 2022-2023\n312\n\n"
				+ "Estudiantes Práct. Curso 2022-2023\nPrácticas Obligatorias\n\n"));
	}

	@Test
	public void unitWithoutDataShowsAnError() {
		// Lista1 is built directly for unit 99, which has no records. It must show a toast
		// starting with Error1 and still set an adapter, with no rows.
		Intent intent = new Intent().putExtra("userp", "ok").putExtra("id", "99").putExtra("flag", "30");
		Lista1 lista1 = Robolectric.buildActivity(Lista1.class, intent).setup().get();
		ListView filas = Pantallas.lista(lista1, R.id.listview);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error1"));
		assertEquals(0, filas.getAdapter().getCount());
	}

	@Test
	public void screensShowAnErrorWhenTheServerFails() throws Exception {
		// These extras copy what Login passes on: userp "ok" and the unit id. Each screen is then
		// given the extra it reads, which is tipo, flag or flagb.
		Intent unidad = new Intent().putExtra("userp", "ok").putExtra("id", "1");
		// averias starts the screen three times: with no server, with an answer lacking the record
		// list, and with an answer cut off while it is read. Each time an Error toast is required.
		Pantallas.averias(Lista.class, new Intent(unidad).putExtra("tipo", "c"));
		Pantallas.averias(Grafico.class, new Intent(unidad).putExtra("tipo", "c"));
		Pantallas.averias(Lista1.class, new Intent(unidad).putExtra("flag", "30"));
		Pantallas.averias(Lista2.class, new Intent(unidad).putExtra("flag", "cp"));
		Pantallas.averias(EstadisC.class, new Intent(unidad).putExtra("flagb", "cp"));
		Pantallas.averias(GraficoC.class, new Intent(unidad).putExtra("flagb", "cp"));
	}
}
