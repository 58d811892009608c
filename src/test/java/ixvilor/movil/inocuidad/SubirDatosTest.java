/*
 * Robolectric test of the upload path: the optSubir menu item starts SubirDatos for a result, and
 * the helper opens it and reads its result label. The test checks what a loopback
 * ServidorInocuidad received and how each visit's status changed, first with the server up and
 * then with it stopped.
 */
package ixvilor.movil.inocuidad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import servidor.ServidorInocuidad;

@RunWith(RobolectricTestRunner.class)
public class SubirDatosTest {

	private static String subir(seleccion a) {
		a.onOptionsItemSelected(new RoboMenuItem(R.id.optSubir));
		// peek, unlike get, leaves the started intent queued; request code 2 is the one used for
		// this upload.
		ShadowActivity.IntentForResult i = shadowOf(a).peekNextStartedActivityForResult();
		assertEquals(2, i.requestCode);
		return ((TextView) Pruebas.abrir(a, SubirDatos.class).findViewById(R.id.lblResultado)).getText().toString();
	}

	@Test
	public void subeLasVisitasPorEnviar() throws Exception {
		seleccion a = Pruebas.iniciar("356938035643809");
		Pruebas.registrarVisita(a);
		Pruebas.visita("356938035643809", "2026-01-10", 2);
		Pruebas.visita("356938035643809", "2026-01-11", 3);
		// The server refuses a visit with no IMEI: it stays Por enviar.
		Pruebas.visita("", "2026-01-12", 2);
		ServidorInocuidad servidor = Pruebas.servidor();
		try {
			// Two visits go up: the registered one and the 2026-01-10 one.
			assertEquals(a.getString(R.string.msg_enviadas, 2), subir(a));
			List<ServidorInocuidad.Visita> recibidas = servidor.getRecibidas();
			assertEquals(2, recibidas.size());
			assertEquals("1", recibidas.get(0).campos.get("id"));
			assertEquals("-110.941733", recibidas.get(0).campos.get("longitud"));
			assertEquals(2, recibidas.get(0).detalles.size());
			assertEquals("5", recibidas.get(0).detalles.get(1).get("observacion_id"));
			assertEquals("2026-01-10", recibidas.get(1).campos.get("fecha"));
			// Sent visits turn to status 1, while the unfinished one keeps 3 and the refused one
			// keeps 2.
			assertEquals("1,1,3,2", Pruebas.valor("SELECT group_concat(status) FROM (SELECT status FROM visitas ORDER BY id)"));
		} finally {
			servidor.stop();
		}
		Pruebas.visita("356938035643809", "2026-01-13", 2);
		// With the server stopped, the new visit stays at status 2 and the label reports a server
		// error.
		assertEquals(a.getString(R.string.msg_error_servidor), subir(a));
		assertEquals("1,1,3,2,2", Pruebas.valor("SELECT group_concat(status) FROM (SELECT status FROM visitas ORDER BY id)"));
	}
}
