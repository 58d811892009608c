/*
 * Opens mostrar through seleccion's Revisar option and checks the HTML it loads into its WebView.
 * The checks cover the visits table with its status classes and report links, the date filter and
 * the inputs it rejects, and a catalog table. They also cover the report of one recorded visit,
 * opened through the page's JavaScript bridge.
 */
package ixvilor.movil.inocuidad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MostrarTest {

	/**
	 * The menu option only asks for mostrar to start; abrir then builds it from that intent.
	 */
	private static mostrar revisar(seleccion a) {
		a.onOptionsItemSelected(new RoboMenuItem(R.id.optRevisar));
		return Pruebas.abrir(a, mostrar.class);
	}

	private static String pagina(WebView wv) {
		return shadowOf(wv).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void muestraLasVisitasYLasFiltraPorFecha() {
		seleccion a = Pruebas.iniciar("356938035643809");
		Pruebas.visita("356938035643809", "2026-01-10", 2);
		Pruebas.visita("356938035643809", "2026-03-05", 3);
		mostrar m = revisar(a);
		WebView wv = m.findViewById(R.id.wbv);
		String todas = pagina(wv);
		// The row class and the status cell both carry the status text, and the link passes the
		// row's first column, visit id 1.
		assertTrue(todas.contains("<tr class='Por enviar'><td>1</td><td>2026-01-10 10:00:00</td><td>PRUEBAS!</td><td>Empresa Prueba 1</td><td>Por enviar</td><td><a href='#' onclick='Android.ver(1)'>ver</a></td></tr>"));
		assertTrue(todas.contains("<tr class='Pendiente'><td>2</td>"));
		assertEquals(View.VISIBLE, m.findViewById(R.id.divFechas).getVisibility());
		TextView ini = m.findViewById(R.id.txtInicio), fin = m.findViewById(R.id.txtFin);
		// The date fields start at the earliest and latest visit dates.
		assertEquals("2026-01-10", ini.getText().toString());
		assertEquals("2026-03-05", fin.getText().toString());

		ini.setText("2026-02-01");
		m.fnGenerar(null);
		String filtradas = pagina(wv);
		assertFalse(filtradas.contains("2026-01-10"));
		assertTrue(filtradas.contains("2026-03-05"));

		// An empty date, a start after the end, and 2026-02-30 (which the non-lenient parse
		// rejects) each show a toast and leave the page as it was.
		for (String[] mal : new String[][]{{"", "2026-03-05"}, {"2026-04-01", "2026-03-05"}, {"2026-02-30", "2026-03-05"}}) {
			ShadowToast.reset();
			ini.setText(mal[0]);
			fin.setText(mal[1]);
			m.fnGenerar(null);
			assertNotNull(ShadowToast.getTextOfLatestToast());
			assertEquals(filtradas, pagina(wv));
		}
	}

	@Test
	public void muestraUnCatalogo() {
		mostrar m = revisar(Pruebas.iniciar("356938035643809"));
		Pruebas.elegir(m, R.id.cboTablas, "Tipo_Visita");
		assertTrue(pagina((WebView) m.findViewById(R.id.wbv)).contains("<tr><td>5</td><td>Entrega Material</td><td>1</td></tr>"));
		// A catalog table hides the date filter.
		assertEquals(View.GONE, m.findViewById(R.id.divFechas).getVisibility());
	}

	@Test
	public void elReporteDeUnaVisitaTieneUnaFilaPorPunto() {
		seleccion a = Pruebas.iniciar("356938035643809");
		Pruebas.registrarVisita(a);
		mostrar m = revisar(a);
		// Calls the bridge registered as Android directly, as the page's link would, and the
		// report then shows in a dialog.
		mostrar.WebAppInterface puente = (mostrar.WebAppInterface) shadowOf((WebView) m.findViewById(R.id.wbv)).getJavascriptInterface("Android");
		puente.ver(1);
		WebView rpt = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		String html = pagina(rpt);
		assertTrue(html.contains("PRUEBAS!"));
		assertTrue(html.contains("Empresa Prueba 1"));
		assertTrue(html.contains("Muestreo"));
		String[] filas = html.split("<tr>");
		// The report table has no status column, so every row opens with a bare <tr>. The text
		// before the header, the header row and the two saved items give four parts.
		assertEquals(4, filas.length);
		assertTrue(filas[1].contains("<th>Lugar</th><th>Punto de Verif.</th><th>Verificación</th><th>Observ.</th><th>Recomend.</th>"));
		assertTrue(filas[2].contains("<td>Campo</td><td>ÁREA DE COSECHA</td><td>Agua potable  y vasos disponibles</td><td>OK</td><td>-</td>"));
		assertTrue(filas[3].contains("<td>Personal compartiendo vasos para beber</td><td>Se recomienda reforzar la capacitación al personal y/o proporcionarle recipientes para beber</td>"));
	}
}
