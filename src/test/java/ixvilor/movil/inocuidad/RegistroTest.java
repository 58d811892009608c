/*
 * Robolectric tests of the Registro screen, each started from a seleccion activity with a fixed
 * IMEI. One records a full visit and reads back its visitas and visitas_detalle rows with SQL, one
 * leaves a visit unfinished, and one opens a QR value that no unit has.
 */
package ixvilor.movil.inocuidad;

import static org.junit.Assert.*;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistroTest {

	@Test
	public void registraUnaVisitaConSuListaDeVerificacion() {
		seleccion a = Pruebas.iniciar("356938035643809");
		Registro r = Pruebas.registrarVisita(a);
		assertEquals("Empresa Prueba 1", ((TextView) r.findViewById(R.id.lblUnidad)).getText().toString());
		assertEquals("PRUEBAS!", ((TextView) r.findViewById(R.id.lblEmpresa)).getText().toString());
		assertEquals(r.getString(R.string.lblDistancia, "0.0"), ((TextView) r.findViewById(R.id.lblDistancia)).getText().toString());
		assertTrue(r.isFinishing());

		assertEquals("1", Pruebas.valor("SELECT count(1) FROM visitas"));
		// Columns are joined with '|' in select order: the IMEI, status 2, one observation, unit
		// 1, visit type 2, the fix's latitude and longitude, accuracy 5.0, then distancia_qr 0.0.
		assertEquals("356938035643809|2|1|1|2|29.076268|-110.941733|5.0|0.0",
				Pruebas.valor("SELECT imei||'|'||status||'|'||num_observaciones||'|'||unidad_produccion_id||'|'||tipo_visita_id||'|'||latitud||'|'||longitud||'|'||accuracy||'|'||distancia_qr FROM visitas"));
		assertTrue(Pruebas.valor("SELECT fecha FROM visitas").matches("\\d{4}-\\d{2}-\\d{2}"));
		assertTrue(Pruebas.valor("SELECT fechaHora FROM visitas").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
		// The first detail's observacion_id is an empty string, not NULL, because in SQLite
		// NULL||'|' is NULL and that row would then drop out of group_concat.
		assertEquals("1|1|1|4||1;1|1|1|4|5|2",
				Pruebas.valor("SELECT group_concat(visita_id||'|'||tipo_up_id||'|'||punto_verif_id||'|'||verificacion_id||'|'||observacion_id||'|'||tipo_observacion_id, ';') FROM (SELECT * FROM visitas_detalle ORDER BY id)"));
	}

	@Test
	public void sinTerminarQuedaPendiente() {
		seleccion a = Pruebas.iniciar("356938035643809");
		a.iniciarConQR("2");
		Registro r = Pruebas.abrir(a, Registro.class);
		// Saving with a null View and finishing without completing leaves status 3 with a single
		// detail of tipo_up_id 2.
		r.fnGuardar(null);
		r.finish();
		assertEquals("3|1|2", Pruebas.valor("SELECT v.status||'|'||count(d.id)||'|'||d.tipo_up_id FROM visitas v JOIN visitas_detalle d ON d.visita_id = v.id"));
	}

	@Test
	public void unQRDesconocidoNoGuardaNada() {
		seleccion a = Pruebas.iniciar("356938035643809");
		a.iniciarConQR("99");
		Registro r = Pruebas.abrir(a, Registro.class);
		assertTrue(r.isFinishing());
		assertEquals(r.getString(R.string.msg_up_no_encontrada), ShadowToast.getTextOfLatestToast());
		assertEquals("0", Pruebas.valor("SELECT count(1) FROM visitas"));
	}
}
