/*
 * Robolectric tests of the seleccion screen: startup with and without an IMEI and the seeded
 * catalog sizes, GPS fixes filling the nearby-unit list, location listeners across activity
 * lifetimes, opening Registro from the list or a QR scan, the options menu, and catalog refreshes
 * from a ServidorInocuidad on loopback. Tests that need a server store it in the servidor field,
 * so the @After hook stops it even when an assertion fails first.
 */
package ixvilor.movil.inocuidad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Process;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import servidor.ServidorInocuidad;

@RunWith(RobolectricTestRunner.class)
public class SeleccionTest {
	ServidorInocuidad servidor;

	@After
	public void detener() {
		// Only the two catalog tests set servidor; for the others it stays null.
		if (servidor != null) servidor.stop();
	}

	private static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void arrancaSoloConIMEI() {
		seleccion a = Pruebas.iniciar("356938035643809");
		assertFalse(a.isFinishing());
		// These are the catalog sizes right after startup, before any refresh; the refresh tests
		// compare against them (122 verifications, 15 points).
		assertEquals("1", Pruebas.valor("SELECT count(1) FROM cat_empresas"));
		assertEquals("122", Pruebas.valor("SELECT count(1) FROM cat_verificaciones"));
		assertEquals("155", Pruebas.valor("SELECT count(1) FROM cat_observaciones"));
		assertEquals("15", Pruebas.valor("SELECT count(1) FROM cat_puntos_verif"));
		assertEquals("5", Pruebas.valor("SELECT count(1) FROM cat_tipo_visita"));
		assertEquals(a.getString(R.string.msg_esperando_lectura_QR2), texto(a, R.id.lblInfoTop));
		assertEquals(a.getString(R.string.lblUbicInfo, 2), texto(a, R.id.lblUbicInfo));

		// Without an IMEI the activity finishes during startup.
		assertTrue(Pruebas.iniciar(null).isFinishing());
	}

	@Test
	public void gpsListaLasUnidadesCercanas() {
		seleccion a = Pruebas.iniciar("356938035643809");
		ListView lv = a.findViewById(R.id.listPoints);
		final Cursor[] puntos = new Cursor[1];
		// The helper is wrapped so the cursor from getNearlyPoints is kept in a one-slot array,
		// which the anonymous class can write to, and the test can check that the activity closed
		// it after building the list.
		a.dbH = new DBHelper(a, "db_Inocuidad", null, 1) {
			@Override
			public Cursor getNearlyPoints(Double lat, Double lon) {
				return puntos[0] = super.getNearlyPoints(lat, lon);
			}
		};
		Pruebas.fijar(a, 29.076268, -110.941733, 5f);
		assertTrue(puntos[0].isClosed());
		// Coordinates show rounded to four decimals (29.076268 gives 29.0763), and accuracy shows
		// with none.
		assertEquals("29.0763", texto(a, R.id.txtLat));
		assertEquals("-110.9417", texto(a, R.id.txtLon));
		assertEquals("5", texto(a, R.id.txtAcc));
		// The fix sits on Empresa Prueba 1, which is listed first at 0 m; rows read as the name, a
		// dash and whole metres.
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("Empresa Prueba 1 - 0 m", lv.getAdapter().getItem(0));
		// 0.004 degrees north, about 443 m: still inside the box.
		Pruebas.fijar(a, 29.080268, -110.941733, 5f);
		assertEquals("Empresa Prueba 2 - 443 m", lv.getAdapter().getItem(1));
		// 29.2 is about 0.124 degrees north of the first fix, outside the box, and the list then
		// loses its adapter instead of getting an empty one.
		Pruebas.fijar(a, 29.2, -110.941733, 5f);
		assertNull(lv.getAdapter());

		LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
		Pruebas.fijar(a, 29.076268, -110.941733, 5f);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// Idling the main looper lets the provider-off callback run before the checks.
		ShadowLooper.idleMainLooper();
		assertEquals(a.getString(R.string.msg_habilitar_GPS), ShadowToast.getTextOfLatestToast());
		assertEquals(a.getString(R.string.msg_habilitar_GPS), texto(a, R.id.lblInfoTop));
		assertEquals("", texto(a, R.id.txtLat));
		// With GPS off, the coordinates are cleared and the list is dropped, even though a good
		// fix came just before.
		assertNull(lv.getAdapter());

		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ShadowLooper.idleMainLooper();
		assertEquals(a.getString(R.string.msg_GPS_activado), texto(a, R.id.lblInfoTop));
		// Accuracy 50 gets the precision warning where 5 did not.
		Pruebas.fijar(a, 29.076268, -110.941733, 50f);
		assertEquals(a.getString(R.string.msg_precision), texto(a, R.id.lblInfoTop));
	}

	@Test
	public void volverAEstaPantallaNoSumaEscuchasDeGPS() {
		seleccion a = Pruebas.iniciar("356938035643809");
		ShadowLocationManager gps = shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE));
		// Leaving for the optRevisar screen and coming back with RESULT_OK still leaves one
		// listener.
		a.onOptionsItemSelected(new RoboMenuItem(R.id.optRevisar));
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertEquals(1, gps.getLocationUpdateListeners().size());

		// The location manager is shared, so a second seleccion adds its own listener and
		// destroying it removes only that one.
		ActivityController<seleccion> otra = Robolectric.buildActivity(seleccion.class).setup();
		assertEquals(2, gps.getLocationUpdateListeners().size());
		otra.destroy();
		assertEquals(1, gps.getLocationUpdateListeners().size());
	}

	@Test
	public void tocarUnaUnidadAbreRegistro() {
		seleccion a = Pruebas.iniciar("356938035643809");
		Pruebas.fijar(a, 29.076268, -110.941733, 5f);
		ListView lv = a.findViewById(R.id.listPoints);
		// Position 1, the second row, carries unit id 2 in the id_ubic extra.
		lv.performItemClick(null, 1, 1);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Registro.class.getName(), i.getComponent().getClassName());
		assertEquals("list", i.getStringExtra("method"));
		assertEquals(2, i.getIntExtra("id_ubic", 0));
	}

	@Test
	public void leerQRAbreRegistroOBuscaUnLector() {
		seleccion a = Pruebas.iniciar("356938035643809");
		a.fnLeerQR(null);
		// fnLeerQR asks the ZXing scanner for a result, and the SCAN_RESULT in the reply becomes
		// the qr extra passed to Registro.
		ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
		shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "2"));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Registro.class.getName(), i.getComponent().getClassName());
		assertEquals("qr", i.getStringExtra("method"));
		assertEquals("2", i.getStringExtra("qr"));

		// No scanner app installed: only a store answers.
		Intent tienda = new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=barcode%20scanner%20zxing%20team"));
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = "tienda";
		ri.activityInfo.name = "tienda.Buscar";
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(tienda, ri);
		// With activity checks on, starting the scan intent fails because nothing resolves it, so
		// fnLeerQR shows the toast and opens the store search instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		a.fnLeerQR(null);
		assertEquals(a.getString(R.string.msg_error_no_lector), ShadowToast.getTextOfLatestToast());
		assertEquals(tienda.getData(), shadowOf(a).getNextStartedActivity().getData());
	}

	@Test
	public void menuOcultaSeleccionYMuestraAboutYSale() {
		seleccion a = Pruebas.iniciar("356938035643809");
		RoboMenu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		// Both callbacks run, as the platform would run them, before visibility is checked.
		a.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.optSeleccionar).isVisible());
		assertFalse(menu.findItem(R.id.optSubirArchivo).isVisible());
		assertTrue(menu.findItem(R.id.optSubir).isVisible());

		a.onOptionsItemSelected(new RoboMenuItem(R.id.optAbout));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Inocuidad", shadowOf(d).getTitle().toString());
		assertTrue(shadowOf(d).getMessage().toString().contains("1.0"));

		// optSalir finishes the activity and kills its own process, which ShadowProcess records.
		a.onOptionsItemSelected(new RoboMenuItem(R.id.optSalir));
		assertTrue(a.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void actualizaCatalogosYUbicacionesDelServidor() throws Exception {
		seleccion a = Pruebas.iniciar("356938035643809");
		// The server has to be up before the menu item; onOptionsItemSelected returns true here
		// and false once the server is stopped.
		servidor = Pruebas.servidor();
		assertTrue(a.onOptionsItemSelected(new RoboMenuItem(R.id.optActualizar)));
		// The refresh replaces rows rather than adding to them: cat_verificaciones drops from 122
		// to 5 and cat_puntos_verif from 15 to 4.
		assertEquals("Agrícola Los Álamos", Pruebas.valor("SELECT name FROM cat_empresas WHERE id = 2"));
		assertEquals("2", Pruebas.valor("SELECT count(1) FROM cat_empresas"));
		assertEquals("5", Pruebas.valor("SELECT count(1) FROM cat_verificaciones"));
		assertEquals("16", Pruebas.valor("SELECT punto_verif_id FROM cat_verificaciones WHERE id = 123"));
		assertEquals("4", Pruebas.valor("SELECT count(1) FROM cat_observaciones"));
		assertEquals("3", Pruebas.valor("SELECT count(1) FROM cat_tipo_up"));
		assertEquals("4", Pruebas.valor("SELECT count(1) FROM cat_puntos_verif"));
		assertEquals("2", Pruebas.valor("SELECT count(1) FROM cat_unidad_produccion"));

		// Refreshing locations adds unit 3 of empresa 2, taking cat_unidad_produccion from 2 rows
		// to 3.
		assertTrue(a.onOptionsItemSelected(new RoboMenuItem(R.id.optActualizarUbicaciones)));
		assertEquals("Campo Los Álamos", Pruebas.valor("SELECT name FROM cat_unidad_produccion WHERE id = 3 AND empresa_id = 2"));

		servidor.stop();
		assertFalse(a.onOptionsItemSelected(new RoboMenuItem(R.id.optActualizarUbicaciones)));
		// A failed refresh with the server down leaves all 3 rows in place.
		assertEquals("3", Pruebas.valor("SELECT count(1) FROM cat_unidad_produccion"));
	}

	@Test
	public void unCatalogoQueFallaSaltaLosSiguientes() throws Exception {
		seleccion a = Pruebas.iniciar("356938035643809");
		Path datos = Files.createTempDirectory("datos");
		// Only cat_tipo_up has a file, so the server answers 404 for every other catalog.
		Files.copy(Paths.get("stubs/datos/cat_tipo_up.json"), datos.resolve("cat_tipo_up.json"));
		servidor = Pruebas.servidor(datos);
		assertFalse(a.onOptionsItemSelected(new RoboMenuItem(R.id.optActualizar)));
		// cat_tipo_up gets its 3 rows, while cat_verificaciones and cat_puntos_verif keep the
		// startup 122 and 15, so the failure stops the refresh without emptying later tables.
		assertEquals("3", Pruebas.valor("SELECT count(1) FROM cat_tipo_up"));
		assertEquals("122", Pruebas.valor("SELECT count(1) FROM cat_verificaciones"));
		assertEquals("15", Pruebas.valor("SELECT count(1) FROM cat_puntos_verif"));
	}
}
